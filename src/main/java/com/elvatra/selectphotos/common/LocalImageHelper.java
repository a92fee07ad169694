package com.elvatra.selectphotos.common;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the pick of the local album between LocalAlbum and the screen that opened it: the picked
 * images and whether the pick was confirmed. Also lists the images the device holds.
 */
public class LocalImageHelper {

    private static final LocalImageHelper instance = new LocalImageHelper();

    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;

    public static LocalImageHelper getInstance() {
        return instance;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /**
     * The jpg/jpeg/png files in the shared DCIM and Pictures folders and their subfolders, newest
     * first.
     */
    public List<LocalFile> getImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<LocalFile> images = new ArrayList<>();
        for (File file : files) {
            images.add(new LocalFile(Uri.fromFile(file).toString()));
        }
        return images;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(child);
            }
        }
    }

    /**
     * One local image, by its file:// uri.
     */
    public static class LocalFile {

        private final String thumbnailUri;

        LocalFile(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }
    }
}
