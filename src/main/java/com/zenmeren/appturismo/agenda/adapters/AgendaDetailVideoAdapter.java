/*
 * Lists an event's videos by title, reusing the audio row layout with its time label and progress
 * bar hidden. The adapter itself is the click listener of every play button. getView stores the
 * row's EventVideo in the button's tag, and onClick reads it back to start VideoActivity for a
 * file or an ACTION_VIEW intent for a URL, then records the view with TrackerManager.
 */
package com.zenmeren.appturismo.agenda.adapters;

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
import com.zenmeren.appturismo.model.EventVideo;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;

import java.util.ArrayList;

public class AgendaDetailVideoAdapter extends BaseAdapter implements View.OnClickListener {

	private Context cxt;
	private ArrayList<EventVideo> listaVideos;

	public AgendaDetailVideoAdapter(Context c, ArrayList<EventVideo> lista) {
		cxt = c;
		// The caller's list, not a copy.
		listaVideos = lista;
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

		AgendaDetalleVideoViewHolder holder;

		if (convertView != null && convertView.getTag() instanceof AgendaDetalleVideoViewHolder) {
			holder = (AgendaDetalleVideoViewHolder) convertView.getTag();
		} else {
			final LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.poi_detail_audio_item, null);

			holder = new AgendaDetalleVideoViewHolder();
			holder.playBtn = (ImageButton) convertView.findViewById(R.id.poi_detail_audio_item_playBtn);
			// Set once per inflated row; one listener serves all rows because the video travels in
			// the tag.
			holder.playBtn.setOnClickListener(this);
			holder.title = (TextView) convertView.findViewById(R.id.poi_detail_audio_item_title);
			holder.currentTime = (TextView) convertView.findViewById(R.id.poi_detail_audio_item_currentTime);
			holder.currentTime.setVisibility(View.GONE);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.poi_detail_audio_item_progressBar);
			holder.pb.setVisibility(View.GONE);

			convertView.setTag(holder);
		}

		EventVideo video = (EventVideo) getItem(position);
		if (video != null) {
			holder.title.setText(StringUtils.getStringNullSafe(video.getTitle()));
			// Rebound on every bind so a recycled button plays its current row's video.
			holder.playBtn.setTag(video);
			holder.playBtn.setImageResource(R.drawable.ic_btn_media_play);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Ignores buttons whose tag is not a video.
		if (v.getTag() instanceof EventVideo) {
			EventVideo video = (EventVideo) v.getTag();

			Intent intent = null;
			// A file takes priority over a URL. A local copy that exists on disk is passed as an
			// absolute path; otherwise the file value itself goes to VideoActivity. With neither a
			// file nor a URL, no screen opens.
			if (video.getFile() != null) {
				intent = new Intent(cxt, VideoActivity.class);
				if (video.getFileLocalFile() != null && video.getFileLocalFile().exists())
					intent.putExtra("VIDEO_SOURCE", video.getFileLocalFile().getAbsolutePath());
				else
					intent.putExtra("VIDEO_SOURCE", video.getFile());
			} else if (video.getUrl() != null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl()));
			}
			if (intent != null)
				cxt.startActivity(intent);

			// Runs even when no intent was started.
			TrackerManager.getInstance().trackEvent("EVENTOS",
					"EVENTO_VER_VIDEO", StringUtils.getStringNullSafe(video.getTitle()));
		}
	}

	static class AgendaDetalleVideoViewHolder {
		ImageButton playBtn;
		TextView title;
		TextView currentTime;
		ProgressBar pb;
	}
}
