/*
 * Contract for a component that is given a listener, base URL, username, password and Android
 * Context, and that starts registration through doRegist.
 */
package com.zenmeren.push;

import android.content.Context;

public interface IGCMIntentService {
	
	void setListener (IGCMIntentServiceListener _listener);
	void setBaseURL(String _baseURL);
	void setUsername(String _username);
	void setPassword(String _password);
	void setContext(Context _context);
	void doRegist();
}
