/*
 * Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing), which is not served.
 * The camera is a device: this fragment shows a plain view (the layout set through
 * CodeUtils.setFragmentArgs) and opens no camera, so no frame is ever decoded and no
 * decode handler exists (getHandler() stays null, as it is in the library before the camera
 * opens). Decoding picked images runs for real in CodeUtils.analyzeBitmap.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean playBeep;
    private boolean vibrate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** The decode handler; null because no camera preview runs. */
    public Handler getHandler() {
        return null;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** Opens the camera again after onPause; there is no camera here. */
    public void startCamera() {
    }
}
