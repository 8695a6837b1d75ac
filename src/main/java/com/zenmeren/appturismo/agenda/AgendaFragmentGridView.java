/*
 * Shows upcoming events in a grid and opens an event's detail when a cell is tapped. onAttach
 * requires the host activity to implement OnItemSelectedListener, and onCreateView builds the grid
 * and its click handler. onResume creates the adapter on first use and reloads the events, while
 * filterEventList stores search text and reloads with it. Each reload queries EventInfoManager
 * against the current moment, replaces the adapter's contents and shows a short notice when
 * nothing matches.
 */
package com.zenmeren.appturismo.agenda;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.agenda.adapters.AgendaGridAdapter;
import com.zenmeren.appturismo.eventinfo.EventInfoManager;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Grid de la agenda.
 */
public class AgendaFragmentGridView extends Fragment {

	/**
	 * Host activity, cast in onAttach; updateDetail reports to it.
	 */
	private OnItemSelectedListener listener;
	private EventInfoManager m_EventInfoManager;
	private GridView m_gvAgenda;
	private AgendaGridAdapter m_adapter;
	/**
	 * Starts false, so getCurrentEvents asks for root events only; when true it asks for all
	 * events.
	 */
	private boolean showEventsExploded = false;
	/**
	 * Null or empty means no text filter; kept across reloads so onResume repeats the last search.
	 */
	private String currentSearchText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.agenda_grid_fragment, container, false);
		m_EventInfoManager = new EventInfoManager();

		m_gvAgenda = (GridView) view.findViewById(R.id.agenda_grid);
		// The adapter belongs to the fragment, not the view, so a rebuilt view gets the already
		// loaded events back before onResume reloads them.
		if (m_adapter != null) {
			m_gvAgenda.setAdapter(m_adapter);
		}
		m_gvAgenda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped position in the adapter.
				Appin2IntentClassHelper.launchDetalleEventInfo(getActivity(), m_adapter.getItem(arg2));
			}
		});

		return view;
	}

	// a esta interfaz llamará la pantalla cuando se seleccione un valor en el listado
	public interface OnItemSelectedListener {
		public void onListItemSelected(String time);

		public void onLaunchDetail(int pos);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Guardo la referencia al objeto que implementa mi interfaz
		try {
			// A host without the interface fails here with a message, instead of later inside
			// updateDetail.
			listener = (OnItemSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implemenet MyListFragment.OnItemSelectedListener");
		}
	}

	@Override
	public void onResume() {
		// Reloading on every resume recomputes the list, so the since-now queries use the time of
		// this resume.
		refreshData();
		super.onResume();
	}

	public void updateDetail() {
		// Avisa a la pantalla para que actualice el detalle
		String newTime = String.valueOf(System.currentTimeMillis());
		listener.onListItemSelected(newTime);
	}

	private void refreshData() {
		// Created on the first resume; it needs m_gvAgenda, so it relies on onCreateView having
		// run.
		if (m_adapter == null) {
			m_adapter = new AgendaGridAdapter(getActivity());
			m_gvAgenda.setAdapter(m_adapter);
		}
		doRefreshEventList();
	}

	/**
	 * Null or empty text removes the filter.
	 */
	public void filterEventList(String text) {
		this.currentSearchText = text;
		doRefreshEventList();
	}

	public void doRefreshEventList() {
		ArrayList<IEventInfo> currentEvents = getCurrentEvents();

		m_adapter.updateEvents(currentEvents);

		// Also shown when a search matches nothing.
		if (currentEvents.size() == 0)
			Toast.makeText(getActivity(),
					I18nUtils.getTranslatedResource(R.string.TR_NO_HAY_EVENTOS_ACTUALMENTE), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only events from now onward. showEventsExploded picks all events or only root events; with
	 * search text, the text query of that choice is used.
	 */
	public ArrayList<IEventInfo> getCurrentEvents() {
		ArrayList<IEventInfo> eventInfos;

		// Each query passes a fresh Calendar.getInstance(), the moment of the call.
		if (StringUtils.isEmpty(currentSearchText)) {
			if (showEventsExploded) {
				eventInfos = m_EventInfoManager.getAllEventInfosSinceDate(Calendar.getInstance());
			} else
				eventInfos = m_EventInfoManager.getAllRootEventInfosSinceDate(Calendar.getInstance());
		} else {
			if (showEventsExploded) {
				eventInfos = m_EventInfoManager.getAllEventInfosSinceDateWithText(Calendar.getInstance(),
						currentSearchText);
			} else {
				eventInfos = m_EventInfoManager.getAllRootEventInfosSinceDateDayWithText(Calendar.getInstance(),
						currentSearchText);
			}
		}

		return eventInfos;
	}

}
