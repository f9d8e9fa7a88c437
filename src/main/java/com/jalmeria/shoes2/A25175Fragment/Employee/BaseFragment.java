/*
 * Keeps one loading dialog per fragment instance: onCreateView inflates the base layout and
 * creates the dialog from the current context, both dismiss methods hide it when it exists, and
 * onDestroy dismisses it if it is still showing.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.shuntong.a25175utils.LoadingDialog;
import com.jalmeria.shoes2.R;

public class BaseFragment extends Fragment {

    private Context context;
    /**
     * Stays null until createDialog runs from onCreateView, which is why each dismiss path checks
     * for null first.
     */
    private LoadingDialog loadingDialog;

    public static BaseFragment newInstance() {
        return new BaseFragment();
    }

    public final void dismissLoading() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    public void createDialog(Context context) {
        this.context = context;
        // Repeated calls keep the first dialog and only replace the stored context.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
        }
    }

    public final void dismissLoadingMessage(String error) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        createDialog(getContext());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that exists but is hidden keeps its reference here; only a showing dialog is
        // dismissed and released.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is deliberately not saved.
    }
}
