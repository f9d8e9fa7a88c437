package com.jalmeria.shoes2.A25175Common;

/**
 * Base screen for the customer, order and product editors. It is BaseActivity with the loading
 * and permission prompts under the names these screens call.
 */
public class BaseActivity2 extends BaseActivity {

    //显示加载提示
    public void showLoading(String content) {
        showProgress(content);
    }

    //取消显示加载提示
    public void dismissLoading() {
        dismissProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }

    //显示权限提示框
    public void showPermissionTip(String title, String desc) {
        showPermissionDialog(title, desc);
    }

    //取消显示权限提示框
    public void dismissPermissionTip() {
        dismissPermissionDialog();
    }
}
