/*
 * Shows one point of interest in detail: onCreate looks it up by the long "POI_OID" intent extra
 * and, only when a row is found, fills a photo gallery, a header with a route button, a share
 * button and four stacked sections (info, contact, audio, video). The section constants double as
 * indices into sectionTitles and sectionsLayouts, and m_iSelectedSection picks which layout is
 * visible. Each tab click sets that index and calls manageSectionMenu, which also tells the audio
 * adapter, when one exists, to stop playback; onPause does the same.
 */
package com.zenmeren.appturismo.poi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplicationCache;
import com.zenmeren.appturismo.IOnTerminateMediaPlayingListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.model.AppInfo;
import com.zenmeren.appturismo.model.AppInfoTable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POIAudio;
import com.zenmeren.appturismo.model.POIContactInfo;
import com.zenmeren.appturismo.model.POIContactInfoTable;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.model.POIVideo;
import com.zenmeren.appturismo.poi.adapters.POIAudioAdapter;
import com.zenmeren.appturismo.poi.adapters.POIDetailContactAdapter;
import com.zenmeren.appturismo.poi.adapters.POIDetailFotoAdapter;
import com.zenmeren.appturismo.poi.adapters.POIVideoAdapter;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.GeoUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.genericviewflow.CircleFlowIndicator;
import com.zenmeren.genericviewflow.ViewFlow;
import com.zenmeren.mdf.criteria.Criteria;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

/**
 * Activity que muestra los datos de un POI en detalle.
 */
public class POIDetailActivity extends Appin2BaseActivity { 
	
	/**
	 * Section indices; each is both a position in sectionTitles and in sectionsLayouts, so the
	 * values must stay 0 to NUM_SECTIONS-1 with no gaps.
	 */
	private static int SECTION_INFO = 0;
	private static int SECTION_CONTACT = 1;
	private static int SECTION_AUDIO = 2;
	private static int SECTION_VIDEO = 3;
	private static int NUM_SECTIONS = 4;
	
	//array con los layouts de las distintas secciones
	private ArrayList<ViewGroup> sectionsLayouts ; 

	private String[] sectionTitles;
	private TextView m_tvSectionTitle;
	
	/**
	 * Index of the visible section; it starts at SECTION_INFO, so the first manageSectionMenu call
	 * shows the info page.
	 */
	private int m_iSelectedSection = 0 ;
	
	//Modelo
	private POI m_POI;
	private ArrayList<POIContactInfo> m_lPOIContactInfo;
	private ArrayList<POIAudio> m_lPOIAudio;
	private ArrayList<POIVideo> m_lPOIVideo;
	
	private ImageView btInfo ;
	private ImageView btContact;
	private ImageView btAudio ;
	private ImageView btVideo;
	
	private POIDetailContactAdapter contactAdapter;

	/**
	 * Set only by buildAudioSection, so it stays null when the POI has no audios and every stop
	 * call is skipped.
	 */
	private IOnTerminateMediaPlayingListener m_terminateMediaListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addLinearLayoutAsContent(R.layout.poi_detail_activity, 0);
		
		Bundle extras = getIntent().getExtras();
    	// Without the extra, or when no row matches the oid, m_POI stays null and the whole screen
    	// setup below is skipped.
    	if(extras != null && extras.containsKey("POI_OID")){
    		long oid = extras.getLong("POI_OID");
    		m_POI = (POI) POITable.getCurrent().findOneByPk(oid);
    		
    		if (m_POI != null) {
    			TrackerManager.getInstance().trackEvent(
    					"POI",
    					"POI_DETALLE",
    					StringUtils.getStringNullSafe(m_POI.getName()));
    		}
    	}	
    	
