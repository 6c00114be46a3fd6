// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.GalleryFinal): instead of a picker screen it
// takes the image files in the device's Pictures folder, by name, up to the allowed count, and
// answers on the main thread.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {
    private static volatile CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * Here a single pick returns the first image file by name with no screen and ignores the
     * config, unlike GalleryFinal, where the user chooses the photo.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config.mutiSelectMaxSize, callback);
    }

    private static void pick(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles((d, name) -> name.matches("(?i).*\\.(jpg|jpeg|png|webp)"));
        List<PhotoInfo> photos = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length && i < maxSize; i++) photos.add(new PhotoInfo(files[i].getPath()));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (coreConfig == null) {
                callback.onHanlderFailure(requestCode, "请先初始化图片选择器");
            } else if (photos.isEmpty()) {
                callback.onHanlderFailure(requestCode, "没有可选的图片");
            } else {
                callback.onHanlderSuccess(requestCode, photos);
            }
        });
    }
}
