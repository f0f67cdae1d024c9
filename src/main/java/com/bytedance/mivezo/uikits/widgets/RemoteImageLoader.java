/*
 * Static helpers that load images into Fresco drawee views, either from a drawable resource or
 * from a URL. The setImageUrl overloads fill in defaults (no resize, ARGB_8888 decoding) and all
 * end in loadImage, which builds an image request and installs a new controller on the view.
 * Because a RemoteImageView is passed straight to loadImage's SimpleDraweeView parameter, it is a
 * subtype of it.
 */
package com.bytedance.mivezo.uikits.widgets;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;

public class RemoteImageLoader {

    public static ChangeQuickRedirect patchRedirect;
    static int defaultValue;

    /**
     * Set image from a drawable resource.
     *
     * @param resId resource of drawable
     */
    public static void setImageResource(final RemoteImageView imageView, int resId) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(resId)}, null, patchRedirect, true, 12340).isSupported) {
            return;
        }
        // The cast only selects the SimpleDraweeView overload, so the null check there covers this
        // path too.
        setImageResource((SimpleDraweeView) imageView, resId);
    }

    public static void setImageResource(final SimpleDraweeView draweeView, int resId) {
        if (PatchProxy.proxy(new Object[]{draweeView, new Integer(resId)}, null, patchRedirect, true, 12331).isSupported) {
            return;
        }
        if (draweeView == null) {
            return;
        }

        // The builder turns the resource id into a URI, and the view loads that URI like any other
        // image source.
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithResourceId(resId).build();
        draweeView.setImageURI(imageRequest.getSourceUri());
    }

    public static void setImageUrl(RemoteImageView draweeView, String url) {
        if (PatchProxy.proxy(new Object[]{draweeView, url}, null, patchRedirect, true, 12367).isSupported) {
            return;
        }
        // Width and height of -1 fail the positive-size check in loadImage, so the image is not
        // resized.
        setImageUrl(draweeView, url, -1, -1);
    }

    public static void setImageUrl(RemoteImageView draweeView, String url, int width, int height) {
        if (PatchProxy.proxy(new Object[]{draweeView, url, new Integer(width), new Integer(height)}, null, patchRedirect, true, 12370).isSupported) {
            return;
        }
        // Passing ARGB_8888 makes loadImage always set explicit decode options on this path.
        setImageUrl(draweeView, url, width, height, Bitmap.Config.ARGB_8888);
    }

    public static void loadImage(final SimpleDraweeView draweeView, final String imageUrl, int width, int height, Bitmap.Config bitmapConfig) {
        if (PatchProxy.proxy(new Object[]{draweeView, imageUrl, new Integer(width), new Integer(height), bitmapConfig}, null, patchRedirect, true, 12372).isSupported) {
            return;
        }
        if (draweeView == null) {
            return;
        }
        // Both null and empty URLs show the placeholder and skip the request.
        if (TextUtils.isEmpty(imageUrl)) {
            // error placeholder drawable
            setImageResource(draweeView, 2131230999);
            return;
        }

        ResizeOptions resizeOptions = null;
        // Resizing needs both sizes positive; for example (200, 0) or (-1, -1) leaves the image at
        // its decoded size.
        if (width > 0 && height > 0) {
            resizeOptions = new ResizeOptions(width , height);
        }

        com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
        if (resizeOptions != null) {
            requestBuilder.setResizeOptions(resizeOptions);
        }
        // With a null config no decode options are set and the pipeline decodes with its defaults.
        if (bitmapConfig != null) {
            com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder decodeOptions = new com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder();
            decodeOptions.setBitmapConfig(bitmapConfig);

            requestBuilder.setImageDecodeOptions(new com.facebook.imagepipeline.common.ImageDecodeOptions(decodeOptions));
        }
        com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();

        // The view's current controller is passed to the builder so it can be reused for the new
        // request.
        draweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(imageRequest).build());
    }


    public static void setImageUrl(RemoteImageView draweeView, String url, int width, int height, Bitmap.Config bitmapConfig) {
        if (PatchProxy.proxy(new Object[]{draweeView, url, new Integer(width), new Integer(height), bitmapConfig}, null, patchRedirect, true, 12354).isSupported) {
            return;
        }
        loadImage(draweeView, url, width, height, bitmapConfig);
    }
}
