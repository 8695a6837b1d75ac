// Stand-in for Google Maps v2's TileProvider (Play Services, not served): what gives a tile layer its tiles.
package com.google.android.gms.maps.model;

public interface TileProvider {
}
