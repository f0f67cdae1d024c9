/*
 * Decides for the video engine whether playback may start or resume from the current buffered
 * duration, and answers its track, codec-stack and filter-stack queries with values set
 * beforehand. shouldStartPlayback picks between a watermark rule (checkBufferingDefault) and, when
 * the experiment config is enabled, a download-speed rule (checkBufferingNetSpeed). The speed rule
 * itself falls back to the watermark rule for early progress, long videos or high bitrates. Both
 * rules keep state across calls: the block count and watermark lengthen the wait after each stall,
 * and the speed rule stores first and last buffer samples.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import android.os.SystemClock;
import android.util.Log;

import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.android.ugc.playerkit.model.LoadControlConfig;
import com.ss.ttm.player.LoadControl;

public class BufferLoadControl extends LoadControl {
    private int interactionBlockPreloaded = 200; // 交互缓冲阈值
    private int interactionBlockNonPreloaded = 1000; // 交互缓冲阈值
    private int netBlockDurationMax = 5000; // 弱网缓冲阈值
    /**
     * Equals 9.0; the linear mode multiplies it by the stall count, while the exponential mode
     * uses it as the power.
     */
    private float netBlockIncFactor = 9000f / 1000f;
    private int netBlockDurationInitial = 200;
    /**
     * Set by markPreloaded and cleared by reset; when true the shorter interaction threshold
     * applies.
     */
    private boolean preloaded; // 是否预加载
    private boolean trackSelected;
    private boolean netBlocking;
    private boolean interactionBlocking;
    /**
     * Counts net-block episodes entered since the last reset; each one raises the next watermark.
     */
    private int netBlockCount;
    private int trackSelection;
    /**
     * -1 means no watermark is computed for the current stall; it is computed on the first
     * rebuffering call and held until the buffer passes it.
     */
    private long waterMark = -1;
    private int playProgress;
    private int mVideoDuration;
    private int mVideoBitrate;
    /**
     * 0 selects linear watermark growth and 1 exponential; setWaterMarkExp keeps it to these two
     * values.
     */
    private int waterMarkExp = 0;
    private int codecStackOne = 0;
    private int codecStackTwo = 0;
    private int filterStackTwo = 0;

    /**
     * Samples for the speed rule, in buffered milliseconds and elapsed-realtime milliseconds; -1
     * means no sample yet.
     */
    private double averageBufferSpeed = -1;
    private long firstBufferedMs = -1;
    private long firstBufferTime = -1;
    private double latestBufferSpeed = -1;
    private long lastBufferedMs = -1;
    private long lastBufferTime = -1;
    /**
     * Read once at construction; when null or disabled, only the watermark rule runs.
     */
    private LoadControlConfig config;

    public BufferLoadControl() {
        config = PlayerExperiment.Settings2.getLoadControlConfig();
    }

    public void markPreloaded() {
        preloaded = true;
    }

    /**
     * Clears the count, flags, watermark and track choice, so the next stall starts again from the
     * initial watermark; the thresholds and speed samples are kept.
     */
    public void reset() {
        netBlockCount = 0;
        preloaded = false;
        netBlocking = false;
        interactionBlocking = false;
        this.waterMark = -1;
        this.trackSelection = 0;
        this.trackSelected = false;
    }

    public void setInteractionBlockPreloaded(int interactionBlockDurationPreloaded) {
        this.interactionBlockPreloaded = interactionBlockDurationPreloaded;
    }

    public void setInteractionBlockNonPreloaded(int interactionBlockDurationNonPreloaded) {
        this.interactionBlockNonPreloaded = interactionBlockDurationNonPreloaded;
    }

    public void setNetBlockDurationMax(int netBlockDurationMax) {
        this.netBlockDurationMax = netBlockDurationMax;
    }

    public void setNetBlockDurationInitial(int netBlockDurationInitial) {
        this.netBlockDurationInitial = netBlockDurationInitial;
    }

    public void setTrackSelection(int trackSelection) {
        this.trackSelection = trackSelection;
    }

    public void setCodecStackOne(int codecStackOne) {
        this.codecStackOne = codecStackOne;
    }

    public void setCodecStackTwo(int codecStackTwo) {
        this.codecStackTwo = codecStackTwo;
    }

    public void setFilterStackTwo(int filterStackTwo) {
        this.filterStackTwo = filterStackTwo;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setVideoDuration(int videoDuration) {
        this.mVideoDuration = videoDuration;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.mVideoBitrate = videoBitrate;
    }

    public void setNetBlockIncFactor(float netBlockIncFactor) {
        this.netBlockIncFactor = netBlockIncFactor;
    }

    /**
     * Only filter stack 2 gets a configured value; any other stack gets 0.
     */
    @Override
    protected int onFilterStackSelected(int i) {
        switch (i) {
            case 2:
                return filterStackTwo;
            default:
                return 0;
        }
    }

    /**
     * Any value other than 1 falls back to 0.
     */
    public void setWaterMarkExp(int waterMarkExp) {
        if (waterMarkExp == 1) {
            this.waterMarkExp = 1;
        } else {
            this.waterMarkExp = 0;
        }
    }

    /**
     * Stacks 1 and 2 map to their setters' values, any other stack to 0.
     */
    @Override
    protected int onCodecStackSelected(int codecTypeStack) {
        switch (codecTypeStack) {
            case 2:
                return codecStackTwo;
            case 1:
                return codecStackOne;
            default:
                return 0;
        }
    }

    /**
     * Returns the set selection only after setTrackSelected(true); reset clears both, so the
     * engine gets 0 again.
     */
    @Override
    protected int onTrackSelected(int controllerTrackType) {
        return trackSelected ? trackSelection : 0;
    }

    public void setTrackSelected(boolean trackSelected) {
        this.trackSelected = trackSelected;
    }

    @Override
    protected boolean shouldStartPlayback(long bufferedDurationMs, float elapseTime, boolean rebuffering) {
        if (config != null && config.enable) {
            return checkBufferingNetSpeed(bufferedDurationMs, elapseTime, rebuffering);
        }
        return checkBufferingDefault(bufferedDurationMs, elapseTime, rebuffering);
    }

    /**
     * In a stall, waits until more than the watermark is buffered; otherwise waits until more than
     * the interaction threshold is buffered.
     */
    private boolean checkBufferingDefault(long bufferedDurationMs, float elapseTime, boolean rebuffering) {
        if (rebuffering) {
            // Computed once per stall from the count before this stall is counted. Linear with
            // defaults: count 2 gives 200 + 2*9*200 = 3800 ms, count 3 gives 5600 capped to 5000.
            // Exponential: count 0 gives 200*1^9 = 200, count 1 gives 200*2^9 = 102400 capped to
            // 5000.
            if (waterMark == -1) {
                if (waterMarkExp == 0) {
                    // 加n倍
                    waterMark = (long) Math.min(netBlockDurationInitial + netBlockCount * netBlockIncFactor * netBlockDurationInitial, netBlockDurationMax);
                } else {
                    // 指数增长
                    waterMark = (long) Math.min(netBlockDurationInitial * Math.pow(netBlockCount + 1, netBlockIncFactor), netBlockDurationMax);
                }
            }
            if (bufferedDurationMs <= waterMark) {
                // The count rises only on the first blocked call of a stall, not on every poll.
                if (!netBlocking) {
                    ++netBlockCount;
                    Log.d("LoadControlImpl", "start net buffering" + " waterMark: " + waterMark + ", mNetBlockDurationInitial:" + netBlockDurationInitial + ", mNetBlockCount:" + netBlockCount + ", mNetBlockIncFactor：" + netBlockIncFactor + ", mNetBlockDurationInitial:" + netBlockDurationInitial + ", mNetBlockDurationMax:" + netBlockDurationMax + ", mWaterMarkExp:" + waterMarkExp + ", playbackSpeed:" + elapseTime);
                }
                netBlocking = true;

                return false;
            }
            if (netBlocking) {
                Log.d("LoadControlImpl", "end net buffering" + "waterMark:" + waterMark + ", mNetBlockDurationInitial:" + netBlockDurationInitial + ", mNetBlockCount:" + netBlockCount + ", mNetBlockIncFactor：" + netBlockIncFactor + ", mNetBlockDurationInitial:" + netBlockDurationInitial + ", mNetBlockDurationMax:" + netBlockDurationMax + ", mWaterMarkExp:" + waterMarkExp + ", playbackSpeed:" + elapseTime);
            }
            // Clearing the watermark makes the next stall recompute it with the higher count.
            netBlocking = false;
            waterMark = -1;
        } else {
            // With the defaults this is 200 ms when preloaded and 1000 ms otherwise; a buffer
            // equal to the threshold still blocks here.
            int interactionBlockDuration = preloaded ? interactionBlockPreloaded : interactionBlockNonPreloaded;
            if (bufferedDurationMs <= interactionBlockDuration) {
                if (!interactionBlocking) {
                    interactionBlocking = true;

                    Log.d("LoadControlImpl", "start interaction buffering" + " mPreloaded:" + preloaded + ", mInteractionBlockDurationPreloaded:" + interactionBlockPreloaded + ", mInteractionBlockDurationNonPreloaded：" + interactionBlockNonPreloaded + ", bufferedDurationMs:" + bufferedDurationMs + ", playbackSpeed:" + elapseTime);
                }
                return false;
            } else if (interactionBlocking) {
                Log.d("LoadControlImpl", "end interaction buffering" + " mPreloaded:" + preloaded + ", mInteractionBlockDurationPreloaded:" + interactionBlockPreloaded + ", mInteractionBlockDurationNonPreloaded：" + interactionBlockNonPreloaded + ", bufferedDurationMs:" + bufferedDurationMs + ", playbackSpeed:" + elapseTime);
            }
            interactionBlocking = false;
        }
        return true;
    }

    /**
     * Measures how fast the buffer grows during a stall and resumes once that rate beats
     * speedThreshold times playback speed, instead of waiting for a fixed amount.
     */
    private boolean checkBufferingNetSpeed(long bufferedDurationMs, float elapseTime, boolean rebuffering) {
        Log.d("LoadControlImpl", "shouldStartPlaybackNetSpeed rebuffering " + rebuffering + " bufferedDurationMs " + bufferedDurationMs + " playbackSpeed " + elapseTime);
        if (playProgress < config.progressThreshold) {
            Log.d("LoadControlImpl", "mPlayProgress " + playProgress + " progressThreshold " + config.progressThreshold);
            return checkBufferingDefault(bufferedDurationMs, elapseTime, rebuffering);
        }
        // The duration check applies only when both the duration and its threshold are positive;
        // the bitrate check only needs a positive threshold.
        if (mVideoDuration > 0 && config.videoDurationThreshold > 0 && mVideoDuration > config.videoDurationThreshold) {
            Log.d("LoadControlImpl", "mVideoDuration " + mVideoDuration + " videoDurationThreshold " + config.videoDurationThreshold);
            return checkBufferingDefault(bufferedDurationMs, elapseTime, rebuffering);
        }
        if (config.videoBitrateThreshold > 0 && mVideoBitrate > config.videoBitrateThreshold) {
            Log.d("LoadControlImpl", "mVideoBitrate " + mVideoBitrate + " videoBitrateThreshold " + config.videoBitrateThreshold);
            return checkBufferingDefault(bufferedDurationMs, elapseTime, rebuffering);
        }
        if (rebuffering) {
            // Once a first sample exists, an empty buffer keeps playback paused without touching
            // the stored samples.
            if (bufferedDurationMs == 0 && firstBufferTime != -1) {
                Log.d("LoadControlImpl", "shouldStartPlaybackNetSpeed bufferedDurationMs = 0 && firstBufferTime != -1");
                return false;
            }
            long curTime = SystemClock.elapsedRealtime();
            // The first sample anchors the average speed.
            if (firstBufferTime == -1 && firstBufferedMs == -1) {
                firstBufferTime = curTime;
                firstBufferedMs = bufferedDurationMs;
            }
            int speedCondition = 0;

            // No speed is computed until a previous sample exists or when the buffer shrank, so
            // those calls return false and just store the sample. Example: speedThreshold 1.2 at
            // speed 1.0 gives 1.2; going from 500 to 800 ms buffered in 200 ms gives a latest
            // speed of 1.5, which resumes playback. If no wall time passed, a gain gives infinity
            // and passes, while no gain gives NaN and fails.
            if (lastBufferedMs != -1 && lastBufferTime != -1 && bufferedDurationMs >= lastBufferedMs) {
                latestBufferSpeed = (bufferedDurationMs - lastBufferedMs) * 1.0 / (curTime - lastBufferTime);
                averageBufferSpeed = (bufferedDurationMs - firstBufferedMs) * 1.0 / (curTime - firstBufferTime);
                double threshold = config.speedThreshold * elapseTime;

                Log.d("LoadControlImpl", "shouldStartPlaybackNetSpeed latest bufferSpeed " + latestBufferSpeed + "average bufferSpeed " + averageBufferSpeed + " threshold " + threshold);
                if (config != null && config.enable &&
                        config.enableLatestSpeedParam && latestBufferSpeed > threshold) {
                    speedCondition = 1;
                }
                if (config != null && config.enable &&
                        config.enableAverageSpeedParam && averageBufferSpeed > threshold) {
                    speedCondition = 1;
                }
            }

            // Every sample goes back to -1 so the next stall measures from scratch.
            if (speedCondition != 0) {
                Log.d("LoadControlImpl", "shouldStartPlaybackNetSpeed start playback speedCondition true");
                averageBufferSpeed = -1;
                firstBufferedMs = -1;
                firstBufferTime = -1;
                latestBufferSpeed = -1;
                lastBufferedMs = -1;
                lastBufferTime = -1;

                return true;
            } else {
                lastBufferedMs = bufferedDurationMs;
                lastBufferTime = curTime;

                Log.d("LoadControlImpl", "shouldStartPlaybackNetSpeed start playback speedCondition false");
                return false;
            }
        } else {
            Log.d("LoadControlImpl", "shouldStartPlaybackNetSpeed preloaded " + preloaded + " InteractionBlockWhenPreloaded " + interactionBlockPreloaded + " InteractionBlockWhenNonPreloaded " + interactionBlockNonPreloaded);
            int interactionBlockDuration = preloaded ? interactionBlockPreloaded : interactionBlockNonPreloaded;
            // Uses strict less-than, so a buffer exactly at the threshold starts playback here,
            // unlike the watermark rule.
            if (bufferedDurationMs < interactionBlockDuration) {
                return false;
            }
        }
        return true;
    }
}
