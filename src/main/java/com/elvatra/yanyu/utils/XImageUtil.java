/*
 * Decodes an image file to a Bitmap and writes a JPEG copy, optionally deleting the source
 * afterwards. The copy is shrunk in bytes by stepping quality down, or in pixels to a thumbnail.
 * Both paths go through decode, which turns an unreadable file into an IOException rather than a
 * null Bitmap.
 */
package com.elvatra.yanyu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class XImageUtil {

    /**
     * 降低 jpg 质量, 直到图片不大于 maxSize KB (最低质量 10), 保存到 outPath
     *
     * @param needsDelete 是否删除原图
     */
    public static void compressAndGenImage(String imgPath, String outPath, int maxSize, boolean needsDelete) throws IOException {
        Bitmap image = decode(imgPath, 1);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // Quality steps 100, 90, and so on, down to no less than 10, re-encoding each time. KB
        // uses integer division, so 205700 bytes counts as 200 and passes a maxSize of 200.
        while (os.size() / 1024 > maxSize && quality > 10) {
            // reset drops the previous encoding so that size measures only the new attempt.
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(os.toByteArray());
        fos.close();
        if (needsDelete) {
            // The source is deleted only after the output has been written, and the return value
            // of delete is not checked.
            new File(imgPath).delete();
        }
    }

    /**
     * 按比例缩小图片, 使长边不大于 pixel, 保存为 jpg 缩略图
     *
     * @param needsDelete 是否删除原图
     */
    public static void ratioAndGenThumb(String imgPath, String outPath, int pixel, boolean needsDelete) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // pixel divides here, so it must be positive. Example: a 3000 px long side with pixel 1000
        // gives sample 3; the decoder may round this down to 2, giving 1500 px, which the scale
        // below then brings to 1000.
        Bitmap image = decode(imgPath, Math.max(1, longer / pixel));
        float scale = (float) pixel / Math.max(image.getWidth(), image.getHeight());
        // Scales only downward; an image already within pixel is written at its decoded size.
        if (scale < 1) {
            image = Bitmap.createScaledBitmap(image, (int) (image.getWidth() * scale), (int) (image.getHeight() * scale), true);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        fos.close();
        if (needsDelete) {
            new File(imgPath).delete();
        }
    }

    private static Bitmap decode(String imgPath, int inSampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap image = BitmapFactory.decodeFile(imgPath, options);
        if (image == null) {
            throw new IOException("无法读取图片: " + imgPath);
        }
        return image;
    }
}
