/*
 * Plays one URL with MediaPlayer onto a TextureView, driven by a state field that updateUi turns
 * into the visibility of the cover, spinner, start button, error text and bars. setUp stores the
 * URL; tapping the start button runs startPlay, which stops the player held in the static
 * currentPlayer slot, creates a MediaPlayer and prepares it asynchronously. onPrepared then starts
 * playback and a progress loop. Completion, errors, detaching and setUp with a new URL all go
 * through release. The surface and the player arrive independently, and whichever comes second
 * attaches the other.
 */
package com.talrolio.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 视频播放控件: 封面(ivThumb)、开始按钮(ivStart)、标题和返回键, 用系统 MediaPlayer 播放 setUp 给的地址.
 * 同一时间只有一个控件在播放, releaseAllVideos() 释放它.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * backAction runs when the back text is tapped, and only if a handler was set.
     */
    public interface MyBackOnclick {
        void backAction();
    }

    /**
     * From NORMAL, COMPLETE or ERROR a tap on the start button begins a new playback; PLAYING and
     * PAUSE toggle each other; PREPARING ignores taps.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    /** 正在使用 MediaPlayer 的控件 */
    private static WeakReference<JCVideoPlayer> currentPlayer;

    public SimpleDraweeView ivThumb;
    public ImageView ivStart;

    private TextureView textureView;
    private ProgressBar loading;
    private TextView tvError;
    private View topBar;
    private TextView tvBack;
    private TextView tvTitle;
    private View bottomBar;
    private TextView tvCurrent;
    private TextView tvTotal;
    private SeekBar seekBar;

    /**
     * Null until setUp; an empty or null URL makes startPlay show an error instead of playing.
     */
    private String url;
    private String title;
    /**
     * Shows or hides the back text, and also keeps the top bar visible when the title is empty.
     */
    private boolean backVisable;
    private MyBackOnclick backOnclick;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int state = STATE_NORMAL;
    private int videoWidth;
    private int videoHeight;
    /**
     * True while the user drags the seek bar, so updateProgress leaves the thumb where the finger
     * put it.
     */
    private boolean tracking;

    /**
     * Bound to the main looper, so progressTask can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules itself only while playing; pausing ends the loop at its next run, and
            // resuming posts it again.
            if (state == STATE_PLAYING) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_jc_video_player, this);
        textureView = (TextureView) findViewById(R.id.jc_surface);
        ivThumb = (SimpleDraweeView) findViewById(R.id.jc_thumb);
        ivStart = (ImageView) findViewById(R.id.jc_start);
        loading = (ProgressBar) findViewById(R.id.jc_loading);
        tvError = (TextView) findViewById(R.id.jc_error);
        topBar = findViewById(R.id.jc_top_bar);
        tvBack = (TextView) findViewById(R.id.jc_back);
        tvTitle = (TextView) findViewById(R.id.jc_title);
        bottomBar = findViewById(R.id.jc_bottom_bar);
        tvCurrent = (TextView) findViewById(R.id.jc_current);
        tvTotal = (TextView) findViewById(R.id.jc_total);
        seekBar = (SeekBar) findViewById(R.id.jc_progress);

        // The cover fills the control and is cropped rather than letterboxed.
        ivThumb.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        textureView.setSurfaceTextureListener(this);
        ivStart.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Starts in STATE_NORMAL: cover and play button shown, spinner, error and bottom bar
        // hidden.
        updateUi();
    }

    /**
     * 设置播放地址和标题. 列表复用时地址变了就停掉原来的播放.
     */
    public void setUp(String url, String title) {
        this.title = title;
        tvTitle.setText(title);
        // The same URL with a live player keeps playing, e.g. when a list rebinds the same item,
        // and only the title and UI are refreshed.
        if (url != null && url.equals(this.url) && mediaPlayer != null) {
            updateUi();
            return;
        }
        if (mediaPlayer != null) {
            // The old player is released before the URL changes, so no stale playback continues
            // under the new address.
            release();
        }
        this.url = url;
        // Also clears ERROR and COMPLETE, which release leaves or which are set after it.
        state = STATE_NORMAL;
        updateUi();
    }

    public void setBackVisable(boolean visable) {
        this.backVisable = visable;
        updateUi();
    }

    public void setBackOnclick(MyBackOnclick backOnclick) {
        this.backOnclick = backOnclick;
    }

    /** 停止并释放正在播放的视频 */
    public static void releaseAllVideos() {
        // The static slot is cleared before releasing, even when the weakly held player is already
        // gone.
        JCVideoPlayer player = currentPlayer == null ? null : currentPlayer.get();
        currentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivStart) {
            switch (state) {
                case STATE_PLAYING:
                    // PLAYING and PAUSE are only entered while mediaPlayer is set, and release
                    // resets them, so the player is non-null here.
                    mediaPlayer.pause();
                    state = STATE_PAUSE;
                    break;
                case STATE_PAUSE:
                    mediaPlayer.start();
                    state = STATE_PLAYING;
                    handler.post(progressTask);
                    break;
                case STATE_PREPARING:
                    break;
                default:
                    startPlay();
                    break;
            }
            // Refreshes the icon after every branch; startPlay itself does not call updateUi.
            updateUi();
        } else if (v == tvBack) {
            if (backOnclick != null) {
                backOnclick.backAction();
            }
        }
    }

    private void startPlay() {
        if (TextUtils.isEmpty(url)) {
            showError(R.string.stub_jc_no_url);
            return;
        }
        // Stops whichever control owns the shared slot (possibly this one), then drops any player
        // this control still holds, and only then registers itself.
        releaseAllVideos();
        release();
        currentPlayer = new WeakReference<>(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            // setDataSource and prepareAsync can throw; any exception releases the player and
            // shows the play error.
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            // The surface may not exist yet; onSurfaceTextureAvailable attaches it once the
            // TextureView is ready.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            // PREPARING hides the start button and shows the spinner until onPrepared or onError.
            state = STATE_PREPARING;
            tvError.setVisibility(GONE);
        } catch (Exception e) {
            release();
            showError(R.string.stub_jc_play_error);
        }
    }

    /** 释放本控件的 MediaPlayer, 回到封面状态 */
    private void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            // The field is cleared before releasing, so callbacks still arriving from this player
            // fail the mp != mediaPlayer checks and are ignored.
            mediaPlayer = null;
            try {
                mp.setSurface(null);
                mp.release();
            } catch (Exception ignored) {
                // the player is dropped either way
            }
        }
        if (currentPlayer != null && currentPlayer.get() == this) {
            currentPlayer = null;
        }
        // An ERROR state survives release, so the error text stays up until setUp or a new start
        // replaces it.
        if (state != STATE_ERROR) {
            state = STATE_NORMAL;
        }
        // Undoes the keep-screen-on set in onPrepared.
        setKeepScreenOn(false);
        updateUi();
    }

    private void showError(int resId) {
        state = STATE_ERROR;
        tvError.setText(resId);
        updateUi();
    }

    private void updateUi() {
        // Paused counts as playing here, so the video and bottom bar stay visible during a pause.
        boolean playing = state == STATE_PLAYING || state == STATE_PAUSE;
        ivThumb.setVisibility(playing ? GONE : VISIBLE);
        loading.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        ivStart.setVisibility(state == STATE_PREPARING ? GONE : VISIBLE);
        ivStart.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        tvError.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        tvBack.setVisibility(backVisable ? VISIBLE : GONE);
        // The top bar shows when there is a back button or a non-empty title.
        topBar.setVisibility(backVisable || !TextUtils.isEmpty(title) ? VISIBLE : GONE);
        bottomBar.setVisibility(playing ? VISIBLE : GONE);
    }

    private void updateProgress() {
        if (mediaPlayer == null || tracking) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        tvCurrent.setText(formatTime(position));
        tvTotal.setText(formatTime(duration));
        // Progress is in thousandths of the duration, matching the division by 1000 in the seek
        // handlers; e.g. 30000 of 120000 ms gives 250. The long product avoids int overflow, since
        // 1000 × 2400000 ms (40 minutes) already exceeds 2³¹−1.
        seekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
    }

    private static String formatTime(int ms) {
        // Negative times, such as an unknown duration, clamp to 0 and show "00:00"; 125000 ms
        // becomes 125 s, "02:05", and minutes are not capped at 59, so 3725 s is "62:05".
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a player that has since been released or replaced.
        if (mp != mediaPlayer) {
            return;
        }
        mp.start();
        state = STATE_PLAYING;
        setKeepScreenOn(true);
        updateUi();
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        // Reads the final position while the player still exists, before release clears it.
        updateProgress();
        release();
        // Set after release, which would otherwise leave the state at NORMAL.
        state = STATE_COMPLETE;
        updateUi();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            release();
            showError(R.string.stub_jc_play_error);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering toggles only the spinner; the next updateUi sets it again from the state.
            loading.setVisibility(VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loading.setVisibility(GONE);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitVideo();
    }

    /** 按视频宽高比把画面放在控件中间 */
    private void fitVideo() {
        // Skips while either the video size or this control's size is unknown; onSizeChanged calls
        // again once the control is laid out.
        int w = getWidth();
        int h = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        int fitW = w;
        // Fits the width first and falls back to fitting the height; e.g. a 1080×600 control with
        // 1920×1080 video gives 607 > 600, so the result is 1066×600, centred.
        int fitH = (int) ((long) w * videoHeight / videoWidth);
        if (fitH > h) {
            fitH = h;
            fitW = (int) ((long) h * videoWidth / videoHeight);
        }
        textureView.setLayoutParams(new FrameLayout.LayoutParams(fitW, fitH, Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 列表项划出屏幕或页面关闭时停止播放
        if (currentPlayer != null && currentPlayer.get() == this) {
            // Only the control that owns the shared slot releases it, so detaching an idle control
            // leaves another's playback alone.
            releaseAllVideos();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Kept for players created later, and handed at once to a player that is already
        // preparing.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            // The player is detached before the surface is released, so it never draws into a
            // released surface.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mediaPlayer != null) {
            // While dragging, only the time label follows the thumb; the actual seek waits for
            // onStopTrackingTouch.
            tvCurrent.setText(formatTime((int) ((long) mediaPlayer.getDuration() * progress / 1000)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            // Seeks only when playing or paused; e.g. progress 500 with a 120000 ms duration seeks
            // to 60000 ms.
            mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * seekBar.getProgress() / 1000));
        }
        // Runs after tracking is cleared so the labels and bar reflect the player again.
        updateProgress();
    }
}
