// Stand-in for the video engine SDK: a playback device that decodes nothing. It takes a source, reports prepared,
// render start, playing, paused, completion and errors to its listener on the looper it was made on, and keeps a
// position clock against the video's duration.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.ss.ttvideoengine.model.BareVideoModel;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.concurrent.ExecutorService;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    /** Used when the source does not tell its duration. */
    public static final int DEFAULT_DURATION_MS = 15000;

    public interface VideoEngineListener {
        void onPrepared(TTVideoEngine engine);

        void onRenderStart(TTVideoEngine engine);

        void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

        void onBufferingUpdate(TTVideoEngine engine, int percent);

        void onCompletion(TTVideoEngine engine);

        void onError(int code, String message);
    }

    private static ExecutorService playerThreadPoolExecutor;

    private final Handler handler;
    private VideoEngineListener listener;
    private String url;
    private IVideoModel videoModel;
    private Surface surface;
    private boolean looping;
    private boolean mute;
    private float volume = 1f;
    private int durationMs = -1;
    private int startTimeMs;

    private boolean prepared;
    private boolean released;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private long positionBase;
    private long playingSince = -1;
    private final Runnable completion = this::onReachEnd;

    public TTVideoEngine(Context context, int type) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static boolean dataLoaderIsRunning() {
        return true;
    }

    public static Object getGearStrategyConfig() {
        return null;
    }

    public static boolean isStrategyCenterRunning() {
        return false;
    }

    public static void setPlayerThreadPoolExecutor(ExecutorService executor) {
        playerThreadPoolExecutor = executor;
    }

    /** The expected resolution when the model has it, else the highest it has, else Undefine. */
    public static Resolution findBestResolution(IVideoModel model, Resolution expected, int flag) {
        if (!(model instanceof VideoModel) || ((VideoModel) model).getVideoRef() == null) {
            return expected != null ? expected : Resolution.Undefine;
        }
        Resolution best = Resolution.Undefine;
        for (VideoInfo info : ((VideoModel) model).getVideoRef().getVideoInfoList()) {
            if (info.getResolution() == expected) {
                return expected;
            }
            if (info.getResolution() != null && info.getResolution().ordinal() > best.ordinal()
                    && info.getResolution() != Resolution.Auto && info.getResolution() != Resolution.HDR) {
                best = info.getResolution();
            }
        }
        return best;
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setDirectURL(String url) {
        this.url = url;
        this.videoModel = null;
        reset();
    }

    public void setVideoModel(IVideoModel model) {
        this.videoModel = model;
        this.url = null;
        reset();
    }

    /** Duration hint in milliseconds, for sources that do not carry one. */
    public void setDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * The surface is only stored and no frame is ever drawn to it, while the SDK renders the
     * decoded video onto the surface it is given.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(float left, float right) {
        this.volume = Math.max(left, right);
    }

    public void setStartTime(int startTimeMs) {
        this.startTimeMs = Math.max(startTimeMs, 0);
    }

    private void reset() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playbackState = PLAYBACK_STATE_STOPPED;
        positionBase = 0;
        playingSince = -1;
    }

    private boolean hasSource() {
        if (videoModel instanceof BareVideoModel) {
            return !((BareVideoModel) videoModel).videoInfos.isEmpty() || !TextUtils.isEmpty(((BareVideoModel) videoModel).vid);
        }
        return videoModel != null || !TextUtils.isEmpty(url);
    }

    public int getDuration() {
        if (durationMs > 0) {
            return durationMs;
        }
        if (videoModel instanceof BareVideoModel && ((BareVideoModel) videoModel).duration > 0) {
            return ((BareVideoModel) videoModel).duration * 1000;
        }
        if (videoModel instanceof VideoModel && ((VideoModel) videoModel).getVideoRef() != null
                && ((VideoModel) videoModel).getVideoRef().mVideoDuration > 0) {
            return ((VideoModel) videoModel).getVideoRef().mVideoDuration * 1000;
        }
        // A source with no known duration gets a fixed duration here, while the SDK takes the
        // duration from the media it opens.
        return hasSource() ? DEFAULT_DURATION_MS : 0;
    }

    public int getCurrentPlaybackTime() {
        long position = positionBase;
        if (playingSince >= 0) {
            position += SystemClock.uptimeMillis() - playingSince;
        }
        return (int) Math.min(position, getDuration());
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isMute() {
        return mute;
    }

    public float getVolume() {
        return volume;
    }

    /** Prepares the source; the listener hears onPrepared, or onError when there is no source. */
    public void prepare() {
        if (released || prepared) {
            return;
        }
        if (!hasSource()) {
            playbackState = PLAYBACK_STATE_ERROR;
            TTVideoEngineLog.d("TTVideoEngine", "prepare without a source");
            handler.post(() -> {
                if (listener != null) {
                    listener.onError(-499, "no data source");
                }
            });
            return;
        }
        // Here onPrepared arrives on the next handler turn without anything being loaded, and
        // buffering is reported as 100 percent at once, whereas the SDK first fetches and decodes
        // the source and reports buffering as data arrives.
        handler.post(() -> {
            if (released || prepared) {
                return;
            }
            prepared = true;
            positionBase = Math.min(startTimeMs, getDuration());
            if (listener != null) {
                listener.onPrepared(this);
                listener.onBufferingUpdate(this, 100);
            }
        });
    }

    /** Prepares if needed, then plays from the current position. */
    public void play() {
        if (released) {
            return;
        }
        if (!prepared) {
            prepare();
            if (playbackState == PLAYBACK_STATE_ERROR) {
                return;
            }
            handler.post(this::startPlaying);
        } else {
            startPlaying();
        }
    }

    private void startPlaying() {
        if (released || !prepared || playbackState == PLAYBACK_STATE_PLAYING) {
            return;
        }
        boolean first = positionBase == Math.min(startTimeMs, getDuration()) && playbackState == PLAYBACK_STATE_STOPPED;
        playingSince = SystemClock.uptimeMillis();
        playbackState = PLAYBACK_STATE_PLAYING;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, playbackState);
            if (first) {
                listener.onRenderStart(this);
            }
        }
        handler.removeCallbacks(completion);
        // The end of playback is a timer set to the remaining duration, not the end of a decoded
        // stream as in the SDK.
        handler.postDelayed(completion, Math.max(getDuration() - positionBase, 0));
    }

    public void pause() {
        if (released || playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        positionBase = getCurrentPlaybackTime();
        playingSince = -1;
        handler.removeCallbacks(completion);
        playbackState = PLAYBACK_STATE_PAUSED;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, playbackState);
        }
    }

    public void stop() {
        if (released) {
            return;
        }
        boolean changed = playbackState != PLAYBACK_STATE_STOPPED;
        handler.removeCallbacks(completion);
        positionBase = 0;
        playingSince = -1;
        playbackState = PLAYBACK_STATE_STOPPED;
        prepared = false;
        if (changed && listener != null) {
            listener.onPlaybackStateChanged(this, playbackState);
        }
    }

    public void seekTo(int positionMs) {
        positionBase = Math.max(0, Math.min(positionMs, getDuration()));
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, Math.max(getDuration() - positionBase, 0));
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        released = true;
        playbackState = PLAYBACK_STATE_STOPPED;
        playingSince = -1;
        listener = null;
    }

    private void onReachEnd() {
        if (released || playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        if (listener != null) {
            listener.onCompletion(this);
        }
        if (looping && !released) {
            positionBase = 0;
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(completion, getDuration());
        } else {
            positionBase = getDuration();
            playingSince = -1;
            playbackState = PLAYBACK_STATE_STOPPED;
            if (listener != null) {
                listener.onPlaybackStateChanged(this, playbackState);
            }
        }
    }
}
