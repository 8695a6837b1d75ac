/*
 * Request for the forecast service; adds nothing to the base request.
 */
package com.zenmeren.appturismo.webservices.forecast;

import com.zenmeren.commons.webservice.BaseServiceRequest;

public class ForecastsRequest extends BaseServiceRequest {

	public ForecastsRequest() {
        super();
    }
}
