/*
 * Sends account requests (login, registration, Google registration, password recovery, user
 * update, delete and a Facebook login) to a remote service as JSON over HTTP POST and turns the
 * reply into a CODAccountResponse. Callers set the service type and serializer, and optionally a
 * full URL, before calling the sync or async method, since processRequest reads these fields on
 * each call. The account object given to the constructor is both the source of the request body
 * and, on a successful reply, the target that receives the returned fields. The async path runs
 * the same sync call on a new thread and reports to a listener.
 */
package com.zenmeren.codroidaccount.webservices;

import android.net.http.AndroidHttpClient;

import com.zenmeren.codroidaccount.CODAccountSerializer;
import com.zenmeren.codroidaccount.ICODAccountObject;
import com.zenmeren.codroidaccount.R;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.webservice.BaseService;
import com.zenmeren.commons.webservice.ServiceResponseError;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class CODAccountService extends BaseService {

	public static final String SERVICE_ID = "CODACCOUNT";
	private static final String SERVICE_LOGIN_SUFFIX = "/coaf-login";
	private static final String SERVICE_FACEBOOK_SUFFIX = "/coaf-user-register";
	private static final String SERVICE_USER_REGISTER_SUFFIX = "/coaf-user-register";
	private static final String SERVICE_USER_REGISTER_GOOGLE_SUFFIX = "/coaf-user-register-google";
	private static final String SERVICE_DELETE_USER_SUFFIX = "/coaf-delete-user";
	private static final String SERVICE_RECOVER_PASSWORD_SUFFIX = "/coaf-recover-password";
	private static final String SERVICE_UPDATE_USER_SUFFIX = "/coaf-update-user";
	
	/**
	 * Shared by every request made through this instance: serialized into each body and updated in
	 * place from successful replies.
	 */
	private ICODAccountObject m_codaObject;

	
	public enum CODAccountServiceType{
		SERVICE_USER_REGISTER,
		SERVICE_USER_REGISTER_GOOGLE,
		SERVICE_LOGIN,
		SERVICE_DELETE_USER,
		SERVICE_RECOVER_PASSWORD,
		SERVICE_UPDATE_USER,
		SERVICE_FACEBOOK_LOGIN
	}
	
	/**
	 * Must be set before a request; getServiceSuffix dereferences it outside the try block, so
	 * with no absolute URL a null type throws instead of returning null.
	 */
	private CODAccountServiceType m_serviceType;
	// Para configurar un servicio.
	private CODAccountSerializer m_codaSerializer;
	/**
	 * When set, replaces the base URL plus suffix entirely, so the service type no longer affects
	 * the target path.
	 */
	private String absoluteUrl;
	
	public CODAccountService(ICODAccountObject codaObjectManager) {
		super(SERVICE_ID);
		m_codaObject = codaObjectManager;	
		
	}

	public CODAccountResponse getCODAccountSync(CODAccountRequest request ) throws IOException{
		return processRequest(request);
	}

	/**
	 * Returns at once; the result or error arrives on the listener from the worker thread, not the
	 * caller's thread.
	 */
	public void getCODAccountAsync(CODAccountRequest request, CODAccountResponseListener responseListener) {
		CODAccountRequestThread t = new CODAccountRequestThread(request, responseListener);
		t.start();
	}


	/**
	 * Returns null on any exception raised inside the try block, including a null serializer or
	 * type, after printing the stack trace.
	 */
	public CODAccountResponse processRequest (CODAccountRequest request ) throws IOException{

		HttpClient httpclient = HttpClientBuilderManager.buildHttpClient();
		HttpResponse response = null;

		// Obtenemos con la url del servicio, el path a nuestro service
		String url = getAbsoluteServiceUrl();
		HttpPost httppost = new HttpPost(url);
		// Aceptamos la compresión GZIP de la respuesta
		AndroidHttpClient.modifyRequestToAcceptGzipResponse(httppost);
		
		try {
			// Cuerpo de la petición serializado según el tipo de servicio
			String jsonText = null;
			// The boolean passed to the serializer is false for login, password recovery and
			// delete, and true for update, Facebook login and both registrations; a type outside
			// these branches leaves jsonText null.
			if ( m_serviceType.equals(CODAccountServiceType.SERVICE_LOGIN )){				
				jsonText =  m_codaSerializer.serializeObject(m_codaObject, false);
			}else if (m_serviceType.equals(CODAccountServiceType.SERVICE_RECOVER_PASSWORD )){
				jsonText =  m_codaSerializer.serializeObject(m_codaObject, false);
			}else if (m_serviceType.equals(CODAccountServiceType.SERVICE_UPDATE_USER )){
				jsonText =  m_codaSerializer.serializeObject(m_codaObject, true);
			}else if (m_serviceType.equals(CODAccountServiceType.SERVICE_FACEBOOK_LOGIN)){
				jsonText = m_codaSerializer.serializeObject(m_codaObject, true);
			}else if (m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER)){
				jsonText = m_codaSerializer.serializeObject(m_codaObject, true);
			}else if (m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER_GOOGLE)){
				jsonText =  m_codaSerializer.serializeObject(m_codaObject, true);			
			}else if (m_serviceType.equals(CODAccountServiceType.SERVICE_DELETE_USER)){
				jsonText =  m_codaSerializer.serializeObject(m_codaObject, false);			
			}

			LogUtils.d("Realizando petición a CODAccount " + (m_serviceType!=null?m_serviceType.toString():"UNKNOWN - Did you forget set service type?"));
			   
			httppost.setEntity(new StringEntity(jsonText, "UTF-8"));
			response = httpclient.execute(httppost);
			InputStream is =  AndroidHttpClient.getUngzippedContent(response.getEntity());			
			
			
			// The reply stream is already un-gzipped here, because the request advertised gzip
			// support above.
			CODAccountResponse codaResponse =  new CODAccountResponseParser().parseResponse(is,false);
	
			if (codaResponse != null){
				codaResponse.setType(m_serviceType );
				
				codaResponse.setCodaObject(m_codaObject);
				// Only successful replies write their fields back into the shared account object;
				// failed replies leave it untouched.
				if (codaResponse.getSuccess()){
						// Realizamos la deserialización para poder leer los campos
						m_codaObject.doDeserializeFields(codaResponse.getSerializedFields());
				}
			}
			
			return codaResponse;	
			
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			// Runs both after the return above and after a caught exception, so the response
			// entity is always handed to consumeEntity once a response exists.
			if (response != null) {
				NetworkUtils.consumeEntity(response.getEntity());
			}
		}
		return null;		
	}
	
	
	private String getAbsoluteServiceUrl(){
		
		if (absoluteUrl!= null ){
			return absoluteUrl;
		}	
		
		// For example, a base URL ending in "/api" with SERVICE_LOGIN yields ".../api/coaf-login".
		return getServiceUrl()  + getServiceSuffix();
		
	}
	
	/**
	 * Devuelve el service suffix.
	 * @return el sufijo del servicio, o una cadena vacía si el tipo no es conocido
	 */
	private String getServiceSuffix(){
		
		String suffix = "";
		
		if (m_serviceType.equals(CODAccountServiceType.SERVICE_LOGIN )){		
			suffix = SERVICE_LOGIN_SUFFIX;
		}else if ( m_serviceType.equals(CODAccountServiceType.SERVICE_RECOVER_PASSWORD)){			
			suffix = SERVICE_RECOVER_PASSWORD_SUFFIX;
	
		}else if ( m_serviceType.equals(CODAccountServiceType.SERVICE_UPDATE_USER)){
			suffix = SERVICE_UPDATE_USER_SUFFIX;
		}else if ( m_serviceType.equals(CODAccountServiceType.SERVICE_FACEBOOK_LOGIN)){
			suffix = SERVICE_FACEBOOK_SUFFIX;
		}else if ( m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER)){
			suffix = SERVICE_USER_REGISTER_SUFFIX;
		}else if ( m_serviceType.equals(CODAccountServiceType.SERVICE_USER_REGISTER_GOOGLE)){
			suffix  = SERVICE_USER_REGISTER_GOOGLE_SUFFIX;
		}else if ( m_serviceType.equals(CODAccountServiceType.SERVICE_DELETE_USER)){
			suffix = SERVICE_DELETE_USER_SUFFIX;
		}
		
		return  suffix;
	}

	public void setServiceType(CODAccountServiceType type){
		m_serviceType= type;	
	}

	public void setServiceCODASerializer(CODAccountSerializer codaSerializer){
		m_codaSerializer = codaSerializer;
	}
	
	/**
	 * Despite the parameter name, the value is used as the complete request URL.
	 */
	public void setAbsoluteServiceUrl (String relativeUrl){
		absoluteUrl = relativeUrl; 
	}
//****************************************************************************
// CLASS CODAccountRequestThread
//****************************************************************************
	class CODAccountRequestThread extends Thread {

		CODAccountRequest request;
		CODAccountResponseListener listener;

		public CODAccountRequestThread(CODAccountRequest request, CODAccountResponseListener listener) {
			this.request = request;
			this.listener = listener;
		}

		@Override
		public void run() {
			try {
				CODAccountResponse serviceResponse = getCODAccountSync(request);
				// A null result means processRequest swallowed a failure, so it is reported
				// through onError with the same translated message as an IOException.
				if ( serviceResponse != null){				
					serviceResponse.setIdRequest(request.getIdRequest());
					listener.onCODAccountResponse(serviceResponse);
				}else{
					listener.onError(new ServiceResponseError(request.getIdRequest(), I18nUtils.getTranslatedResource(R.string.error)));	
				}
			} catch (IOException e) {
				e.printStackTrace();
				listener.onError(new ServiceResponseError(request.getIdRequest(), I18nUtils.getTranslatedResource(R.string.error)));
			} 

		}
	}



}
