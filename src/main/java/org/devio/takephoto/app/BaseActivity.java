/*
 * Base activity that other screens extend to get a portrait-locked screen with status-bar styling,
 * three reusable dialogs and nine preloaded short sounds. onCreate builds the loading dialog, a
 * centered toast dialog and a top-anchored dialog, and prepares each MediaPlayer from its own raw
 * resource, so the public show, dismiss and play methods work only after it has run; onDestroy
 * releases the players again. Two language-aware play methods each choose one of two clips, using
 * a preference read once at creation. Touching outside a focused EditText also closes the soft
 * keyboard before the touch is passed on as usual.
 */
package org.devio.takephoto.app;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.LoadingDialog;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StatusBarUtil;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;

import java.io.IOException;

public class BaseActivity extends AppCompatActivity {

    private boolean isActive = false;

    private LoadingDialog loadingDialog;

    /**
     * Top-anchored dialog and the two text views it fills; all are set in initTopDialog, which
     * onCreate calls last, so they stay null until onCreate has finished.
     */
    private Dialog topDialog;
    private View topDialogView;
    private TextView topTitle;
    private TextView topMessage;

    /**
     * Centered toast dialog and its message view, built once in initToastDialog and reused by
     * every showToast call.
     */
    private Dialog toastDialog;
    private View toastView;
    private TextView toastMessage;

    /**
     * 1.0 is MediaPlayer's maximum volume scalar; it is passed for both the left and right
     * channels.
     */
    private static final float FULL_VOLUME = 1.0f;

    /**
     * Each player is prepared once in onCreate from its own raw clip and then reused. A field is
     * null if preparing it threw an IOException, or after onDestroy, and every play method checks
     * for null first.
     */
    private MediaPlayer soundA;
    private MediaPlayer soundB;
    private MediaPlayer soundC;
    private MediaPlayer soundD;
    private MediaPlayer soundE;
    private MediaPlayer soundF;
    private MediaPlayer soundG;
    private MediaPlayer soundH;
    private MediaPlayer soundI;

