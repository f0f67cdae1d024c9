/*
 * Turns image cache events into callbacks for registered listeners, doing all listener work on one
 * background HandlerThread. A cache hit becomes message 3 and a write exception becomes message 4,
 * each carrying the event's CacheKey. Listener additions and removals are messages 1 and 2 on the
 * same queue. Since only handleMsg touches the listener collection after construction, changes and
 * dispatches run one at a time, in the order they were sent. Every other cache event is ignored.
 */
package com.bytedance.ultraman.image_sync;

import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.facebook.cache.common.CacheKey;

import java.util.Iterator;

public class ImageSyncManager implements WeakHandler.IHandler, com.facebook.cache.common.CacheEventListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created lazily in getInstance, which is synchronized, so only one instance and therefore one
     * handler thread is started.
     */
    private static ImageSyncManager instance;
    private com.bytedance.common.utility.collection.c_2<ImageSyncListener> listeners;
    /**
     * Bound to the looper of the thread started in the constructor, with this object handling its
     * messages.
     */
    private WeakHandler handler;

    public static synchronized ImageSyncManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 5641);
        if (result.isSupported) {
            return (ImageSyncManager) result.result;
        }
        if (instance == null) {
            instance = new ImageSyncManager();
        }
        return instance;
    }

    private ImageSyncManager() {
        if (listeners == null) {
            listeners = new com.bytedance.common.utility.collection.c_2<>();
        }

        // The thread is started before its looper is read, because getLooper on a HandlerThread
        // that has not started has no looper to return.
        HandlerThread thread = new HandlerThread("Image-Sync-HandlerThread");
        thread.start();
        handler = new WeakHandler(thread.getLooper(), this);
    }

    /** Message 1: the listener is added on the handler thread. It is held weakly. */
    public void addListener(ImageSyncListener listener) {
        Message message = handler.obtainMessage(1, listener);
        handler.sendMessage(message);
    }

    /** Message 2: the listener is removed on the handler thread. */
    public void removeListener(ImageSyncListener listener) {
        Message message = handler.obtainMessage(2, listener);
        handler.sendMessage(message);
    }

    /**
     * Misses, write attempts and successes, read exceptions, evictions and clears are accepted but
     * send nothing to listeners.
     */
    @Override
    public void onMiss(com.facebook.cache.common.CacheEvent event) {
    }

    @Override
    public void onWriteException(com.facebook.cache.common.CacheEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 5639).isSupported) {
            return;
        }
        // Message 4 carries event.getCacheKey(), or null for a null event. handleMsg drops a null obj
        // because it is not a CacheKey.
        Message message = handler.obtainMessage(4, event != null ? event.getCacheKey() : null);
        handler.sendMessage(message);
    }

    @Override
    public void onWriteAttempt(com.facebook.cache.common.CacheEvent event) {
    }

    @Override
    public void onWriteSuccess(com.facebook.cache.common.CacheEvent event) {
    }

    @Override
    public void onHit(com.facebook.cache.common.CacheEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 5638).isSupported) {
            return;
        }
        // Message 3 carries event.getCacheKey() the same way. Null is dropped later.
        Message message = handler.obtainMessage(3, event != null ? event.getCacheKey() : null);
        handler.sendMessage(message);
    }

    @Override
    public void onReadException(com.facebook.cache.common.CacheEvent event) {
    }

    @Override
    public void onEviction(com.facebook.cache.common.CacheEvent event) {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, quickRedirect, false, 5640).isSupported) {
            return;
        }
        if (message.what == 1) {
            // Re-created here if missing, so an add or remove never runs against a null
            // collection.
            if (listeners == null) {
                listeners = new com.bytedance.common.utility.collection.c_2<>();
            }

            // Objects that are not an ImageSyncListener, including null, are ignored.
            if (message.obj instanceof ImageSyncListener && !listeners.a((ImageSyncListener)message.obj)) {
                listeners.c((ImageSyncListener)message.obj);
            }
        } else if (message.what == 2) {
            if (listeners == null) {
                listeners = new com.bytedance.common.utility.collection.c_2<>();
            }

            if (message.obj instanceof ImageSyncListener) {
                listeners.b((ImageSyncListener)message.obj);
            }
        } else if (message.what == 3) {
            // Message 3 reaches every non-null listener through onSyncSuccess, but only when obj
            // is a CacheKey.
            if (listeners != null && message.obj instanceof CacheKey) {
                // This runs on the handler thread, so listeners are called there and not on the
                // thread that reported the cache event; null entries are skipped.
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    ImageSyncListener listener = (ImageSyncListener)iterator.next();
                    if (listener != null) {
                        listener.onSyncSuccess((CacheKey)message.obj);
                    }
                }
            }
        } else if (message.what == 4 && listeners != null && message.obj instanceof CacheKey) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                ImageSyncListener listener = (ImageSyncListener)iterator.next();
                if (listener != null) {
                    listener.onSyncFailure((CacheKey)message.obj);
                }
            }
        }
    }

    /**
     * Both callbacks are called on Image-Sync-HandlerThread with the key of the cache entry
     * involved.
     */
    public interface ImageSyncListener {
        void onSyncFailure(CacheKey target);

        void onSyncSuccess(CacheKey target);
    }
}
