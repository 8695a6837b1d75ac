// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): the activity base of a map screen; it renders nothing.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
