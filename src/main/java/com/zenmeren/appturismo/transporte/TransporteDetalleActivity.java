/*
 * Detail screen for one public transport line. It shows the line's name as the header, its text in
 * a scrollable view, and a swipeable gallery of its images with a dot indicator. onCreate reads
 * the line id and wires up the views. Every onResume runs refreshData, which reloads the line from
 * its table, fills the gallery and records a tracking event with the line name. A tap on a gallery
 * image comes back through onViewFlowImageClicked, which opens the image detail screen.
 */
package com.zenmeren.appturismo.transporte;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;

import com.zenmeren.appturismo.IOnViewFlowImageClickedListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.PublicTransportLine;
import com.zenmeren.appturismo.model.PublicTransportLineImage;
import com.zenmeren.appturismo.model.PublicTransportLineTable;
import com.zenmeren.appturismo.transporte.adapter.TransporteDetalleViewFlowAdapter;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.genericviewflow.CircleFlowIndicator;
import com.zenmeren.genericviewflow.ViewFlow;

public class TransporteDetalleActivity extends Appin2BaseActivity implements IOnViewFlowImageClickedListener {

	//Params
	private Long m_lTransportLineID;
	
	//Model
	private PublicTransportLine m_ptlLine;
	
	//UI Elements
	private ViewFlow m_vfImages;
	private Appin2TextView m_tvInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.addLinearLayoutAsContent(R.layout.transporte_detalle_activity, 0);
		this.hideHeaderComponents(true, true, false);
        
		//Get extras
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
        	// getLong returns 0 for a missing key, so the containsKey check keeps the id null
        	// instead of looking up a line with id 0.
        	if (extras.containsKey("TRANSPORT_LINE_ID")) {
        		m_lTransportLineID = extras.getLong("TRANSPORT_LINE_ID");
        	}
        }

        //UI Elements
        m_vfImages = (ViewFlow) findViewById(R.id.transporte_detalle_activity_viewflow);
        CircleFlowIndicator cfi = (CircleFlowIndicator) findViewById(R.id.transporte_detalle_activity_indicator);
        m_vfImages.setFlowIndicator(cfi);
        
        m_tvInfo = (Appin2TextView) findViewById(R.id.transporte_detalle_activity_info);
        // Lets the info text scroll inside its own view when it is longer than the space the
        // layout gives it.
        m_tvInfo.setMovementMethod(new ScrollingMovementMethod());
        Appin2TextView m_tvInfoTitle = (Appin2TextView) findViewById(R.id.transporte_detalle_activity_title);
        m_tvInfoTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_POI_SECTION_INFO).toUpperCase());
        
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}
	
	private void refreshData() {
		if (m_lTransportLineID != null) {
			m_ptlLine = (PublicTransportLine) PublicTransportLineTable.getCurrent().findOneByPk(m_lTransportLineID);
			
			if (m_ptlLine != null) {
				this.setHeaderTitle(StringUtils.getStringNullSafe(m_ptlLine.getName()).toUpperCase());
				m_tvInfo.setText(StringUtils.getStringNullSafe(m_ptlLine.getText()));
				
				//ViewFlow
				TransporteDetalleViewFlowAdapter adapter = (TransporteDetalleViewFlowAdapter) m_vfImages.getAdapter();
				// The adapter is created and attached only on the first successful refresh. Later
				// resumes reuse it, keeping its click listener, and only replace its data.
				if (adapter == null) {
					//Create adapter
					adapter = new TransporteDetalleViewFlowAdapter(this);
					adapter.setOnImageClickedLister(this);
					m_vfImages.setAdapter(adapter);
				}
				//Populate adapter
				adapter.populateAdapter(m_lTransportLineID);
				// populateAdapter only rewrites the adapter's list, so the gallery has to be told
				// to redraw.
				adapter.notifyDataSetChanged();
				
				//Change gallery backgrund
				if (adapter.getCount() == 0) {
					// A line with no images shows a placeholder drawable behind the empty gallery.
					// Otherwise the background is made transparent so the placeholder does not
					// show around the images.
					m_vfImages.setBackgroundResource(R.drawable.default_image_event_big);
				} else {
					m_vfImages.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				}
				
				//Trackear evento
				TrackerManager.getInstance().trackEvent(
						"TRANSPORTE", 
						"TRANSPORTE_VER_DETALLE", 
						StringUtils.getStringNullSafe(m_ptlLine.getName()));
			}
		}
	}

	/**
	 * Called by the gallery adapter with the record stored on the tapped image view.
	 */
	@Override
	public void onViewFlowImageClicked(PublicTransportLineImage transportImage) {
		//Llamar pagina detalle imagen
		Appin2IntentClassHelper.launchDetallePublicTransportLineImagen(this, transportImage);
	}


}
