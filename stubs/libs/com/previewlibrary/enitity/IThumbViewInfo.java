/*
 * Stand-in for the image preview library (com.previewlibrary, ZoomPreviewPicture), which no
 * registry serves. Only the members the app calls, under their real names: a plain pager of
 * full-screen images loaded through the app's own IZoomMediaLoader.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();
}
