/*
 * Plays the video at the URL passed in the VIDEO_SOURCE extra, full screen on a SurfaceView. The
 * first tap on the play button or the surface builds a MediaPlayer and prepares it asynchronously;
 * onPrepared then seeks to the saved position, sizes the surface and starts playback and progress
 * polling. Later taps toggle pause, kept in m_bPause and mirrored in the play button's selected
 * state, while a handler runnable moves the progress bar every 100 ms during playback. Load errors
 * release the player so another tap retries. The URL and position survive in the instance state,
 * onPause and onResume pause and restart playback, and onDestroy releases the player.
 */
package com.zenmeren.appturismo.activities;

import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zenmeren.appturismo.R;
import com.zenmeren.commons.utils.LogUtils;

public class VideoActivity extends Appin2BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{

    /**
     * Null until the first play, and again after dropPlayer or onDestroy; the tap handlers use
     * null to choose between creating a player and toggling pause.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set from the VIDEO_SOURCE extra, or from the saved ruta key when the activity is recreated.
     */
    private String m_videoUrl;
    /**
     * Position in ms that the player seeks to once prepared. It is 0 on first play and is restored from the saved
     * instance state.
     */
    private int m_intSavePos = 0;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageButton m_btPlay;
    /**
     * True only after the user pauses; onResume restarts playback only when it is false.
     */
    private boolean m_bPause;
    private ProgressBar m_progressbar;
    /**
     * Debounce flag: once a touch event is handled, further events within 100 ms return false, so
     * the down and up of a single tap toggle only once.
     */
    private boolean bVideoIsBeingTouched = false;

    private Handler handler = new Handler();
    /**
     * Reposts itself only while playing, so pausing or finishing ends the polling; each start
     * posts it again.
     */
    private Runnable finalizer = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null)
                if (mediaPlayer.isPlaying()) {
                    // Progress is in milliseconds, matching the maximum set to getDuration in
                    // onPrepared.
                    m_progressbar.setProgress(mediaPlayer.getCurrentPosition());
                    handler.postDelayed(this, 100);
                }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and addRelativeLayoutAsContent.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // Desactiva
        // properties
        // and titlebar
        super.onCreate(savedInstanceState);
        addRelativeLayoutAsContent(R.layout.video_activity, 0);

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        this.hideFullHeader(true);
        this.m_bAllowMenuLateral = false;

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Full screen hides the status bar during playback.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.surfaceView = (SurfaceView) findViewById(R.id.video_activity_video);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        this.surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!bVideoIsBeingTouched) {
                    bVideoIsBeingTouched = true;

                    if (mediaPlayer != null) {
                        if (m_bPause) {
                            mediaPlayer.start();
                            // Restarts progress polling, which stopped reposting itself while the
                            // player was paused.
                            handler.postDelayed(finalizer, 100);
                            m_bPause = false;
                            m_btPlay.setSelected(true);
                        } else {
                            mediaPlayer.pause();
                            m_bPause = true;
                            m_btPlay.setSelected(false);
                        }
                    } else
                    {
                        playVideo();
                    }

                    // Clears the debounce flag 100 ms later so the next tap is handled.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            bVideoIsBeingTouched = false;
                        }
                    }, 100);

                    return true;
                } else {
                    return false;
                }
            }
        });

        Bundle extras = getIntent().getExtras();

        // Without the extra, m_videoUrl stays unset unless onRestoreInstanceState fills it.
        if (extras != null)
            // El padre me ha pasado los parámetros
            if (extras.containsKey("VIDEO_SOURCE"))
                m_videoUrl = extras.getString("VIDEO_SOURCE");

        this.m_btPlay = (ImageButton) findViewById(R.id.video_activity_play);
        this.m_btPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle as a surface tap, except that the selected state is set on the
                // clicked view, which is m_btPlay.
                if (mediaPlayer != null) {
                    ImageButton iBt = (ImageButton) v;
                    if (m_bPause) {
                        mediaPlayer.start();
                        handler.postDelayed(finalizer, 100);
                        m_bPause = false;
                        iBt.setSelected(true);
                    } else {
                        mediaPlayer.pause();
                        m_bPause = true;
                        iBt.setSelected(false);
                    }
                } else
                {
                    playVideo();
                }

            }
        });
        this.m_progressbar = (ProgressBar) findViewById(R.id.video_activity_progressBar);

    }

    // Se ejecuta al pulsar el PLAY
    private void playVideo() {
        try {

            // A new player is built on each call, and both callers reach here only while
            // mediaPlayer is null.
            this.m_bPause = false;
            this.m_btPlay.setSelected(true);

            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(m_videoUrl);
            this.mediaPlayer.setDisplay(surfaceHolder);

            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            // STREAM_MUSIC plays the sound on the media volume stream.
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync() loads the source in the background; onPrepared starts playback.
            this.mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Errors are logged and the player is dropped, so a later tap tries again.
            LogUtils.d("VideoPlayer -> ERROR: " + e.getMessage());
            dropPlayer();
        }
    }

    /**
     * Releases and clears the player and unselects the button, so the next tap goes back through
     * playVideo.
     */
    private void dropPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.m_btPlay.setSelected(false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
    }

    /** Método de OnPreparedListener */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        LogUtils.d("Video player->onPrepared called");

        // Seeks to 0 on a first play, or to the position restored from the instance state.
        this.mediaPlayer.seekTo(m_intSavePos);

        // Get the dimensions of the video
        int mVideoWidth = mediaPlayer.getVideoWidth();
        int mVideoHeight = mediaPlayer.getVideoHeight();

        // Set the size
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
            this.mediaPlayer.start();

            // The progress maximum and polling are set only once playback has actually started.
            if (this.mediaPlayer.isPlaying()) {
                this.m_progressbar.setProgress(0);
                this.m_progressbar.setMax(mediaPlayer.getDuration());
                handler.postDelayed(finalizer, 100);
            }
        }

    }

    /** A source that fails to load reports here after prepareAsync; the player is dropped as in playVideo. */
    @Override
    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        LogUtils.d("VideoPlayer -> ERROR: " + what);
        dropPlayer();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback restarts only when a player exists and the user had not paused it; polling is
        // posted again because it stops while the player is not playing.
        if (this.mediaPlayer != null)
            if (!this.m_bPause) {
                this.mediaPlayer.start();
                handler.postDelayed(finalizer, 100);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
        // A player the user paused is left alone, so m_bPause still tells onResume not to restart
        // it.
        if (this.mediaPlayer != null & !this.m_bPause)
            this.mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releasing frees the player's native resources; the field is cleared so nothing uses the
        // released player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle guardarEstado) {
        super.onSaveInstanceState(guardarEstado);

        // Both keys are written only when a player exists; otherwise they are absent and restore
        // falls back to defaults.
        if (this.mediaPlayer != null) {
            int pos = this.mediaPlayer.getCurrentPosition();

            guardarEstado.putString("ruta", m_videoUrl);
            guardarEstado.putInt("posicion", pos);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle recEstado) {
        super.onRestoreInstanceState(recEstado);
        if (recEstado != null) {

            if (recEstado.containsKey("ruta"))
                m_videoUrl = recEstado.getString("ruta");
            // A missing posicion key gives 0, so playback then starts from the beginning.
            m_intSavePos = recEstado.getInt("posicion");
        }
    }
}
