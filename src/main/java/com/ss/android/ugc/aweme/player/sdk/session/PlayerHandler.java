/*
 * Runs PlayerController calls on one looper thread, decoding each Message's what code, arg1, arg2
 * and obj into a single player operation. Code 7 releases the player, sets a flag that makes every
 * later message a no-op, and then runs the release callback. Code 12 is a self-rescheduling
 * progress tick that repeats every intervalMs until release.
 */
package com.ss.android.ugc.aweme.player.sdk.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerOptions;
import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.android.ugc.playerkit.model.DecoderConfig;
import com.ss.android.ugc.playerkit.model.PlayItem;

class PlayerHandler extends Handler {
    private PlayerController player;
    private boolean released;
    private ReleaseCallback worker;

    /**
     * The field initializer clamps the default 300 ms against the settings minimum, once per
     * handler at construction.
     */
    private volatile int intervalMs = resolveInterval(300);

    /**
     * Raises any value below the configured minimum to that minimum; larger values pass through.
     */
    private int resolveInterval(int intervalMs) {
        int minInterval = PlayerExperiment.settings.getMinIntervalMs();
        if (intervalMs < minInterval) {
            return minInterval;
        } else {
            return intervalMs;
        }
    }

    /**
     * Zero or negative intervals are ignored and the current interval is kept. The field is
     * volatile, so a value set from another thread is seen by the looper thread's next tick.
     */
    public void setInterval(int intervalMs) {
        if (intervalMs > 0) {
            this.intervalMs = resolveInterval(intervalMs);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (player == null || released) {
            return;
        }
        switch (msg.what) {
            case 1:
                player.setDataSource((PlayItem) msg.obj);
                // Priority is adjusted only for prioritized items: low when both lowLatency and
                // cached are set, normal otherwise.
                if (msg.obj != null && ((PlayItem) msg.obj).prioritized) {
                    if (((PlayItem) msg.obj).lowLatency && ((PlayItem) msg.obj).cached) {
                        player.setPriority(Player.Priority.LOW);
                    } else {
                        player.setPriority(Player.Priority.NORMAL);
                    }
                }
                break;
            case 3:
                player.resume();
                break;
            case 4:
                // A null obj means retry; a String obj is instead taken as the playback id.
                if (msg.obj == null) {
                    player.retry();
                } else {
                    player.setPlaybackId((String) msg.obj);
                }
                break;
            case 5:
                player.pause();
                break;
            case 6:
                player.start();
                break;
            case 7:
                // Priority is lowered before release only when obj is Boolean true.
                if (msg.obj instanceof Boolean && (Boolean) msg.obj) {
                    player.setPriority(Player.Priority.LOW);
                }
                player.release();
                // no further messages are handled after release
                released = true;
                if (worker != null) {
                    worker.run();
                }
                break;
            case 8:
                player.stop();
                break;
            case 9:
                Pair<Float, Float> stereoVolume = (Pair<Float, Float>) msg.obj;
                if (stereoVolume != null) {
                    player.setStereoVolume(stereoVolume.first, stereoVolume.second);
                }
                break;
            case 11:
                // obj must be a boxed Float; anything else fails when it is unboxed.
                player.setVolume((float) msg.obj);
                break;
            case 12:
                player.flush();
                // Under this setting, pending ticks are dropped first, so at most the one
                // scheduled below stays queued.
                if (PlayerExperiment.settings.shouldRemoveProgressMessages()) {
                    removeMessages(12);
                }
                // schedule the next progress tick
                sendEmptyMessageDelayed(12, intervalMs);
                break;
            case 13:
                Pair<Integer, Integer> videoSize = (Pair<Integer, Integer>) msg.obj;
                if (videoSize != null) {
                    player.setVideoSize(videoSize.first, videoSize.second);
                }
                break;
            case 14: {
                player.setDisplay((SurfaceHolder) msg.obj);
                break;
            }
            case 15:
                // The same surface is handed to both surface setters.
                player.setSurface((Surface) msg.obj);
                player.setSurface2((Surface) msg.obj);
                break;
            case 16: {
                player.prepare();
                break;
            }
            case 17: {
                if (msg.obj instanceof Boolean) {
                    boolean realPrepared = (boolean) msg.obj;
                    if (realPrepared) {
                        player.setPriority(Player.Priority.LOW);
                    }
                }
                // The second surface is cleared before every asynchronous prepare.
                player.setSurface2(null);
                player.prepareAsync();
                break;
            }
            case 18:
                // arg1 selects the operation: 0 sets the buffer size from arg2, 1 sets looping
                // when arg2 is 1, and 2 applies PlayerOptions from obj. Other arg1 values do
                // nothing.
                if (msg.arg1 == 0) {
                    player.setBufferSize(msg.arg2);
                } else if (msg.arg1 == 1) {
                    player.setLooping(msg.arg2 == 1);
                } else if (msg.arg1 == 2) {
                    player.setConfig((PlayerOptions) msg.obj);
                }
                break;
            case 19:
                player.reset();
                break;
            case 20:
                player.onFirstFrame();
                break;
            case 21:
                player.setSurface((Surface) msg.obj);
                break;
            case 22:
                // arg1 0 passes arg2 as an integer play speed, and arg1 2 installs the listener
                // from obj; other values are ignored.
                if (msg.arg1 == 0) {
                    player.setPlaySpeed(msg.arg2);
                } else if (msg.arg1 == 2) {
                    player.setEventListener((PlayerEventListener) msg.obj);
                }
                break;
            case 23: {
                Bundle bundle = (Bundle) msg.obj;
                // Both bundle cases read one key with a default (false or 0) and also pass the
                // whole bundle on.
                player.onStateChanged(bundle.getBoolean("crop_param_open", false), bundle);
                break;
            }
            case 24: {
                Bundle bundle = (Bundle) msg.obj;
                player.onInfo(bundle.getInt("texture_layout_param", 0), bundle);
                break;
            }
            case 25:
                DecoderConfig decoderConfig = (DecoderConfig) msg.obj;
                if (decoderConfig != null) {
                    player.setDecoderConfig(decoderConfig);
                }
                break;
            default:
                break;
        }
    }

    interface ReleaseCallback {
        void run();
    }

    public PlayerHandler(ReleaseCallback worker, Looper looper, PlayerController player) {
        super(looper);
        this.player = player;
        this.worker = worker;
    }
}
