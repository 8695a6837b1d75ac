// Stand-in for zxing's camera scanner (Barcode Scanner's CaptureActivity; only zxing core is served): there is no camera here, so it
// returns at once without a code, as a cancelled scan does; a scan result reaches the app through onActivityResult (SCAN_RESULT).
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
