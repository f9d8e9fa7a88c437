/*
 * Stand-in for the image preview library (com.previewlibrary, ZoomPreviewPicture), which no
 * registry serves. Only the members the app calls, under their real names: a plain pager of
 * full-screen images loaded through the app's own IZoomMediaLoader.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the preview options as extras on one Intent and starts the activity given to to(), or
 * GPreviewActivity when none is set.
 */
public final class GPreviewBuilder {

    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_SING_FLING = "isSingleFling";

    public enum IndicatorType { Dot, Number }

    private final Activity mContext;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        mContext = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> className) {
        intent.setClass(mContext, className);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra(KEY_IMAGE_PATHS, new ArrayList<>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SING_FLING, isSingleFling);
        return this;
    }

    public void start() {
        if (intent.getComponent() == null) {
            intent.setClass(mContext, GPreviewActivity.class);
        }
        mContext.startActivity(intent);
        // Clearing the target means a later start() without to() opens GPreviewActivity again.
        intent.setComponent(null);
    }
}
