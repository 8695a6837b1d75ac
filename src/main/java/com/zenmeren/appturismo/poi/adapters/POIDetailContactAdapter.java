/*
 * Shows a POI's contact entries as rows pairing a type label with a value, reusing inflated rows
 * through a holder kept in each row's tag. Both the value and the type name go through
 * StringUtils.getStringNullSafe, and the label gets a trailing colon.
 */
package com.zenmeren.appturismo.poi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.POIContactInfo;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;

public class POIDetailContactAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<POIContactInfo> listaContact;

	/**
	 * The list is kept by reference, so later changes to it by the caller show up on the next
	 * getView.
	 */
	public POIDetailContactAdapter(Context c, ArrayList<POIContactInfo> lista) {
		this.context = c;
		listaContact = lista;
	}

	@Override
	public int getCount() {
		return listaContact.size();
	}

	@Override
	public Object getItem(int position) {
		return listaContact.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the contact entry's hashCode.
		return listaContact.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		POIContactHolder holder = null;

		// A view is reused only when its tag is a POIContactHolder. Otherwise a fresh row is
		// inflated and its two text views are looked up once.
		if (convertView != null && convertView.getTag() instanceof POIContactHolder) {
			holder = (POIContactHolder) convertView.getTag();
		} else {
			LayoutInflater inflador = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflador
					.inflate(R.layout.poi_detail_activity_contact, null);
			holder = new POIContactHolder();
			holder.txtTipo = (TextView) convertView
					.findViewById(R.id.pdac_txtTipo);
			holder.txtDesc = (TextView) convertView
					.findViewById(R.id.pdac_txtDetail);
			
			convertView.setTag(holder);
		}

		// The value is always overwritten on bind, so recycled rows never show stale text.
		holder.txtDesc.setText(StringUtils.getStringNullSafe(listaContact.get(position)
				.getValue()));

		// With no type the label is cleared, so a recycled row does not keep the previous row's
		// label.
		if (listaContact.get(position).getPoiContactInfoType() != null)
			holder.txtTipo.setText(StringUtils.getStringNullSafe(listaContact.get(position)
					.getPoiContactInfoType().getName())
					+ ":");
		else
			holder.txtTipo.setText("");
		return convertView;
	}

	static class POIContactHolder {

		TextView txtTipo;
		TextView txtDesc;
	}

}
