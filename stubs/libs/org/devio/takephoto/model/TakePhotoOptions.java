/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves. Only the members the
 * app calls, under their real names. Camera and gallery are devices: their pictures come back
 * through the real listener path (takeSuccess / takeFail / takeCancel).
 */
package org.devio.takephoto.model;

public class TakePhotoOptions {

    private boolean withOwnGallery;
    private boolean correctImage;

    public static class Builder {

        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean isCorrectImage) {
            options.correctImage = isCorrectImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
