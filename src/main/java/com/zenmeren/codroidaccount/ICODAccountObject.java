package com.zenmeren.codroidaccount;

import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.util.ArrayList;

/**
 * Objeto de cuenta que maneja CODAccountService: escribe sus campos en la petición y recibe los
 * campos que devuelve el servidor. mdf.CODAccountObject lo implementa para cualquier fila de una
 * tabla.
 */
public interface ICODAccountObject {

	/**
	 * Escribe los campos del objeto, como nodos "field", en el serializador.
	 */
	public SimpleXMLSerializer doSerializeWithFields(SimpleXMLSerializer serializer) throws Exception;

	/**
	 * Aplica al objeto los campos recibidos del servidor.
	 */
	public void doDeserializeFields(ArrayList<CODAccountField> fields) throws Exception;
}
