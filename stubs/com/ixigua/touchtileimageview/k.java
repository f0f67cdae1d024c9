// Stand-in for the touch tile image viewer library: an ImageView that fits its image by a configuration, zooms
// with pinch and double tap, pans, reports taps and pull-downs, and runs simple enter and exit transitions.
package com.ixigua.touchtileimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.ixigua.touchtileimageview.a.b_2;
import com.ixigua.touchtileimageview.a.c_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class k extends ImageView implements j {
    private static final long TRANSITION_MS = 200L;
    private static final float DISMISS_FRACTION = 0.25f;

    private b_2 configuration = new c_2();
    private l callback;
    private float imageAspectRatio = -1f;
    private int placeholderColor;
    private h pullDownStyle = h.None;
    private boolean scaleToDismiss;
    private boolean multiThreadDecode;
    private int imageWidth;
    private int imageHeight;
    private final Matrix current = new Matrix();
    private final float[] values = new float[9];
    private boolean pullingDown;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;

    public k(Context context) {
        this(context, null);
    }

    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callback != null) {
                    callback.a();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Matrix[] steps = configuration.b(getImageRotateDegrees());
                if (steps == null || steps.length == 0) {
                    return false;
                }
                Matrix next = isZoomed() ? steps[0] : steps[steps.length - 1];
                applyMatrix(next);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed()) {
                    current.postTranslate(-distanceX, -distanceY);
                    applyMatrix(current);
                    return true;
                }
                if (pullDownStyle == h.None || e1 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                if (!pullingDown) {
                    if (dy <= 0 || Math.abs(distanceY) < Math.abs(distanceX)) {
                        return false;
                    }
                    pullingDown = callback == null || callback.c();
                    if (!pullingDown) {
                        return false;
                    }
                }
                setTranslationY(Math.max(0f, dy));
                if (callback != null && getHeight() > 0) {
                    callback.a(Math.min(1f, Math.max(0f, dy) / getHeight()));
                }
                return true;
            }
        });
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                current.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                clampScale();
                applyMatrix(current);
                return true;
            }
        });
    }

    public void setCallback(l callback) {
        this.callback = callback;
    }

    public void setImageAspectRatio(float ratio) {
        imageAspectRatio = ratio;
    }

    public float getImageAspectRatio() {
        return imageAspectRatio;
    }

    public void setPlaceHolderBackgroundColor(int color) {
        placeholderColor = color;
        if (getDrawable() == null) {
            setBackground(new ColorDrawable(color));
        }
    }

    public void setPullDownToDismissStyle(h style) {
        pullDownStyle = style == null ? h.None : style;
    }

    public void setScaleToDismissEnabled(boolean enabled) {
        scaleToDismiss = enabled;
    }

    public void setMultiThreadDecodeEnabled(boolean enabled) {
        multiThreadDecode = enabled;
    }

    public void setConfiguration(b_2 configuration) {
        this.configuration = configuration;
        refit();
    }

    public b_2 getConfiguration() {
        return configuration;
    }

    public e_2 getImageRotateDegrees() {
        return e_2.a;
    }

    /** Reads the whole image from the file and shows it. */
    public void setImageFile(f_2 file) {
        if (file == null) {
            return;
        }
        try (InputStream in = file.a()) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                a(new BitmapDrawable(getResources(), bitmap));
            }
        } catch (Exception ignored) {
        } finally {
            file.b();
        }
    }

    public List<Drawable> getImageDrawables() {
        List<Drawable> list = new ArrayList<>();
        if (getDrawable() != null) {
            list.add(getDrawable());
        }
        return list;
    }

    /** The image's size in pixels, before any drawable is shown. */
    public void a(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        refit();
    }

    /** Shows the drawable, centred. */
    public void a(Drawable drawable) {
        a(drawable, i.CENTER);
    }

    @Override
    public void a(Drawable drawable, i alignment) {
        if (drawable != null) {
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            setBackground(null);
        }
        setImageDrawable(drawable);
        refit();
    }

    @Override
    public void b(Drawable drawable) {
        if (drawable != null && drawable == getDrawable()) {
            setImageDrawable(null);
        }
    }

    /** Back to the first position (for a long image: its top). */
    public void a() {
        refit();
    }

    /** The image could not be shown: drops it and shows the placeholder colour. */
    public void b() {
        setImageDrawable(null);
        setBackground(new ColorDrawable(placeholderColor));
    }

    /** Undoes any zoom before a transition. */
    public void c() {
        refit();
    }

    /** Enter transition from the opener's thumbnail. */
    public void a(RectF from, Drawable thumbnail, RectF fromClip, float[] radii, ScaleType scaleType, float startAlpha,
                  com.ixigua.touchtileimageview.d.c_2 mode, com.ixigua.touchtileimageview.a.a_2 config) {
        transition(from, startAlpha, 1f, null);
    }

    /** Exit transition back into the opener's thumbnail. */
    public void a(RectF to, Drawable thumbnail, RectF toClip, float[] radii, ScaleType scaleType, float endAlpha,
                  com.ixigua.touchtileimageview.d.c_2 mode, com.ixigua.touchtileimageview.a.a_2 config, Runnable endAction) {
        transition(to, 1f, endAlpha, endAction);
    }

    @Override
    public void a(RectF from, RectF fromClip, boolean longImage, com.ixigua.touchtileimageview.a.a_2 config) {
        transition(from, 0f, 1f, null);
    }

    @Override
    public void a(RectF to, RectF toClip, boolean longImage, com.ixigua.touchtileimageview.a.a_2 config, Runnable endAction) {
        transition(to, 1f, 0f, endAction);
    }

    private void transition(RectF target, float fromAlpha, float toAlpha, final Runnable endAction) {
        final float startScale = target == null || getWidth() == 0 ? 1f : Math.max(0.1f, target.width() / getWidth());
        final boolean entering = toAlpha > fromAlpha;
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.setDuration(TRANSITION_MS);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setAlpha(value);
            float progress = entering ? value : 1f - value;
            float scale = startScale + (1f - startScale) * progress;
            setScaleX(scale);
            setScaleY(scale);
            if (callback != null) {
                callback.a(1f - progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scales.onTouchEvent(event);
        boolean handled = gestures.onTouchEvent(event);
        if (isZoomed() && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pullingDown) {
            pullingDown = false;
            boolean dismiss = getHeight() > 0 && getTranslationY() > getHeight() * DISMISS_FRACTION;
            if (dismiss && callback != null) {
                callback.a();
            } else {
                animate().translationY(0f).setDuration(TRANSITION_MS).start();
                if (callback != null) {
                    callback.a(0f);
                    callback.b();
                }
            }
        }
        return handled || super.onTouchEvent(event);
    }

    private void refit() {
        if (configuration == null || getWidth() == 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        configuration.a(new RectF(0, 0, getWidth(), getHeight()), new RectF(0, 0, imageWidth, imageHeight));
        Matrix fit = configuration.a(getImageRotateDegrees());
        if (fit != null) {
            applyMatrix(fit);
        }
    }

    private void applyMatrix(Matrix matrix) {
        if (matrix != current) {
            current.set(matrix);
        }
        setImageMatrix(new Matrix(current));
        configuration.a(current);
    }

    private float scaleOf(Matrix matrix) {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        Matrix min = configuration.d(getImageRotateDegrees());
        return min != null && scaleOf(current) > scaleOf(min) * 1.01f;
    }

    private void clampScale() {
        Matrix min = configuration.d(getImageRotateDegrees());
        Matrix max = configuration.e(getImageRotateDegrees());
        float scale = scaleOf(current);
        if (min != null && scale < scaleOf(min)) {
            current.set(min);
        } else if (max != null && scale > scaleOf(max)) {
            float factor = scaleOf(max) / scale;
            current.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        }
    }
}
