/*
 * Full-screen photo gallery for one POI or one event. The record is looked up from an id passed in
 * the intent extras, and the gallery can open at a requested photo. A dot indicator is linked to
 * the swipeable view flow.
 */
package com.zenmeren.appturismo.poi;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2BaseActivity;
import com.zenmeren.appturismo.agenda.adapters.AgendaDetailPhotoAdapter;
import com.zenmeren.appturismo.eventinfo.IEventInfo;
import com.zenmeren.appturismo.model.EventTable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.poi.adapters.POIDetailFotoAdapter;
import com.zenmeren.genericviewflow.CircleFlowIndicator;
import com.zenmeren.genericviewflow.ViewFlow;

public class GaleriaDetalleActivity extends Appin2BaseActivity
{
	private POI m_POI;
    private IEventInfo m_Event;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
		// INFLAMOS LA VISTA
		addRelativeLayoutAsContent(R.layout.galeria_detalle_activity, 10);
		
		// OCULTAMOS LA FULL HEADER
        hideFullHeader(true);
		
        // -1 means no starting position was requested.
        int position = -1;
        Bundle bundle = this.getIntent().getExtras();
		if(bundle != null)
		{				
			if(bundle.containsKey("POI_OID"))
			{
				long poi_oid = bundle.getLong("POI_OID");
				m_POI = (POI) POITable.getCurrent().findOneByPk(poi_oid);
			}
			if(bundle.containsKey("EVENT_OID"))
			{
				long event_oid = bundle.getLong("EVENT_OID");
				m_Event = (IEventInfo) EventTable.getCurrent().findOneByPk(event_oid);
			}
			
			if(bundle.containsKey("GALERIA_DETALLE_POSITION"))
			{
				position = bundle.getInt("GALERIA_DETALLE_POSITION");
			}
			
			ViewFlow m_vfFotos = (ViewFlow) this.findViewById(R.id.galeria_detalle_activity_viewflow);
	        CircleFlowIndicator indi = (CircleFlowIndicator) this.findViewById(R.id.galeria_detalle_activity_indicator);
	        BaseAdapter mAdapter;
	        // When both ids resolve to records, the POI's photos are shown.
	        if (m_POI != null)
	        {
	        	mAdapter = new POIDetailFotoAdapter(this, m_POI);	
	        }
	        else if (m_Event != null)
	        {
	        	mAdapter = new AgendaDetailPhotoAdapter(this, m_Event);	
	        }
	        else
	        {
	        	// With no record found, the layout stays on screen with no adapter attached.
	        	return;
	        }
	        
	        // Out-of-range positions fall back to the first photo; for example, position 5 with 3
	        // photos uses setAdapter(mAdapter).
	        if(position != -1 && position < mAdapter.getCount())
	        	m_vfFotos.setAdapter(mAdapter, position);
	        else
	        	m_vfFotos.setAdapter(mAdapter);
	        // The indicator is attached after the adapter is set, so it reflects the adapter's
	        // photo count.
	        m_vfFotos.setFlowIndicator(indi);
		}
    }
}
