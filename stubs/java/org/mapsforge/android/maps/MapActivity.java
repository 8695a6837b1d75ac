// Stand-in for mapsforge 0.3's MapActivity (map renderer, not served): the plain Activity base that its map screens extend.
package org.mapsforge.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
}
