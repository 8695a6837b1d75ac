/*
 * Keeps, per service id, a version string and a byte payload in the shared application cache under
 * keys "VERSION_" and "DATA_" plus the id, and keeps one in-memory response tagged with the
 * version current when it was stored. Callers set the new version, check thereIsNewVersion against
 * the cached version, then persist it with saveNewVersionToCache. A stored response is returned
 * only while newVersion still equals its tag.
 */
package com.zenmeren.commons.webservice;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.LogUtils;

import java.io.IOException;

public class BaseService {

	protected String id;
	protected String serviceUrl;
	protected String newVersion;
	protected String lastVersionResponse;
	protected BaseServiceResponse lastResponse;

	public BaseService(String id) {
		this.id = id;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getLastVersion() {
		return (BaseApplicationCache.getCurrent().getString("VERSION_" + this.id));
	}
	
	public void setLastVersion(String version) {
		BaseApplicationCache.getCurrent().saveString("VERSION_" + this.id, version);
	}
	
	public void clearLastVersion() {
		BaseApplicationCache.getCurrent().removeKey("VERSION_" + this.id);
	}
		
	public String getNewVersion() {
		return (this.newVersion);
	}

	public void setNewVersion(String version) {
		this.newVersion = version; 
	}

	public void saveNewVersionToCache() {
		this.setLastVersion(this.newVersion);
	}

	/**
	 * An IOException is logged and swallowed, so the caller cannot tell that a save failed.
	 */
	public void saveInfoToCache(byte[] data) {
		try {
			BaseApplicationCache.getCurrent().saveFile("DATA_" + this.id, data);
		}
		catch (IOException e) {
			LogUtils.e(e);
		}
	}
	
	/**
	 * Returns null when loading fails.
	 */
	public byte[] getInfoFromCache() {
		byte[] data = null;
		try {
			data = BaseApplicationCache.getCurrent().loadFile("DATA_" + this.id);
		}
		catch (IOException e) {
			LogUtils.e(e);
		}
		return (data);
	}
	
	/**
	 * True when no version is cached yet; otherwise true only if newVersion is set and differs, so
	 * a cached version with a null newVersion gives false.
	 */
	public boolean thereIsNewVersion() {
		boolean ok = false;
		String lastVersion = this.getLastVersion();
		if (lastVersion == null) {
			ok = true;
		}
		
		else if (this.newVersion != null) {
			if (!lastVersion.equals(this.newVersion)) {
				ok = true;
			}
		}
		return (ok);
	}
	
	public BaseServiceResponse getLastResponse() {
		BaseServiceResponse response = null;
		if ((this.lastVersionResponse != null) && (this.lastVersionResponse.equals(this.newVersion))) {
			response = this.lastResponse;
		}
		return (response);
	}
	
	/**
	 * The response is tagged with the current newVersion, so setting a different newVersion later
	 * makes getLastResponse return null.
	 */
	public void setLastResponse(BaseServiceResponse response) {
		this.lastResponse = response;
		this.lastVersionResponse = this.newVersion;
	}
	
	public boolean hasCachedResponse() {
		return (this.getLastResponse() != null);
	}

	public String getServiceUrl() {
		return (this.serviceUrl);
	}
	
	public void setServiceUrl(String url) {
		this.serviceUrl = url;
	}
}
