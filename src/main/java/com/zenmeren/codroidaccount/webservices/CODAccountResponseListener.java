package com.zenmeren.codroidaccount.webservices;

import com.zenmeren.commons.webservice.IServiceResponse;

/**
 * Recibe el resultado de CODAccountService.getCODAccountAsync, en el hilo de la petición:
 * onCODAccountResponse con la respuesta del servidor (que puede ser un rechazo: getSuccess() false),
 * u onError si no hubo respuesta legible.
 */
public interface CODAccountResponseListener extends IServiceResponse {

	public void onCODAccountResponse(CODAccountResponse response);
}
