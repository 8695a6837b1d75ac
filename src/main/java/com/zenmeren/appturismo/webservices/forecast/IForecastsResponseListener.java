/*
 * Callback for forecast requests; errors arrive through inherited IServiceResponse methods.
 */
package com.zenmeren.appturismo.webservices.forecast;

import com.zenmeren.commons.webservice.IServiceResponse;

public interface IForecastsResponseListener extends IServiceResponse{
	
	public void onForecastsResponse(ForecastsResponse agendas); 

}
