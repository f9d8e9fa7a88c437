/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves. Only the members the
 * app calls, under their real names. Camera and gallery are devices: their pictures come back
 * through the real listener path (takeSuccess / takeFail / takeCancel).
 */
package org.devio.takephoto.model;

public class CropOptions {

    private boolean withOwnCrop;

    public static class Builder {

        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