		if(m_POI != null){				 
			setHeaderTitle(StringUtils.getStringNullSafe(m_POI.getName()));
			
			hideHeaderComponents(true, false, false);
			
			ImageButton m_btHeaderRight = getHeaderRightButton();
			m_btHeaderRight.setImageResource(R.drawable.ic_btn_poi_comollegar);
			m_btHeaderRight.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					launchComoLlegar();
				}
			});
			
			ViewFlow m_vfFotosPOI = (ViewFlow) findViewById(R.id.galeria_detalle_activity_viewflow);
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.galeria_detalle_activity_indicator);
			POIDetailFotoAdapter adapter = new POIDetailFotoAdapter(this, m_POI);
			adapter.setShowDetail(true);
			m_vfFotosPOI.setAdapter(adapter);
			m_vfFotosPOI.setFlowIndicator(indic);
			
			//Cabecera
			m_tvSectionTitle = (TextView)findViewById(R.id.poi_detail_activity_title);
			
			sectionTitles = new String[NUM_SECTIONS] ;
			sectionTitles[SECTION_INFO] = I18nUtils.getTranslatedResource(R.string.TR_POI_SECTION_INFO);
			sectionTitles[SECTION_CONTACT] = I18nUtils.getTranslatedResource(R.string.TR_POI_SECTION_CONTACT);
			sectionTitles[SECTION_AUDIO] = I18nUtils.getTranslatedResource(R.string.TR_POI_SECTION_AUDIO);
			sectionTitles[SECTION_VIDEO] = I18nUtils.getTranslatedResource(R.string.TR_POI_SECTION_VIDEO);
			
			sectionsLayouts = new ArrayList<ViewGroup>();
			// Adding at indices 0, 1, 2, 3 in that order is the same as appending, which keeps
			// list positions equal to the section constants.
			sectionsLayouts.add(SECTION_INFO, (ViewGroup) findViewById(R.id.poi_detail_activity_infoContent));
			sectionsLayouts.add(SECTION_CONTACT, (ViewGroup) findViewById(R.id.poi_detail_activity_contactContent));
			sectionsLayouts.add(SECTION_AUDIO, (ViewGroup) findViewById(R.id.poi_detail_activity_audioContent));
			sectionsLayouts.add(SECTION_VIDEO, (ViewGroup) findViewById(R.id.poi_detail_activity_videoContent));
			
			//Informacion
			buildInfoSection();
			
			//Contacto
			buildContactoSection();
			
			btInfo = (ImageView)findViewById(R.id.poi_detail_activity_btInfo);
			btInfo.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					m_iSelectedSection = SECTION_INFO;
					manageSectionMenu();
				}
			});
			
			btContact = (ImageView)findViewById(R.id.poi_detail_activity_btContact);
			// contactAdapter is created by buildContactoSection above, so this test depends on
			// that call coming first; with no contact rows the tab gets no listener and is dimmed
			// to alpha 50 out of 255, about a fifth opaque.
			if(contactAdapter != null && contactAdapter.getCount() != 0){
				btContact.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						m_iSelectedSection = SECTION_CONTACT;
						manageSectionMenu();
					}
				});
			}else{
				btContact.setAlpha(50);
			}
			btAudio = (ImageView)findViewById(R.id.poi_detail_activity_btAudio);
			// Audio and video sections are built only when their lists have items, so an empty
			// list leaves the tab dimmed, unclickable and without an adapter.
			m_lPOIAudio = m_POI.getPoiAudios();
			if(!m_lPOIAudio.isEmpty()){
				//Audios
				buildAudioSection();
				btAudio.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						m_iSelectedSection = SECTION_AUDIO;
						manageSectionMenu();
					}
				});
			}else{
				btAudio.setAlpha(50);
			}
			
			btVideo = (ImageView)findViewById(R.id.poi_detail_activity_btVideo);
			m_lPOIVideo = m_POI.getPoiVideos();
			if(!m_lPOIVideo.isEmpty()){
				//Videos
				buildVideoSection();
				btVideo.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						m_iSelectedSection = SECTION_VIDEO;
						manageSectionMenu();
					}
				});
			}else{
				btVideo.setAlpha(50);
			}
			
			//Compartir
			ImageView btShare = (ImageView) findViewById(R.id.poi_detail_activity_btShare);
			btShare.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The first AppInfo row found with an unfiltered criteria supplies the share
					// template; if there is none, the click does nothing.
					AppInfo appInfo = AppInfoTable.getCurrent().findOneWithCriteria(new Criteria(AppInfoTable.getCurrent()));
					if (appInfo != null)
					{
						String txtShare = StringUtils.getStringNullSafe(appInfo.getShareMessagePoiAndroid());
						// Placeholders are swapped by plain text replace, so every occurrence is
						// filled, e.g. "Visit #NOMBRE#" becomes "Visit Cathedral" for a POI named
						// Cathedral.
						txtShare = txtShare.replace("#NOMBRE#", StringUtils.getStringNullSafe(m_POI.getName()));
						txtShare = txtShare.replace("#APP#", StringUtils.getStringNullSafe(appInfo.getName()));
						txtShare = txtShare.replace("#LINK#", StringUtils.getStringNullSafe(appInfo.getAppLink()));

						final Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_TEXT, txtShare);
						startActivity(Intent.createChooser(share, I18nUtils.getTranslatedResource(R.string.TR_INTENT_CHOOSER_DEFAULT)));
						TrackerManager.getInstance().trackEvent("SHARE", "SHARE_POI", StringUtils.getStringNullSafe(m_POI.getName()));
					}
				}
			});
			// This first call shows the info section, hides the other three and sets the title.
			manageSectionMenu();
		}
	}
	  
	/**
	 * Starts a route from the cached device location to the POI; it does nothing when the POI has
	 * no location.
	 */
	private void launchComoLlegar() {
		GeoPoint currentPosition = AppTurismoApplicationCache.getInstance().getDeviceLocation();
		LatLng location = m_POI.getLocation();
		if(location != null){
			// GeoPoint takes microdegrees as int, so degrees are multiplied by 1E6 and truncated
			// toward zero, e.g. 40.4168 gives 40416800.
			GeoPoint destino = new GeoPoint((int)(location.latitude*1E6),(int)(location.longitude*1E6));
			GeoUtils.comoLlegarIntent(this, currentPosition, destino);
			TrackerManager.getInstance().trackEvent("POI", "POI_COMO_LLEGAR", StringUtils.getStringNullSafe(m_POI.getName()));
		}
	}

	/**
	 * Brings the header title, the selected state of the four tab icons and layout visibility in
	 * line with m_iSelectedSection, after stopping any audio that is playing.
	 */
	private void manageSectionMenu() {
		
		// toUpperCase with no argument uses the device default locale.
		m_tvSectionTitle.setText(sectionTitles[m_iSelectedSection].toUpperCase());
		
		btInfo.setSelected(m_iSelectedSection == SECTION_INFO);
		btContact.setSelected(m_iSelectedSection == SECTION_CONTACT);
		btAudio.setSelected(m_iSelectedSection == SECTION_AUDIO);
		btVideo.setSelected(m_iSelectedSection == SECTION_VIDEO);
		if (m_terminateMediaListener != null) {
			m_terminateMediaListener.onTerminateMediaPlaying();
		}

		// This works because list position i equals the section constant; exactly one layout ends
		// up VISIBLE and the rest GONE.
		for (int i = 0; i < sectionsLayouts.size(); i ++) {
			sectionsLayouts.get(i).setVisibility(m_iSelectedSection == i ? View.VISIBLE : View.GONE);
		}
	}
	

	/**
	 * Renders the POI text as HTML in a WebView with JavaScript on; setDisplayZoomControls exists
	 * only from API 11, hence the runtime check and the annotation.
	 */
	@TargetApi(11)
	private void buildInfoSection() {
		WebView m_txtDesc = (WebView) sectionsLayouts.get(SECTION_INFO).findViewById(R.id.poi_detail_activity_info);
		
		m_txtDesc.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= 11) {
        	m_txtDesc.getSettings().setDisplayZoomControls(true);
        }
		// A transparent background lets the section's own layout background show behind the HTML.
		m_txtDesc.setBackgroundColor(getResources().getColor(android.R.color.transparent)); 
		m_txtDesc.loadDataWithBaseURL("",StringUtils.getStringNullSafe(m_POI.getText()),"text/html", "UTF-8", "");
	}
	
	/**
	 * Loads this POI's contact rows joined to their type, filtered by the POI oid and ordered by
	 * type id, and keeps them in m_lPOIContactInfo, which the click handler below indexes by list
	 * position.
	 */
	private void buildContactoSection() {
		ListView m_lwContacto = (ListView)sectionsLayouts.get(SECTION_CONTACT).findViewById(R.id.poi_detail_activity_contactList);
		Criteria criteria = new Criteria(POIContactInfoTable.getCurrent());
		criteria.addInnerJoin(POIContactInfoTable.getCurrent().getPoiContactInfoTypeRelationship(), true);
		criteria.addWhereEquals(POIContactInfoTable.getCurrent().columnPoiId, m_POI.getOid());
		criteria.setOrderBy(POIContactInfoTable.getCurrent().columnPoiContactInfoTypeId, true);
		m_lPOIContactInfo = POIContactInfoTable.getCurrent().findWithCriteria(criteria);
		contactAdapter = new POIDetailContactAdapter(this, m_lPOIContactInfo);
		m_lwContacto.setAdapter(contactAdapter);
		//Añadimos acciones
		m_lwContacto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows without a type id are ignored on click; otherwise the value is passed to
				// launchActionForValue with this activity as context.
				if(m_lPOIContactInfo !=null && m_lPOIContactInfo.get(position).getPoiContactInfoTypeId() != null){
					String value = StringUtils.getStringNullSafe(m_lPOIContactInfo.get(position).getValue());
					Appin2IntentClassHelper.launchActionForValue(POIDetailActivity.this,value);		
				}	
			}});
	}

	private void buildAudioSection() {
		ListView m_lwAudios = (ListView) sectionsLayouts.get(SECTION_AUDIO).findViewById(R.id.poi_detail_activity_audioList);
		
		POIAudioAdapter adapter = new POIAudioAdapter(this,m_lPOIAudio);
		m_lwAudios.setAdapter(adapter);

		// The adapter doubles as the stop-playback listener used by manageSectionMenu and onPause.
		m_terminateMediaListener = adapter ;
	}

	/**
	 * Unlike audio, the video adapter is not registered as a listener, so section changes and
	 * onPause do not touch it.
	 */
	private void buildVideoSection() {
		ListView m_lwVideos = (ListView) sectionsLayouts.get(SECTION_VIDEO).findViewById(R.id.poi_detail_activity_videoList);
		
		POIVideoAdapter adapter = new POIVideoAdapter(this,m_lPOIVideo);
		m_lwVideos.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops audio when the activity leaves the foreground; the listener is null when the POI
		// has no audios.
		if (m_terminateMediaListener != null) {
			m_terminateMediaListener.onTerminateMediaPlaying() ;
		}
	}
}
