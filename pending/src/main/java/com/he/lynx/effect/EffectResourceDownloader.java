/*
 * Bridges native code to an effect-resource SDK. Static entry points lazily create one shared
 * instance, which builds a model-support object and an EffectManager from the app's download info,
 * fetches stickers or models, and reports the results through native callbacks keyed by an opaque
 * pointer. Sticker fetches go through the EffectManager, while model fetches and resource finders
 * go through the model-support object. Both SDK objects share a Gson-backed JSON converter and an
 * OkHttp-backed network worker. Initialization must have succeeded before any download call,
 * because the instance methods use effectManager and dms as initialization left them.
 */
package com.he.lynx.effect;

import android.accounts.NetworkErrorException;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.he.lynx.HeliumApp;
import com.zenlafen.tasm.base.LLog;
import com.ss.android.ugc.effectmanager.DownloadableModelConfig;
import com.ss.android.ugc.effectmanager.DownloadableModelSupport;
import com.ss.android.ugc.effectmanager.EffectConfiguration;
import com.ss.android.ugc.effectmanager.EffectManager;
import com.ss.android.ugc.effectmanager.IFetchResourceListener;
import com.ss.android.ugc.effectmanager.common.EffectRequest;
import com.ss.android.ugc.effectmanager.common.listener.IEffectNetWorker;
import com.ss.android.ugc.effectmanager.common.listener.IJsonConverter;
import com.ss.android.ugc.effectmanager.common.task.ExceptionResult;
import com.ss.android.ugc.effectmanager.effect.listener.IEffectDownloadProgressListener;
import com.ss.android.ugc.effectmanager.effect.listener.IFetchEffectListListener;
import com.ss.android.ugc.effectmanager.effect.listener.IFetchEffectListener;
import com.ss.android.ugc.effectmanager.effect.model.Effect;
import com.ss.android.ugc.effectmanager.link.model.host.Host;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EffectResourceDownloader {
  private static final String TAG = "EffectDownloader";
  /**
   * Filled from native code in the constructor and stays empty if that call throws; being static,
   * it is shared by every instance.
   */
  private static String SDKVersion = "";
  /**
   * Created under the class lock by whichever static entry point runs first, using that call's
   * app, then reused whatever app later callers pass.
   */
  private static EffectResourceDownloader effectResourceDownloader;
  private final HeliumApp heliumApp;
  private EffectManager effectManager;
  /**
   * A non-null value means initialization got past its config checks, and initEffectManagerAndDMS
   * returns early when it is set.
   */
  private DownloadableModelSupport dms = null;
  /**
   * Requirements of the most recently fetched sticker, overwritten by each successful sticker
   * callback.
   */
  private String[] reqs;
  private static final String AccessKey = "YOUR_ACCESS_KEY";

  /**
   * Only the creation of the shared instance is locked; the delegated download runs outside the
   * lock on the caller's thread.
   */
  static public void downloadModels(HeliumApp app, String[] requirements, String modelNames, long callback_wrapper_ptr) {
    synchronized (EffectResourceDownloader.class) {
      if (EffectResourceDownloader.effectResourceDownloader == null) {
        effectResourceDownloader = new EffectResourceDownloader(app);
      }
    }
    effectResourceDownloader.downloadModels(requirements, modelNames, callback_wrapper_ptr);
  }

  static public void downloadModels(HeliumApp app, String[] requirements, long callback_wrapper_ptr) {
    synchronized (EffectResourceDownloader.class) {
      if (EffectResourceDownloader.effectResourceDownloader == null) {
        effectResourceDownloader = new EffectResourceDownloader(app);
      }
    }
    // An empty string is not a valid JSON object, so the instance method logs a decode error and
    // fetches by requirements alone with an empty name map.
    effectResourceDownloader.downloadModels(requirements, "", callback_wrapper_ptr);
  }

  static public  void downloadSticker(HeliumApp app, String stickerId, long callback_wrapper_ptr) {
    synchronized (EffectResourceDownloader.class) {
      if (EffectResourceDownloader.effectResourceDownloader == null) {
        effectResourceDownloader = new EffectResourceDownloader(app);
      }
    }
    effectResourceDownloader.downloadSticker(stickerId, callback_wrapper_ptr);
  }

  static public  void downloadStickerWithProgress(HeliumApp app, String stickerId, long callback_wrapper_ptr, long userdata) {
    synchronized (EffectResourceDownloader.class) {
      if (EffectResourceDownloader.effectResourceDownloader == null) {
        effectResourceDownloader = new EffectResourceDownloader(app);
      }
    }
    effectResourceDownloader.downloadStickerWithProgress(stickerId, callback_wrapper_ptr, userdata);
  }

  static public long createResourceFinder(HeliumApp app, long callback_wrapper_ptr) {
    synchronized (EffectResourceDownloader.class) {
      if (EffectResourceDownloader.effectResourceDownloader == null) {
        effectResourceDownloader = new EffectResourceDownloader(app);
      }
    }
    // Returns the native finder handle that the model-support object creates for this callback
    // pointer.
    return effectResourceDownloader.createResourceFinder(callback_wrapper_ptr);
  }

  public void destroy() {
    effectManager.destroy();
  }

  /**
   * Returns the class loader of the model-support SDK and logs it beside the loader of this class,
   * so the two can be compared.
   */
  static public ClassLoader getHostClassLoader() {
    LLog.w(TAG, "getHostClassLoader: classloader = " + DownloadableModelSupport.class.getClassLoader());
    LLog.w(TAG, "getHostClassLoader: pluginclassloader = " + EffectResourceDownloader.class.getClassLoader());
    return DownloadableModelSupport.class.getClassLoader();
  }

  public EffectResourceDownloader(HeliumApp app) {
    heliumApp = app;
    try {
      // If this throws, SDKVersion keeps its previous value and initialization continues with it.
      SDKVersion = getSDKVersion();
      LLog.d(TAG, "EffectResourceDownloader: SDKVersion = " + SDKVersion);
    } catch (Exception e) {
      LLog.e(TAG, "EffectResourceDownloader: " + e);
    }
    initEffectManagerAndDMS();
  }

  public void initEffectManagerAndDMS() {
    // Once dms is set, both SDK objects already exist, so a second run would only rebuild them.
    if (dms != null) {
      LLog.e(TAG, "Effect Manager and DMS has already been initted before");
      return;
    }

    HeliumApp app = heliumApp;
    if (app == null) {
      LLog.e(TAG, "Effect Managere HeliumApp must not be null");
      return;
    }

    HeliumApp.EffectResourceDownloadInfo info = app.effectResourceDownloadInfo();
    // A missing app id or host URL stops initialization here, which leaves dms and effectManager
    // null.
    if (info == null || info.appId == null || info.hostUrl == null) {
      LLog.e(TAG, "EffectResourceDownloadInfo must not be null");
      return;
    }
    String appId = info.appId;
    List< Host > hosts = new ArrayList<>();
    hosts.add(new Host(info.hostUrl));

    // The model workspace is the app's files directory plus "model", and all network and JSON work
    // goes through the nested implementations below.
    DownloadableModelConfig config = new DownloadableModelConfig.Builder()
            .setAssetManager(this.heliumApp.context.getAssets())
            .setJsonConverter(new ImplJsonConverter())
            .setAppId(appId)
            .setAccessKey(AccessKey)
            .setDeviceType(Build.MODEL)
            .setHosts(hosts)
            .setSdkVersion(SDKVersion)
            .setWorkspace(new File(this.heliumApp.context.getApplicationContext().getFilesDir(), "model").toString())
            .setEffectNetWorker(new ImplNetWorker())
            .setExecutor(new Executor() {
              // Runs each task on the submitting thread, so SDK work handed to this executor
              // blocks that thread; downloadModels calls the SDK from a new thread, so the caller
              // of downloadModels is not the one blocked.
              @Override
              public void execute(final Runnable runnable) {
                runnable.run();
              }
            }).setContext(this.heliumApp.context.getApplicationContext())
            .build();
    // The model-support SDK is process-wide and is initialized only once. A failure is only
    // logged, and getInstance is still called below.
    if (!DownloadableModelSupport.isInitialized()) {
      try {
        DownloadableModelSupport.initialize(config);
      } catch (Throwable t) {
        LLog.e(TAG, "Failed to initialize DownloadableModelSupport " + t.toString());
      }
    }

    // Its effect fetcher is wired into the EffectManager configuration that follows.
    dms = DownloadableModelSupport.getInstance();

    //initing EffectManager
    EffectConfiguration configuration = new EffectConfiguration.Builder()
            .region("cn").effectDir(new File(this.heliumApp.context.getApplicationContext().getFilesDir(), "effect"))
            .accessKey(AccessKey).channel("local_test").sdkVersion(SDKVersion)
            .appVersion("14.5.0").platform("android")
            .deviceType(Build.MODEL).deviceId("0").JsonConverter(new ImplJsonConverter()).effectNetWorker(new ImplNetWorker())
            .hosts(hosts).context(this.heliumApp.context.getApplicationContext())
            .retryCount(3).effectFetcher(dms.getEffectFetcher()).build();
    // An init failure is only logged; effectManager stays assigned, and later calls still use it.
    effectManager = new EffectManager();
    if (!effectManager.init(configuration)) {
      LLog.e(TAG, "Init Effect Manager Error");
    }
  }

  public long createResourceFinder(long callback_wrapper_ptr) {
    // Requires dms from a completed initialization.
    return dms.getResourceFinder().createNativeResourceFinder(callback_wrapper_ptr);
  }

  /**
   * Fetches a sticker by id and reports once, either success code 1 with the unzip path, or 0 with
   * the SDK error code and an empty path.
   */
  public void downloadSticker(final String id, final long callback_wrapper_ptr) {
    effectManager.fetchEffect(id, new IFetchEffectListener() {
      @Override
      public void onStart(Effect effect) { LLog.d(TAG, "onStart"); }
      @Override
      public void onSuccess(Effect effect) {
        LLog.d(TAG, "the effect" + effect);
        String unzipPath = effect.getUnzipPath();
        List<String> reqs1= effect.getRequirements();
        // The requirements are stored on the shared instance and logged, but are not passed to the
        // callback.
        reqs = reqs1.toArray(new String[0]);
        LLog.d(TAG, "size = " + reqs1.size());
        for (String n : reqs) {
          LLog.d(TAG, "onSuccess: " + n);
        }
        LLog.w(TAG, "onSuccess: reqs.size = " + reqs.length);
        doStickerDownloadCallBack(callback_wrapper_ptr, 1,0, unzipPath);
      }
      @Override
      public void onFail(Effect effect, ExceptionResult e){
        LLog.e(TAG,"fail get id " + id + e.getMsg() + " errorCode: " + e.getErrorCode());
        doStickerDownloadCallBack(callback_wrapper_ptr, 0, e.getErrorCode(), "");
      }
    });
  }

  /**
   * Looks the id up first, then downloads on a new thread. An empty lookup result reports a
   * failure with error code -1.
   */
  public void downloadStickerWithProgress(final String id, final long callback_wrapper_ptr, final long userdata) {
    List<String> ids_list = new ArrayList<>();
    ids_list.add(id);

    effectManager.fetchEffectList(ids_list, false, new IFetchEffectListListener() {
      @Override
      public void onSuccess(List<Effect> data) {
        // Only the first effect in the list is used.
        if (data.size() > 0) {
          final Effect effect = data.get(0);
          // The readiness check and the download run on a new thread, not on the list callback's
          // thread.
          new Thread(new Runnable() {
            @Override
            public void run() {
              // If the effect is already downloaded, this reports success with progress 1.0 and
              // the existing unzip path, without fetching again.
              if (effectManager.isEffectReady(effect)) {
                doStickerDownloadWithProgressCallBack(callback_wrapper_ptr, userdata, true, 1.0f, 0, null, effect.getUnzipPath());
                return;
              }
              effectManager.fetchEffect(effect, new IEffectDownloadProgressListener() {
                @Override
                public void onStart(Effect effect) { LLog.d(TAG, "onStart"); }
                @Override
                public void onSuccess(Effect effect) {
                  LLog.d(TAG, "the effect" + effect);
                  String unzipPath = effect.getUnzipPath();
                  List<String> reqs1= effect.getRequirements();
                  reqs = reqs1.toArray(new String[0]);
                  LLog.d(TAG, "size = " + reqs1.size());
                  for (String n : reqs) {
                    LLog.d(TAG, "onSuccess: " + n);
                  }
                  LLog.w(TAG, "onSuccess: reqs.size = " + reqs.length);
                  doStickerDownloadWithProgressCallBack(callback_wrapper_ptr, userdata, true, 1.0f, 0, null, unzipPath);
                }
                @Override
                public void onFail(Effect effect, ExceptionResult e){
                  LLog.e(TAG,"fail get id " + id + e.getMsg() + " errorCode: " + e.getErrorCode());
                  doStickerDownloadWithProgressCallBack(callback_wrapper_ptr, userdata, false, 0.0f, e.getErrorCode(), e.getMsg(), null);
                }
                @Override
                public void onProgress(Effect effect, int progress, long totalSize) {
                  // Progress arrives as a percentage and is scaled to 0..1, so 45 becomes 0.45;
                  // these updates carry isSuccess false, and only onSuccess reports true.
                  doStickerDownloadWithProgressCallBack(callback_wrapper_ptr, userdata, false, progress / 100.0f, 0, null, null);
                }
              });
            }
          }).start();
        } else {
          doStickerDownloadWithProgressCallBack(callback_wrapper_ptr, userdata, false, 0.0f, -1, "effect not found: " + id, null);
        }
      }
      @Override
      public void onFail(ExceptionResult e){
        LLog.e(TAG,"fail get id(list) " + id + e.getMsg() + " errorCode: " + e.getErrorCode());
        doStickerDownloadWithProgressCallBack(callback_wrapper_ptr, userdata, false, 0.0f, e.getErrorCode(), e.getMsg(), null);
      }
    });
  }

  /**
   * Parses modelNames into a map from each key to its list of names; for example {"a":["m1","m2"]}
   * yields a -> [m1, m2]. It then fetches the models on a new thread and reports once through the
   * native callback, either true with code 0 or false with -1 and the exception message.
   */
  public void downloadModels(String[] requirements, String modelNames, final long callback_wrapper_ptr) {
    long time1 = System.currentTimeMillis();
    // Captured so that the success log can report the total download time.
    final long start = time1;
    Map<String, List<String>> names = new HashMap<>();
    try {
      JSONObject jsonObject = new JSONObject(modelNames);
      Iterator<String> keys = jsonObject.keys();

      while(keys.hasNext()) {
        String key = keys.next();
        JSONArray value = jsonObject.getJSONArray(key);
        List<String> nameList = new ArrayList<>();
        for(int i = 0; i < value.length(); ++i) {
          nameList.add(value.getString(i));
        }
        names.put(key, nameList);
      }
    } catch (Exception e) {
      // Entries parsed before the failure stay in the map; a non-array value, for example, stops
      // the loop at that key.
      LLog.e(TAG,"Model names json decode error");
    }
    final Map<String, List<String>> modelNames1 = names;
    new Thread(new Runnable() {
      @Override
      public void run() {
        dms.fetchResourcesByRequirementsAndModelNames(requirements, modelNames1, new IFetchResourceListener() {
          @Override
          public void onFailure(Exception throwable) {
            LLog.e(TAG, "failed to download resource with error: " + throwable );
            // Every failure is reported with error code -1, whatever its cause.
            doCallBackWithResult(callback_wrapper_ptr, false, -1, throwable.getMessage());
          }

          @Override
          public void onSuccess(long finder) {
            LLog.w(TAG, "success download resource");
            LLog.w(TAG, "download model cost = " + (System.currentTimeMillis() - start));
            doCallBackWithResult(callback_wrapper_ptr, true, 0, "");
          }
        });
      }
    }).start();
  }

  /**
   * Gson-backed JSON conversion shared by both SDK configs; each call builds its own Gson.
   */
  public static class ImplJsonConverter implements IJsonConverter {

    @Override
    public <T> String convertObjToJson(T obj) {
      final Gson gson = new Gson();
      return gson.toJson(obj);
    }

    @Override
    public <T> T convertJsonToObj(InputStream is, Class<T> clazz) {
      final Gson gson = new Gson();
      try {
        JsonReader jsonReader = new JsonReader(new InputStreamReader(is));
        // Primitives.wrap turns a primitive class such as int.class into Integer.class, so the
        // cast also works for primitive targets.
        T result = Primitives.wrap(clazz).cast(gson.fromJson(jsonReader, clazz));
        // The streams are closed only on success; on any exception the stack trace is printed and
        // null is returned.
        jsonReader.close();
        is.close();
        return result;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  /**
   * OkHttp-backed network worker for the SDKs. execute returns the response body stream, or null
   * if the request throws.
   */
  public static class ImplNetWorker implements IEffectNetWorker {
    /**
     * Built lazily on the first request and reused; each request builds a client from it.
     */
    private OkHttpClient.Builder mDownloadBuilder;

    @Override
    public InputStream execute(EffectRequest request) {
      try {
        return request(request);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Copies the request headers into OkHttp headers; a null map gives empty headers.
     */
    private okhttp3.Headers setHeaders(Map<String, String> headers) {
      Headers.Builder headersInit = new Headers.Builder();
      if (headers != null) {
        for (String key : headers.keySet()) {
          headersInit.add(key, headers.get(key));
          LLog.d("http", " header ===" + key + " ==== " + headers.get(key));
        }
      }
      return headersInit.build();
    }

    private InputStream request(EffectRequest effectRequest) throws Exception {
      Request.Builder builder = new Request.Builder().url(effectRequest.getUrl());

      if (effectRequest.getHeaders() != null && !effectRequest.getHeaders().isEmpty()) {
        builder = builder.headers(setHeaders(effectRequest.getHeaders()));
      }
      // GET sends no body. Any other method is set, with a Gson JSON body, only when params are
      // non-empty; without params the builder stays on OkHttp's default GET.
      if (effectRequest.getHttpMethod().equals("GET")) {
        builder = builder.get();
      } else {
        if (effectRequest.getParams() != null && !effectRequest.getParams().isEmpty()) {
          RequestBody body = setRequestBody(effectRequest.getContentType(), effectRequest.getParams());
          builder = builder.method(effectRequest.getHttpMethod(), body);
        }
      }

      Request request = builder.build();

      if (mDownloadBuilder == null) {
        mDownloadBuilder = new OkHttpClient.Builder().cookieJar(
                new CookieJar() {
                  @Override
                  public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> list = new ArrayList<>();
                    list.add(new Cookie.Builder()
                            .domain(url.host())
                            .name("SESSION")
                            .value("fuck").build());
                    return list;
                  }

                  @Override
                  public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    System.out.println("cookies url: " + url.toString());
                    for (Cookie cookie : cookies) {
                      System.out.println("cookies: " + cookie.toString());
                    }
                  }
                });
      }
      Response response = mDownloadBuilder.build().newCall(request).execute();
      LLog.d("request message", response.message());
      // Any status other than 200, or a missing body, closes the response and throws, which
      // execute turns into null.
      if ((response.code() != 200) || (response.body() == null)) {
        response.close();
        throw new NetworkErrorException("http response code:" + response.code());
      }

      // Reports the length the body declares, which OkHttp gives as -1 when it is unknown.
      effectRequest.setContentLength(response.body().contentLength());
      // Closing this stream also closes the whole response, so whoever receives it must close it.
      return new FilterInputStream(response.body().byteStream()){
        @Override
        public void close() throws IOException {
          super.close();
          response.close();
        }
      };
    }

    /**
     * Serializes the param map with Gson and sends it under the given content type.
     */
    private RequestBody setRequestBody(String mediaType, Map< String, Object > requestMap) {
      Gson gson = new Gson();
      String json = gson.toJson(requestMap);
      return RequestBody.create(MediaType.parse(mediaType), json);
    }
  }

  /**
   * The callback pointers passed to these native methods are opaque handles passed back unchanged.
   */
  private static native String getSDKVersion();
  private static native void doCallBackWithResult(long callback_wrapper_ptr, boolean isSuccess, int errorCode, String errorMsg);
  private static native void doStickerDownloadCallBack(long callback_wrapper_ptr, int isSuccess, int errorCode, String filepath);
  private static native void doStickerDownloadWithProgressCallBack(long callback_wrapper_ptr, long userdata, boolean isSuccess, float progress, int errorCode, String errorMsg, String filepath);
}
