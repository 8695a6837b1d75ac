/*
 * Backs a list of points of interest, binding each row's title, distance, icon and favourite
 * button through a holder kept in the row's tag. Each favourite button carries its POI as a tag,
 * so the adapter's single click handler toggles that POI in FavoritosManager, redraws the icon
 * from the new state and then tells the optional listener. populateAdapterWithFavoritos replaces
 * the list contents with the POIs joined to the favourites relationship and sorts them. It does
 * not call notifyDataSetChanged itself.
 */
package com.zenmeren.appturismo.poi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.IOnFavoritosChangeListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.util.DistanceUtils;
import com.zenmeren.appturismo.util.FavoritosManager;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ADAPTER utilizado en la lista de POIs. Usa un Holder
 * 
 */
public class POIAdapter extends BaseAdapter implements View.OnClickListener {
	private Context contexto;
	/**
	 * Listado de objetos POI
	 */
	private ArrayList<POI> listaPOI = new ArrayList<POI>();
	private IOnFavoritosChangeListener m_favoritosChangeListener;

	/**
	 * 
	 * @param cxt
	 * @param lista
	 *            listado de objetos POI
	 */
	public POIAdapter(Context cxt, ArrayList<POI> lista) {
		contexto = cxt;
		// The caller's list is kept by reference, not copied, so populateAdapterWithFavoritos
		// clears and refills that same list object.
		this.listaPOI = lista;
	}

	@Override
	public int getCount() {
		return this.listaPOI.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listaPOI.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the POI's hashCode, so ids are only as distinct as POI.hashCode makes
		// them.
		return this.listaPOI.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		POIHolder holder = null;
		// A view is reused only when its tag is a POIHolder. Any other view, or none, leads to a
		// fresh inflation with newly looked-up child views.
		if (convertView != null && convertView.getTag() instanceof POIHolder) {
			holder = (POIHolder) convertView.getTag();
		} else {
			LayoutInflater inflador = (LayoutInflater) contexto
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflador
					.inflate(R.layout.poi_activity_item, null);

			holder = new POIHolder();
			holder.m_txtTitle = (TextView) convertView.findViewById(R.id.poi_activity_item_title);
			holder.m_txtDistance = (TextView) convertView.findViewById(R.id.poi_activity_item_distance);
			holder.m_imgIcon = (ImageView) convertView.findViewById(R.id.poi_activity_item_img);
			holder.m_imgFav = (ImageView) convertView.findViewById(R.id.poi_activity_item_fav);
			// All favourite buttons share this adapter as listener, and onClick finds the POI
			// through the tag set on each bind below.
			holder.m_imgFav.setOnClickListener(this);
			convertView
					.setTag(holder);
		}

		POI selectedPoi = listaPOI.get(position);
		holder.m_txtTitle.setText(selectedPoi.getName());
		if (selectedPoi.getDistance() != null) {
			holder.m_txtDistance.setText(DistanceUtils
					.distanceInKilometersToString(selectedPoi.getDistance()
							.doubleValue()));
			holder.m_txtDistance.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the distance field's space, so rows with and
			// without a distance keep the same layout.
			holder.m_txtDistance.setVisibility(View.INVISIBLE);
		}
		holder.m_imgFav.setImageResource(FavoritosManager.isFavorito(selectedPoi) ? 	R.drawable.ic_favorito_on : R.drawable.ic_favorito_off);
		// The tag is set on every bind, so a recycled button always points at the POI now shown in
		// its row.
		holder.m_imgFav.setTag(selectedPoi);
		// With no icon the default drawable is set explicitly, so a recycled row does not keep the
		// previous POI's image.
		if (selectedPoi.getIcon() != null) {
			AppTurismoApplication.getInstance().getImageLoader()
					.displayImage(selectedPoi.getIcon(), holder.m_imgIcon);
		} else {
			holder.m_imgIcon
					.setImageResource(R.drawable.default_image_poi);
		}
		return convertView;
	}

	public void setOnFavoritosChangeListener(IOnFavoritosChangeListener listener) {
		m_favoritosChangeListener = listener;
	}
	
	private void refreshFavoritoButton(ImageView imgFav, POI poi) {
		imgFav.setImageResource(FavoritosManager.isFavorito(poi) ? R.drawable.ic_favorito_on
				: R.drawable.ic_favorito_off);
	}
	
	public void populateAdapterWithFavoritos() {
		listaPOI.clear();
		Criteria criteria = new Criteria(POITable.getCurrent());
		criteria.addInnerJoin(POITable.getCurrent().getFavouritesRelationship());
		listaPOI.addAll(POITable.getCurrent().findWithCriteria(criteria));
		// The sort uses POI's natural ordering. If it throws, the exception is only printed and
		// the loaded items stay in the list.
		try {
			Collections.sort(listaPOI);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.poi_activity_item_fav) {
			// The state is toggled first, so refreshFavoritoButton reads the new state when it
			// picks on or off, before the listener is notified.
			FavoritosManager.managePOIAsFavorito((POI)v.getTag());
			refreshFavoritoButton( (ImageView)v, (POI)v.getTag() );
			if (m_favoritosChangeListener != null)
				m_favoritosChangeListener.onFavoritosChange();
		}
	}

	/**
	 * Holder para poi_activity_item.xml<br>
	 * <li>m_txtTitle: titulo del poi <br>
	 * <li>m_txtDistance: distancia del poi al punto actual <br>
	 * <li>m_imgIcon: icono del poi
	 * */
	static class POIHolder {

		TextView m_txtTitle;
		TextView m_txtDistance;
		ImageView m_imgIcon;
		ImageView m_imgFav;
	}

}
