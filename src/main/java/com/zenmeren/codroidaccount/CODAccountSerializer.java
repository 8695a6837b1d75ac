package com.zenmeren.codroidaccount;

import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.io.StringWriter;

/**
 * Escribe el cuerpo de una petición a CODAccount:
 * <request><credentials username=".." password=".." token=".."/>[<field .../>...]</request>.
 * Las credenciales (usuario y contraseña, o el token de Google o Facebook) las establece el
 * llamador; los campos del objeto sólo se envían cuando el servicio los pide (registro,
 * actualización).
 */
public class CODAccountSerializer {

	private String username;
	private String password;
	private String token;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Establece el token de la cuenta de Google o Facebook, para el registro con sus datos.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String serializeObject(ICODAccountObject object, boolean withFields) throws Exception {
		StringWriter writer = new StringWriter();
		SimpleXMLSerializer serializer = new SimpleXMLSerializer(writer);
		serializer.startDocument("UTF-8");
		serializer.startNode("request");

		serializer.startNode("credentials");
		// Las credenciales que no se han establecido no se escriben
		serializer.addAttribute("username", username);
		serializer.addAttribute("password", password);
		serializer.addAttribute("token", token);
		serializer.closeNode();

		if (withFields) {
			object.doSerializeWithFields(serializer);
		}

		serializer.closeNode();
		serializer.endDocument();
		return writer.toString();
	}
}
