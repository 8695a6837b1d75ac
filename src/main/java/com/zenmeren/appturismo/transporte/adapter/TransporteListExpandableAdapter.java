/*
 * Backs the expandable transport list. Each group is a transport type and each child is one of
 * that type's lines. populateAdapter clears both structures, loads every type ordered by the name
 * column, and maps each type to a copy of its lines. The getters index the type list by group
 * position and look up that type's lines in the map. Group rows show the type's name and icon,
 * child rows show the line's name and text, and the last child of a group swaps its separator for
 * a group divider. Views are reused through holder objects kept as their tags.
 */
package com.zenmeren.appturismo.transporte.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.custom.Appin2TextView;
import com.zenmeren.appturismo.model.PublicTransportLine;
import com.zenmeren.appturismo.model.PublicTransportType;
import com.zenmeren.appturismo.model.PublicTransportTypeTable;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.HashMap;

public class TransporteListExpandableAdapter extends BaseExpandableListAdapter {

	private Context m_Context;
	
	//Model
	private ArrayList<PublicTransportType> m_alTransportTypes = new ArrayList<PublicTransportType>();
	/**
	 * The keys are the same instances held in m_alTransportTypes, so looking up any entry of that
	 * list finds its lines.
	 */
	private HashMap<PublicTransportType, ArrayList<PublicTransportLine>> m_hashTransportLines = new HashMap<PublicTransportType, ArrayList<PublicTransportLine>>();
	
	public TransporteListExpandableAdapter(Context c) {
		m_Context = c;
	}
	
	public void populateAdapter() {
		m_alTransportTypes.clear();
		m_hashTransportLines.clear();
		
		//Get transport types
		Criteria tipos = new Criteria(PublicTransportTypeTable.getCurrent());
		// Orders the groups by the type name column.
		tipos.setOrderBy(PublicTransportTypeTable.getCurrent().columnName, true);
		m_alTransportTypes.addAll(PublicTransportTypeTable.getCurrent().findWithCriteria(tipos));
		
		for (PublicTransportType ptt : m_alTransportTypes) {
			// The ArrayList constructor copies the lines, so each map value is a list owned by
			// this adapter.
			m_hashTransportLines.put(ptt, new ArrayList<PublicTransportLine>(ptt.getPublicTransportLines()));
		}
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		//Get parent group type
		PublicTransportType parent = m_alTransportTypes.get(groupPosition);
		if (parent != null) {
			//Get child
			ArrayList<PublicTransportLine> children = new ArrayList<PublicTransportLine>(m_hashTransportLines.get(parent));
			// Out-of-range children return null. For example, with three lines, childPosition 3
			// fails the check, and the row binds nothing and its click returns false.
			if (children.size() > 0 && childPosition < children.size()) return children.get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		//Get parent group type
		PublicTransportType parent = m_alTransportTypes.get(groupPosition);
		if (parent != null) {
			//Get child
			ArrayList<PublicTransportLine> children = new ArrayList<PublicTransportLine>(m_hashTransportLines.get(parent));
			// Uses the line's hashCode as its id, and 0 when the child position is out of range.
			if (children.size() > 0 && childPosition < children.size()) return children.get(childPosition).hashCode();
		}
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PublicTransportLineViewHolder holder = null;
		// A recycled view is reused only if it carries a child holder. A group row offered here is
		// replaced by a new inflated child row.
		if (convertView != null && (convertView.getTag() instanceof PublicTransportLineViewHolder)) {
			holder = (PublicTransportLineViewHolder) convertView.getTag();
		} else {
			// inflate view
            LayoutInflater inflater = (LayoutInflater)
            		m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.transporte_child_list_item, null);
            
            //Create holder
            holder = new PublicTransportLineViewHolder();
            holder.lineTitle = (Appin2TextView) convertView.findViewById(R.id.tcli_name);
            holder.lineText = (Appin2TextView) convertView.findViewById(R.id.tcli_descripcion);
            holder.divider = convertView.findViewById(R.id.tcli_child_separator);
            holder.fakeDivider = convertView.findViewById(R.id.tcli_group_divider_fake);
            convertView.setTag(holder);
		}
		
		PublicTransportLine line = (PublicTransportLine) getChild(groupPosition, childPosition);
		if (line != null) {
			holder.lineTitle.setText(StringUtils.getStringNullSafe(line.getName()));
			holder.lineText.setText(StringUtils.getStringNullSafe(line.getText()));
			// For a group with 4 lines, child 3 equals 4 - 1, so it hides the normal separator and
			// shows the fake group divider. Both branches set both views because a recycled row
			// may have been last in an earlier bind.
			if(childPosition == this.getChildrenCount(groupPosition) - 1) {
				holder.divider.setVisibility(View.GONE);
				holder.fakeDivider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
				holder.fakeDivider.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		//Get Group type
		PublicTransportType parent = m_alTransportTypes.get(groupPosition);
		if (parent != null) {
			//Get children for parent
			ArrayList<PublicTransportLine> children = new ArrayList<PublicTransportLine>(m_hashTransportLines.get(parent));
			size = children.size();
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Unlike getChild, this range-checks the position and returns null when it is past the
		// end.
		return groupPosition < m_alTransportTypes.size()? m_alTransportTypes.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount() {
		return m_alTransportTypes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is the type's hashCode, or 0 when the position is out of range or its entry
		// is null.
		return groupPosition < m_alTransportTypes.size()? m_alTransportTypes.get(groupPosition)!=null?m_alTransportTypes.get(groupPosition).hashCode():0 : 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		PublicTransportTypeViewHolder holder = null;
		if (convertView != null && (convertView.getTag() instanceof PublicTransportTypeViewHolder)) {
			holder = (PublicTransportTypeViewHolder) convertView.getTag();
		} else {
			// inflate view
            LayoutInflater inflater = (LayoutInflater)
            		m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.transporte_group_list_item, null);
            
            //Create holder
            holder = new PublicTransportTypeViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.tgli_icon);
            holder.name = (Appin2TextView) convertView.findViewById(R.id.tgli_name);
            holder.divider = convertView.findViewById(R.id.tgli_group_divider);
            convertView.setTag(holder);
		}
		
		// When the type is null, a recycled row keeps the name and icon from its previous bind.
		PublicTransportType ptt = (PublicTransportType) getGroup(groupPosition);
		if (ptt != null) {
			holder.name.setText(StringUtils.getStringNullSafe(ptt.getName()));
			AppTurismoApplication.getInstance().getImageLoader().displayImage(ptt.getIcon(), holder.icon);
		}
		
		// The divider under the group header shows only while the group is collapsed. It is set on
		// every bind because views are recycled.
		if(isExpanded) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// The hash-code ids are reported to the list as not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the list activity's OnChildClickListener to receive
		// taps.
		return true;
	}

	/**
	 * View references for a group row, cached as the row's tag to avoid repeated findViewById
	 * calls.
	 */
	private static class PublicTransportTypeViewHolder {
		View divider;
		ImageView icon;
		Appin2TextView name;
	}
	
	/**
	 * View references for a child row. divider separates lines within a group, and fakeDivider is
	 * shown only under the last line.
	 */
	private static class PublicTransportLineViewHolder {
		Appin2TextView lineTitle;
		Appin2TextView lineText;
		View divider;
		View fakeDivider;
	}

	

}
