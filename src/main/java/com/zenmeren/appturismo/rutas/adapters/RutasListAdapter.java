/*
 * Backs the routes list: it loads Route rows from RouteTable, binds each one to a recycled row
 * view, and handles taps on the favourite icon. populateAdapter or populateAdapterWithFavoritos
 * must run before notifyDataSetChanged, because m_alRutas is filled only there. A tap toggles the
 * route through FavoritosManager and redraws the icon and the distance background. When the route
 * has just become a favourite, the tap also starts the RutasDownloadHelper flow. The download
 * itself is handed to the IOnRouteDownloadRequested given at construction, and m_hashRutasRLs lets
 * the click handler find the distance container of the tapped route.
 */
package com.zenmeren.appturismo.rutas.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoAppFontManager;
import com.zenmeren.appturismo.IOnFavoritosChangeListener;
import com.zenmeren.appturismo.IOnRouteDownloadRequested;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.appturismo.model.RouteTable;
import com.zenmeren.appturismo.rutas.IRutasDownloadHelper;
import com.zenmeren.appturismo.rutas.RutasDownloadHelper;
import com.zenmeren.appturismo.util.FavoritosManager;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.HashMap;

public class RutasListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Must be an Activity: showDialogForDownload casts it to Activity and also uses it to build
	 * dialogs.
	 */
	private Context m_Context;
	private ArrayList<Route> m_alRutas = new ArrayList<Route>();
	private IOnFavoritosChangeListener m_favoritosChangeListener;
	private IOnRouteDownloadRequested m_rutaDownloadRequested;
	/**
	 * Filled on every getView call and keyed by Route, so lookups depend on Route's equals and
	 * hashCode. The click handler only has the icon view and gets the row's distance container
	 * from here.
	 */
	private HashMap<Route, RelativeLayout> m_hashRutasRLs = new HashMap<Route, RelativeLayout>();
	/**
	 * Bound to the looper of the thread that builds the adapter, which is the UI thread when
	 * RutasListActivity creates it in refreshData.
	 */
	private Handler handler = new Handler();


	public RutasListAdapter(Context c, IOnRouteDownloadRequested rdRequested){
		m_Context = c;
		m_rutaDownloadRequested = rdRequested;
	}

	/**
	 * Clears the list first so that repeated calls do not add duplicates, then loads every route
	 * ordered by RouteTable's columnName, with the order flag set to true.
	 */
	public void populateAdapter() {
		m_alRutas.clear();
		Criteria criteria = new Criteria(RouteTable.getCurrent());
		criteria.setOrderBy(RouteTable.getCurrent().columnName, true);
		m_alRutas.addAll(RouteTable.getCurrent().findWithCriteria(criteria));
	}

	public void populateAdapterWithFavoritos() {
		m_alRutas.clear();
		Criteria criteria = new Criteria(RouteTable.getCurrent());
		// The inner join on the favourites relationship keeps only routes that have a matching
		// favourites row.
		criteria.addInnerJoin(RouteTable.getCurrent().getFavouritesRelationship());
		criteria.setOrderBy(RouteTable.getCurrent().columnName, true);
		m_alRutas.addAll(RouteTable.getCurrent().findWithCriteria(criteria));
	}

	@Override
	public int getCount() {
		return m_alRutas.size();
	}

	@Override
	public Object getItem(int position) {
		return m_alRutas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from Route.hashCode, so two routes with equal hashes would get the same id.
		return m_alRutas.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RutaViewHolder holder;
		//---If we DIDN'T recycle view
		if(convertView == null || !(convertView.getTag() instanceof RutaViewHolder)){
			//---Inflate the row layout
			LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.rutas_list_item, null);
			holder = new RutaViewHolder();
			//---Views in the layout
			holder.title = (TextView) convertView.findViewById(R.id.rutas_list_item_title);
			holder.pois = (Appin2TextView) convertView.findViewById(R.id.rutas_list_item_points);
			holder.distanceContainer = (RelativeLayout) convertView.findViewById(R.id.rutas_list_item_distance_container);
			holder.distance = (Appin2TextView) convertView.findViewById(R.id.rutas_list_item_distance_kilometers);
			holder.distance.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());
			holder.unit = (TextView) convertView.findViewById(R.id.rutas_list_item_distance_unit);
			holder.unit.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());
			holder.favicon = (ImageView) convertView.findViewById(R.id.rutas_list_item_fav);
			// The icon is clickable but not focusable, because a focusable child in a row stops
			// the ListView's item click from firing; taps on the rest of the row still open the
			// route.
			holder.favicon.setClickable(true);
			holder.favicon.setFocusable(false);
            holder.favicon.setFocusableInTouchMode(false);
			//OnClick listener to manage click on favorite button
			holder.favicon.setOnClickListener( this);

			//---Save as tag an object with all the attributes that we would want to re-use when using recycled view
			convertView.setTag(holder);
		} else {
			holder = (RutaViewHolder) convertView.getTag();
		}

		//---Set properties in each item of the list
		final Route ruta = (Route) getItem(position);
		if(ruta != null) {
			holder.title.setText(StringUtils.getStringNullSafe(ruta.getName()));
			holder.pois.setText(StringUtils.getStringNullSafe(ruta.getRoutePOIsAsStringList()));
			// A null distance shows "-" rather than the text "null".
			holder.distance.setText(ruta.getDistance() != null ? String.valueOf(ruta.getDistance()) : "-");
			// The tag is set again on every bind so that a recycled icon points to the route it
			// now shows.
			holder.favicon.setTag( ruta);
			m_hashRutasRLs.put(ruta, holder.distanceContainer);
			//---Refresh button according to status (favs/no favs)
			refreshFavoritoButton(holder.favicon, ruta);
			refreshDistanceContainer(holder.distanceContainer, ruta);
		}

		return convertView;
	}

	//Private method to toggle between favorite/unfavorite button image
	private void refreshFavoritoButton(ImageView favoritoButton, Route ruta){
		if(FavoritosManager.isFavorito(ruta)){
			favoritoButton.setImageResource(R.drawable.ic_favorito_on);
		}else{
			favoritoButton.setImageResource(R.drawable.ic_favorito_off);
		}
		//---Notify the listener
		if(m_favoritosChangeListener != null){
			m_favoritosChangeListener.onFavoritosChange();
		}
	}

	private void refreshDistanceContainer(RelativeLayout container, Route ruta){
		if(FavoritosManager.isFavorito(ruta)){
			container.setBackgroundColor(m_Context.getResources().getColor(R.color.verde_app));
		}else{
			container.setBackgroundColor(m_Context.getResources().getColor(R.color.ruta_distancia_bg_nofav));
		}
	}

	//Implementing onClick listener
    @Override
    public void onClick(View v) {
    	if(v.getId() == R.id.rutas_list_item_fav){
            Route ruta = (Route) v.getTag();
            if(ruta != null){
		    	//---Toggle favourite state
		    	FavoritosManager.manageRouteAsFavorito(ruta);
		    	//---Refresh button
		    	refreshFavoritoButton((ImageView) v, ruta);
		    	// Both the icon and the container are redrawn after the toggle so that they show
		    	// the new state.
		    	refreshDistanceContainer(m_hashRutasRLs.get(ruta), ruta);
            }
            // The check runs after the toggle, so the download dialog appears only when a route is
            // turned into a favourite, not when it is removed.
            if(FavoritosManager.isFavorito(ruta)) showDialogForDownload(ruta);
    	}
	}
    
    //Set listener to allow refreshing Favoritos Button
    public void setOnFavoritosChangeListener(IOnFavoritosChangeListener listener){
    	m_favoritosChangeListener = listener;
    }

	/**
	 * The helper runs the dialog flow with the activity and the handler. Confirming forwards the
	 * route to the download listener, and cancelling does nothing. On an error, a fixed translated
	 * message is posted through the handler so that the dialog is built on its thread; the
	 * helper's own msg text is not shown.
	 */
	public void showDialogForDownload(final Route ruta) {
		RutasDownloadHelper rdh = new RutasDownloadHelper((Activity) m_Context, handler, ruta,
				new IRutasDownloadHelper() {

					@Override
					public void startDownloadRoute() {
						if (m_rutaDownloadRequested != null) {
							m_rutaDownloadRequested.onRouteDownloadRequested(ruta);
						}
					}

					@Override
					public void cancelDownloadRoute() {
					}

					@Override
					public void errorDownloadingRoute(String msg) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								showErrorMessage(I18nUtils.getTranslatedResource(R.string.TR_ERROR_INESPERADO_AL_CALCULAR_EL_TAMANYO_DE_LA_DESCARGA));
							}
						});
					}
				});
		rdh.startFlow();
	}

	/**
	 * The accept button has a null listener, so pressing it only dismisses the dialog.
	 */
	protected void showErrorMessage(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
		dialog.setTitle(I18nUtils.getTranslatedResource(R.string.TR_ERROR));
		dialog.setMessage(message);
		dialog.setPositiveButton(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR), null);
		dialog.show();
	}

	/** ViewHolder for each route row */
	private static class RutaViewHolder{
		TextView title;
		Appin2TextView pois;
		ImageView favicon;
		RelativeLayout distanceContainer;
		Appin2TextView distance;
		TextView unit;
	}

}
