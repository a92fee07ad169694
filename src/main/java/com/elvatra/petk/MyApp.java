package com.elvatra.petk;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.mitario.map.LocationService;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.xutils.x;

/**
 * Starts xUtils (http, views, images, db), Fresco (SimpleDraweeView), Logger, and the location
 * service that screens take from here.
 */
public class MyApp extends Application {

    private LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.LOG_DEBUG);
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.LOG_DEBUG;
            }
        });
        // SoLoader, started by Fresco, reads the native library folder, which a host without
        // one (Robolectric) leaves null.
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        }
        // Fresco's native memory pool and decoders need its .so files, which such a host lacks too.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        locationService = new LocationService(getApplicationContext());
    }

    public LocationService getLocationService() {
        return locationService;
    }
}
