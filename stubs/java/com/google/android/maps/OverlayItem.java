// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): a marked point of an ItemizedOverlay.
package com.google.android.maps;

public class OverlayItem {
}
