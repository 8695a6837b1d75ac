/*
 * Lists POI videos using the audio item layout and POIAudioAdapter's view holder, with the time
 * label and progress bar hidden. Each play button is tagged with its POIVideo and shares this
 * adapter as its click listener, which builds an Intent for the video, records a tracking event
 * and starts the activity if an intent was built.
 */
package com.zenmeren.appturismo.poi.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.VideoActivity;
import com.zenmeren.appturismo.model.POIVideo;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;

public class POIVideoAdapter extends BaseAdapter implements View.OnClickListener {
	
	private Context cxt;
	private ArrayList<POIVideo> listaVideos;
	
	public POIVideoAdapter(Context c, ArrayList<POIVideo> lista){
		this.cxt = c;
		this.listaVideos = lista;
	}

	@Override
	public int getCount() {
		return listaVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return listaVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return listaVideos.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder, listener and hidden views are set up only when a view is inflated; recycled
		// views keep them and only get rebound below.
		POIAudioAdapter.POIAudioViewHolder holder = null;
		if(convertView != null && (convertView.getTag() instanceof POIAudioAdapter.POIAudioViewHolder)){
			holder = (POIAudioAdapter.POIAudioViewHolder) convertView.getTag();
		}else{
			LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.poi_detail_audio_item, null);
			holder = new POIAudioAdapter.POIAudioViewHolder();
			holder.playBtn = (ImageButton) convertView.findViewById(R.id.poi_detail_audio_item_playBtn);
			holder.playBtn.setOnClickListener(this);
			holder.title = (TextView) convertView.findViewById(R.id.poi_detail_audio_item_title);
			holder.currentTime = (TextView) convertView.findViewById(R.id.poi_detail_audio_item_currentTime);
			holder.currentTime.setVisibility(View.GONE);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.poi_detail_audio_item_progressBar);
			holder.pb.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		POIVideo item = (POIVideo) this.getItem(position);
		if(item != null){
			holder.title.setText(StringUtils.getStringNullSafe(item.getTitle()));
			holder.playBtn.setTag(item);
			// Resets the play icon on every bind, so a recycled row never shows a stale image.
			holder.playBtn.setImageResource(R.drawable.ic_btn_media_play);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if(v.getTag() instanceof POIVideo){
			POIVideo video = (POIVideo) v.getTag();
			Intent intent = null;
			// A file takes precedence over a URL: with file "a.mp4" and an existing local copy,
			// VideoActivity receives the local absolute path; without the copy it receives
			// "a.mp4". A URL alone opens through ACTION_VIEW.
			if(video.getFile() != null){
				intent = new Intent(cxt, VideoActivity.class);
				if(video.getFileLocalFile() != null && video.getFileLocalFile().exists())
					intent.putExtra("VIDEO_SOURCE", video.getFileLocalFile().getAbsolutePath());
				else
					intent.putExtra("VIDEO_SOURCE", video.getFile());
			}else if(video.getUrl() != null){
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl()));
			}
			// The event is recorded even when neither file nor URL is present and nothing is
			// started.
			TrackerManager.getInstance().trackEvent("POI", "POI_VER_VIDEO", StringUtils.getStringNullSafe(video.getTitle()));
			if(intent != null)
				cxt.startActivity(intent);
		}
	}

}
