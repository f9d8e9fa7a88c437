/*
 * Stand-in for the image preview library (com.previewlibrary, ZoomPreviewPicture), which no
 * registry serves. Only the members the app calls, under their real names: a plain pager of
 * full-screen images loaded through the app's own IZoomMediaLoader.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/** The app's image loader for the preview pages. */
public interface IZoomMediaLoader {

    void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void onStop(Fragment context);

    void clearMemory(Context c);
}
