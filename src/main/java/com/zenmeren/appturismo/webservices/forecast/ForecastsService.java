/*
 * Fetches forecast XML over HTTP on a background thread and reports the result to a listener.
 * getForecasts starts a ForecastsRequestThread, which either replays the last cached response or
 * downloads the service URL and hands the bytes to ForecastsResponseParser. A successful parse is
 * stored with setLastResponse before the listener is told, so later requests reuse it. All
 * listener callbacks run on the worker thread, not the caller's.
 */
package com.zenmeren.appturismo.webservices.forecast;

import com.zenmeren.appturismo.R;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.webservice.BaseService;
import com.zenmeren.commons.webservice.ServiceResponseError;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ForecastsService extends BaseService {

	public static final String SERVICE_ID="FORECAST";
    private String baseUrl;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

	  public ForecastsService() {
        super(SERVICE_ID);       
    }
	 
	/**
	 * Returns at once; the listener is called later from the new thread.
	 */
	public void getForecasts(ForecastsRequest request,IForecastsResponseListener listener){				

		ForecastsRequestThread t=new ForecastsRequestThread(request,listener);		
		t.start();		
	}

    class ForecastsRequestThread extends Thread {
        ForecastsRequest request;
        IForecastsResponseListener listener;

        public ForecastsRequestThread(ForecastsRequest request,IForecastsResponseListener listener){
            this.request=request;
            this.listener = listener;
        }

        @Override
        public void run() {
            try{
            // With a cached response the network is skipped entirely.
            if(getLastResponse() != null){
                    listener.onForecastsResponse((ForecastsResponse)getLastResponse());
            }
            else{
                byte[] content = null;
                if(content == null){
                    HttpClient client = new DefaultHttpClient();
                    try {
                        HttpGet get = new HttpGet(getServiceUrl());
                        HttpResponse response = client.execute(get);
                        InputStream is = response.getEntity().getContent();
                        try {
                            content = IOUtils.getByteArray(is);
                        } finally {
                            is.close();
                        }
                    } finally {
                        // Shutting down in finally frees the connection whether the request
                        // succeeded or threw.
                        client.getConnectionManager().shutdown();
                    }
                }
                if(content != null){

                    ForecastsResponseParser parser = new ForecastsResponseParser();

                    ForecastsResponse agendaResponse = parser.parseResponse(new ByteArrayInputStream(content));
                    // parseResponse returns null after any parse failure, so null here means the
                    // XML could not be read.
                    if(agendaResponse != null){
                        // Cached only after a successful parse, so failures are retried on the
                        // next request.
                        setLastResponse(agendaResponse);
                        listener.onForecastsResponse(agendaResponse);
                    }
                    else
                        listener.onError(new ServiceResponseError(request.getIdRequest(),I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_METEO)));

                }
                else
                    listener.onError(new ServiceResponseError(request.getIdRequest(),I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_METEO)));

            }
            }catch(Exception e){
                // Any exception, including one thrown by the listener's success callback, ends up
                // as this same error.
                listener.onError(new ServiceResponseError(request.getIdRequest(),I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_METEO)));
            }
        }
    }

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

}
