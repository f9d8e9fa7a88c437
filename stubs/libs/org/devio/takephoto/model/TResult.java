/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves. Only the members the
 * app calls, under their real names. Camera and gallery are devices: their pictures come back
 * through the real listener path (takeSuccess / takeFail / takeCancel).
 */
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private ArrayList<TImage> images;
    private TImage image;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
        if (images != null && !images.isEmpty()) {
            this.image = images.get(0);
        }
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return image;
    }
}
