/*
 * Callback pair: one receives the requested Route, the other a success flag.
 */
package com.zenmeren.appturismo;

import com.zenmeren.appturismo.model.Route;

public interface IOnRouteDownloadRequested {

	void onRouteDownloadRequested(Route route);
	
	void onRouteDownloadFinished(boolean isSuccess);
}
