// Stand-in for Google Maps Android API v1 (com.google.android.maps, not served): something drawn over a MapView (the stand-in draws nothing).
package com.google.android.maps;

public abstract class Overlay {
}
