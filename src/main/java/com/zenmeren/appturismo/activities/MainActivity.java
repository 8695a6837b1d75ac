/*
 * Shows the main_activity layout inside the base activity's content area, with the side menu
 * enabled.
 */
package com.zenmeren.appturismo.activities;

import android.os.Bundle;

import com.zenmeren.appturismo.R;

public class MainActivity extends Appin2BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
        m_bAllowMenuLateral = true;
        super.onCreate(savedInstanceState);
        addRelativeLayoutAsContent(R.layout.main_activity, 0);
	}
}
