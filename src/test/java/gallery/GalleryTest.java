/*
 * Drives the image gallery end to end. GalleryCaller opens it through the image service, and the
 * tests then follow into the started GalleryActivity and act on it with synthetic touches. Helpers
 * find the page the ViewPager shows by matching its left edge to the pager's scroll offset. They
 * read that page's centre pixel to tell the images apart by colour, and read the image matrix's x
 * scale to detect zoom. Waits and idles between steps give loading and animations time to finish.
 */
package gallery;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.mivezo.gallery.impl.GalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import apptest.AppTest;
import wiki.Ui;

import java.io.File;
import java.nio.file.Files;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives bitmaps real pixels, which both the colour checks and the decoded
 * saved PNG depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTest {
    /** A caller of the image service opens the gallery on three images: swipe, double tap and save. */
    @Test
    public void callerOpensGallery() throws Exception {
        Robolectric.buildActivity(GalleryCaller.class).setup();
        Activity gallery = Ui.follow(true);
        assertTrue(gallery instanceof GalleryActivity);
        View root = Ui.root(gallery);
        ViewPager pager = Ui.id(root, "gallery_view_pager");
        TextView counter = Ui.id(root, "gallery_counter");
        // 0xE53935 is the first entry of GalleryCaller.COLORS, so this confirms the page shown is
        // the image at index 0, not just any loaded image.
        waitUntil("the first image shows", () -> color(shown(pager)) == 0xE53935);
        assertEquals("1/3", counter.getText().toString());

        swipeLeft(pager);
        waitUntil("the second image and 2/3 show",
                () -> {
                    frame(root);
                    return color(shown(pager)) == 0x1E88E5 && "2/3".contentEquals(counter.getText());
                });

        ImageView image = shown(pager);
        float fitted = scale(image);
        // Two taps 100 ms apart at the pager's centre form a double tap. After 300 ms of idling,
        // the x scale must exceed 1.5 times the fitted scale.
        tap(pager, 0);
        tap(pager, 100);
        idle(300);
        assertTrue("zoomed in", scale(image) > fitted * 1.5f);

        // Mounted storage and the write permission are both set before Save is tapped, and the
        // test expects the save to succeed under them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.tap(root, "Save");
        waitUntil("saved", () -> "Saved to the album".equals(ShadowToast.getTextOfLatestToast()));
        // The album folder is the storage path for the app's name. Exactly one file is expected,
        // so any file already in that folder would break the count.
        File[] saved = Objects.requireNonNull(new File(com.bytedance.mivezo.utils.StorageUtils.getPathForName(
                com.bytedance.ultraman.app.AppInfo.getInstatnce().getAppName())).listFiles());
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Pixel (16,16) of the saved PNG must be the second colour, which shows the file saved is
        // the image shown after the swipe, not the first.
        assertEquals(0x1E88E5, bitmap.getPixel(16, 16) & 0xFFFFFF);
    }

    /** A fade half way leaves the chrome half transparent. */
    @Test
    public void chromeFadesHalfWay() {
        Robolectric.buildActivity(GalleryCaller.class).setup();
        GalleryActivity gallery = (GalleryActivity) Ui.follow(true);
        TextView counter = Ui.id(Ui.root(gallery), "gallery_counter");
        gallery.setChromeAlpha(0.5f);
        assertEquals(0.5f, counter.getAlpha(), 0.01f);
    }

    /** The image view of the page that the pager shows. */
    private static ImageView shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is the shown one when its left edge equals the pager's scroll x. For example,
            // with 400 px pages, after one swipe the scroll x is 400 and the page laid out at 400
            // matches. While a scroll is mid-way no page lines up, and null is returned.
            if (page.getLeft() == pager.getScrollX()) return Ui.id(page, "image");
        }
        return null;
    }

    private static int color(ImageView image) {
        // -1 can never equal a colour masked to 24 bits, so a missing or not-yet-loaded image
        // simply fails the comparison and the wait goes on.
        if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) return -1;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The alpha byte is masked off so the value compares directly with six-digit hex colours.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // This is the x scale of the matrix the ImageView draws with. It grows when the image is
        // zoomed.
        return values[Matrix.MSCALE_X];
    }

    private static void tap(View v, long after) {
        // Event times are shifted by after ms so that two calls can be spaced into a double tap.
        // The UP comes 50 ms after its DOWN.
        long t = SystemClock.uptimeMillis() + after;
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at 90% of the width and moves left by 80% in ten moves 10 ms apart,
        // ending at 10%. For example, on a 400 px pager it goes from x 360 to x 40, a drag of 320
        // px.
        float x = v.getWidth() * 0.9f, y = v.getHeight() / 2f, dx = -v.getWidth() * 0.8f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
