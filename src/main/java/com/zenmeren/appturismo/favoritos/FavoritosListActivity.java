/*
 * Shows the user's favourite routes or favourite points of interest in one of two lists, switched
 * by two buttons. The flag m_bRutasSelected decides which list is visible and which button is
 * selected. Each button tap, each resume and each favourites-change callback from an adapter ends
 * in refreshData. That method builds the chosen list's adapter on first use, refills it from the
 * favourites, hides the other list and shows a translated message when the visible list is empty.
 * Tapping a row opens the detail screen for that route or POI.
 */
package com.zenmeren.appturismo.favoritos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenmeren.appturismo.IOnFavoritosChangeListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.FavouritePOITable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.poi.adapters.POIAdapter;
import com.zenmeren.appturismo.rutas.adapters.RutasListAdapter;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.StringUtils;

public class FavoritosListActivity extends Appin2BaseActivity implements IOnFavoritosChangeListener
{
	/**
	 * Starts true, so the first refreshData, run from onResume, shows the route list.
	 */
	private boolean m_bRutasSelected = true;
	private ListView m_lvPois;
	private ListView m_lvRutas;
	private Button m_btnSelRutas;
	private Button m_btnSelPois;
	private Appin2TextView m_tvMessage;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned ahead of super.onCreate; moving them after it would leave them at their
		// defaults for anything super.onCreate does with them.
		m_bAllowMenuLateral = true;
		m_sMenuOptionForActivity = "OPTION_FAVORITOS";
		super.onCreate(savedInstanceState);
		addRelativeLayoutAsContent(R.layout.favoritos_list_activity, 0);
		hideHeaderComponents(false, true, false);
		// The title is looked up in the menu-title map under the same key given to
		// m_sMenuOptionForActivity.
		setHeaderTitle(StringUtils.getStringNullSafe(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_FAVORITOS")).toUpperCase());

		m_btnSelRutas = (Button)findViewById(R.id.favoritos_list_selrutasbtn);
		m_btnSelRutas.setText(I18nUtils.getTranslatedResource(R.string.TR_FAV_RUTAS_BTN_LABEL));
		m_btnSelRutas.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Only the flag changes here; refreshData redraws both buttons and both lists from
				// it.
				m_bRutasSelected = true;
				refreshData();
			}
		});

		m_btnSelPois = (Button)findViewById(R.id.favoritos_list_selpoisbtn);
		m_btnSelPois.setText(I18nUtils.getTranslatedResource(R.string.TR_FAV_POIS_BTN_LABEL));
		m_btnSelPois.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				m_bRutasSelected = false;
				refreshData();
			}
		});

		m_lvRutas = (ListView)findViewById(R.id.favoritos_list_rutas);
		m_lvRutas.setCacheColorHint(0);
		m_lvRutas.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is read back from the list rather than kept in a field; it is null
				// until refreshData first shows routes, hence the check.
				RutasListAdapter adapter = (RutasListAdapter)m_lvRutas.getAdapter();
				if (adapter != null)
				{
					Route ruta = (Route)adapter.getItem(position);
					if (ruta != null) {
						Appin2IntentClassHelper.launchDetalleRuta(FavoritosListActivity.this, ruta);
					}
				}
			}
		});

		m_lvPois = (ListView)findViewById(R.id.favoritos_list_pois);
		m_lvPois.setCacheColorHint(0);
		m_lvPois.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same pattern as the route list: the POI adapter only exists after the POI tab
				// has been shown once.
				POIAdapter adapter = (POIAdapter)m_lvPois.getAdapter();
				if (adapter != null)
				{
					POI poi = (POI)adapter.getItem(position);
					if (poi != null) {
						Appin2IntentClassHelper.launchDetallePOI(FavoritosListActivity.this, poi);
					}
				}
			}
		});

		m_tvMessage = (Appin2TextView)findViewById(R.id.favoritos_list_msg);
	}

	@Override
	public void onResume() {
		// Refreshing on every resume makes favourites changed on a detail screen opened from here
		// show up on return.
		super.onResume();
		refreshData();
	}

	private void refreshData()
	{
		refreshButtons();
		// Hidden first so a message from the other tab never lingers; it is shown again only if
		// the list now visible has no rows.
		m_tvMessage.setVisibility(View.GONE);

		if (m_bRutasSelected)
		{
			RutasListAdapter rutasAdapter = (RutasListAdapter)m_lvRutas.getAdapter();
			// Created lazily the first time routes are shown and reused afterwards; it starts with
			// null data and gets its rows from populateAdapterWithFavoritos.
			if (rutasAdapter == null)
			{
				rutasAdapter = new RutasListAdapter(this, null);
				// Registering this activity makes the adapter's favourites changes rerun
				// refreshData, so the empty message follows removals.
				rutasAdapter.setOnFavoritosChangeListener(this);
				m_lvRutas.setAdapter(rutasAdapter);
			}

			rutasAdapter.populateAdapterWithFavoritos();
			rutasAdapter.notifyDataSetChanged();

			m_lvRutas.setVisibility(View.VISIBLE);
			m_lvPois.setVisibility(View.GONE);
			// Checked after refilling, so the count reflects the current favourites.
			if (rutasAdapter.getCount() == 0) {
				setEmptyAdapterMessage();
			}
		}
		else
		{
			POIAdapter poiAdapter = (POIAdapter)m_lvPois.getAdapter();
			if (poiAdapter == null)
			{
				// Seeded with the favourite POIs ordered by name; later refreshes reuse this
				// adapter and refill it through populateAdapterWithFavoritos.
				poiAdapter = new POIAdapter(this, FavouritePOITable.getCurrent().getAllPOIFavoritosOrderedByName());
				poiAdapter.setOnFavoritosChangeListener(this);
				m_lvPois.setAdapter(poiAdapter);
			}

			poiAdapter.notifyDataSetChanged();
			poiAdapter.populateAdapterWithFavoritos();

			m_lvRutas.setVisibility(View.GONE);
			m_lvPois.setVisibility(View.VISIBLE);
			if (poiAdapter.getCount() == 0) {
				setEmptyAdapterMessage();
			}
		}
	}

	/**
	 * Exactly one of the two buttons is selected at any time, matching the visible list.
	 */
	private void refreshButtons() {
		m_btnSelRutas.setSelected(m_bRutasSelected);
		m_btnSelPois.setSelected(!m_bRutasSelected);
	}

	private void setEmptyAdapterMessage()
	{
		// The text follows the same flag that chose the visible list.
		if (m_bRutasSelected) {
			m_tvMessage.setText(I18nUtils.getTranslatedResource(R.string.TR_FAV_NO_ROUTES));
		} else {
			m_tvMessage.setText(I18nUtils.getTranslatedResource(R.string.TR_FAV_NO_POIS));
		}
		m_tvMessage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFavoritosChange() {
		refreshData();
	}
}
