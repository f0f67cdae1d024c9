/*
 * Collects recent network speed samples and turns them into a speed estimate and an alternative
 * weight for a network predictor. recordSpeed keeps a bounded queue of SpeedRecord samples and
 * clears the cached speed. getSpeed recomputes the speed lazily with the active SpeedAlgorithm and
 * retries with the default algorithm when the result is -1. setAlgorithmType switches between the
 * default algorithm and a model-driven FunctionSpeedAlgorithm. For the model path,
 * setPredictorEnvironment and setPredictorInfo must be called before switching to type 5. Queue
 * access is guarded by one static lock.
 */
package com.bytedance.vcloud.speed;

import android.os.SystemClock;
import android.util.Log;

import com.bytedance.vcloud.networkpredictor.NetworkPredictorInfo;
import com.bytedance.vcloud.networkpredictor.NetworkPredictorListener;
import com.bytedance.vcloud.networkpredictor.PredictorConfig;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ss.android.ml.StringValue;
import com.ss.android.ml.UrlValue;

import java.io.FileNotFoundException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkSpeedManager implements NetworkPredictorListener {
    /**
     * Static, so every instance of this class serializes its queue work through the same lock.
     */
    private static final Lock lock = new ReentrantLock();
    /**
     * Read only in the constructor, so changing it affects only managers created afterwards.
     */
    public static int sQueueCapacity = 10;
    private final List<SpeedListener> listeners = new ArrayList<>();
    private SpeedAlgorithm algorithm;
    private int algorithmType = 4;
    /**
     * -1 means no estimate has been computed since the last reset.
     */
    private double cachedSpeed = -1.0d;
    private SpeedAlgorithm defaultAlgorithm;
    private double fallbackSpeed = -1.0d;
    /**
     * Holds the record most recently evicted from a full queue so recordSpeed can refill it
     * instead of allocating a new one.
     */
    public SpeedRecord lastRecord;
    private PredictorInfoAdapter predictorAdapter;
    private PredictorConfig predictorListener;
    private Queue<SpeedRecord> recordQueue;
    private SpeedRecord[] recordArray;

    public interface SpeedAlgorithm {
        double calculateSpeed(Queue<SpeedRecord> queue, SpeedRecord[] speedRecordArr);

        double calculateWeight(Queue<SpeedRecord> queue, SpeedRecord[] speedRecordArr) throws FunctionSpeedAlgorithm.ModelException;
    }

    public interface SpeedListener {
        void onRecordUpdated();
    }

    /**
     * Supplies country, access and signal from the environment set by setPredictorEnvironment. It
     * returns null when no environment has been set.
     */
    private Map buildParams() {
        if (this.predictorListener == null) {
            Log.d("NetworkSpeedManager", "setSpeedAlgorithmType: no Predictor aweme Listener");
            return null;
        }
        HashMap params = new HashMap();
        params.put("country", this.predictorListener.getCountry());
        params.put("access", this.predictorListener.getAccess());
        params.put("signal", this.predictorListener.getSignal());
        return params;
    }

    /**
     * Called from recordSpeed while the lock is held, so listeners are notified under that lock as
     * well.
     */
    public void resetSpeed() {
        this.cachedSpeed = -1.0d;
        synchronized (this.listeners) {
            for (SpeedListener speedListener : this.listeners) {
                speedListener.onRecordUpdated();
            }
        }
    }

    /**
     * A cached value skips the lock entirely. Otherwise the value is checked again under the lock
     * so that concurrent callers compute it only once.
     */
    @Override
    public double getSpeed() {
        double speed;
        double cached = this.cachedSpeed;
        if (cached == -1.0d) {
            lock.lock();
            try {
                if (this.cachedSpeed == -1.0d) {
                    speed = this.algorithm.calculateSpeed(this.recordQueue, this.recordArray);
                    if (speed == -1.0d && this.defaultAlgorithm != this.algorithm) {
                        speed = this.defaultAlgorithm.calculateSpeed(this.recordQueue, this.recordArray);
                    }
                    this.cachedSpeed = speed;
                } else {
                    speed = this.cachedSpeed;
                }
            } finally {
                lock.unlock();
            }
        } else {
            speed = cached;
        }
        // A near-zero result gives way to a positive fallback, e.g. speed 0.0005 with
        // fallbackSpeed 2.0 returns 2.0. When fallbackSpeed is -1, the 0.0005 is returned as it
        // is.
        return (speed > 0.001d || this.fallbackSpeed <= 0.001d) ? speed : this.fallbackSpeed;
    }

    private boolean isStateAvailable(int state) {
        return false;
    }

    /**
     * The active algorithm starts as the shared default, matching the initial algorithmType of 4.
     */
    public NetworkSpeedManager() {
        this.recordQueue = new ArrayBlockingQueue<>(sQueueCapacity);
        this.recordArray = new SpeedRecord[sQueueCapacity];
        this.defaultAlgorithm = new DefaultSpeedAlgorithm();
        this.algorithm = this.defaultAlgorithm;
    }

    @Override
    public double getAlternativeSpeed() {
        double weight;
        lock.lock();
        try {
            try {
                weight = this.algorithm.calculateWeight(this.recordQueue, this.recordArray);
            } catch (Throwable th) {
                Log.d("ml-evaluator", Log.getStackTraceString(th));
                weight = -1.0d;
            }
            try {
                if (-1.0d == weight) {
                    if (this.defaultAlgorithm != this.algorithm) {
                        weight = this.defaultAlgorithm.calculateWeight(this.recordQueue, this.recordArray);
                    }
                }
            } catch (Throwable th) {
                Log.d("ml-evaluator", Log.getStackTraceString(th));
            }
            return weight;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setPredictorEnvironment(PredictorConfig predictorConfiguration) {
        this.predictorListener = predictorConfiguration;
    }

    @Override
    public void setPredictorInfo(NetworkPredictorInfo networkPredictorInfo) {
        this.predictorAdapter = new PredictorInfoAdapter(networkPredictorInfo);
    }

    @Override
    public void setAlgorithmType(int type) {
        // Calling again with the current type is a no-op. Any type other than 4 or 5 leaves the
        // algorithm unchanged but is still recorded.
        if (type != this.algorithmType) {
            if (type == 4) {
                // A fresh DefaultSpeedAlgorithm, not the stored default, so getSpeed and
                // getAlternativeSpeed will still retry with the default after a -1.
                this.algorithm = new DefaultSpeedAlgorithm();
            } else if (type == 5) {
                this.algorithm = new FunctionSpeedAlgorithm(() -> buildParams());
                // Without both predictor info and an environment, the model is never set up. The
                // type is still recorded as 5, so a later call with 5 will not retry the setup.
                if (this.predictorAdapter != null && this.predictorListener != null) {
                    String modelPath = this.predictorListener.getModelPath();
                    StringValue.init(new UrlValue.Builder().setModelPath(modelPath).setModelChecker((String model, String key, String value) -> {
                        return checkModel(model, key, value);
                    }).setJsonParser(new UrlValue.JsonParser() {
                        @Override
                        public <T> T parse(String json, Type typeOfT) throws FileNotFoundException {
                            // Model JSON is parsed with a new Gson instance on every call.
                            return new Gson().fromJson(new JsonReader(new StringReader(json)), typeOfT);
                        }
                    }).setStateReporter((String model, int state, String message) -> {
                        reportModelState(model, state, message);
                    }).setModelLoader(new ModelLoader()).setExecutor((ExecutorService) this.predictorListener.getExecutor()).build());
                    // The model is loaded from the description wrapped by the adapter, after
                    // StringValue has been given its path, checker, parser, reporter, loader and
                    // executor.
                    MlModelManager.getInstance().initModel(this.predictorAdapter).load();
                } else {
                    Log.d("NetworkSpeedManager", "setSpeedAlgorithmType: no config MlModelImp");
                }
            }
            this.algorithmType = type;
        }
    }

    /**
     * Any exception from the environment's check is printed and treated as a failed check.
     */
    private boolean checkModel(String model, String key, String value) {
        try {
            return this.predictorListener.checkModel(model, key, value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void reportModelState(String model, int state, String message) {
        JSONObject modelState = new JSONObject();
        try {
            modelState.put("model", model);
            modelState.put("state", isStateAvailable(state));
            modelState.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recordSpeed(double speed, double weight, long costTime) {
        SpeedRecord speedRecord;
        lock.lock();
        try {
            // reuse the record last evicted from the full queue
            if (this.lastRecord != null) {
                speedRecord = this.lastRecord;
                speedRecord.setSpeed(speed);
                speedRecord.setWeight(weight);
                speedRecord.setCostTime(costTime);
                speedRecord.setTime(SystemClock.elapsedRealtime());
            } else {
                speedRecord = new SpeedRecord(speed, weight, costTime, SystemClock.elapsedRealtime());
            }
            if (!this.recordQueue.offer(speedRecord)) {
                this.lastRecord = this.recordQueue.poll();
                this.recordQueue.offer(speedRecord);
            }
        } finally {
            // Runs in finally, so the cached speed is cleared and listeners notified even if
            // recording throws, and all of this happens before the lock is released.
            resetSpeed();
            lock.unlock();
        }
    }
}
