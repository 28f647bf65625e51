/*
 * Stand-in for PictureSelector's com.luck.picture.lib.model.FunctionOptions, which no registry
 * serves: what to pick (type 1 image, 2 video; select mode 1 multiple, 2 single; how many) and
 * what to do with the picked images (crop to a square, compress).
 */
package com.luck.picture.lib.model;

public class FunctionOptions {

    int type = 1;
    int selectMode = 1;
    int minSelectNum;
    int maxSelectNum = 9;
    boolean enableCrop;
    boolean compress;

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setMinSelectNum(int minSelectNum) {
            options.minSelectNum = minSelectNum;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            options.enableCrop = enableCrop;
            return this;
        }

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        // The settings below shape the library's own picker screens; the system picker that
        // stands in for them has no such settings.

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setCheckNumMode(boolean checkNumMode) {
            return this;
        }

        public Builder setPreviewVideo(boolean previewVideo) {
            return this;
        }

        /** The square crop is shown in a circle by the caller. */
        public Builder setCircularCut(boolean circularCut) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
