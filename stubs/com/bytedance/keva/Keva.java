// Stand-in for the key-value store SDK: each repo keeps its values in SharedPreferences of the same name.
package com.bytedance.keva;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public final class Keva {
  private static final Map<String, Keva> REPOS = new HashMap<>();
  private static Context appContext;

  private final SharedPreferences prefs;

  private Keva(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public static synchronized Keva getRepo(String name) {
    Keva repo = REPOS.get(name);
    if (repo == null) {
      repo = new Keva(context().getSharedPreferences(name, Context.MODE_PRIVATE));
      REPOS.put(name, repo);
    }
    return repo;
  }

  public static synchronized Keva getRepoFromSp(Context context, String name, int mode) {
    if (appContext == null && context != null) appContext = context.getApplicationContext();
    return getRepo(name);
  }

  /** The running application, found through ActivityThread when no caller has handed a context. */
  private static Context context() {
    if (appContext == null) {
      try {
        Application app = (Application) Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null);
        appContext = app;
      } catch (Exception e) {
        throw new IllegalStateException("Keva: no application context", e);
      }
    }
    return appContext;
  }

  public int getInt(String key, int defValue) {
    return prefs.getInt(key, defValue);
  }

  public void storeInt(String key, int value) {
    prefs.edit().putInt(key, value).apply();
  }

  public long getLong(String key, long defValue) {
    return prefs.getLong(key, defValue);
  }

  public void storeLong(String key, long value) {
    prefs.edit().putLong(key, value).apply();
  }

  public boolean getBoolean(String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }

  public void storeBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  public String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public void storeString(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public boolean contains(String key) {
    return prefs.contains(key);
  }

  public void clear() {
    prefs.edit().clear().apply();
  }
}
