/*
 * Lists public transport lines grouped by transport type in an expandable list, opened as the side
 * menu option "OPTION_TRANSPORTE". onCreate sets the menu fields, builds the header and installs
 * the group and child click listeners. Every onResume repopulates the adapter through refreshData
 * so the list matches the current tables. Tapping a line opens its detail screen.
 */
package com.zenmeren.appturismo.transporte;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.model.PublicTransportLine;
import com.zenmeren.appturismo.transporte.adapter.TransporteListExpandableAdapter;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.utils.StringUtils;

public class TransporteListActivity extends Appin2BaseActivity {

	//UI Elements
	private ExpandableListView m_elvTransportes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the values are already in place while the base
		// class's onCreate runs.
		m_bAllowMenuLateral = true;
		m_sMenuOptionForActivity = "OPTION_TRANSPORTE";
		super.onCreate(savedInstanceState);

		this.addExpandableListViewLayoutAsContent(R.layout.transporte_list_activity, 0);
		this.hideHeaderComponents(false, true, false);
		this.setHeaderTitle(StringUtils.getStringNullSafe(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_TRANSPORTE")).toUpperCase());

		//UI Elements
		m_elvTransportes = (ExpandableListView) findViewById(R.id.transporte_list_expandable);
		// A cache color hint of 0 turns off the list's solid-colour scrolling cache, so the
		// layout's own background stays visible while scrolling.
		m_elvTransportes.setCacheColorHint(0);
		
		//Prevent groups without children from being expanded
		m_elvTransportes.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		    @Override
		    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		    	TransporteListExpandableAdapter adapter = (TransporteListExpandableAdapter) m_elvTransportes.getExpandableListAdapter();
		        // Returning true consumes the click, so a type with no lines never expands.
		        // Returning false lets the list expand or collapse the group as usual.
		        if (adapter != null && adapter.getChildrenCount(groupPosition) == 0) return true;
		        return false;
		    }
		});
		
		//Child clicked listener
		m_elvTransportes.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				//Get adapter
				TransporteListExpandableAdapter adapter = (TransporteListExpandableAdapter) m_elvTransportes.getExpandableListAdapter();
				if (adapter != null) {
					//Get item
					PublicTransportLine ptl = (PublicTransportLine) adapter.getChild(groupPosition, childPosition);
					if (ptl != null) {
						//Launch detail activity
						Appin2IntentClassHelper.launchDetallePublicTransportLine(TransporteListActivity.this, ptl);
						// True marks the click as handled. A missing adapter or line falls through
						// to false and the default processing.
						return true;
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}
	
	private void refreshData() {
		//Expandable Adapter
		TransporteListExpandableAdapter adapter = (TransporteListExpandableAdapter) m_elvTransportes.getExpandableListAdapter();
		// Only the first resume creates and attaches the adapter. Later resumes repopulate the
		// same instance.
		if (adapter == null) {
			adapter = new TransporteListExpandableAdapter(this);
			m_elvTransportes.setAdapter(adapter);
		}
		adapter.populateAdapter();
		
		// populateAdapter only rebuilds the adapter's lists and map, so the list has to be told to
		// redraw.
		adapter.notifyDataSetChanged();
	}
	
}
