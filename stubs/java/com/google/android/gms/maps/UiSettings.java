// Stand-in for Google Maps v2's UiSettings (Play Services, not served).
package com.google.android.gms.maps;

public final class UiSettings {

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
