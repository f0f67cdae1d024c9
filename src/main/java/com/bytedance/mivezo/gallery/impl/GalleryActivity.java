/*
 * Shows a full-screen, swipeable pager of images with a page counter and a save button, and copies
 * the shown image into a picture folder on storage. The static launch methods put the image lists,
 * the selected index, the thumbnail size, an animation flag and a source tag into the intent
 * extras. The image loader and the optional transition callback travel through static fields
 * instead; onCreate hands them to GalleryPagerAdapter and onDestroy clears them. A save goes from
 * the click listener to saveImage, which starts SaveImageThread once a local file exists and, on
 * API 23 and up, the permission callback fires; the static saving flag keeps a second save from
 * starting while one runs. Each method first asks PatchProxy and returns early when its result is
 * supported.
 */
package com.bytedance.mivezo.gallery.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.b.a_2.a_3;
import com.bytedance.common.utility.l;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.bytedance.ultraman.app.AppInfo;
import com.bytedance.ultraman.app.MivezoApplication;
import com.bytedance.mivezo.basemodel.ImageModel;
import com.bytedance.mivezo.gallery.api.ImageViewListener;
import com.bytedance.mivezo.gallery.api.ImageViewListenerHolder;
import com.bytedance.mivezo.gallery.api.ImageViewTransition;
import com.bytedance.ultraman.uikits.base.KyBaseActivity;
import com.bytedance.mivezo.uikits.utils.ToastHelper;
import com.bytedance.mivezo.utils.MainHandlerUtils;
import com.bytedance.mivezo.utils.StorageUtils;
import com.bytedance.mivezo.utils.TouchFeedbackUtils;
import com.bytedance.ultraman.utils.CommonExtKt;
import com.bytedance.mivezo.utils.image.FrescoHelper;
import com.ixigua.touchtileimageview.FixScrollJumpViewPager;
import com.ixigua.touchtileimageview.m;
import com.ss.android.common.app.permission.g;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GalleryActivity extends KyBaseActivity {
    /**
     * Tag for the warning that getImageSuffix logs when suffix detection throws.
     */
    private final static String ENTERANCE_NAME = "ThumbPreviewActivity";

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read from the "small_images" extra, which launch and launchWithCallback never write, so it
     * can be null for those entry points.
     */
    List<ImageModel> smallImages;
    /**
     * Sets the page count, the "n/total" counter and the model whose url the save button uses;
     * onCreate finishes the activity when b_2.a returns true for it.
     */
    List<ImageModel> largeImages;

    /**
     * Only launchFromViewAnimated writes the thumbnail size extras, so for every other launcher
     * Bundle.getInt leaves both fields at 0.
     */
    int thumbWidth;
    int thumbHeight;
    /**
     * Filled in onCreate from the default display's metrics and passed to the adapter together
     * with the thumbnail size.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Source tag from the "from" extra; the launchers store an empty string when the caller passes
     * null.
     */
    String from;

    private TextView counterText;
    private TextView saveButton;
    private FixScrollJumpViewPager viewPager;
    /**
     * Static, so it is shared by every instance and by the worker thread. saveImage sets it just
     * before starting SaveImageThread, and the thread clears it after saveToGallery returns; while
     * it is true, further saves are refused with a busy result.
     */
    private static AtomicBoolean saving = new AtomicBoolean(false);
    /**
     * Set by the launchers before the activity starts and read in onCreate. Because the field is
     * static, a later launch overwrites the loader of an earlier one.
     */
    private static m imageLoader;
    /**
     * launchWithCallback is the only place in this class that assigns it a value other than null.
     * When it is null, save outcomes fall back to toasts.
     */
    private static ImageViewTransition galleryCallback;
    private final float maxScale = 10f;
    private GalleryPagerAdapter adapter;
    /**
     * Taken from the "disappear_animation_optimize_enable" extra, false when the extra is absent,
     * and passed on to the adapter.
     */
    private boolean optimizeDisappearAnimation = false;

    private View container;
    SparseBooleanArray checkedItems;
    /**
     * Starts at the "selected_index" extra, with 0 as the default, and then follows the pager's
     * selection. updatePage only touches the counter and the save button when its position equals
     * this value.
     */
    int selectedIndex;

    /**
     * Reads the page index from the save button's tag, which updatePage sets. The url of that page
     * becomes both the source and, through c_2.a, the file name prefix.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 4260).isSupported) {
                return;
            }
            if (largeImages == null || largeImages.size() <= 0) {
                return;
            }

            int pos = (int) v.getTag();

            ImageModel img = largeImages.get(pos);
            // A missing model or one with saving disabled ends the click quietly, without a toast
            // or a callback.
            if (img == null || img.isSaveDisabled()) {
                return;
            }

            String imageUrl = img.url;
            if (l.a(imageUrl)) {
                return;
            }

            TextUtils.isEmpty(from);

            // The callback hears about the click before any file lookup, so it is notified even
            // when the save fails later.
            if (galleryCallback != null) {
                galleryCallback.onSaveClick(new JSONObject());
            }

            String inputName = com.bytedance.common.utility.c_2.a(imageUrl);
            // bitmapPreload is true here, so a url that is not cached yet gets one load attempt
            // before the save gives up.
            saveImage(GalleryActivity.this,
                    inputName, imageUrl,
                    true);
        }
    };
    /**
     * Only the page selected callback does anything; the scroll and state callbacks are left
     * empty.
     */
    private FixScrollJumpViewPager.f pageChangeListener = new FixScrollJumpViewPager.f() {

        @Override
        public void b(int state) {
        }

        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void a(int position) {
            // Storing the index before the adapter refreshes a page lets updatePage accept the
            // update for the newly shown position.
            selectedIndex = position;
        }
    };

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4290).isSupported) {
            return;
        }
        super.finish();
        // Turns off the exit animation, in line with the launchers, which also pass 0, 0 before
        // starting this activity.
        overridePendingTransition(0, 0);
    }

    /**
     * Updates the counter and the save button for one page, but only if that page is the selected
     * one. For example, position 2 with 5 images shows "3/5", tags the button with 2 and sets its
     * enabled state to visible.
     */
    void updatePage(int position, boolean visible) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), Byte.valueOf(visible ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 4283).isSupported) {
            return;
        }
        if (selectedIndex == position) {
            counterText
                    .setText(String.format("%d/%d", position + 1, largeImages.size()));
            saveButton.setTag(position);
            saveButton.setEnabled(visible);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4287).isSupported) {
            return;
        }
        // When the pager was built, back is handed to adapter.dismiss(false) and the activity does
        // not finish here. When onCreate finished early and no adapter exists, the default back
        // handling runs.
        if (adapter != null) {
            adapter.dismiss(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4289).isSupported) {
            return;
        }
        super.onDestroy();
        // Clearing the static loader and callback keeps them from leaking into a later launch that
        // does not set them.
        imageLoader = null;
        galleryCallback = null;
    }

    /**
     * Posts the toast to the main handler, so SaveImageThread can call it from its background
     * thread.
     */
    private static void showToastById(final int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, null, patchRedirect, true,
                4271).isSupported) {
            return;
        }
        Handler mainHandler = MainHandlerUtils.getMainHandler();
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4262).isSupported) {
                    return;
                }
                ToastHelper.INSTANCE.showToast(resId);
            }

        });

    }

    /**
     * Reads the extras, builds the pager at the chosen index and wires up the save button. Each
     * early finish skips only the pager setup, because the callback holder code at the end still
     * runs.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 4270)
                .isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(2131558549);
        // On API 23 and up, the layout is kept stable under the system bars and the navigation bar
        // is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();

            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        checkedItems = new SparseBooleanArray();

        container = findViewById(2131362422);
        counterText = (TextView) findViewById(2131362747);
        saveButton = (TextView) findViewById(2131362914);
        TouchFeedbackUtils.setTouchFeedback(saveButton);

        // The save button, the counter and the container background start fully transparent. This
        // call needs all three views, so it must follow the findViewById calls.
        setChromeAlpha(0);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // A missing intent, missing extras or a large image list for which b_2.a returns true each
        // call finish without building the pager.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                finish();
            } else {
                /// 获取图片
                largeImages = (List<ImageModel>) bundle.getSerializable("large_images");

                // These keys must match the ones the static launchers write.
                smallImages = (List<ImageModel>) bundle.getSerializable("small_images");

                thumbWidth = bundle.getInt("thumb_width");
                thumbHeight = bundle.getInt("thumb_height");
                optimizeDisappearAnimation =
                        bundle.getBoolean("disappear_animation_optimize_enable");

                /// 点击图片index
                selectedIndex = getIntent().getIntExtra("selected_index", 0);

                /// 触发场景
                from = getIntent().getStringExtra("from");

                // When this check finishes the activity, adapter stays null and onBackPressed uses
                // the default behaviour.
                if (com.bytedance.common.utility.collection.b_2.a(largeImages)) {
                    finish();
                } else {
                    /// viewPager
                    viewPager = (FixScrollJumpViewPager) findViewById(2131362918);

                    // The adapter receives the static loader and callback as they are at this
                    // moment, so onCreate relies on the launcher having set them first.
                    adapter = new GalleryPagerAdapter(this,
                            thumbWidth,
                            thumbHeight,
                            screenWidth,
                            screenHeight,
                            smallImages,
                            largeImages,
                            selectedIndex, imageLoader, galleryCallback, from
                    );
                    adapter.setDisappearAnimationOptimizeEnabled(optimizeDisappearAnimation);
                    viewPager.setAdapter(adapter);
                    viewPager.setOnPageChangeListener(pageChangeListener);
                    // The adapter is set before setCurrentItem, so the page at selectedIndex
                    // exists when the pager jumps to it.
                    viewPager.setCurrentItem(selectedIndex);
                    saveButton.setOnClickListener(saveClickListener);
                    // With exactly one image, m.a is called on the counter with View.GONE.
                    if (largeImages.size() == 1) {
                        com.bytedance.common.utility.m.a(counterText, View.GONE);
                    }

                    AnimationUtils.loadAnimation(this, 2130772036);
                }
            }
        }

        // When the callback supplies a listener holder, its view is added to the container only if
        // it has no parent yet, because ViewGroup.addView throws for a view that already has one.
        // The listener set on the holder overrides nothing.
        if (galleryCallback != null) {
            ImageViewListenerHolder holder = galleryCallback
                    .createListenerHolder(this,
                            (ViewGroup) container);
            if (holder != null) {
                if (holder.getView().getParent() == null) {
                    ((ViewGroup) container).addView(holder.getView());
                }
                holder.setListener(new ImageViewListener() {
                });
            }

        }

    }

    /**
     * Ignores the context and shows the toast right away on the calling thread. Its callers are
     * saveImage and the permission callback, never SaveImageThread.
     */
    private static void showToast(Context context, final int resId) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(resId)}, null, patchRedirect,
                true, 4292).isSupported) {
            return;
        }
        ToastHelper.INSTANCE.showToast(resId);
    }

    /**
     * Copies an image that is already on the device into the app's picture folder and reports the
     * outcome through the callback or through toasts posted to the main thread.
     */
    private static class SaveImageThread extends Thread {
        public static ChangeQuickRedirect patchRedirect;
        private final String namePrefix;
        private final String sourceUrl;

        SaveImageThread(String name, String url) {
            super("save_image_thread");
            namePrefix = name;
            sourceUrl = url;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4267).isSupported) {
                return;
            }
            // saving is cleared after saveToGallery returns, whether the copy succeeded or not, so
            // the next click can start a save.
            saveToGallery();
            saving.set(false);
        }

        private void saveToGallery() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4268).isSupported) {
                return;
            }
            File localFile = FrescoHelper.getCachedFile(Uri.parse(sourceUrl));

            if (localFile == null
                    || !localFile.exists()) {
                if (sourceUrl != null && sourceUrl.startsWith("file://")) {
                    localFile = new File(Uri.parse(sourceUrl).getPath());
                }
            }
            boolean success = localFile != null && localFile.exists();

            /// 保存
            if (success) {
                // Joins folder and name with exactly one slash. For example, "/pics/App" with
                // "abc.png" gives "/pics/App/abc.png", and "/pics/App/" gives the same result.
                final String picFileDirectory = StorageUtils.getPathForName(AppInfo.getInstatnce()
                        .getAppName());
                String suffix = getImageSuffix(localFile.getAbsolutePath(), sourceUrl);
                String fileName = namePrefix + suffix;
                String storePathName;
                if (picFileDirectory.endsWith("/")) {
                    storePathName = picFileDirectory + fileName;
                } else {
                    storePathName = picFileDirectory + "/" + fileName;
                }
                File storePathFile = new File(storePathName);
                // A destination that is already a file with the same length as the source counts
                // as already saved, so no copy is made. A missing destination or a length mismatch
                // leads to a copy.
                if (!storePathFile.isFile() || localFile.length() != storePathFile.length()) {
                    /// 不存在
                    if (localFile != null) {
                        // b.a_2.a copies the source path into the folder under the destination
                        // name, and its boolean result becomes the outcome of the save.
                        success = com.bytedance.common.utility.b.a_2.a(localFile
                                        .getAbsolutePath(),
                                picFileDirectory, storePathFile.getName());
                        if (success) {
                            ///scan un scan fold  update gallery
                            MainHandlerUtils.getMainHandler().post(new Runnable() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false,
                                            4266).isSupported) {
                                        return;
                                    }
                                    com.ss.android.common.b.c_2.c(MivezoApplication.application, storePathName);
                                }
                            });
                        }
                        // On success, a callback whose handleSaveResult returns true takes the
                        // place of the toast. onSaveFinished(true) is called whenever a callback
                        // exists.
                        if (success) {
                            if (galleryCallback != null && galleryCallback.handleSaveResult(true)) {
                                galleryCallback.handleSaveResult(true);
                            } else {
                                showToastById(2131821210);
                            }
                            if (galleryCallback != null) {
                                galleryCallback.onSaveFinished(true, new JSONObject());
                            }
                        } else {
                            // On failure, a toast is shown unless the callback claims the result;
                            // onSaveFinished is not called on this path.
                            if (galleryCallback != null && galleryCallback.handleSaveResult(true)) {
                                galleryCallback.handleSaveResult(false);
                            } else {
                                showToastById(2131821207);
                            }
                        }
                    }
                } else {
                    /// 已经存在
                    if (galleryCallback != null && galleryCallback.handleSaveResult(true)) {
                        galleryCallback.handleSaveResult(true);
                    } else {
                        showToastById(2131821210);
                    }
                    if (galleryCallback != null) {
                        galleryCallback.onSaveFinished(true, new JSONObject());
                    }
                }
            } else {
                showToastById(2131821208);
            }
        }
    }

    /**
     * Picks the file extension, first from the content type of the local file and then from the
     * url path. PNG gives ".png" and GIF gives ".gif". Any other known type keeps ".jpg". Only
     * UNKNOWN goes on to check the url.
     */
    static String getImageSuffix(String pathName, String sourceUrl) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{pathName, sourceUrl}, null, patchRedirect, true,
                        4279);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String suffix = ".jpg";
        // With both inputs null, the result is ".jpg".
        if (sourceUrl == null && pathName == null) {
            return suffix;
        }

        try {
            a_3 type = com.bytedance.common.utility.b.a_2.a(pathName);
            if (a_3.PNG.equals(type)) {
                suffix = ".png";
            } else if (a_3.GIF.equals(type)) {
                suffix = ".gif";
            }

            if (!a_3.UNKNOWN.equals(type)) {
                return suffix;
            }

            String sourcePath = Uri.parse(sourceUrl).getPath();

            if (sourcePath == null) {
                return suffix;
            }

            // The dot must come after the first character and must not be the last one. For
            // example, "/a/b.webp" gives ".webp", which is not accepted and becomes ".jpg", while
            // ".png" and "/a." keep ".jpg".
            int i = sourcePath.lastIndexOf('.');
            if (i <= 0 || i + 1 >= sourcePath.length()) {
                return suffix;
            }
            // The suffix keeps the case of the url, so "/x.PNG" returns ".PNG".
            suffix = sourcePath.substring(i);
            if (suffix.equalsIgnoreCase(".jpg")
                    || suffix.equalsIgnoreCase(".jpeg")
                    || suffix.equalsIgnoreCase(".png")
                    || suffix.equalsIgnoreCase(".gif")) {
                return suffix;
            }
            if (suffix.equalsIgnoreCase(".bmp")) {
                return suffix;
            }
            return ".jpg";
        } catch (Exception ex) {
            Logger.w(ENTERANCE_NAME, "getSuffix exception " + ex);
            return suffix;
        }
    }

    /**
     * Starts the background copy once a local file exists. When the file is missing and
     * bitmapPreload is true, loadAndSaveImage loads the url and calls back here with false, so
     * each click makes at most one load attempt before the failure toast.
     */
    public void saveImage(final Context context, final String namePrefix,
                          final String sourceUrl, final boolean bitmapPreload) {
        if (PatchProxy.proxy(new Object[]{context, namePrefix, sourceUrl,
                        Byte.valueOf(bitmapPreload ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false,
                4291)
                .isSupported) {
            return;
        }
        File localFile = FrescoHelper.getCachedFile(Uri.parse(sourceUrl));
        if (localFile == null || !localFile.exists()) {
            if (sourceUrl != null && sourceUrl.startsWith("file://")) {
                localFile = new File(Uri.parse(sourceUrl).getPath());
            }
        }
        boolean savePermit = localFile != null && localFile.exists();
        if (!savePermit) {
            if (bitmapPreload) {
                loadAndSaveImage(context, namePrefix, sourceUrl);
            } else {
                showToast(context, 2131821208);
            }
            return;
        }

        // On API 23 and up, the copy starts only from the permission callback's no-argument a().
        // If no activity is found from the context, nothing is saved and no message is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = CommonExtKt.findActivity(context);
            if (activity != null) {
                com.ss.android.common.app.permission.f.b().a(activity, new String[]{"android.permission"
                        + ".WRITE_EXTERNAL_STORAGE"}, new g() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void a(String permission) {
                    }

                    @Override
                    public void a() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4265)
                                .isSupported) {
                            return;
                        }
                        // Storage that is not mounted ends the save with a toast, before the busy
                        // flag is checked or set.
                        if (!StorageUtils.isExternalStorageMounted()) {
                            showToast(context, 2131821209);
                            return;
                        }
                        // While another save is running, the request is reported as a failure,
                        // either to the callback or as a toast.
                        if (saving.get()) {
                            if (null != galleryCallback && galleryCallback.handleSaveResult(true)) {
                                galleryCallback.handleSaveResult(false);
                            } else {
                                showToast(context, 2131821207);
                            }
                            return;
                        }

                        // The flag is set before start, so a click that comes before the thread
                        // runs already sees the save as busy.
                        saving.set(true);
                        new GalleryActivity.SaveImageThread(namePrefix, sourceUrl)
                                .start();
                    }
                });
            }
        } else {
            // Below API 23, no permission is requested and the same busy check and thread start
            // happen directly.
            if (saving.get()) {
                if (null != galleryCallback && galleryCallback.handleSaveResult(true)) {
                    galleryCallback.handleSaveResult(false);
                } else {
                    showToast(context, 2131821207);
                }
                return;
            }

            saving.set(true);
            new SaveImageThread(namePrefix, sourceUrl).start();
        }
    }


    /**
     * Passes only the large list, the index and the tag, so the thumbnail size stays 0 and
     * small_images is absent. It starts nothing when b_2.a returns true for the list or when its
     * first element is null.
     */
    public static void launch(Context context, List<ImageModel> imageModels, int selectedIndex,
                              String from) {
        if (PatchProxy.proxy(new Object[]{context, imageModels, Integer.valueOf(selectedIndex),
                        from}, null, patchRedirect,
                true,
                4273).isSupported) {
            return;
        }
        if (com.bytedance.common.utility.collection.b_2.a(imageModels) || imageModels.get(0) == null) {
            return;
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("large_images", (Serializable) imageModels);
        bundle.putInt("selected_index", selectedIndex);
        bundle.putString("from", from == null ? "" : from);

        intent.putExtras(bundle);
        // The transition override is applied only when the context is an Activity; other contexts
        // start the activity with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        context.startActivity(intent);

    }

    /**
     * Fetches the url through Fresco so that a cached file exists, then retries saveImage with
     * bitmapPreload false. Success and failure both retry, so the retry reports any error, and a
     * cancel ends the save without a message.
     */
    private void loadAndSaveImage(final Context context,
                                  final String namePrefix, final String sourceUrl) {
        if (PatchProxy.proxy(new Object[]{context, namePrefix, sourceUrl}, this, patchRedirect,
                false,
                4284).isSupported) {
            return;
        }
        FrescoHelper.loadBitmap(sourceUrl, null, new FrescoHelper.ImageCallback<Bitmap>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Uri uri, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{uri, bitmap}, this, patchRedirect, false, 4263)
                        .isSupported) {
                    return;
                }
                saveImage(context, namePrefix, sourceUrl, false);
            }

            @Override
            public void onFailure(Uri uri, Throwable e) {
                if (PatchProxy.proxy(new Object[]{uri, e}, this, patchRedirect, false, 4264)
                        .isSupported) {
                    return;
                }
                /// 尝试拿2次
                saveImage(context, namePrefix, sourceUrl, false);
            }

            @Override
            public void onCancel(Uri uri) {
            }
        });
    }

    /**
     * Wraps one model in a list at index 0 and goes through launch, after storing the loader in
     * the static field. A null model starts nothing and leaves the loader unchanged.
     */
    public static void launchSingle(final Context context, final ImageModel imageModel,
                                    final m imageLoader, final String from) {
        if (PatchProxy.proxy(new Object[]{context, imageModel, imageLoader, from}, null,
                patchRedirect,
                true, 4278).isSupported) {
            return;
        }
        if (imageModel == null) {
            return;
        }

        GalleryActivity.imageLoader = imageLoader;
        List<ImageModel> list = new ArrayList<ImageModel>();
        list.add(imageModel);
        launch(context, list, 0, from);
    }

    /**
     * Unlike launch, this method checks neither list and writes no thumbnail size. It always
     * applies the transition override on the calling activity.
     */
    public static void launchFromActivity(final Activity activity,
                                          final List<ImageModel> smallImages,
                                          final List<ImageModel> largeImages,
                                          final m imageLoader,
                                          final int selectedIndex,
                                          final String from) {
        if (PatchProxy.proxy(new Object[]{activity, smallImages, largeImages, imageLoader,
                        Integer.valueOf(selectedIndex), from}, null, patchRedirect,
                true,
                4282)
                .isSupported) {
            return;
        }
        Intent intent = new Intent(activity, GalleryActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("large_images", (Serializable) largeImages);
        bundle.putSerializable("small_images", (Serializable) smallImages);
        bundle.putInt("selected_index", selectedIndex);
        GalleryActivity.imageLoader = imageLoader;
        bundle.putString("from", from == null ? "" : from);
        intent.putExtras(bundle);
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);

    }

    /**
     * Same as launchFromViewAnimated with the disappear animation optimization turned on.
     */
    public static void launchFromView(final ImageView view,
                                      final List<ImageModel> smallImages,
                                      final List<ImageModel> largeImages,
                                      final m imageLoader,
                                      final int selectedIndex,
                                      final String from) {
        if (PatchProxy.proxy(new Object[]{view, smallImages, largeImages, imageLoader,
                        Integer.valueOf(selectedIndex), from}, null, patchRedirect,
                true, 4286)
                .isSupported) {
            return;
        }

        launchFromViewAnimated(view, smallImages, largeImages, imageLoader, selectedIndex, from, true);
    }

    /**
     * The thumbnail size comes from the view's current width and height, which are 0 if the view
     * has not been laid out yet.
     */
    public static void launchFromViewAnimated(final ImageView view,
                                              final List<ImageModel> smallImages,
                                              final List<ImageModel> largeImages,
                                              final m imageLoader,
                                              final int selectedIndex,
                                              final String from, boolean optimizeDisAppearAnimation) {
        if (PatchProxy.proxy(new Object[]{view, smallImages, largeImages, imageLoader,
                        Integer.valueOf(selectedIndex), from,
                        Byte.valueOf(optimizeDisAppearAnimation ? (byte) 1 : (byte) 0)}, null, patchRedirect,
                true, 4280)
                .isSupported) {
            return;
        }

        Intent intent = new Intent(view.getContext(), GalleryActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("large_images", (Serializable) largeImages);
        bundle.putSerializable("small_images", (Serializable) smallImages);
        bundle.putInt("thumb_width", view.getWidth());
        bundle.putInt("thumb_height", view.getHeight());
        bundle.putInt("selected_index", selectedIndex);
        bundle.putBoolean("disappear_animation_optimize_enable",optimizeDisAppearAnimation);
        GalleryActivity.imageLoader = imageLoader;
        bundle.putString("from", from == null ? "" : from);
        intent.putExtras(bundle);
        Context context = view.getContext();
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        context.startActivity(intent);
    }


    /**
     * Sets both the static loader and the static callback before building the intent, so the new
     * activity's adapter, save flow and listener holder all use this callback.
     */
    public static void launchWithCallback(final Context context, final ImageModel imageModel,
                                          final m imageLoader,
                                          final ImageViewTransition callback, final String from, final boolean optimizeDisappearAnimation) {
        if (PatchProxy.proxy(new Object[]{context, imageModel, imageLoader, callback, from,
                        Byte.valueOf(optimizeDisappearAnimation ? (byte) 1 : (byte) 0)}, null,
                patchRedirect,
                true, 4274).isSupported) {
            return;
        }
        if (imageModel == null) {
            return;
        }

        GalleryActivity.imageLoader = imageLoader;
        GalleryActivity.galleryCallback = callback;

        List<ImageModel> images = new ArrayList<ImageModel>();
        images.add(imageModel);

        if (com.bytedance.common.utility.collection.b_2.a(images) || images.get(0) == null) {
            return;
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("large_images", (Serializable) images);
        bundle.putBoolean("disappear_animation_optimize_enable",optimizeDisappearAnimation);
        bundle.putInt("selected_index", 0);
        bundle.putString("from", from == null ? "" : from);

        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        context.startActivity(intent);
    }

    /**
     * Maps alpha from the range 0 to 1 to 0 to 255 for the container background, cutting off the
     * fraction. For example, 0.5 gives 127, while the two views take the float value directly.
     */
    public void setChromeAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(alpha)}, this, patchRedirect, false,
                4277).isSupported) {
            return;
        }
        int i = (int) (alpha * 255f);
        saveButton.setAlpha(alpha);
        counterText.setAlpha(alpha);
        TouchFeedbackUtils.setBackgroundAlpha(container, i);
    }

    /**
     * Gives the static dispatchPreDraw a way to run super.onStop, which a static method cannot
     * call by itself.
     */
    public void onStopInternal() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4275)
                .isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * super.onStop runs only through dispatchPreDraw, which calls onStopInternal before the
     * optional pre-draw.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4269).isSupported) {
            return;
        }
        GalleryActivity.dispatchPreDraw(this);
    }

    /**
     * Stops the activity and, when the enter transition crash optimizer is active,
     * forces a pre-draw pass on the decor view.
     */
    public static void dispatchPreDraw(final GalleryActivity activity) {
        if (PatchProxy
                .proxy(new Object[]{activity}, (Object) null,
                        patchRedirect, true, 4285)
                .isSupported) {
            return;
        }
        activity.onStopInternal();
        // The pre-draw pass runs only when EnterTransitionCrashOptimizer has a context and the API
        // level is 21 or higher. Any Throwable it raises is ignored, so onStop finishes even when
        // it fails.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity context = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Window window = context.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            decorView.getViewTreeObserver().dispatchOnPreDraw();
                        }
                    }
                } catch (Throwable unused) {
                }
            }
        }
    }

}
