/*
 * Supplies the pages of one transport line's image gallery. populateAdapter replaces the list with
 * the image rows whose line id column equals the given id. getView builds one page per image,
 * reuses recycled pages through a holder tag, and has the image loader fill the page. Each image
 * view carries its record as its tag and this adapter as its click listener, so onClick can pass
 * the tapped record to the listener set through setOnImageClickedLister. Callers must call
 * notifyDataSetChanged after populating.
 */
package com.zenmeren.appturismo.transporte.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.IOnViewFlowImageClickedListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.PublicTransportLineImage;
import com.zenmeren.appturismo.model.PublicTransportLineImageTable;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public class TransporteDetalleViewFlowAdapter extends BaseAdapter implements View.OnClickListener {

	private Context m_Context;
	
	//Model arraylist
	private ArrayList<PublicTransportLineImage> m_alImages = new ArrayList<PublicTransportLineImage>();
	
	//Callback listener
	private IOnViewFlowImageClickedListener m_imageClickedListener;
	
	public TransporteDetalleViewFlowAdapter(Context c) {
        m_Context = c;
    }
	
	/**
	 * A null id leaves the list empty, so getCount returns 0 and the gallery shows no pages.
	 */
	public void populateAdapter(Long idLine) {
		//Clear current arraylist
		m_alImages.clear();
		
		//Find images of the transport line
		if (idLine != null) {
			//Criteria
			Criteria criteria = new Criteria(PublicTransportLineImageTable.getCurrent());
			criteria.addWhereEquals(PublicTransportLineImageTable.getCurrent().columnPublicTransportLineId, idLine);
			
			//Execute query
			m_alImages.addAll(PublicTransportLineImageTable.getCurrent().findWithCriteria(criteria));
		}
	}

	@Override
	public int getCount() {
		return m_alImages.size();
	}

	@Override
	public Object getItem(int position) {
		return m_alImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id comes from the record's hashCode, not from its position.
		return m_alImages.get(position).hashCode();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImagenViewHolder holder = null;
		//Check view
		if (convertView != null && (convertView.getTag() instanceof ImagenViewHolder)) {
			holder = (ImagenViewHolder) convertView.getTag();
		} else {
			//Create view
			// inflate view
            LayoutInflater inflater = (LayoutInflater)
            		m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.poi_detail_activity_image, null);

            //Create holder
            holder = new ImagenViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.pdai_imagen);
            
            //Image clickable
            holder.image.setOnClickListener(this);
            // The listener is attached once per inflated page, and the image is made non-focusable
            // so a tap reaches it as a click.
            holder.image.setClickable(true);
            holder.image.setFocusable(false);
    		holder.image.setFocusableInTouchMode(false);
            
            //Add holder as tag of the view
            convertView.setTag(holder);
		}
		
		//Populate view with objects
		PublicTransportLineImage imagen = m_alImages.get(position);
		if (imagen != null) {
			//Load thumb image
            AppTurismoApplication.getCurrent().getImageLoader().displayImage(imagen.getImage(), holder.image);
            // The record goes on the image view's own tag, while the holder stays on the page's
            // root view. onClick reads this tag to know which image was tapped.
            holder.image.setTag(imagen);
		}
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		//Switch by clicked view ID
		switch(v.getId()) {
		// Only the image view's id is handled, and clicks from any other view are ignored.
		case R.id.pdai_imagen:
			PublicTransportLineImage imagen = (PublicTransportLineImage) v.getTag();
			if (imagen != null) {
				// Clicks that arrive before a listener is set are dropped.
				if (m_imageClickedListener != null) {
					m_imageClickedListener.onViewFlowImageClicked(imagen);
				}
			}
			break;
		}
	}
	
	private static class ImagenViewHolder {
		ImageView image;
	}
	
	public void setOnImageClickedLister(IOnViewFlowImageClickedListener listener) {
		m_imageClickedListener = listener;
	}
	
}
