/*
 * Shows one gallery page's image in an XGDraweeImageViewTouch, loads it through Fresco in up to
 * three stages, and forwards the view's gesture callbacks to a GalleryActionListener. bind stores
 * the two ImageModels and fixes the view's aspect ratio, either right away from ImageSizeUtils or
 * from the first decoded drawable. loadImage fetches the primary model and, once it lands,
 * loadAnimatedImage fetches the secondary one; bind goes straight to loadAnimatedImage when there
 * is no primary model. For a non-animated secondary model, loadPlainImage then passes its encoded
 * bytes to the view as a file. State written by the loads (loadedDrawable, imageAlignment,
 * animationRunning) is read later by animateOut and the pause and resume calls. Most methods first
 * offer their arguments to PatchProxy and return its result instead of running their body when it
 * reports the call as supported.
 */
package com.bytedance.mivezo.gallery.impl;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.basemodel.ImageModel;
import com.bytedance.mivezo.uikits.utils.ToastHelper;
import com.bytedance.mivezo.utils.image.FrescoHelper;
import com.facebook.common.internal.Supplier;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.ixigua.touchtileimageview.f_2;
import com.ixigua.touchtileimageview.h;
import com.ixigua.touchtileimageview.j;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One holder wraps one page view, and bind can be called again on it; each bind clears the
 * drawable and alignment kept from the previous load before starting new requests.
 */
public class GalleryImageHolder {
  /**
   * Used by the PatchProxy checks in the outer class's methods; each anonymous class below
   * declares its own field of the same name, so its checks use that one instead.
   */
  public static ChangeQuickRedirect patchRedirect;
  private final GalleryActivity activity;
  private ImageModel secondaryMedia;
  private ProgressBar progressBar;
  private View itemView;
  private XGDraweeImageViewTouch imageView;
  private final int pageCount;
  private final int pageIndex;

  /**
   * Size bounds passed to FrescoHelper when building requests in loadImage and loadAnimatedImage,
   * and used by loadPlainImage when the model has no positive width or height.
   */
  private final int maxWidth, maxHeight;

  private ImageModel primaryMedia;
  /**
   * Shared by both load paths and by resumeAnimations and pauseAnimations: it sets auto-play on
   * new controllers and decides whether a freshly set AnimatedDrawable2 is started or stopped.
   */
  private boolean animationRunning;
  private com.ixigua.touchtileimageview.m tileProvider;
  /**
   * Consumed at most once per bind: the aspect-ratio callback clears it when it runs the entering
   * call, and the failure path of loadAnimatedImage clears it while reporting scale progress 1.
   */
  private boolean needsEnterAnimation = false;
  private final GalleryActionListener listener;
  private boolean transitionEnabled = false;
  /**
   * Set only by the primary load's setImage and cleared by bind, so animateOut re-applies a
   * drawable only after the primary image of the current bind has arrived.
   */
  private Drawable loadedDrawable;
  /**
   * Computed together with loadedDrawable so that animateOut can re-apply the drawable with the
   * same alignment it was first shown with.
   */
  private com.ixigua.touchtileimageview.i imageAlignment;

  public View getItemView() {
    return itemView;
  }

