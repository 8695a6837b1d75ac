/*
 * Single callback reporting through a boolean whether the drawable downloads succeeded.
 */
package com.zenmeren.appturismo;

public interface IOnRouteDrawablesDownloadListener {

	void onDrawablesDownloaded(boolean success);
	
}
