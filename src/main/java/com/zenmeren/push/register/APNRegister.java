package com.zenmeren.push.register;

import com.zenmeren.push.APushConfigurator;
import com.zenmeren.push.PushServerRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers this device's token (GCM here; the name comes from Apple's APNs) with the push
 * server, with the user's credentials and the device and app details. The URL is the base URL set
 * here plus APushConfigurator's pushRegisterURL path.
 */
public class APNRegister extends PushServerRequest<IAPNRegisterListener> {

	private static final String DEVICE_MODEL = "device_model";
	private static final String DEVICE_NAME = "device_name";
	private static final String DEVICE_VERSION = "device_version";
	private static final String APP_VERSION = "app_version";
	private static final String APP_CODE = "app_code";

	private String deviceToken;
	private String device_model;
	private String device_name;
	private String device_version;
	private String app_version;
	private String appCode;

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setDevice_version(String device_version) {
		this.device_version = device_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * Blocking: the HTTP call and the callback run on the calling thread.
	 */
	public void registerWithServer() {
		List<NameValuePair> pairs = credentials(deviceToken);
		pairs.add(new BasicNameValuePair(DEVICE_MODEL, device_model));
		pairs.add(new BasicNameValuePair(DEVICE_NAME, device_name));
		pairs.add(new BasicNameValuePair(DEVICE_VERSION, device_version));
		pairs.add(new BasicNameValuePair(APP_VERSION, app_version));
		pairs.add(new BasicNameValuePair(APP_CODE, appCode));
		boolean registered = postForSuccess(baseURL + APushConfigurator.getInstancia().pushRegisterURL, pairs) != null;
		if (listener != null) {
			if (registered) {
				listener.registerSuccesfull();
			} else {
				listener.failToRegister();
			}
		}
	}
}
