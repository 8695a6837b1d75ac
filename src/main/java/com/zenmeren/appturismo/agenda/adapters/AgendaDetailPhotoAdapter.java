/*
 * Feeds a gallery of an event's images and shows one default picture when the event has none. The
 * constructor copies the event's image list, and getCount, getItem and getItemId all switch to a
 * single placeholder slot when that copy is empty. When detail mode is on, tapping an image opens
 * GaleriaDetalleActivity at that position.
 */
package com.zenmeren.appturismo.agenda.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.zenmeren.appturismo.model.EventImage;
import com.zenmeren.appturismo.poi.GaleriaDetalleActivity;

import java.util.ArrayList;

public class AgendaDetailPhotoAdapter extends BaseAdapter {

	private Context contexto;
	private ArrayList<EventImage> galeria;
	private IEventInfo m_Event;
	private boolean m_bShowDetail;

	public AgendaDetailPhotoAdapter(Context c, IEventInfo event) {
		contexto = c;
		// A new list, so images added to or removed from the event later do not change the
		// adapter.
		galeria = new ArrayList<EventImage>();
		m_Event = event;
		galeria.clear();
		// A null event leaves the gallery empty, so only the placeholder is shown.
		if (m_Event != null)
			galeria.addAll(event.getEventImages());
		m_bShowDetail = false;
	}

	public boolean isShowDetail() {
		return m_bShowDetail;
	}

	/**
	 * Only affects views bound after the change.
	 */
	public void setShowDetail(boolean nShowDetail) {
		m_bShowDetail = nShowDetail;
	}

	@Override
	public int getCount() {
		// With 0 images the count is 1, getItem(0) is null and the id is -1; with 3 images the
		// count is 3.
		return galeria.size() == 0 ? 1 : galeria.size();
	}

	@Override
	public Object getItem(int position) {
		return galeria.size() == 0 ? null : galeria.get(position);
	}

	@Override
	public long getItemId(int position) {
		return galeria.size() == 0 ? -1 : galeria.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImagenHolder holder;

		if (convertView != null && convertView.getTag() instanceof ImagenHolder) {
			holder = (ImagenHolder) convertView.getTag();
		} else {
			final LayoutInflater inflater = (LayoutInflater) contexto
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.poi_detail_activity_image, null);

			holder = new ImagenHolder();
			holder.iFoto = (ImageView) convertView.findViewById(R.id.pdai_imagen);

			convertView.setTag(holder);
		}

		if (galeria.size() == 0) {
			holder.iFoto.setImageResource(R.drawable.default_image_event_big);
		} else {
			EventImage imagen = galeria.get(position);
			// The application's shared image loader fills the view from the image's address.
			AppTurismoApplication.getCurrent().getImageLoader().displayImage(imagen.getImage(), holder.iFoto);
		}

		// The listener is set when showDetail is true at bind time and cleared when it is false, so
		// recycled views follow the current mode.
		if (isShowDetail()) {
			holder.iFoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent m_intent = new Intent(contexto, GaleriaDetalleActivity.class);
					// Needs a non-null event. The gallery screen receives the oid of the event that
					// holds the images (a session's parent) and the tapped position.
					m_intent.putExtra("EVENT_OID", (m_Event.getParentEventInfo() != null ? m_Event.getParentEventInfo() : m_Event).getOid());
					m_intent.putExtra("GALERIA_DETALLE_POSITION", position);
					contexto.startActivity(m_intent);
				}
			});
		} else {
			holder.iFoto.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Caches the single image view of an inflated item.
	 */
	static class ImagenHolder {
		ImageView iFoto;
	}

}
