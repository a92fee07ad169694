// Stand-in for the GalleryFinal library (cn.finalteam:galleryfinal), which no registry here serves:
// what a gallery or camera call offers. Here only the most photos to pick, the photos already
// picked and the crop (a square or a size) change what comes back.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
    final int maxSize;
    final List<String> selected;
    final boolean enableCrop;
    final boolean cropSquare;
    final int cropWidth;
    final int cropHeight;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        selected = builder.selected;
        enableCrop = builder.enableCrop;
        cropSquare = builder.cropSquare;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
    }

    public static class Builder {
        private int maxSize = Integer.MAX_VALUE;
        private List<String> selected = new ArrayList<>();
        private boolean enableCrop;
        private boolean cropSquare;
        private int cropWidth;
        private int cropHeight;

        /** The most photos a multiple pick hands back, those already picked included. */
        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Photos picked before: a multiple pick keeps those the device still holds, first. */
        public Builder setSelected(List<? extends PhotoInfo> photos) {
            selected = new ArrayList<>();
            if (photos != null) {
                for (PhotoInfo photo : photos) {
                    selected.add(photo.getPhotoPath());
                }
            }
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setCropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder setCropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        // The options below change nothing here: there is no gallery screen to offer them on.

        public Builder setEnableEdit(boolean enableEdit) {
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