    private String language;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        StatusBarUtils.setFitsSystemWindows(this,true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarDarkText(this,true);
        StatusBarUtil.getInstance().init(this);
        // Dialogs and players are built eagerly here, so a subclass may call showToast,
        // showTopDialog or the play methods in its own onCreate once super.onCreate has returned.
        initLoadingDialog();
        initToastDialog();

        SpUtils spUtils = SpUtils.getInstance(this);
        // Read only here, so a later change to the stored value reaches playLanguageSoundA/B only
        // after the activity is recreated; "0" is the fallback passed in.
        language = spUtils.getString("isChinese", "0");

        initSoundF();
        initSoundE();
        initSoundI();
        initSoundH();
        initSoundG();
        initSoundB();
        initSoundA();
        initSoundD();
        initSoundC();
        initTopDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a visible dialog here keeps its window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismiss();
        }
        // release frees each player's native resources; nulling the field turns later play calls
        // into no-ops instead of calls on a released player.
        if (soundA != null) { soundA.release(); soundA = null; }
        if (soundB != null) { soundB.release(); soundB = null; }
        if (soundC != null) { soundC.release(); soundC = null; }
        if (soundD != null) { soundD.release(); soundD = null; }
        if (soundE != null) { soundE.release(); soundE = null; }
        if (soundF != null) { soundF.release(); soundF = null; }
        if (soundG != null) { soundG.release(); soundG = null; }
        if (soundH != null) { soundH.release(); soundH = null; }
        if (soundI != null) { soundI.release(); soundI = null; }
        isActive = false;
    }

    private void initLoadingDialog() {
        // The guard keeps a single loading dialog per activity even if this is called again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this);
        }
    }

    private void initTopDialog(){
        topDialogView = View.inflate(this, R.layout.start_payment_layout, null);
        topDialog = new Dialog(this, R.style.custom_dialog2);
        // setContentView must come first, because it gives the view the layout params that the
        // next line reads.
        topDialog.setContentView(topDialogView);
        ViewGroup.LayoutParams layoutParams = topDialogView.getLayoutParams();
        // Stretches the content to the full display width in pixels, e.g. 1080 on a
        // 1080-pixel-wide screen, so the banner spans edge to edge at the top.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        topDialogView.setLayoutParams(layoutParams);
        topDialog.getWindow().setGravity(Gravity.TOP);
        topDialog.getWindow().setWindowAnimations(R.style.show_top_dialog);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        topDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        topTitle = topDialogView.findViewById(R.id.tittle);
        topMessage = topDialogView.findViewById(R.id.meassage);
    }

    private void initToastDialog() {
        toastView = View.inflate(this, com.shuntong.a25175utils.R.layout.dialog_toast, null);
        toastDialog = new Dialog(this, com.shuntong.a25175utils.R.style.toast_dialog);
        toastDialog.setContentView(toastView);
        ViewGroup.LayoutParams layoutParams = toastView.getLayoutParams();
        toastView.setLayoutParams(layoutParams);
        toastDialog.getWindow().setGravity(Gravity.CENTER);
        toastDialog.getWindow().setWindowAnimations(com.shuntong.a25175utils.R.style.toast_dialog_anim);
        toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the toast from being darkened.
        toastDialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView imgIcon = toastView.findViewById(com.shuntong.a25175utils.R.id.img_icon);
        // The icon is hidden, so the toast shows text only.
        imgIcon.setVisibility(View.GONE);
        toastMessage = toastView.findViewById(com.shuntong.a25175utils.R.id.tv_message);
    }


    /**
     * The null check covers calls made before onCreate; the setting applies to the single dialog
     * built in initLoadingDialog.
     */
    public final void setLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    /**
     * Must run on a thread with a Looper, normally the UI thread, since the Handler binds to
     * Looper.myLooper() and the views are changed directly. The dialog closes 500 ms after it is
     * shown unless the activity is finishing by then.
     */
    public void showToast(String message) {
        toastMessage.setText(message);
        toastDialog.show();
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    toastDialog.dismiss();
                }
            }
        }, 500);
    }

    public final void showLoading(String message) {
        // Skipped while finishing, so no dialog window is opened for an activity that is going
        // away.
        if (!isFinishing()) {
            loadingDialog.show(message);
        }
    }

    /**
     * Both texts are replaced on each call, so only the latest title and message show. Nothing
     * closes this dialog on a timer; callers close it with dismissTopDialog.
     */
    public void showTopDialog(String tittle,String message){
        topTitle.setText(tittle);
        topMessage.setText(message);
        topDialog.show();
    }

    // 播放完成后回到开始位置
    private final MediaPlayer.OnCompletionListener rewindOnCompletion = new MediaPlayer.OnCompletionListener() {
        // Shared by all nine players: when a clip ends, it is rewound to position 0 so the next
        // start() begins from the top.
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0); // 重置到开始位置
        }
    };


    /**
     * Builds player C from R.raw.sound_c; every initSound method repeats these steps. The offset
     * and length are passed because a raw resource lies inside the package file, so its descriptor
     * spans more than the clip. prepare() blocks the calling thread until the clip is ready, and
     * an IOException leaves the field null so that playSoundC does nothing.
     */
    private void initSoundC() {
        if (soundC == null) {
            // Makes the hardware volume keys adjust the music stream that these players use.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundC = new MediaPlayer();
            soundC.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundC.setOnCompletionListener(rewindOnCompletion);

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_c);
                soundC.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer leaves closing the descriptor to the caller, and closing it once
                // setDataSource has returned is allowed.
                afd.close();
                soundC.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundC.prepare();
            } catch (IOException ex) {
                soundC = null;
            }
        }
    }

    /**
     * Same steps as initSoundC, for R.raw.sound_b.
     */
    private void initSoundB() {
        if (soundB == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundB = new MediaPlayer();
            soundB.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundB.setOnCompletionListener(rewindOnCompletion);

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_b);
                soundB.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundB.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundB.prepare();
            } catch (IOException ex) {
                soundB = null;
            }
        }
    }

    /**
     * 初始化音频A
     */
    private void initSoundA() {
        // Same steps as initSoundC, for R.raw.sound_a.
        if (soundA == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundA = new MediaPlayer();
            soundA.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundA.setOnCompletionListener(rewindOnCompletion);

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_a);
                soundA.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundA.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundA.prepare();
            } catch (IOException ex) {
                soundA = null;
            }
        }
    }

    /**
     * Same steps as initSoundC, for R.raw.sound_d.
     */
    private void initSoundD() {
        if (soundD == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundD = new MediaPlayer();
            soundD.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundD.setOnCompletionListener(rewindOnCompletion);

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_d);
                soundD.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundD.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundD.prepare();
            } catch (IOException ex) {
                soundD = null;
            }
        }
    }

    /**
     * Same steps as initSoundC, for R.raw.sound_e.
     */
    private void initSoundE() {
        if (soundE == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundE = new MediaPlayer();
            soundE.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundE.setOnCompletionListener(rewindOnCompletion); // 使用相同的 OnCompletionListener

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_e);
                soundE.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundE.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundE.prepare();
            } catch (IOException ex) {
                soundE = null;
            }
        }
    }

    /**
     * Same steps as initSoundC, for R.raw.sound_f; it is played only through playLanguageSoundB.
     */
    private void initSoundF() {
        if (soundF == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundF = new MediaPlayer();
            soundF.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundF.setOnCompletionListener(rewindOnCompletion); // 使用相同的 OnCompletionListener

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_f);
                soundF.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundF.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundF.prepare();
            } catch (IOException ex) {
                soundF = null;
            }
        }
    }

    /**
     * A clip that is already playing is rewound and restarted. Otherwise start() plays from the
     * current position, which is 0 after a finished play because of rewindOnCompletion.
     */
    public void playSoundA() {
        if (soundA != null) {
            if (soundA.isPlaying()) {
                soundA.seekTo(0); // 重置到开始位置
            }
            soundA.start();
        }
    }

    /**
     * Same restart-or-start logic as playSoundA.
     */
    public void playSoundB() {
        if (soundB != null) {
            if (soundB.isPlaying()) {
                soundB.seekTo(0); // 重置到开始位置
            }
            soundB.start();
        }
    }

    /**
     * Same restart-or-start logic as playSoundA.
     */
    public void playSoundC() {
        if (soundC != null) {
            if (soundC.isPlaying()) {
                soundC.seekTo(0); // 重置到开始位置
            }
            soundC.start();
        }
    }

    /**
     * Same restart-or-start logic as playSoundA.
     */
    public void playSoundD() {
        if (soundD != null) {
            if (soundD.isPlaying()) {
                soundD.seekTo(0); // 重置到开始位置
            }
            soundD.start();
        }
    }

    /**
     * 根据语言设置播放对应音频
     */
    public void playLanguageSoundA() {
        // Exactly "1" plays G; the "0" fallback or any other stored value plays I.
        if (language.equals("1")) {
            playSoundG();
        } else {
            playSoundI();
        }
    }

    /**
     * 根据语言设置播放对应音频
     */
    public void playLanguageSoundB() {
        // Exactly "1" plays H; any other value plays F.
        if (language.equals("1")) {
            playSoundH();
        } else {
            playSoundF();
        }
    }


    /**
     * Same steps as initSoundC, for R.raw.sound_g; it is played only through playLanguageSoundA.
     */
    private void initSoundG() {
        if (soundG == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundG = new MediaPlayer();
            soundG.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundG.setOnCompletionListener(rewindOnCompletion);

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_g);
                soundG.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundG.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundG.prepare();
            } catch (IOException ex) {
                soundG = null;
            }
        }
    }

    /**
     * Private, so it is reached only through playLanguageSoundA.
     */
    private void playSoundG() {
        if (soundG != null) {
            if (soundG.isPlaying()) {
                soundG.seekTo(0);
            }
            soundG.start();
        }
    }

    /**
     * Same steps as initSoundC, for R.raw.sound_h.
     */
    private void initSoundH() {
        if (soundH == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundH = new MediaPlayer();
            soundH.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundH.setOnCompletionListener(rewindOnCompletion); // 使用相同的 OnCompletionListener

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_h);
                soundH.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundH.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundH.prepare();
            } catch (IOException ex) {
                soundH = null;
            }
        }
    }

    private void playSoundH() {
        if (soundH != null) {
            if (soundH.isPlaying()) {
                soundH.seekTo(0); // 重置到开始位置
            }
            soundH.start();
        }
    }

    /**
     * Same steps as initSoundC, for R.raw.sound_i.
     */
    private void initSoundI() {
        if (soundI == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            soundI = new MediaPlayer();
            soundI.setAudioStreamType(AudioManager.STREAM_MUSIC);
            soundI.setOnCompletionListener(rewindOnCompletion); // 使用相同的 OnCompletionListener

            AssetFileDescriptor afd = null;
            try {
                afd = getResources().openRawResourceFd(R.raw.sound_i);
                soundI.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                soundI.setVolume(FULL_VOLUME, FULL_VOLUME);
                soundI.prepare();
            } catch (IOException ex) {
                soundI = null;
            }
        }
    }

    /**
     * Same restart-or-start logic as playSoundA.
     */
    public void playSoundE() {
        if (soundE != null) {
            if (soundE.isPlaying()) {
                soundE.seekTo(0); // 重置到开始位置
            }
            soundE.start();
        }
    }

    /**
     * Reached only through playLanguageSoundA, as the non-"1" choice.
     */
    private void playSoundI() {
        if (soundI != null) {
            if (soundI.isPlaying()) {
                soundI.seekTo(0); // 重置到开始位置
            }
            soundI.start();
        }
    }

    /**
     * Reached only through playLanguageSoundB, as the non-"1" choice.
     */
    private void playSoundF() {
        if (soundF != null) {
            if (soundF.isPlaying()) {
                soundF.seekTo(0); // 重置到开始位置
            }
            soundF.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Unlike showLoading, this has no finishing check, only a null check.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Needs onCreate to have run, because topDialog is not null-checked here.
     */
    public void dismissTopDialog(){
        topDialog.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-down event is checked, so each touch hides the keyboard at most once.
        // The event is still dispatched afterwards, so the touched view receives it as well.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = this.getCurrentFocus();
            // True only when the focused view is an EditText and the touch falls outside it, so v
            // is never null when hideKeyboard is reached.
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据焦点View的坐标和触摸坐标判断触摸点是否在输入框之外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch on an edge counts as outside. Example: an
            // EditText at left 100, top 200, 300 wide and 50 high gives right 400 and bottom 250.
            // A touch at (150, 220) returns false, (150, 260) returns true, and one at exactly x =
            // 100 also returns true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 关闭软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED in place.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取屏幕宽度(dp)
     */
    public int getScreenWidthDp() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels are divided by density and the result is truncated: 1080 px at density 2.75 gives
        // 392.7, which is returned as 392.
        return (int) (dm.widthPixels / dm.density);
    }

}
