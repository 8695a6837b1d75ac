/*
 * Shows POI categories as rows of an expandable list, each with a category icon, a name and a
 * check image that toggles the category's selection. Both view builders bind a row from a
 * POICategory and tag the check image with it, so the click listener reads the category from the
 * tapped view, calls manageSelected on it and then notifyDataSetChanged so every row is rebound
 * with its new icon and check image. Selection state lives on the category objects of the list
 * given to the constructor, which the adapter keeps and reads directly. getChildrenCount returns 0
 * for every group, so only group rows are built.
 */
package com.zenmeren.appturismo.poi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;

/**
 * Clase POIFiltroAdapter para la gestion de selccione de categorias POI
 *
 */
public class POIFiltroAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	/**
	 * Held by reference, so getGroupCount and getGroup always reflect the caller's current list
	 * contents.
	 */
	private ArrayList<POICategory> listPOICategory;
	
	public POIFiltroAdapter(Context c, ArrayList<POICategory> l){
		super();
		this.context = c;
		this.listPOICategory = l;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Falls back to 0 when getChild yields nothing, which is what getChild returns for every
		// position.
		Object tmp = this.getChild(groupPosition, childPosition);
		return tmp != null ? tmp.hashCode() : 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		POICategory item = (POICategory) this.getChild(groupPosition, childPosition);
		if(item != null){
			FiltroItemHolder holder = null;
			
			// A recycled view is reused only if it carries this holder type; anything else is
			// replaced by a freshly inflated layout.
			if(convertView != null && convertView.getTag() instanceof FiltroItemHolder){
				holder = (FiltroItemHolder) convertView.getTag();
			}else{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.poi_activity_filtro_item, null);
				holder = new FiltroItemHolder();
				holder.imgCategory 		= (ImageView) convertView.findViewById(R.id.poi_activity_filtro_item_imgCategory);
				holder.imgSelect   		= (ImageView) convertView.findViewById(R.id.poi_activity_filtro_item_imgSelected);
				holder.txtName    		= (TextView) convertView.findViewById(R.id.poi_activity_filtro_item_txtName);
				holder.upshadow    		= convertView.findViewById(R.id.poi_activity_filtro_item_upshadow);
				holder.downshadow  		= convertView.findViewById(R.id.poi_activity_filtro_item_downshadow);
				//Set view background
				convertView.setBackgroundResource(R.color.transporte_child_item_bg);
				convertView.setTag(holder);
			}
			// The top shadow shows only on the first child and the bottom shadow only on the last,
			// framing the child block.
			holder.upshadow.setVisibility(childPosition==0?View.VISIBLE:View.GONE);
			holder.downshadow.setVisibility(isLastChild?View.VISIBLE:View.GONE);
			holder.imgSelect.setImageResource(item.isSelected()?R.drawable.ic_btn_filtro_check:R.drawable.ic_btn_filtro_uncheck);
			// The category travels on the view's tag so the listener acts on whatever item the
			// recycled view currently shows, not on a captured position.
			holder.imgSelect.setTag(item);
			holder.imgSelect.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(v.getTag() instanceof POICategory){
						POICategory category = (POICategory) v.getTag();
						category.manageSelected();
						notifyDataSetChanged();
					}
				}
			});
			// The icon follows the selection, so a toggle plus notifyDataSetChanged swaps it on
			// the next bind.
			if(item.isSelected())
				AppTurismoApplication.getCurrent().getImageLoader().displayImage(item.getIconSelected(),holder.imgCategory);
			else
				AppTurismoApplication.getCurrent().getImageLoader().displayImage(item.getIconNormal(),holder.imgCategory);
			holder.txtName.setText(StringUtils.getStringNullSafe(item.getName()));
			view = convertView;
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With no children reported, the list never calls getChildView.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listPOICategory.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.listPOICategory.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids come from hash codes, which is why hasStableIds reports false.
		return this.listPOICategory.get(groupPosition).hashCode();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = null;
		POICategory item = (POICategory) this.getGroup(groupPosition);
		if(item != null){
			FiltroItemHolder holder = null;
			
			// Same recycling rule as in getChildView; group rows get no custom background here.
			if(convertView != null && convertView.getTag() instanceof FiltroItemHolder){
				holder = (FiltroItemHolder) convertView.getTag();
			}else{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.poi_activity_filtro_item, null);
				holder = new FiltroItemHolder();
				holder.imgCategory 		= (ImageView) convertView.findViewById(R.id.poi_activity_filtro_item_imgCategory);
				holder.imgSelect   		= (ImageView) convertView.findViewById(R.id.poi_activity_filtro_item_imgSelected);
				holder.txtName    		= (TextView) convertView.findViewById(R.id.poi_activity_filtro_item_txtName);
				holder.upshadow    		= convertView.findViewById(R.id.poi_activity_filtro_item_upshadow);
				holder.downshadow  		= convertView.findViewById(R.id.poi_activity_filtro_item_downshadow);
				convertView.setTag(holder);
			}
			// Group rows never show the top shadow; the bottom shadow keeps whatever visibility
			// the layout or an earlier bind left.
			holder.upshadow.setVisibility(View.GONE);
			if(item.isSelected())
				AppTurismoApplication.getCurrent().getImageLoader().displayImage(item.getIconSelected(),holder.imgCategory);
			else
				AppTurismoApplication.getCurrent().getImageLoader().displayImage(item.getIconNormal(),holder.imgCategory);
			holder.txtName.setText(StringUtils.getStringNullSafe(item.getName()));
			holder.imgSelect.setImageResource(item.isSelected()?R.drawable.ic_btn_filtro_check:R.drawable.ic_btn_filtro_uncheck);
			holder.imgSelect.setTag(item);
			holder.imgSelect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getTag() instanceof POICategory){
						// Toggling and notifying here rebinds every visible row, so the check and
						// icon images change together.
						POICategory item = (POICategory) v.getTag();
						item.manageSelected();
						notifyDataSetChanged();
					}
				}
			});
			view = convertView;
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	static class FiltroItemHolder{
		ImageView imgCategory;
		ImageView imgSelect;
		TextView  txtName;
		View upshadow;
		View downshadow;
	}
}
