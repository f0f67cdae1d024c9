package gallery;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.mivezo.basemodel.ImageModel;
import com.bytedance.mivezo.gallery.api.IImageViewService;
import com.bytedance.news.common.service.manager.ServiceManager;

import server.AppServer;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that calls the app's image service, as the app registers it, on three of the server stand-in's
 * placeholder images (red, blue, green). The start command opens it with -Dapp.activity=gallery.GalleryCaller.
 */
public class GalleryCaller extends Activity {
    static final String[] COLORS = {"E53935", "1E88E5", "43A047"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ImageModel> images = new ArrayList<>();
        for (String color : COLORS) {
            ImageModel image = new ImageModel();
            image.url = AppServer.image(color);
            images.add(image);
        }
        ServiceManager.getService(IImageViewService.class).startImageViewActivity(this, images, 0, "caller");
    }
}
