/*
 * Wraps the Fresco image pipeline for three jobs: finding the disk-cached file for a URI, loading
 * a decoded Bitmap asynchronously, and building ImageRequest arrays from an ImageModel. loadBitmap
 * is the public entry point: it parses the URL and hands it to fetchBitmap, which subscribes to
 * the pipeline. The subscriber copies the decoded bitmap and passes it to postCallback, which
 * delivers onSuccess on the main looper. Failure and cancellation go straight to the callback from
 * the subscriber. All methods are static, and the main-thread Handler is created on first use and
 * then shared.
 */
package com.bytedance.mivezo.utils.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.basemodel.ImageModel;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.c.j;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class FrescoHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created on the first successful delivery and reused for all later posts to the main looper.
     */
    private static Handler mainHandler;
    private static final AtomicInteger counter = new AtomicInteger(0);
    private static final CountDownLatch readyLatch = new CountDownLatch(1);
    private static boolean initialized = false;

    /**
     * Receives the outcome of loadBitmap; onSuccess can carry a null result when no usable bitmap
     * was decoded.
     */
    public interface ImageCallback<T> {
        void onSuccess(Uri uri, T result);

        void onFailure(Uri uri, Throwable error);

        void onCancel(Uri uri);
    }

    /**
     * Uses Fresco.getImagePipeline().e() when both calls return non-null, otherwise j.a(), so the null from the
     * first chain never reaches callers.
     */
    public static ImagePipeline getImagePipeline() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 13401);
        if (proxy.isSupported) {
            return (ImagePipeline) proxy.result;
        }
        if (Fresco.getImagePipeline() == null || Fresco.getImagePipeline().e() == null) {
            return j.a();
        }
        return Fresco.getImagePipeline().e();
    }

    /**
     * Returns null when uri is null, when neither cache holds the key, or when the stored resource
     * is not a com.facebook.binaryresource.FileBinaryResource.
     */
    public static File getCachedFile(Uri uri) {
        com.facebook.binaryresource.BinaryResource resource;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, patchRedirect, true, 13400);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (uri == null) {
            return null;
        }
        // The key is taken from a plain request for the URI with no resize options, using the
        // pipeline that getImagePipeline selects.
        CacheKey cacheKey = getImagePipeline().getCacheKey(ImageRequest.fromUri(uri), null);
        com.facebook.imagepipeline.core.ImagePipelineFactory pipelineFactory = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance();
        com.facebook.cache.disk.FileCache mainCache = pipelineFactory.getMainFileCache();
        com.facebook.cache.disk.FileCache smallCache = pipelineFactory.getSmallImageFileCache();
        // The main disk cache wins; the small-image cache is read only when the main cache is
        // missing or lacks the key.
        if (mainCache != null && mainCache.hasKey(cacheKey)) {
            resource = mainCache.getResource(cacheKey);
        } else if (smallCache == null || !smallCache.hasKey(cacheKey)) {
            resource = null;
        } else {
            resource = smallCache.getResource(cacheKey);
        }
        if (resource instanceof com.facebook.binaryresource.FileBinaryResource) {
            return ((com.facebook.binaryresource.FileBinaryResource) resource).getFile();
        }
        return null;
    }

    /**
     * Delivers only onSuccess, always by posting to the main looper, so the callback runs on a
     * later main-thread turn even when the caller is already on that thread.
     */
    private static <T> void postCallback(final T result, final Uri uri, final ImageCallback<T> imageCallback) {
        if (!PatchProxy.proxy(new Object[]{result, uri, imageCallback}, null, patchRedirect, true, 13387).isSupported) {
            if (imageCallback != null) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                Handler handler = mainHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13382).isSupported) {
                                imageCallback.onSuccess(uri, result);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Nothing is fetched without a callback. Nothing is fetched when
     * com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getImagePipeline() returns null either, and the callback is then never
     * invoked.
     */
    private static void fetchBitmap(final Uri uri, com.facebook.imagepipeline.common.ResizeOptions resizeOptions, final ImageCallback<Bitmap> imageCallback) throws Exception {
        if (!PatchProxy.proxy(new Object[]{uri, resizeOptions, imageCallback}, null, patchRedirect, true, 13404).isSupported) {
            if (imageCallback != null) {
                // When this check fails, the method returns without calling the callback, so a
                // caller waiting on it receives nothing.
                if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getImagePipeline() != null) {
                    // resizeOptions is passed through unchanged, so a null value requests the
                    // image at its decoded size.
                    ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions).build();
                    // UiThreadImmediateExecutorService runs the subscriber methods on the UI
                    // thread, so onFailure and onCancel reach the callback there directly.
                    com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, (Object) null).subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            Bitmap bitmapCopy = null;
                            if (!PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 13381).isSupported) {
                                try {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        // The pipeline's bitmap is only valid for the duration of
                                        // this callback, so a copy with the same config and
                                        // mutability is what leaves it. A null or recycled bitmap
                                        // yields a null result.
                                        bitmapCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                                    }
                                    // An exception from copying or posting is swallowed, and in
                                    // that case the callback never hears about this load.
                                    FrescoHelper.postCallback(bitmapCopy, uri, imageCallback);
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        @Override
                        public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
                            if (!PatchProxy.proxy(new Object[]{dataSource}, this, patchRedirect, false, 13379).isSupported) {
                                // A missing data source is reported as a failure with a null cause
                                // rather than skipped.
                                Throwable failure = dataSource != null ? dataSource.getFailureCause() : null;
                                imageCallback.onFailure(uri, failure);
                            }
                        }

                        @Override
                        public void onCancellation(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                            if (!PatchProxy.proxy(new Object[]{dataSource}, this, patchRedirect, false, 13380).isSupported) {
                                // The base cancellation handling runs before the caller is told.
                                super.onCancellation(dataSource);
                                imageCallback.onCancel(uri);
                            }
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                }
            }
        }
    }

    /**
     * A null or empty URL does nothing, and no callback is made. An exception thrown while
     * starting the fetch is printed and reported through onFailure with the URL parsed again.
     */
    public static final void loadBitmap(String url, com.facebook.imagepipeline.common.ResizeOptions resizeOptions, ImageCallback<Bitmap> imageCallback) {
        if (!PatchProxy.proxy(new Object[]{url, resizeOptions, imageCallback}, null, patchRedirect, true, 13403).isSupported) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    fetchBitmap(Uri.parse(url), resizeOptions, imageCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (imageCallback != null) {
                        imageCallback.onFailure(Uri.parse(url), e);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null model. Otherwise it builds one progressive request per urlList
     * entry, in list order, each resized to width by height, e.g. three entries give three
     * requests. An empty or null list gives a single request for url, or for backupUrl when url is
     * empty.
     */
    public static ImageRequest[] buildRequests(ImageModel imageModel, int width, int height) {
        int index = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageModel, new Integer(width), new Integer(height)}, null, patchRedirect, true, 13389);
        if (proxy.isSupported) {
            return (ImageRequest[]) proxy.result;
        }
        if (imageModel == null) {
            return null;
        }
        if (imageModel.urlList == null || imageModel.urlList.isEmpty()) {
            return new ImageRequest[]{com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(TextUtils.isEmpty(imageModel.url) ? imageModel.backupUrl : imageModel.url)).setProgressiveRenderingEnabled(true).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height)).build()};
        }
        ImageRequest[] requests = new ImageRequest[imageModel.urlList.size()];
        while (index < imageModel.urlList.size()) {
            requests[index] = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageModel.urlList.get(index).url)).setProgressiveRenderingEnabled(true).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height)).build();
            index++;
        }
        return requests;
    }

    /**
     * Same rules as buildRequests, with ratio passed as the third argument of every
     * com.facebook.imagepipeline.common.ResizeOptions.
     */
    public static ImageRequest[] buildRequestsWithRatio(ImageModel imageModel, int width, int height, float ratio) {
        int index = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageModel, new Integer(width), new Integer(height), new Float(ratio)}, null, patchRedirect, true, 13383);
        if (proxy.isSupported) {
            return (ImageRequest[]) proxy.result;
        }
        if (imageModel == null) {
            return null;
        }
        if (imageModel.urlList == null || imageModel.urlList.isEmpty()) {
            return new ImageRequest[]{com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(TextUtils.isEmpty(imageModel.url) ? imageModel.backupUrl : imageModel.url)).setProgressiveRenderingEnabled(true).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height, ratio)).build()};
        }
        ImageRequest[] requests = new ImageRequest[imageModel.urlList.size()];
        while (index < imageModel.urlList.size()) {
            requests[index] = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageModel.urlList.get(index).url)).setProgressiveRenderingEnabled(true).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height, ratio)).build();
            index++;
        }
        return requests;
    }
}
