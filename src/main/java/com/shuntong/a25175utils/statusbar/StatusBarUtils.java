/*
 * Sets the window's status bar colour, its icon shade and whether the layout extends under it. The
 * icon and immersive setters read the decor view's visibility flags and change only their own
 * bits, so each keeps the other's setting. The aliases only forward to setColor,
 * setLightStatusBar, setImmersive or setRootViewFitsSystemWindows.
 */
package com.shuntong.a25175utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, dark or light icons, and drawing under the status bar. The screens call
 * these under several names; every (activity, boolean) form below sets dark icons on true and
 * light icons on false.
 */
public class StatusBarUtils {

    // ---- colour ---------------------------------------------------------------------------

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The platform applies a status bar colour only while the translucent status flag is clear
        // and the window draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    // ---- dark (true) or light (false) icons -------------------------------------------------

    public static void setLightStatusBar(Activity activity, boolean dark) {
        // The light status bar flag exists from API 23 on; on older versions the icons are left as
        // they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The platform's light status bar flag gives dark icons, so true sets it and false clears
        // just that bit.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setDarkFont(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBar(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBarStyle(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBarTextDark(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBarLightMode(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBarDarkTheme(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBarDarkText(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setDarkStatusBar(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setDarkMode(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    /** Dark icons, for the app's light title bars. */
    public static void setStatusBarTextColor(Activity activity) {
        setLightStatusBar(activity, true);
    }

    // ---- drawing under the status bar -------------------------------------------------------

    /** A transparent status bar with the layout drawn under it (true), or the normal bar. */
    public static void setImmersive(Activity activity, boolean immersive) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            // The same window flags as in setColor are needed for the transparent colour to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the reported insets fixed as system bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Only the layout flags are cleared; the transparent colour and window flags stay
            // until setColor runs.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setImmersive(Activity activity) {
        setImmersive(activity, true);
    }

    public static void setTranslucentStatus(Activity activity) {
        setImmersive(activity, true);
    }

    /** Whether the screen's root view keeps clear of the status bar. */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fits) {
        // The first child of android.R.id.content is the layout given to setContentView; with no
        // layout yet, nothing changes.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (root != null) {
            // With true the root is padded by the system window insets by default, so after
            // setImmersive its content starts below the bar.
            root.setFitsSystemWindows(fits);
        }
    }

    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        setRootViewFitsSystemWindows(activity, fits);
    }
}
