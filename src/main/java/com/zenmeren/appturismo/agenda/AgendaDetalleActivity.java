/*
 * Shows the detail screen for one agenda event, found by an oid in the launching intent as either
 * an event or a timetable entry, both read through IEventInfo. onCreate builds a photo carousel, a
 * header directions button and four section panels, whose index constants are also positions in
 * sectionTitles and sectionsLayouts. The info, horario and video buttons set m_iSelectedSection
 * and call manageSectionMenu, which shows the chosen panel and hides the rest. The horario and
 * video buttons only respond when their lists have entries, and the lugar button opens the linked
 * POI instead of switching panel.
 */
package com.zenmeren.appturismo.agenda;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.agenda.adapters.AgendaDetailHorarioAdapter;
import com.zenmeren.appturismo.agenda.adapters.AgendaDetailPhotoAdapter;
import com.zenmeren.appturismo.agenda.adapters.AgendaDetailVideoAdapter;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.zenmeren.appturismo.model.AppInfo;
import com.zenmeren.appturismo.model.AppInfoTable;
import com.zenmeren.appturismo.model.EventTable;
import com.zenmeren.appturismo.model.EventTimeTableTable;
import com.zenmeren.appturismo.model.EventVideo;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.ErrorAlertManager;
import com.zenmeren.commons.utils.GeoUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.genericviewflow.CircleFlowIndicator;
import com.zenmeren.genericviewflow.ViewFlow;
import com.zenmeren.mdf.criteria.Criteria;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class AgendaDetalleActivity extends Appin2BaseActivity {

	/**
	 * Section ids are used directly as indexes into sectionTitles and sectionsLayouts, so they
	 * must run from 0 to NUM_SECTIONS-1 and match the order in which the layouts are added in
	 * onCreate.
	 */
	private static int SECTION_INFO = 0;
	private static int SECTION_HORARIO = 1;
	private static int SECTION_LUGAR = 2;
	private static int SECTION_VIDEO = 3;
	private static int NUM_SECTIONS = 4;

	private int m_iSelectedSection = SECTION_INFO;
	
	//referencias a los objetos visuales
	private TextView m_tvSectionTitle;
	
	private ImageView btInfo;
	private ImageView btHorario;
	private ImageView btLugar;
	private ImageView btVideo;
	
	/**
	 * Holds either an Event or an EventTimeTable row, depending on which extra arrived. When no
	 * row is found it stays null and all of the screen setup is skipped.
	 */
	private IEventInfo m_eventInfo;
	
	private String[] sectionTitles;
	private ArrayList<ViewGroup> sectionsLayouts;
	
	private ArrayList<EventVideo> m_alEventVideos;
	
	/**
	 * Kept as a field so that onCreate can read its row count after buildHorarioSection, to decide
	 * whether the horario button is active.
	 */
	private AgendaDetailHorarioAdapter horarioAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Añadimos el content del tipo de vista elegido*/
		addLinearLayoutAsContent(R.layout.agenda_detail_activity, 0);
		
		//Recuperamos el Id del evento a mostrar
		Bundle extras = getIntent().getExtras();
		// EVENT_OID is checked first, so if an intent carried both keys the timetable id would be
		// ignored.
		if (extras.containsKey("EVENT_OID")) {
			long oid = extras.getLong("EVENT_OID");
			
			m_eventInfo = (IEventInfo) EventTable.getCurrent().findOneByPk(oid);
			if(m_eventInfo != null){
				TrackerManager.getInstance().trackEvent("EVENTOS", "EVENTO_DETALLE", StringUtils.getStringNullSafe(m_eventInfo.getName()));
			}
		}else if (extras.containsKey("TIMETABLE_OID")) {
			long oid = extras.getLong("TIMETABLE_OID");
			
			m_eventInfo = (IEventInfo) EventTimeTableTable.getCurrent().findOneByPk(oid);
			if(m_eventInfo != null){
				TrackerManager.getInstance().trackEvent("EVENTOS", "EVENTO_DETALLE", StringUtils.getStringNullSafe(m_eventInfo.getName()));
			}
		}
		
		if(m_eventInfo != null){			
			setHeaderTitle(StringUtils.getStringNullSafe(m_eventInfo.getName()));
			hideHeaderComponents(true, false, false);
			
			ImageButton m_btHeaderRight = getHeaderRightButton();
					
			m_btHeaderRight.setImageResource(R.drawable.ic_btn_poi_comollegar);
			m_btHeaderRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Coger la localizacion actual y el punto del evento
					GeoPoint currentPosition = AppTurismoApplication.getCurrent().getGpsLocationUpdater().getLocationPoint();						
					// The location is read at click time. A null location shows an error dialog
					// instead of launching directions.
					LatLng location = m_eventInfo.getLocation();
					if(location != null) {
						// Llamar al método GeoUtils.comoLlegarIntent
						GeoUtils.comoLlegarIntent(AgendaDetalleActivity.this, currentPosition, new GeoPoint((int)(location.latitude * 1E6), (int)(location.longitude * 1E6)));
						TrackerManager.getInstance().trackEvent("EVENTOS", "EVENTO_COMO_LLEGAR", StringUtils.getStringNullSafe(m_eventInfo.getName()));
					}
					else
						ErrorAlertManager.showErrorDialog(AgendaDetalleActivity.this, I18nUtils.getTranslatedResource(R.string.TR_EVENT_UBICACION_NO_DISPONIBLE), I18nUtils.getTranslatedResource(R.string.TR_ALERT_ACCEPT_LABEL));
				}
			});
			
			ViewFlow m_vfFotosPOI = (ViewFlow)findViewById(R.id.galeria_detalle_activity_viewflow);
			CircleFlowIndicator indic = (CircleFlowIndicator)findViewById(R.id.galeria_detalle_activity_indicator);
			AgendaDetailPhotoAdapter adapter = new AgendaDetailPhotoAdapter(this,m_eventInfo);
			adapter.setShowDetail(true);
			m_vfFotosPOI.setAdapter(adapter);	
			
			//vincula el adapter con el flowIndicator
			m_vfFotosPOI.setFlowIndicator(indic);
			
			m_tvSectionTitle = (TextView) findViewById(R.id.agenda_detail_activity_title);
			sectionTitles = new String[NUM_SECTIONS];
			
			sectionTitles[SECTION_INFO] = I18nUtils.getTranslatedResource(R.string.TR_POI_SECTION_INFO);
			sectionTitles[SECTION_HORARIO] =I18nUtils.getTranslatedResource(R.string.TR_AGENDA_SECTION_HORARIO);
			sectionTitles[SECTION_LUGAR] = I18nUtils.getTranslatedResource(R.string.TR_AGENDA_SECTION_LUGAR);
			sectionTitles[SECTION_VIDEO] = I18nUtils.getTranslatedResource(R.string.TR_POI_SECTION_VIDEO);
			
			
			sectionsLayouts = new ArrayList<ViewGroup>();
			// add(index, ...) on a list that starts empty only works when indexes are added in
			// ascending order. This keeps each layout at its section id; adding out of order would
			// throw IndexOutOfBoundsException.
			sectionsLayouts.add(SECTION_INFO, (ViewGroup)findViewById(R.id.agenda_detail_activity_infoContent) );
			sectionsLayouts.add(SECTION_HORARIO, (ViewGroup)findViewById(R.id.agenda_detail_activity_calendario_content));
			sectionsLayouts.add(SECTION_LUGAR, (ViewGroup)findViewById(R.id.agenda_detail_activity_audioContent) );
			sectionsLayouts.add(SECTION_VIDEO, (ViewGroup)findViewById(R.id.agenda_detail_activity_videoContent) );
			
			// Both builders read sectionsLayouts, so they must run after it is filled.
			// buildHorarioSection also sets horarioAdapter, which the horario button check below
			// depends on.
			buildInfoSection();
			buildHorarioSection();
					
			btInfo = (ImageView) findViewById(R.id.agenda_detail_activity_btInfo);	
			btInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_iSelectedSection = SECTION_INFO;
					manageSectionMenu();	
				}
			});	
					
			btHorario = (ImageView) findViewById(R.id.agenda_detail_activity_horario);
			// With no timetable rows, no listener is attached and the button is dimmed and
			// disabled, so SECTION_HORARIO can never be selected.
			if (horarioAdapter != null && horarioAdapter.getCount() != 0) {
				btHorario.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_iSelectedSection = SECTION_HORARIO;
						manageSectionMenu();	
					}
				});	
			}
			enableImageButton(btHorario, horarioAdapter != null && horarioAdapter.getCount() != 0);
					
			btLugar = (ImageView) findViewById(R.id.agenda_detail_activity_lugar);
			// This button never changes m_iSelectedSection; it opens the POI's own detail screen,
			// so the lugar panel is not reached through it.
			btLugar.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(m_eventInfo.getPoi() != null)
						Appin2IntentClassHelper.launchDetallePOI(v.getContext(), m_eventInfo.getPoi());	
						
				}
			});	
			enableImageButton(btLugar, (m_eventInfo.getPoi() != null));
			
			btVideo = (ImageView) findViewById(R.id.agenda_detail_activity_btVideo);
			// buildVideoSection reads this field, so it is assigned before the emptiness check
			// that decides whether to build that section.
			m_alEventVideos = m_eventInfo.getEventVideos();	
			
			if (!m_alEventVideos.isEmpty()) {	
				buildVideoSection();
				btVideo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_iSelectedSection = SECTION_VIDEO;
						manageSectionMenu();	
					}
				});
			}
			enableImageButton(btVideo, (!m_alEventVideos.isEmpty()));
			
			
			ImageView btShare = (ImageView) findViewById(R.id.agenda_detail_activity_btShare);
			btShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The share text comes from the AppInfo row found with an unrestricted
					// criteria. If none exists, tapping share does nothing.
					AppInfo appInfo = AppInfoTable.getCurrent().findOneWithCriteria(new Criteria(AppInfoTable.getCurrent()));
					if (appInfo != null) {
						String txtShare = StringUtils.getStringNullSafe(appInfo.getShareMessageEventAndroid());
						// The template's placeholders are swapped for the event name, app name and
						// app link; for example, "Visit #NOMBRE#" for an event named Fair becomes
						// "Visit Fair".
						txtShare = txtShare.replace("#NOMBRE#", StringUtils.getStringNullSafe(m_eventInfo.getName()));
						txtShare = txtShare.replace("#APP#", StringUtils.getStringNullSafe(appInfo.getName()));
						txtShare = txtShare.replace("#LINK#", StringUtils.getStringNullSafe(appInfo.getAppLink()));
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_TEXT, txtShare);
						startActivity(Intent.createChooser(share, I18nUtils.getTranslatedResource(R.string.TR_INTENT_CHOOSER_DEFAULT)));
						TrackerManager.getInstance().trackEvent("SHARE", "SHARE_EVENT", StringUtils.getStringNullSafe(m_eventInfo.getName()));
					}
				}
			});
			
			// Applies the starting section, so when the screen opens only the info panel is
			// visible and only its button is selected.
			manageSectionMenu();
			
		}

	}
	
	/**
	 * Disabled buttons are drawn at alpha 50 out of 255, about 20% opacity, and enabled ones fully
	 * opaque. setEnabled(false) also stops touches from producing clicks.
	 */
	private void enableImageButton(ImageView imageView, boolean enable) {
		imageView.setEnabled(enable);
		
		imageView.setAlpha(enable ? 255 : 50);
		
	}
	
	private void buildVideoSection() {
			
		ListView m_lwVideos = (ListView) sectionsLayouts.get(SECTION_VIDEO).findViewById(R.id.agenda_detail_activity_videoList);
		AgendaDetailVideoAdapter adapter = new AgendaDetailVideoAdapter(this, m_alEventVideos);
		m_lwVideos.setAdapter(adapter);
	}
	
	private void buildHorarioSection() {
		
		ListView m_lwHorarios = (ListView) sectionsLayouts.get(SECTION_HORARIO).findViewById(R.id.agenda_detail_activity_contactList);
		// The adapter lists every timetable entry of the event, and its count decides whether the
		// horario button is enabled.
		horarioAdapter = new AgendaDetailHorarioAdapter(this, m_eventInfo.getAllTimetableEventInfos());
		m_lwHorarios.setAdapter(horarioAdapter);
	}
	
	/**
	 * Requires m_iSelectedSection to be a valid index. It sets the upper-cased title and marks
	 * only the matching button as selected. For example, with SECTION_HORARIO (1) only
	 * sectionsLayouts index 1 becomes VISIBLE and the other three become GONE.
	 */
	private void manageSectionMenu(){		
		
		m_tvSectionTitle.setText(sectionTitles[m_iSelectedSection].toUpperCase());
		
		btInfo.setSelected(m_iSelectedSection == SECTION_INFO);
		btHorario.setSelected(m_iSelectedSection == SECTION_HORARIO);
		btLugar.setSelected(m_iSelectedSection == SECTION_LUGAR);
		btVideo.setSelected(m_iSelectedSection == SECTION_VIDEO);

		for (int i = 0; i < sectionsLayouts.size(); i++) {
			sectionsLayouts.get(i).setVisibility(m_iSelectedSection == i? View.VISIBLE : View.GONE);
		}
		
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void buildInfoSection() {			
		
		WebView m_txtDesc =  (WebView) sectionsLayouts.get(SECTION_INFO).findViewById(R.id.agenda_detail_activity_info);
		m_txtDesc.getSettings().setJavaScriptEnabled(true);
		
		// setDisplayZoomControls exists only from Honeycomb on, hence the runtime check alongside
		// the TargetApi annotation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			m_txtDesc.getSettings().setDisplayZoomControls(true);
		}
						
        String text =  StringUtils.getStringNullSafe(m_eventInfo.getEventDescription());
        
		m_txtDesc.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");								
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}

}
