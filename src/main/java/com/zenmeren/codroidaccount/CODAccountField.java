package com.zenmeren.codroidaccount;

import java.util.HashMap;

/**
 * Un campo de la respuesta del servidor de cuentas: nombre (el nombre de sincronización de la
 * columna), valor en texto (null si el campo es nulo) y los demás atributos del nodo (type,
 * isUrl, url...).
 */
public class CODAccountField {

	private String fieldName;
	private String fieldValue;
	private HashMap<String, String> additionalAttributes = new HashMap<String, String>();

	public CODAccountField(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	/**
	 * @return el valor del atributo, o null si el nodo no lo tiene
	 */
	public String getAdditionalAttribute(String name) {
		return additionalAttributes.get(name);
	}

	public void setAdditionalAttribute(String name, String value) {
		additionalAttributes.put(name, value);
	}
}
