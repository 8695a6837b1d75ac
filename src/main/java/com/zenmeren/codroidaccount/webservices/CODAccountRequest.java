package com.zenmeren.codroidaccount.webservices;

import com.zenmeren.commons.webservice.BaseServiceRequest;

/**
 * Petición a CODAccountService. El cuerpo lo forma el serializador del servicio; la petición sólo
 * aporta su identificador, que vuelve en la respuesta o en el error.
 */
public class CODAccountRequest extends BaseServiceRequest {

	public CODAccountRequest() {
		super();
	}
}
