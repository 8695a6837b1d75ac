package com.zenmeren.codroidaccount.webservices;

import com.zenmeren.codroidaccount.CODAccountField;
import com.zenmeren.codroidaccount.ICODAccountObject;
import com.zenmeren.commons.webservice.BaseServiceResponse;

import java.util.ArrayList;

/**
 * Respuesta del servidor de cuentas: si tuvo éxito, el mensaje del servidor y los campos de la
 * cuenta que devuelve (ya aplicados al objeto de cuenta cuando hubo éxito).
 */
public class CODAccountResponse extends BaseServiceResponse {

	private CODAccountService.CODAccountServiceType type;
	private ICODAccountObject codaObject;
	private boolean success;
	private String message;
	private ArrayList<CODAccountField> serializedFields = new ArrayList<CODAccountField>();

	public CODAccountService.CODAccountServiceType getType() {
		return type;
	}

	public void setType(CODAccountService.CODAccountServiceType type) {
		this.type = type;
	}

	public void setCodaObject(ICODAccountObject codaObject) {
		this.codaObject = codaObject;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<CODAccountField> getSerializedFields() {
		return serializedFields;
	}
}
