/*
 * Screen that lists contact details in an expandable list grouped by heading. onCreate builds the
 * layout and header and wires the click handlers, but sets no adapter. onResume calls refreshData,
 * which creates the adapter on the first run and reloads its data every time. Tapping a child
 * passes its value to Appin2IntentClassHelper, and groups with no children ignore taps.
 */
package com.zenmeren.appturismo.datosinteres;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.datosinteres.adapter.DatosInteresListExpandableAdapter;
import com.zenmeren.appturismo.model.ContactEntityContactInfo;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.utils.StringUtils;

public class DatosInteresListActivity extends Appin2BaseActivity{

	private ExpandableListView m_elvTelefonos;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so these values are already in place when the base class's
		// onCreate runs.
		m_bAllowMenuLateral = true;
		m_sMenuOptionForActivity = "OPTION_DATOS_INTERES";
		
		super.onCreate(savedInstanceState);
		
		//Creating the content of the activity
		addExpandableListViewLayoutAsContent(R.layout.transporte_list_activity, 0);
		
		//Setting our custom header
		hideHeaderComponents(false, true, false);
		// The title uses the same key as the menu option. A missing entry gives "" rather than
		// null, so toUpperCase is always called on a string.
		setHeaderTitle(StringUtils.getStringNullSafe(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_DATOS_INTERES")).toUpperCase());
		
		m_elvTelefonos = (ExpandableListView)findViewById(R.id.transporte_list_expandable);
		m_elvTelefonos.setCacheColorHint(Color.TRANSPARENT);

		m_elvTelefonos.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				DatosInteresListExpandableAdapter adapter = (DatosInteresListExpandableAdapter)m_elvTelefonos.getExpandableListAdapter();
				// Returning true consumes the tap, so a group with zero children never expands.
				// False leaves the normal expand and collapse behaviour.
				if (adapter != null && adapter.getChildrenCount(groupPosition) == 0){
					return true;
				}
				else{
					return false;
				}
				
			}
		});
		
		m_elvTelefonos.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				DatosInteresListExpandableAdapter adapter = (DatosInteresListExpandableAdapter)m_elvTelefonos.getExpandableListAdapter();
				if (adapter != null){
					// The cast assumes every child in this adapter is a ContactEntityContactInfo.
					// A null child is skipped.
					ContactEntityContactInfo contactInfo = (ContactEntityContactInfo)adapter.getChild(groupPosition, childPosition);
					if (contactInfo != null){
						Appin2IntentClassHelper.launchActionForValue(DatosInteresListActivity.this, contactInfo.getValue());
					}
				}
				
				return false;
			}
		});
	}

    @Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so data changed while the screen was hidden shows when the user
		// returns.
		refreshData();
	}
	
    private void refreshData(){
		DatosInteresListExpandableAdapter adapter = (DatosInteresListExpandableAdapter)m_elvTelefonos.getExpandableListAdapter();
		// Null only on the first resume, because onCreate never sets an adapter. Later resumes
		// reuse the same adapter.
		if (adapter == null){
			adapter = new DatosInteresListExpandableAdapter(DatosInteresListActivity.this);
			m_elvTelefonos.setAdapter(adapter);
		}
		
		adapter.populateAdapter();
		// Tells the list that the data was reloaded, so it redraws groups and children.
		adapter.notifyDataSetChanged();
	}
}
