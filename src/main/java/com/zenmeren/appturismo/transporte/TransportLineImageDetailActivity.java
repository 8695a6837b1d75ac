/*
 * Shows one transport line image full screen in a zoomable view. onCreate reads the image id from
 * the launching intent's extras. onResume looks that record up by primary key and passes its image
 * to the application's image loader, so the image is reloaded each time the activity returns to
 * the front.
 */
package com.zenmeren.appturismo.transporte;

import android.content.res.Configuration;
import android.os.Bundle;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.PublicTransportLineImage;
import com.zenmeren.appturismo.model.PublicTransportLineImageTable;
import com.zenmeren.appturismo.util.ZoomableImageView;
import com.zenmeren.commons.BaseActivity;

public class TransportLineImageDetailActivity extends BaseActivity {

	/**
	 * Long.MIN_VALUE means no id was passed. It is kept when the extras are missing or lack the
	 * key, and onResume then skips the lookup.
	 */
	private Long m_imageID = Long.MIN_VALUE;
	
	//UI Elements
    private ZoomableImageView m_ivImagen;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transport_line_image_detail_activity);

        //Get extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	m_imageID = extras.getLong("TRANSPORT_LINE_IMAGE_ID", Long.MIN_VALUE);
        }

        m_ivImagen = (ZoomableImageView) findViewById(R.id.tlida_imagen);
        
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onResume() {
    	System.gc();
        super.onResume();

        AppTurismoApplication.getInstance().setCurrentActivity(this);
        
        if (m_imageID != Long.MIN_VALUE) {
        	// If no record is found, the zoomable view is left as inflated and nothing is loaded
        	// into it.
        	PublicTransportLineImage ptli = (PublicTransportLineImage) PublicTransportLineImageTable.getCurrent().findOneByPk(m_imageID);
        	if (ptli != null) {
	            AppTurismoApplication.getInstance().getImageLoader().displayImage(ptli.getImage(), m_ivImagen);
        	}
        }
    }
    
    @Override
	public void onPause() {
		System.gc();
		super.onPause();
	}
}
