/*
 * Sets up the augmented-reality entry screen inside the base activity's frame, with the lateral
 * menu enabled and a header title taken from the menu titles. A large icon sized from the screen
 * metrics opens a store search when tapped. The explanatory text is rebuilt on each resume from a
 * translated template filled with the app name.
 */
package com.zenmeren.appturismo.realidadaumentada;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.StringUtils;

/**
 * Clase RAActivity para la vista inicial del apartado de la Realidad Aumentada
 *
 */
public class RAActivity extends Appin2BaseActivity
{

	private TextView mText;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Inherited settings are assigned before super.onCreate runs.
    	m_bAllowMenuLateral = true;
		m_sMenuOptionForActivity = "OPTION_RA"; 
        super.onCreate(savedInstanceState);

        addRelativeLayoutAsContent(R.layout.realidad_aumentada_activity, 0);        
        
        hideHeaderComponents(false, true, false);
		// The title is looked up under the same key as the menu option, made null-safe, then
		// upper-cased.
		setHeaderTitle(StringUtils.getStringNullSafe(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_RA")).toUpperCase());
        
        mText = (TextView) findViewById(R.id.layar_text);
        
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int iWidth = metrics.widthPixels;
        int iHeight = metrics.heightPixels;
        
        ImageView ivIcon = (ImageView) findViewById(R.id.layar_icon);
        RelativeLayout.LayoutParams params = 
            (RelativeLayout.LayoutParams) ivIcon.getLayoutParams(); 
     
        // The icon takes 75% of each screen dimension, e.g. a 1080x1920 screen gives 810x1440
        // pixels, with fractions truncated by the int cast.
        params.width = (int)(iWidth * 0.75);
        params.height = (int)(iHeight * 0.75);
        ivIcon.setLayoutParams(params);
        
        ivIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the store app's search for the package named in the URI. Without a store
				// app nothing opens.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.layar"));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// The failure is only printed, so the tap does nothing visible.
					e.printStackTrace();
				}
			}
		});
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on every resume rather than once, so the text is rebuilt from the translated
        // resources whenever the screen returns.
        mText.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_LAYAR_TEXT), I18nUtils.getTranslatedResource(R.string.app_name)));
    }
}
