/*
 * Serves as a base activity that builds shared UI in onCreate and gives subclasses helpers to show
 * and hide it. onCreate sets the base layout, locks portrait, styles the status bar, and builds a
 * loading dialog, a screenshot preview dialog, a toast dialog and a permission prompt, in that
 * order. onResume starts screenshot listening and onPause stops it, with the shotListening flag
 * preventing a double start or a stop that was never started. Each detected screenshot is loaded
 * into the preview dialog, whose buttons close it, open the feedback screen or share the image to
 * WeChat friends. A touch down outside a focused EditText hides the soft keyboard.
 */
package com.jalmeria.shoes2.A25175Common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.shuntong.a25175utils.LoadingDialog;
import com.shuntong.a25175utils.StatusBarUtil;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Suggest.AddSuggestActivity;
import com.jalmeria.shoes2.A25175Utils.ScreenShotHelper;
import com.jalmeria.shoes2.R;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity {

  private boolean active = false;

  /**
   * Created once in onCreate; showProgress uses it without a null check, so it depends on onCreate
   * having run first.
   */
  private LoadingDialog loadingHelper;

  private ScreenShotHelper screenShotHelper;
  private View shotView;
  private Dialog shotDialog;

  private View permissionView;
  private Dialog permissionDialog;
  private TextView permissionTitle, permissionDesc;

  private View toastView;
  private Dialog toastDialog;
  private TextView toastText;
  /**
   * True between a start and a stop of screenShotHelper, which keeps repeated onResume calls from
   * registering twice.
   */
  private boolean shotListening;

  private static final float FULL_SCALE = 1.0f;

  private MediaPlayer scanFailPlayer;

  private MediaPlayer soundPlayer;
  private boolean tipShown;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base);
    // Portrait is forced for this activity and every subclass.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    //沉浸状态栏
    StatusBarUtils.setImmersive(this, true);
    //状态栏字体颜色
    StatusBarUtils.setStatusBarTextColor(this);
    StatusBarUtils.setDarkStatusBar(this, true);
    StatusBarUtil.getInstance().apply(this);
    //初始化加载进度对话框
    initLoadingHelper();
    //初始化截屏相关
    screenShotHelper = new ScreenShotHelper(this);
    // The shot dialog must be built here, before onResume starts listening, because the shot
    // callback uses shotView and shotDialog directly.
    initShotDialog();
    //toast
    initToastDialog();
    //权限提示
    initPermissionDialog();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    //销毁加载对话框
    if (loadingHelper != null && loadingHelper.isShowing()) {
      loadingHelper.dismiss();
      loadingHelper = null;
    }
    if (toastDialog != null && toastDialog.isShowing()) {
      toastDialog.dismiss();
    }
    active = false;
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Stops listening while in the background, so screenshots taken elsewhere don't open this
    // activity's preview.
    stopShotListening();

  }

  @Override
  protected void onResume() {
    super.onResume();

    startShotListening();
  }

  // 启动截屏监听
  private void startShotListening() {
    if (!shotListening && screenShotHelper != null) {
      // Click listeners are set anew inside each callback so they capture that shot's imgPath
      // rather than an earlier one.
      screenShotHelper.setShotListener(new ScreenShotHelper.ShotListener() {
        @Override
        public void onShot(String imgPath) {
          Log.d("msg", "BaseActivity -> onShot: 获得截图路径：" + imgPath);
          //预览截图
          ImageView view = shotView.findViewById(R.id.img);
          Glide.with(BaseActivity.this).load(imgPath).into(view);
          //关闭预览截图
          shotView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              shotDialog.dismiss();
            }
          });
          //跳转到意见反馈页
          shotView.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(BaseActivity.this, AddSuggestActivity.class);
              // The screenshot path goes to the feedback screen under the "img" extra.
              intent.putExtra("img", imgPath);
              startActivity(intent);
            }
          });
          //分享到微信好友
          shotView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Shares the image only: title and text are null and the share type is image.
              Platform.ShareParams wechatSP = new Platform.ShareParams();
              //设置分享参数
              wechatSP.setTitle(null);
              wechatSP.setText(null);
              wechatSP.setImagePath(imgPath);
              wechatSP.setShareType(Platform.SHARE_IMAGE);
              //执行图片分享
              Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
              wechatPlatform.share(wechatSP);
            }
          });
          //显示截图
          shotDialog.show();
        }
      });
      screenShotHelper.start();
      shotListening = true;
    }
  }

  // 停止截屏监听
  private void stopShotListening() {
    if (shotListening && screenShotHelper != null) {
      screenShotHelper.stop();
      shotListening = false;
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    //判断触屏位置是否在编辑区外
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isTouchOutsideEditText(v, ev)) {
        hideKeyboard(v.getWindowToken());
      }
    }
    // The event is always passed on, so the touched view still gets its tap after the keyboard is
    // hidden.
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Returns true only when the focused view is an EditText and the touch falls outside its bounds;
   * e.g. a box at left 100, top 200, size 300x50 spans x 100–400 and y 200–250, so (150,220) gives
   * false and (50,220) gives true. The comparisons are strict, so a touch exactly on an edge such
   * as x=100 counts as outside.
   */
  private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = { 0, 0 };
      //获取输入框当前的location位置
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
        // 点击的是输入框区域，保留点击EditText的事件
        return false;
      } else {
        //点的是本身以外的区域
        return true;
      }
    }
    return false;
  }

  private void hideKeyboard(IBinder token) {
    // A null token means there is no window to hide the keyboard from, so nothing is done.
    if (token != null) {
      InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  //初始化加载提示框
  private void initLoadingHelper() {
    if (loadingHelper == null) {
      loadingHelper = LoadingDialog.create(this);
    }
  }

  //显示加载提示
  public final void showProgress(String content) {
    // Skips showing once the activity is finishing, since the window is going away.
    if (!isFinishing()) {
      loadingHelper.show(content);
    }
  }

  //取消显示加载提示
  public final void dismissProgress() {
    if (loadingHelper != null) {
      loadingHelper.dismiss();
    }
  }

  //设置加载提示可取消
  public final void setProgressCancelable(boolean cancelable) {
    if (loadingHelper != null) {
      loadingHelper.setCancelable(cancelable);
    }
  }

  //取屏幕宽度(dp)
  public int getScreenWidthDp() {
    // Divides pixel width by density and truncates, e.g. 1080 px at density 3.0 gives 360 dp, and
    // at 2.75 gives 392.7, truncated to 392.
    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    return (int) (dm.widthPixels / dm.density);
  }

  //播放扫描失败提示音
  public void playScanFailSound() {
    // Each call creates a new player, and a timer releases it after 1000 ms on the timer's thread
    // whether or not playback has ended.
    final MediaPlayer player = MediaPlayer.create(this, R.raw.scanfail);
    scanFailPlayer = player;
    //设置音量控制生效
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    player.start();
    //定时销毁媒体资源的定时器
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        player.release();
        timer.cancel();
      }
    }, 1000);
  }

  //定位播放结束时起始位置
  private final MediaPlayer.OnCompletionListener seekToStartListener = new MediaPlayer
    .OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mp) {
      // Rewinds to the start so the next start() plays the sound from the beginning.
      mp.seekTo(0);
    }
  };

  //初始化权限提示框
  private void initPermissionDialog() {
    permissionView = View.inflate(this, R.layout.popup_permission, null);
    permissionDialog = new Dialog(this, R.style.TopDialog);
    permissionDialog.setContentView(permissionView);
    ViewGroup.LayoutParams layoutParams = permissionView.getLayoutParams();
    //宽度占满屏
    layoutParams.width = getResources().getDisplayMetrics().widthPixels;
    permissionView.setLayoutParams(layoutParams);
    permissionDialog.getWindow().setGravity(Gravity.TOP);
    //设置弹出动画
    permissionDialog.getWindow().setWindowAnimations(R.style.TopDialog_Animation);
    //设置对话框背景为透明
    permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    //初始化提示标题
    permissionTitle = permissionView.findViewById(R.id.tv_title);
    //初始化提示内容
    permissionDesc = permissionView.findViewById(R.id.tv_desc);
  }

  //显示权限提示框
  public void showPermissionDialog(String title, String desc) {
    // Relies on initPermissionDialog having run in onCreate, since the text views and dialog are
    // used without null checks.
    permissionTitle.setText(title);
    permissionDesc.setText(desc);
    permissionDialog.show();
  }

  //取消显示权限提示框
  public void dismissPermissionDialog() {
    permissionDialog.dismiss();
  }

  //初始化toast
  private void initToastDialog() {
    toastView = View.inflate(this, R.layout.common_toast, null);
    toastDialog = new Dialog(this, R.style.BottomDialog);
    toastDialog.setContentView(toastView);
    ViewGroup.LayoutParams layoutParams = toastView.getLayoutParams();
    toastView.setLayoutParams(layoutParams);
    // Centered, and unlike the other dialogs its width is left as the layout defines it.
    toastDialog.getWindow().setGravity(Gravity.CENTER);
    //设置弹出动画
    toastDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    //设置对话框背景为透明
    toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    //取消背景变暗
    toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    //初始化弹出文本
    ((ImageView) toastView.findViewById(R.id.img)).setVisibility(View.GONE);
    toastText = toastView.findViewById(R.id.tv_info);
  }

  //显示toast
  public void showToast(String msg) {
    toastText.setText(msg);
    toastDialog.show();
    // Dismissal is posted 500 ms later on the calling thread's looper; every call posts its own,
    // so a second toast shown within 500 ms is closed by the first call's timer.
    Handler handler = new Handler(Looper.myLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Leaves the dialog alone once the activity is finishing.
        if (!isFinishing()) {
          toastDialog.dismiss();
        }
      }
    }, 500);
  }

  /**
   * Builds a full-width preview dialog anchored to the bottom with a transparent background and no
   * dimming; its content is filled per screenshot by the listener set in startShotListening.
   */
  private void initShotDialog() {
    shotView = View.inflate(this, R.layout.popup_shot, null);
    shotDialog = new Dialog(this, R.style.BottomDialog);
    shotDialog.setContentView(shotView);
    ViewGroup.LayoutParams layoutParams = shotView.getLayoutParams();
    //宽度占满屏
    layoutParams.width = getResources().getDisplayMetrics().widthPixels;
    shotView.setLayoutParams(layoutParams);
    shotDialog.getWindow().setGravity(Gravity.BOTTOM);
    //设置弹出动画
    shotDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    //设置对话框背景为透明
    shotDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    //取消背景变暗
    shotDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
  }

}