  /**
   * Looks up the image view and progress bar in itemView, so the layout must provide R.id.image
   * and R.id.progress_bar; pageIndex and pageCount are only stored.
   */
  GalleryImageHolder(GalleryActivity activity, View itemView,
                     GalleryActionListener listener, int pageIndex, int pageCount,
                     int maxWidth, int maxHeight) {
    this.activity = activity;
    this.listener = listener;
    this.itemView = itemView;
    this.pageIndex = pageIndex;
    this.pageCount = pageCount;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;

    imageView = itemView.findViewById(R.id.image);
    progressBar = itemView.findViewById(R.id.progress_bar);
    // Each gesture callback forwards to the listener when there is one and otherwise does nothing;
    // b() is left empty.
    imageView.setCallback(new com.ixigua.touchtileimageview.l() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void a() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4302).isSupported) {
          return;
        } else if (listener != null) {
          listener.onTap();
        }
      }

      @Override
      public boolean c() {
        boolean notified = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4300);
        if (result.isSupported) {
          return (Boolean) result.result;
        } else if (listener != null) {
          listener.onPullDownStart();
          notified = true;
        }
        return notified;
      }

      @Override
      public void b() {
      }

      @Override
      public void a(float progress) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(progress)}, this, patchRedirect, false,
                4301).isSupported) {
          return;
        } else if (listener != null) {
          listener.onScaleProgress(progress);
        }
      }
    });
  }

  /**
   * Callers pass primaryMedia or secondaryMedia, or both; when both are null no request is
   * started, and the view settings at the end are still applied.
   */
  public void bind(ImageModel primaryMedia, ImageModel secondaryMedia, boolean needsEnterAnimation,
                   com.ixigua.touchtileimageview.m tileProvider) {
    if (PatchProxy
            .proxy(new Object[]{primaryMedia, secondaryMedia, Byte.valueOf(needsEnterAnimation ?
                            (byte) 1 : (byte) 0), tileProvider}, this, patchRedirect, false, 4317)
            .isSupported) {
      return;
    }
    this.primaryMedia = primaryMedia;
    this.secondaryMedia = secondaryMedia;
    this.needsEnterAnimation = needsEnterAnimation;
    this.tileProvider = tileProvider;
    loadedDrawable = null;
    imageAlignment = null;
    // An empty or null rect means the size is not yet known and has to come from the decoded
    // drawable.
    Rect size = ImageSizeUtils.computeFitRect(primaryMedia, secondaryMedia);
    ResultCallback<Rect> callback = new ResultCallback<Rect>() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void accept(Rect result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 4303).isSupported) {
          return;
        }
        // The zoom configuration follows the secondary model: long secondary images get one
        // configuration, anything else, including null, gets the other.
        applyConfiguration(GalleryImageHolder.this.secondaryMedia);
        // The rect gives the ratio as width over height: a 1080 by 1920 rect yields 0.5625. This
        // must be set before loadAnimatedImage runs without a callback, or it throws.
        imageView.setImageAspectRatio((float) result.width() / result.height());
        imageView.setPlaceHolderBackgroundColor(getResources().getColor(R.color.transparent));
        // The flag is cleared first so that a second accept, from a later drawable, does not
        // repeat the entering call.
        if (GalleryImageHolder.this.needsEnterAnimation) {
          GalleryImageHolder.this.needsEnterAnimation = false;
          // With a tile provider, the entering call uses values the provider derives from the
          // primary model plus the display mode of the secondary model; without one, the shorter
          // overload receives only nulls and false.
          if (GalleryImageHolder.this.tileProvider != null) {
            imageView.a(GalleryImageHolder.this.tileProvider.a(GalleryImageHolder.this.primaryMedia),
                    null,
                    GalleryImageHolder.this.tileProvider.b(GalleryImageHolder.this.primaryMedia),
                    GalleryImageHolder.this.tileProvider.e(GalleryImageHolder.this.primaryMedia),
                    GalleryImageHolder.this.tileProvider.d(GalleryImageHolder.this.primaryMedia),
                    0.0F,
                    resolveDisplayMode(GalleryImageHolder.this.secondaryMedia),
                    null);
          } else {
            ((j) imageView).a(null, null, false, null);
          }
        }
      }
    };
    // True when size is null or empty; only then is the callback handed to the loader, to be fed
    // the drawable's intrinsic size.
    boolean needsLayout = !(size != null && !size.isEmpty());
    if (!needsLayout) {
      // Runs synchronously before any request is started, so the aspect ratio is already set when
      // the later loads check it.
      callback.accept(size);
    }
    // The primary model is loaded first and chains into the secondary load itself;
    // loadAnimatedImage is called directly only when there is no primary model.
    if (primaryMedia != null) {
      loadImage(primaryMedia, needsLayout ? callback : null);
    } else if (secondaryMedia != null) {
      loadAnimatedImage(secondaryMedia, needsLayout ? callback : null);
    }
    imageView.setPullDownToDismissStyle(h.TransitionAndScale);
    imageView.setScaleToDismissEnabled(true);
    imageView.setMultiThreadDecodeEnabled(true);
  }

  /**
   * Resources come from the hosting activity rather than from itemView.
   */
  private Resources getResources() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4333);
    if (result.isSupported) {
      return (Resources) result.result;
    }
    return activity.getResources();
  }

  /**
   * Builds a Fresco controller that tries the primary model's requests in order, attaches it
   * through a DraweeHolder whose custom hierarchy handles the results, then hands that holder to
   * the view.
   */
  private void loadImage(ImageModel mediaModel,
                         ResultCallback<Rect> callback) {
    if (PatchProxy.proxy(new Object[]{mediaModel, callback}, this, patchRedirect, false, 4321)
            .isSupported) {
      return;
    }
    // Animated results only auto-play when animations are currently resumed; otherwise setImage
    // stops them explicitly.
    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder newRequest = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(animationRunning)
            .setFirstAvailableImageRequests(FrescoHelper.buildRequests(mediaModel, maxWidth, maxHeight));

    com.facebook.drawee.view.DraweeHolder draweeView =
            com.facebook.drawee.view.DraweeHolder.create(new com.facebook.drawee.interfaces.SettableDraweeHierarchy() {
              public static ChangeQuickRedirect patchRedirect;

              @Override
              public Drawable getTopLevelDrawable() {
                PatchProxyResult result =
                        PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4304);
                if (result.isSupported) {
                  return (Drawable) result.result;
                }
                // Fresco reads this as the hierarchy's top-level drawable; the decoded image
                // itself is placed on the view in setImage.
                return getResources().getDrawable(R.drawable.ic_horiz_black);
              }

              @Override
              public void setRetry(Throwable throwable) {
              }

              // A failure hides the whole image view and shows the load-error toast; the toast is
              // shown whether or not the view was hidden by this call.
              @Override
              public void setFailure(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 4306)
                        .isSupported) {
                  return;
                } else {
                  imageView.setVisibility(View.INVISIBLE);
                }
                ToastHelper.INSTANCE.showToast(R.string.bdx_gallery_base_image_load_error_tip);

              }

              @Override
              public void setImage(Drawable drawable, float progress, boolean immediate) {
                if (PatchProxy.proxy(new Object[]{drawable, Float.valueOf(progress), Byte.valueOf(
                        immediate ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                        false, 4305).isSupported) {
                  return;
                }
                // A null drawable is handled exactly like a reported failure.
                if (drawable == null) {
                  setFailure(null);
                  return;
                }
                // Results arriving after the view was detached or the activity started finishing
                // are dropped, and nothing is stored.
                if (!isHostAlive()) {
                  return;
                }
                // Only present when bind did not know the size, so the aspect ratio is fixed from
                // this first drawable, for example 800 by 400 gives 2.0.
                if (callback != null) {
                  callback.accept(new Rect(0, 0,
                          drawable.getIntrinsicWidth(),
                          drawable.getIntrinsicHeight()));
                }
                // Stored before being shown so animateOut can replay the same drawable and
                // alignment.
                loadedDrawable = drawable;
                imageAlignment = resolveAlignment(primaryMedia, secondaryMedia);
                ((j) imageView).a(loadedDrawable, imageAlignment);
                // Fresco auto-play was fixed when the controller was built, so the current
                // animationRunning value is enforced again here.
                if (drawable instanceof AnimatedDrawable2) {
                  AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) drawable;
                  if (animationRunning) {
                    animatedDrawable.start();
                  } else {
                    animatedDrawable.stop();
                  }
                }
                // The secondary model is fetched only after the primary one has been shown; the
                // aspect ratio is already set at this point, so the null callback passes
                // loadAnimatedImage's check.
                loadAnimatedImage(secondaryMedia, null);
              }

              @Override
              public void reset() {
              }

              @Override
              public void setControllerOverlay(Drawable drawable) {
              }

              @Override
              public void setProgress(float progress, boolean immediate) {
              }
            }, activity);
    // The controller must be on the DraweeHolder before the holder goes to the view.
    draweeView.setController(newRequest.build());
    imageView.setController(draweeView);

  }

  /**
   * Long secondary images are aligned to the top; everything else, including a null secondary
   * model, is centred.
   */
  private com.ixigua.touchtileimageview.i resolveAlignment(ImageModel primaryMedia,
                                                           ImageModel secondaryMedia) {
    PatchProxyResult result = PatchProxy
            .proxy(new Object[]{primaryMedia, secondaryMedia}, this, patchRedirect, false, 4335);
    if (result.isSupported) {
      return (com.ixigua.touchtileimageview.i) result.result;
    } else if (secondaryMedia != null && secondaryMedia.isLongImage()) {
      return com.ixigua.touchtileimageview.i.TOP;
    } else {
      return com.ixigua.touchtileimageview.i.CENTER;
    }
  }

  /**
   * Returns false when the image view is not attached or the activity is finishing or destroyed;
   * any of these makes setImage ignore a result.
   */
  private boolean isHostAlive() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4336);
    if (result.isSupported) {
      return (Boolean) result.result;
    } else if (!ViewCompat.isAttachedToWindow(imageView)) {
      return false;
    } else if (activity.isFinishing()) {
      return false;
    } else {
      // Activity.isDestroyed exists only from API 17, so older devices rely on the attach and
      // finishing checks alone.
      return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
              !activity.isDestroyed());
    }
  }

  /**
   * Read only by animateOut; stays false until set here.
   */
  public void setTransitionEnabled(boolean enabled) {
    transitionEnabled = enabled;
  }

  /**
   * Runs the exit animation and passes endAction to the view to run when it ends; immediate only
   * matters when the transition branch runs and the alignment is TOP.
   */
  public void animateOut(Runnable endAction, boolean immediate) {
    if (PatchProxy
            .proxy(new Object[]{endAction, Byte.valueOf(immediate ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 4327)
            .isSupported) {
      return;
    }
    if (tileProvider != null) {
      com.ixigua.touchtileimageview.a.a_2 transitionConfig =
              new com.ixigua.touchtileimageview.a.a_2();
      // The drawable is only re-applied when transitions were enabled and the primary image has
      // been stored by loadImage.
      if (transitionEnabled && loadedDrawable != null) {
        imageView.c();
        ((j) imageView).a(loadedDrawable, imageAlignment);
        transitionConfig.a(true);
        // This extra view call is made only for top-aligned images and only when the exit is not
        // immediate.
        if (!immediate && imageAlignment == com.ixigua.touchtileimageview.i.TOP) {
          imageView.a();
        }
      }
      // Same provider-derived arguments as the entering call in bind, plus the transition config
      // and endAction.
      imageView.a(tileProvider.a(primaryMedia),
              null,
              tileProvider.b(primaryMedia),
              tileProvider.e(primaryMedia),
              tileProvider.d(primaryMedia),
              0.0F,
              resolveDisplayMode(secondaryMedia),
              transitionConfig,
              endAction);
    } else {
      ((j) imageView).a(
              null, null, false, null, endAction);
    }
  }

  /**
   * Starts every animated drawable now on the view and, through animationRunning, makes later
   * loads start theirs too.
   */
  void resumeAnimations() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4316).isSupported) {
      return;
    }
    animationRunning = true;
    for (Drawable animatable : imageView.getImageDrawables()) {
      if (animatable instanceof AnimatedDrawable2) {
        ((AnimatedDrawable2) animatable).start();
      }
    }
  }

  /**
   * Mirror of resumeAnimations: stops every animated drawable now on the view and makes later
   * loads stop theirs.
   */
  void pauseAnimations() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4331).isSupported) {
      return;
    }
    animationRunning = false;
    for (Drawable animatable : imageView.getImageDrawables()) {
      if (animatable instanceof AnimatedDrawable2) {
        ((AnimatedDrawable2) animatable).stop();
      }
    }
  }

  /**
   * Returns a supplier that starts a new encoded-image fetch on each get() call rather than at
   * creation.
   */
  private Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>> createSupplier(
          final com.facebook.imagepipeline.request.ImageRequest request) {
    PatchProxyResult result =
            PatchProxy.proxy(new Object[]{request}, this, patchRedirect, false, 4329);
    if (result.isSupported) {
      return (Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>>) result.result;
    }
    // The holder itself becomes the Fresco caller context for every fetch made by this supplier.
    final GalleryImageHolder holder = this;
    return new Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>>() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> get() {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4315);
        if (result.isSupported) {
          return (com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>) result.result;
        }
        return createDataSource(request, holder);
      }
    };
  }

  /**
   * Wraps one lazy supplier per request so that the requests are tried in array order.
   */
  private Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>> createCombinedSupplier(
          com.facebook.imagepipeline.request.ImageRequest[] requests) {
    PatchProxyResult result =
            PatchProxy.proxy(new Object[]{requests}, this, patchRedirect, false, 4330);
    if (result.isSupported) {
      return (Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>>) result.result;
    }
    final List<Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>>> suppliers =
            new ArrayList<Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>>>(
                    requests != null ? requests.length * 2 : 0);
    // A null array gives an empty supplier list.
    final int length = requests != null ? requests.length : 0;
    for (int i = 0; i < length; i++) {
      suppliers.add(createSupplier(requests[i]));
    }
    // Fresco's first-available supplier moves on to the next request when one fails and reports
    // the first one that succeeds.
    return com.facebook.datasource.FirstAvailableDataSourceSupplier.create(suppliers);
  }

  /**
   * Fetches the encoded bytes only, without decoding, so the result is a pooled byte buffer
   * reference.
   */
  private com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> createDataSource(
          com.facebook.imagepipeline.request.ImageRequest request,
          Object callerContext) {
    PatchProxyResult result = PatchProxy
            .proxy(new Object[]{request, callerContext}, this, patchRedirect, false, 4318);
    if (result.isSupported) {
      return (com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>) result.result;
    }
    return
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchEncodedImage(request, callerContext);
  }

  /**
   * Chooses the zoom configuration from the model's long-image flag; a null model gets the default
   * one.
   */
  private void applyConfiguration(final ImageModel mediaModel) {
    if (PatchProxy.proxy(new Object[]{mediaModel}, this, patchRedirect, false, 4324).isSupported) {
      return;
    } else if (mediaModel != null && mediaModel.isLongImage()) {
      imageView.setConfiguration(new com.ixigua.touchtileimageview.a.d_2());
    } else {
      imageView.setConfiguration(new com.ixigua.touchtileimageview.a.c_2());
    }

  }

  /**
   * Maps a null or regular model to one display mode and a long image to the other; used by the
   * entering and exit calls.
   */
  private com.ixigua.touchtileimageview.d.c_2 resolveDisplayMode(ImageModel media) {
    PatchProxyResult result =
            PatchProxy.proxy(new Object[]{media}, this, patchRedirect, false, 4328);
    if (result.isSupported) {
      return (com.ixigua.touchtileimageview.d.c_2) result.result;
    } else if (media == null) {
      return com.ixigua.touchtileimageview.d.a_2.a;
    } else {
      if (media.isLongImage()) {
        return com.ixigua.touchtileimageview.d.b_2.a;
      } else {
        return com.ixigua.touchtileimageview.d.a_2.a;
      }
    }
  }

  /**
   * Fetches the encoded file of a non-animated model and hands its bytes to the view; mediaModel
   * must not be null, since its width and height are read directly.
   */
  private void loadPlainImage(final ImageModel mediaModel) {
    if (PatchProxy.proxy(new Object[]{mediaModel}, this, patchRedirect, false, 4326).isSupported) {
      return;
    }
    // Uses the model's own size when positive, so a 0 by 0 model falls back to maxWidth by
    // maxHeight.
    Supplier<com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>> dataSourceSupplier =
            createCombinedSupplier(FrescoHelper
                    .buildRequestsWithRatio(mediaModel,
                            mediaModel.width > 0 ? mediaModel.width : maxWidth,
                            mediaModel.height > 0 ? mediaModel.height : maxHeight,
                            9223372036854775807f));
    // Subscriber callbacks run on whichever thread delivers the data source result, with no thread
    // hop.
    com.facebook.common.executors.CallerThreadExecutor executor = com.facebook.common.executors.CallerThreadExecutor.getInstance();
    dataSourceSupplier.get()
            .subscribe(new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>>() {
              public static ChangeQuickRedirect patchRedirect;

              @Override
              public void onNewResultImpl(
                      com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, patchRedirect, false, 4314)
                        .isSupported) {
                  return;
                } else if (!dataSource.isFinished()) {
                  return;
                }
                final com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer> ref = dataSource.getResult();
                // A finished source without a result passes nothing to the view.
                if (ref != null) {
                  imageView.setImageFile(new f_2() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public InputStream a() {
                      PatchProxyResult result =
                              PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4311);
                      if (result.isSupported) {
                        return (InputStream) result.result;
                      }
                      // Each call opens a new stream over the same pooled buffer, so the view can
                      // read the bytes more than once until b() is called.
                      return new com.facebook.common.memory.PooledByteBufferInputStream(ref.get());
                    }

                    @Override
                    public void b() {
                      if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4312)
                              .isSupported) {
                        return;
                      }
                      // The byte buffer reference is released only through this method.
                      com.facebook.common.references.CloseableReference.closeSafely(ref);
                    }
                  });
                }
              }

              @Override
              public void onFailureImpl(
                      com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
              }

              @Override
              public void onProgressUpdate(
                      com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.common.memory.PooledByteBuffer>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, patchRedirect, false, 4313)
                        .isSupported) {
                  return;
                } else if (dataSource != null &&
                        !dataSource.isFinished()) {
                  dataSource.getProgress();
                }
              }
            }, executor);
  }

  /**
   * Shows the secondary model with progress reporting, then reports success or failure to the
   * listener; callers pass a callback unless the view's aspect ratio has already been set.
   */
  private void loadAnimatedImage(ImageModel mediaModel,
                                 ResultCallback<Rect> callback) {
    if (PatchProxy.proxy(new Object[]{mediaModel, callback}, this, patchRedirect, false, 4322)
            .isSupported) {
      return;
    }
    // -1 is the view's value for an unset aspect ratio, and without a callback nothing could set
    // it later, so the call fails before any request starts.
    if (callback == null && imageView.getImageAspectRatio() == -1) {
      throw new IllegalArgumentException(
              "displayImageWithGif imageAspectRatio is not set and animationAction is null");
    }
    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder newRequest = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(animationRunning)
            .setFirstAvailableImageRequests(FrescoHelper.buildRequests(mediaModel, maxWidth, maxHeight));

    com.facebook.drawee.view.DraweeHolder draweeView =
            com.facebook.drawee.view.DraweeHolder.create(new com.facebook.drawee.interfaces.SettableDraweeHierarchy() {
              public static ChangeQuickRedirect patchRedirect;

              @Override
              public Drawable getTopLevelDrawable() {
                PatchProxyResult result =
                        PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4308);
                if (result.isSupported) {
                  return (Drawable) result.result;
                } else {
                  return getResources().getDrawable(R.drawable.ic_horiz_black);
                }
              }

              @Override
              public void setRetry(Throwable throwable) {

              }

              // The error path still completes the loading sequence: progress is hidden, the
              // listener hears onImageLoaded with false and then onImageReady, and the error toast
              // is shown.
              @Override
              public void setFailure(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 4310)
                        .isSupported) {
                  return;
                } else {
                  imageView.b();
                  // A pending entering call that will not run now is replaced by reporting full
                  // scale progress to the listener.
                  if (needsEnterAnimation) {
                    needsEnterAnimation = false;
                    listener.onScaleProgress(1);
                  }
                  progressBar.setVisibility(View.GONE);
                  listener.onImageLoaded(mediaModel, false);
                  listener.onImageReady(mediaModel);
                  ToastHelper.INSTANCE.showToast(R.string.bdx_gallery_base_image_load_error_tip);
                }
              }

              // Converts a fraction to a percentage on a 0 to 100 bar: 0.42 shows as 42.
              @Override
              public void setProgress(float progress, boolean immediate) {
                if (PatchProxy.proxy(new Object[]{Float.valueOf(progress), Byte.valueOf(
                        immediate ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                        false, 4307).isSupported) {
                  return;
                } else {
                  progressBar.setProgress((int) (progress * 100));
                  progressBar.setMax(100);
                  progressBar
                          .setIndeterminate(false);
                  progressBar.setVisibility(View.VISIBLE);
                }
              }

              @Override
              public void setImage(Drawable drawable, float progress, boolean immediate) {
                if (PatchProxy.proxy(new Object[]{drawable, Float.valueOf(progress), Byte.valueOf(
                        immediate ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                        false, 4309).isSupported) {
                  return;
                } else if (drawable == null) {
                  setFailure(null);
                } else if (progress < 1) {
                  // Partial results, with progress below 1, only update the bar; the drawable is
                  // not shown until progress reaches 1.
                  setProgress(progress, immediate);
                } else if (!isHostAlive()) {
                } else {
                  // Reached only for a full, non-null result while the host is alive.
                  progressBar.setVisibility(View.GONE);
                  if (callback != null) {
                    callback.accept(new Rect(0, 0,
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight()));
                  }
                  // The same unset-ratio rule as on entry, checked again before the drawable is
                  // shown.
                  if (callback == null && imageView.getImageAspectRatio() == -1) {
                    throw new IllegalArgumentException(
                            "displayImageWithGif setImage imageAspectRatio is not set and animationAction is null");
                  }
                  // Even after the callback ran, the ratio must now be set, so a callback that
                  // leaves it unset also throws.
                  if (imageView.getImageAspectRatio() == -1) {
                    throw new IllegalArgumentException(
                            "displayImageWithGif setImage imageAspectRatio is not set");
                  }
                  // Before an animated drawable is shown, every drawable currently on the view is
                  // passed to the view's b method.
                  boolean isAnimatedDrawable = drawable instanceof AnimatedDrawable2;
                  if (isAnimatedDrawable) {
                    for (Drawable animatable : imageView.getImageDrawables()) {
                      ((j) imageView).b(animatable);
                    }
                  }
                  ((j) imageView)
                          .a(drawable, com.ixigua.touchtileimageview.i.CENTER);
                  if (isAnimatedDrawable) {
                    AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) drawable;
                    if (animatedDrawable.getFrameCount() == 1) {
                      // a single-frame animation is wrapped so that it does not loop
                      animatedDrawable.setAnimationBackend(new com.facebook.fresco.animation.backend.AnimationBackendDelegate(animatedDrawable.getAnimationBackend()) {
                        // Every other call goes to the wrapped backend; only the loop count is
                        // replaced.
                        @Override
                        public int getLoopCount() {
                          return 0;
                        }
                      });
                    }
                    if (animationRunning) {
                      animatedDrawable.start();
                    } else {
                      animatedDrawable.stop();
                    }
                  }
                  // Non-animated models also get their encoded file loaded through loadPlainImage
                  // after the decoded drawable is shown.
                  if (!mediaModel.isAnimated()) {
                    loadPlainImage(mediaModel);
                  }
                  // Success is reported as onImageLoaded with true, always followed by
                  // onImageReady.
                  listener.onImageLoaded(mediaModel, true);
                  listener.onImageReady(mediaModel);
                }
              }

              @Override
              public void reset() {

              }

              @Override
              public void setControllerOverlay(Drawable drawable) {

              }
            }, activity);
    // The controller is attached before the holder reaches the view, as in loadImage.
    draweeView.setController(newRequest.build());
    imageView.setController(draweeView);
  }

  /**
   * Callbacks from the holder to the gallery screen: gestures come from the view's callback, and
   * loading results come from loadAnimatedImage.
   */
  public interface GalleryActionListener {
    void onTap();

    void onScaleProgress(float progress);

    void onImageReady(ImageModel mediaModel);

    /**
     * isOriginalImage is true when the secondary load produced a drawable and false when it failed
     * or returned none.
     */
    void onImageLoaded(ImageModel mediaModel, boolean isOriginalImage);

    void onPullDownStart();
  }
}
