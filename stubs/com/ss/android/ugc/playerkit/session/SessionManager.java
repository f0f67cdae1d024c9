// Stand-in for the player kit SDK: keeps play sessions by key and what was selected, cached and preloaded for them.
package com.ss.android.ugc.playerkit.session;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Object> caches = new ConcurrentHashMap<>();
    private final Map<String, List<BitrateItem>> sources = new ConcurrentHashMap<>();
    private final Map<String, BitRateInfo> selected = new ConcurrentHashMap<>();
    private final Map<String, String> pickedCurves = new ConcurrentHashMap<>();
    private final Map<String, String> selectedUrls = new ConcurrentHashMap<>();
    private final Map<String, String> videoIds = new ConcurrentHashMap<>();
    private final Map<String, String> manualGears = new ConcurrentHashMap<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static SessionManager get() {
        return INSTANCE;
    }

    /** The session of the key, created on first use; null for a null key. */
    public Session getSession(String key) {
        if (key == null) {
            return null;
        }
        Session session = sessions.get(key);
        if (session == null) {
            session = new Session(key);
            session.sourceId = key;
            sessions.put(key, session);
        }
        return session;
    }

    public Session getSessionByUrl(String url) {
        if (url == null) {
            return null;
        }
        for (Session session : sessions.values()) {
            if (url.equals(session.url)) {
                return session;
            }
        }
        return null;
    }

    public void bindVideoId(String aid, String videoId) {
        if (aid != null && videoId != null) {
            videoIds.put(aid, videoId);
            getSession(aid).videoId = videoId;
        }
    }

    public Object findCache(String key) {
        return key == null ? null : caches.get(key);
    }

    public void putCache(String key, Object cache) {
        if (key != null && cache != null) {
            caches.put(key, cache);
        }
    }

    public void removeCache(String key) {
        if (key != null) {
            caches.remove(key);
        }
    }

    public void putSources(String sourceId, List<BitrateItem> items) {
        if (sourceId != null && items != null) {
            sources.put(sourceId, items);
        }
    }

    public void putSelected(String sourceId, BitRateInfo info) {
        if (sourceId != null && info != null) {
            selected.put(sourceId, info);
        }
    }

    public BitRateInfo getSelected(String sourceId) {
        return sourceId == null ? null : selected.get(sourceId);
    }

    public void setPickedCurve(String sourceId, String curve) {
        if (sourceId == null) {
            return;
        }
        if (curve == null) {
            pickedCurves.remove(sourceId);
        } else {
            pickedCurves.put(sourceId, curve);
        }
    }

    public void recordSelection(String key, String url) {
        if (key != null && url != null) {
            selectedUrls.put(key, url);
            getSession(key).url = url;
        }
    }

    public String getManualGearName(String key) {
        return key == null ? null : manualGears.get(key);
    }

    public void setManualGearName(String key, String gearName) {
        if (key != null && gearName != null) {
            manualGears.put(key, gearName);
        }
    }

    /** What was chosen for the source: its bit rate, curve and URL. */
    public Map<String, Object> getSessionInfo(String key) {
        Map<String, Object> info = new HashMap<>();
        if (key == null) {
            return info;
        }
        BitRateInfo chosen = selected.get(key);
        if (chosen != null) {
            info.put("bitrate", chosen.getBitRate());
            info.put("gear_name", chosen.getGearName());
        }
        if (pickedCurves.containsKey(key)) {
            info.put("curve", pickedCurves.get(key));
        }
        if (selectedUrls.containsKey(key)) {
            info.put("url", selectedUrls.get(key));
        }
        return info;
    }

    public String getSessionExtra(String key) {
        return key == null ? null : pickedCurves.get(key);
    }

    public String getExtraInfo(String key) {
        return key == null ? null : videoIds.get(key);
    }

    /** The bit-rate list seen for the source, by gear name. */
    public Map<String, Object> getPreloadRecord(String key) {
        Map<String, Object> record = new HashMap<>();
        List<BitrateItem> items = key == null ? null : sources.get(key);
        if (items != null) {
            for (BitrateItem item : items) {
                if (item != null) {
                    record.put(String.valueOf(item.getGearName()), item.getBitRate());
                }
            }
        }
        return record;
    }
}
