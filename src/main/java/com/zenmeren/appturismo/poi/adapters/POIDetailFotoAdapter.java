/*
 * Supplies the image views of a POI's gallery, falling back to a single default-image item when
 * the POI is null or has no images. Loaded images go through the application's image loader, and
 * images with no path get the default drawable. When show-detail is on, tapping an image opens
 * GaleriaDetalleActivity with the POI's oid and the tapped position as extras.
 */
package com.zenmeren.appturismo.poi.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POIImage;
import com.zenmeren.appturismo.poi.GaleriaDetalleActivity;

import java.util.ArrayList;

public class POIDetailFotoAdapter extends BaseAdapter {

	private Context contexto;
	private ArrayList<POIImage> galeria;
	private POI	m_POI;
	private boolean m_bShowDetail;

	public POIDetailFotoAdapter(Context c, POI poi) {
		contexto = c;
		galeria = new ArrayList<POIImage>();
		m_POI = poi;
		galeria.clear();
		// With a null POI the gallery stays empty, which makes getCount report the single
		// placeholder item.
		if (m_POI!=null) {
			galeria.addAll(poi.getPoiImages());
		}
		m_bShowDetail = false;
	}

	public boolean isShowDetail() {
		return m_bShowDetail;
	}

	/**
	 * The flag is read only inside getView, so it affects views bound after the change. The
	 * adapter does not notify of the change itself.
	 */
	public void setShowDetail(boolean p_bShow) {
		m_bShowDetail = p_bShow;
	}

	@Override
	public int getCount() {
		// An empty gallery still reports one item so a default image is shown. For example, 0
		// images gives a count of 1, and 3 images gives 3.
		return (galeria.size() == 0 ? 1 : galeria.size());
	}

	@Override
	public Object getItem(int position) {
		// The placeholder item has no POIImage behind it, so it yields null.
		return (galeria.size() == 0 ? null : galeria.get(position));
	}

	@Override
	public long getItemId(int position) {
		// Sin imagenes se muestra un unico elemento por defecto
		return (galeria.size() == 0 ? position : galeria.get(position).hashCode());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ImagenHolder holder = null;

		if (convertView != null && convertView.getTag() instanceof ImagenHolder) {
			holder = (ImagenHolder) convertView.getTag();
		} else {
			LayoutInflater inflador = (LayoutInflater) contexto
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflador.inflate(R.layout.poi_detail_activity_image, null);
			holder = new ImagenHolder();
			holder.iFoto = (ImageView) convertView.findViewById(R.id.pdai_imagen);
			convertView.setTag(holder);
		}
		
		// Both the placeholder and an image with a null path get the same default drawable.
		if (galeria.size()==0) {
			holder.iFoto.setImageResource(R.drawable.default_image_event_big);
		} else {
			POIImage imagen = galeria.get(position);
			if (imagen.getImage()!=null) {
				AppTurismoApplication.getCurrent().getImageLoader()
						.displayImage(imagen.getImage(), holder.iFoto);
			} else {
				holder.iFoto.setImageResource(R.drawable.default_image_event_big);
			}
		}

		// The listener is set here when detail is on and cleared when it is off, so recycled views
		// follow the current mode.
		if (isShowDetail()) {
			holder.iFoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(contexto,
							GaleriaDetalleActivity.class);
					intent.putExtra("POI_OID", m_POI.getOid());
					// position is the final parameter captured when this view was bound. Each
					// rebind in detail mode installs a new listener carrying the new position.
					intent.putExtra("GALERIA_DETALLE_POSITION", position);
					contexto.startActivity(intent);
				}
			});
		} else {
			holder.iFoto.setOnClickListener(null);
		}
		return convertView;
	}

	static class ImagenHolder {
		ImageView iFoto;
	}
}
