/*
 * Reuses the preview library's image activity with this app's own layout from setContentLayout,
 * then, after the base setup, makes the status bar translucent with dark theme off and lets the
 * root view fit system windows.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Agreements;

import android.os.Bundle;

import com.previewlibrary.GPreviewActivity;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.jalmeria.shoes2.R;

public class ImageActivity extends GPreviewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		
		StatusBarUtils.setTranslucentStatus(this);
		
		StatusBarUtils.setStatusBarDarkTheme(this, false);
	}

	@Override
	public int setContentLayout() {
		return R.layout.activity_image;
	}
}
