/*
 * Lists a POI's audio clips, each row with a play button, title, elapsed-time label and progress
 * bar, and plays at most one clip through a single MediaPlayer created lazily. getView records
 * each audio's button, progress bar and time label in three maps. The playback methods use these
 * maps to update or reset the rows, keyed by the loaded audio in mAudioLoaded. A click on the same
 * audio pauses or resumes it. A click on another audio resets every row, loads that audio and
 * starts it. While it plays, the finalizer runnable polls the player every 100 ms, and
 * liberateMediaPlaying stops that polling, releases the player and resets the rows.
 */
package com.zenmeren.appturismo.poi.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.appturismo.IOnTerminateMediaPlayingListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.POIAudio;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.MDFFileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ADAPTER utilizado en la lista de audios de un POI. Usa un Holder
 * 
 */
public class POIAudioAdapter extends BaseAdapter implements
		View.OnClickListener, IOnTerminateMediaPlayingListener {
	private Context m_Context;
	private MediaPlayer mMediaPlayer;
	/**
	 * Listado de objetos POIAudio
	 */
	private ArrayList<POIAudio> m_alAudios = new ArrayList<POIAudio>();
	private Handler handler = new Handler();
	/**
	 * Updates the loaded audio's bar and time label from the player position and reposts itself
	 * every 100 ms while the player is playing. Once paused or stopped it stops reposting, and
	 * playAudio posts it again on resume.
	 */
	private Runnable finalizer = new Runnable() {
		public void run() {
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				if (currentMediaProgress.containsKey(mAudioLoaded)
						&& currentMediaTextBoxes.containsKey(mAudioLoaded)) {
					currentMediaProgress.get(mAudioLoaded)
							.setProgress(mMediaPlayer.getCurrentPosition());
					// Index 0 is used because getView stores exactly one TextView, the
					// current-time label, in each list.
					currentMediaTextBoxes.get(mAudioLoaded).get(0)
							.setText(formatMillisecondsTime(mMediaPlayer
									.getCurrentPosition()));
					currentMediaTextBoxes.get(mAudioLoaded).get(0)
							.invalidate();
				}
				handler.postDelayed(this, 100);
			}
		}
	};
	/**
	 * The audio whose source is loaded in mMediaPlayer, or null when no player exists. It is
	 * matched against rows by oid.
	 */
	private POIAudio mAudioLoaded;
	/**
	 * These maps hold, per audio, the views of the row last bound to it. getView overwrites them
	 * on each bind and drops the entries of an audio whose row is rebound to another audio.
	 */
	private HashMap<POIAudio, ArrayList<TextView>> currentMediaTextBoxes = new HashMap<POIAudio, ArrayList<TextView>>();
	private HashMap<POIAudio, ProgressBar> currentMediaProgress = new HashMap<POIAudio, ProgressBar>();
	private HashMap<POIAudio, ImageButton> currentButtons = new HashMap<POIAudio, ImageButton>();

	/**
	 * 
	 * @param c
	 * @param lista
	 *            listado de objetos POIAudio
	 */
	public POIAudioAdapter(Context c, ArrayList<POIAudio> lista) {
		m_Context = c;
		mMediaPlayer = null;
		m_alAudios = lista;
	}

	@Override
	public int getCount() {
		return this.m_alAudios.size();
	}

	@Override
	public Object getItem(int position) {
		return this.m_alAudios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.m_alAudios.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		POIAudioViewHolder holder = null;
		if (convertView != null
				&& convertView.getTag() instanceof POIAudioViewHolder) {
			holder = (POIAudioViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflador = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflador.inflate(R.layout.poi_detail_audio_item,
					null);
			holder = new POIAudioViewHolder();
			holder.playBtn = (ImageButton) convertView
					.findViewById(R.id.poi_detail_audio_item_playBtn);
			holder.playBtn.setOnClickListener(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.poi_detail_audio_item_title);
			holder.currentTime = (TextView) convertView
					.findViewById(R.id.poi_detail_audio_item_currentTime);
			holder.pb = (ProgressBar) convertView
					.findViewById(R.id.poi_detail_audio_item_progressBar);
			convertView.setTag(holder);
		}
		final POIAudio item = (POIAudio) getItem(position);
		if (item!=null) {
			holder.title.setText(StringUtils.getStringNullSafe(item.getTitle()));
			holder.currentTime.setText(I18nUtils.getTranslatedResource(R.string.TR_AUDIO_ZERO_TIME));
			holder.currentTime.setVisibility(View.VISIBLE);
			// save button
			Object previous = holder.playBtn.getTag();
			// The button's previous tag is the audio it showed before. That audio's entries are
			// dropped only while they still point at this button, so a later binding of that audio
			// to another row is kept.
			if (previous != null && previous != item && currentButtons.get(previous) == holder.playBtn) {
				currentButtons.remove(previous);
				currentMediaProgress.remove(previous);
				currentMediaTextBoxes.remove(previous);
			}
			holder.playBtn.setTag(item);
			// Every bind first shows the idle state: the play icon, a hidden bar and the zero
			// time. The block below restores playback state only for the row of the loaded audio.
			holder.playBtn.setImageResource(R.drawable.ic_btn_media_play_unsel);
			currentButtons.put(item, holder.playBtn);
			// save progressbars
			holder.pb.setVisibility(View.GONE);
			currentMediaProgress.put(item,
					holder.pb);
			// save the textviews
			ArrayList<TextView> tv = new ArrayList<TextView>();
			tv.add(holder.currentTime);
			currentMediaTextBoxes.put(item, tv);
			// Matching by oid lets a fresh POIAudio instance for the same clip count as loaded.
			// mAudioLoaded is repointed to this item so the map lookups keyed by item find the
			// views just stored.
			if (mMediaPlayer != null && mAudioLoaded != null && mAudioLoaded.getOid() == item.getOid()) {
				mAudioLoaded = item;
				holder.pb.setMax(mMediaPlayer.getDuration());
				holder.pb.setProgress(mMediaPlayer.getCurrentPosition());
				holder.pb.setVisibility(View.VISIBLE);
				holder.currentTime.setText(formatMillisecondsTime(mMediaPlayer.getCurrentPosition()));
				togglePlayButton(holder.playBtn);
			}
		}

		return convertView;
	}

	private void playAudio(POIAudio media) {
		// The player is built on first use. Its completion listener resets the label and releases
		// it, so the next play after a clip finishes builds a new one.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if (currentMediaTextBoxes.containsKey(mAudioLoaded))
						currentMediaTextBoxes.get(mAudioLoaded).get(0)
								.setText(I18nUtils.getTranslatedResource(R.string.TR_AUDIO_ZERO_TIME));
					liberateMediaPlaying();
				}
			});
		}

		// Same oid as the loaded audio means toggling pause and resume without reloading. Position
		// and progress views are left as they are.
		if (mAudioLoaded != null && mAudioLoaded.getOid() == media.getOid()) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
			} else {
				mMediaPlayer.start();
			}
		} else {
			// For a new audio the icons, bars and time labels of every row are reset before
			// mAudioLoaded moves, so no row keeps the old clip's state.
			restoreAllButtonsIcons();
			mAudioLoaded = media;
			TrackerManager.getInstance().trackEvent("POI", "POI_ESCUCHAR_AUDIO", StringUtils.getStringNullSafe(mAudioLoaded.getTitle()));

			hideAllProgressBars();
			restoreAllCurrentTime();
			try {
				// reset returns the player to its idle state, which MediaPlayer requires before a
				// new data source can be set.
				mMediaPlayer.reset();
				File audioFile = MDFFileManager.getInstance().getFileForMDFUrl(media.getUrl());
				// A local file resolved from the MDF url is preferred. Otherwise the url itself is
				// parsed as a Uri and opened through the context.
				if (audioFile.exists())
					mMediaPlayer.setDataSource(audioFile.getAbsolutePath());
				else
					mMediaPlayer
							.setDataSource(m_Context, Uri.parse(media.getUrl()));
				mMediaPlayer.setLooping(false);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// prepare() is the synchronous variant, so it runs on the calling thread until the
				// source is ready. On failure the player is released, the rows are reset and the
				// progress setup below is skipped.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				liberateMediaPlaying();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				liberateMediaPlaying();
				return;
			}
		}

		// This runs only if the player is playing after the step above, that is, after a start or
		// resume but not after a pause. The bar restarts at 0 with the duration as its maximum,
		// and the finalizer then moves it. These lookups expect getView to have registered views
		// for media.
		if (mMediaPlayer.isPlaying()) {
			currentMediaProgress.get(media).setProgress(0);
			currentMediaProgress.get(media).setMax(mMediaPlayer.getDuration());
			currentMediaProgress.get(media).setVisibility(View.VISIBLE);
			currentMediaTextBoxes
					.get(media)
					.get(0)
					.setText(
							formatMillisecondsTime(mMediaPlayer.getDuration()));
			handler.postDelayed(finalizer, 100);
		}
	}

	/**
	 * Minutes and seconds come from integer division, and minutes wrap at 60. For example, 125000
	 * ms gives 125 % 60 = 5 seconds and 2 minutes, so "2:05". 3725000 ms also gives "2:05",
	 * because 62 minutes wrap to 2.
	 */
	private String formatMillisecondsTime(int milliseconds) {
		int seconds = (milliseconds / 1000) % 60;
		int minutes = (milliseconds / (60 * 1000)) % 60;
		String res = String.valueOf(minutes) + ":";
		if (seconds < 10)
			res += "0";
		res += seconds;
		return res;
	}

	/**
	 * With no player this only resets the button icons. With a player, the pending finalizer is
	 * removed first so no update runs after the player is released and set to null.
	 */
	public void liberateMediaPlaying() {
		if (mMediaPlayer != null) {
			handler.removeCallbacks(finalizer);
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mAudioLoaded = null;
			restoreAllCurrentTime();
			hideAllProgressBars();
		}
		restoreAllButtonsIcons();
	}

	private void restoreAllCurrentTime() {
		for (POIAudio key : currentMediaTextBoxes.keySet()) {
			currentMediaTextBoxes.get(key).get(0)
					.setText(I18nUtils.getTranslatedResource(R.string.TR_AUDIO_ZERO_TIME));
		}
	}

	private void hideAllProgressBars() {
		for (POIAudio key : currentMediaProgress.keySet()) {
			currentMediaProgress.get(key).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Picks the icon from the player state after the click. The selected icon is shown while
	 * playing, and the unselected one when paused or when no player exists, for example after a
	 * failed prepare.
	 */
	private void togglePlayButton(ImageButton button) {
		if (button != null) {
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying())
					button.setImageResource(R.drawable.ic_btn_media_play_sel);
				else
					button.setImageResource(R.drawable.ic_btn_media_play_unsel);
				button.invalidate();
			} else
				button.setImageResource(R.drawable.ic_btn_media_play_unsel);
		}
	}

	private void restoreAllButtonsIcons() {
		for (POIAudio key : currentButtons.keySet()) {
			currentButtons.get(key).setImageResource(
					R.drawable.ic_btn_media_play_unsel);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.poi_detail_audio_item_playBtn) {
			POIAudio audio = (POIAudio) v.getTag();
			if (audio != null) {
				playAudio(audio);
				// This is called after playAudio, so the icon reflects the state that playAudio
				// left behind.
				togglePlayButton((ImageButton) v);
			}
		}
	}

	public static class POIAudioViewHolder {
		ImageButton playBtn;
		TextView title;
		TextView currentTime;
		ProgressBar pb;
	}

	@Override
	public void onTerminateMediaPlaying() {
		liberateMediaPlaying();
		
	}
	

}
