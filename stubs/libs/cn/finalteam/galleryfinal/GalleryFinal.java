// Stand-in for the GalleryFinal library (cn.finalteam:galleryfinal), which no registry here serves.
// There is no gallery screen: the gallery calls hand back image files the device holds, the
// jpg/jpeg/png files under the shared DCIM and Pictures folders of external storage (searched
// recursively), newest first, as many as the call allows. The camera call stands in for the
// device's camera: it writes a small solid-colour JPEG to DCIM/Camera as the photo taken. A single
// photo is cropped, to a centred square or to the config's width x height, when the config asks,
// into GalleryFinal/edit on external storage. Answers come on the main thread, as from the real
// gallery screens.
package cn.finalteam.galleryfinal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        List<File> files = deviceImages();
        if (files.isEmpty()) {
            answer(requestCode, null, "没有找到图片", callback);
            return;
        }
        finish(requestCode, config, files.get(0), callback);
    }

    /** Hands back the photos still on the device among those picked before, then the newest others. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        List<String> paths = new ArrayList<>();
        for (String path : config.selected) {
            if (new File(path).isFile() && !paths.contains(path)) {
                paths.add(path);
            }
        }
        for (File file : deviceImages()) {
            if (!paths.contains(file.getPath())) {
                paths.add(file.getPath());
            }
        }
        if (paths.isEmpty()) {
            answer(requestCode, null, "没有找到图片", callback);
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < paths.size() && i < config.maxSize; i++) {
            result.add(photoInfo(new File(paths.get(i))));
        }
        answer(requestCode, result, null, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera/IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF6A9FB5);
        try {
            write(bitmap, file);
        } catch (IOException e) {
            answer(requestCode, null, "拍照失败", callback);
            return;
        }
        finish(requestCode, config, file, callback);
    }

    /** Hands back one photo, cropped first if the config asks for it. */
    private static void finish(int requestCode, FunctionConfig config, File file, OnHanlderResultCallback callback) {
        if (config.enableCrop && (config.cropSquare || (config.cropWidth > 0 && config.cropHeight > 0))) {
            try {
                file = crop(file, config);
            } catch (IOException e) {
                answer(requestCode, null, "裁剪失败", callback);
                return;
            }
        }
        List<PhotoInfo> result = new ArrayList<>();
        result.add(photoInfo(file));
        answer(requestCode, result, null, callback);
    }

    /** The largest centred part of the photo with the wanted shape, scaled to the wanted size. */
    private static File crop(File file, FunctionConfig config) throws IOException {
        Bitmap bitmap = decode(file, new BitmapFactory.Options());
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int targetW = config.cropSquare ? Math.min(w, h) : config.cropWidth;
        int targetH = config.cropSquare ? Math.min(w, h) : config.cropHeight;
        float scale = Math.min(w / (float) targetW, h / (float) targetH);
        int partW = Math.round(targetW * scale);
        int partH = Math.round(targetH * scale);
        Bitmap part = Bitmap.createBitmap(bitmap, (w - partW) / 2, (h - partH) / 2, partW, partH);
        File out = new File(Environment.getExternalStorageDirectory(),
                "GalleryFinal/edit/crop_" + System.currentTimeMillis() + ".jpg");
        write(Bitmap.createScaledBitmap(part, targetW, targetH, true), out);
        return out;
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /** Reads through a buffered stream, not the file's descriptor, so the host's graphics can read it. */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The device's pictures, newest first. */
    private static List<File> deviceImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }

    private static PhotoInfo photoInfo(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            decode(file, options);
        } catch (IOException e) {
            // An unreadable file keeps width and height 0.
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoId(file.getPath().hashCode());
        info.setPhotoPath(file.getPath());
        info.setWidth(options.outWidth);
        info.setHeight(options.outHeight);
        return info;
    }

    private static void answer(final int requestCode, final List<PhotoInfo> result, final String error,
                               final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onHanlderSuccess(requestCode, result);
                } else {
                    callback.onHanlderFailure(requestCode, error);
                }
            }
        });
    }
}
