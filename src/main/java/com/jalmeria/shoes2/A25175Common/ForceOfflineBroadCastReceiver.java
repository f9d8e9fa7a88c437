package com.jalmeria.shoes2.A25175Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmeria.shoes2.A25175Activity.ChooseActivity;
import com.shuntong.a25175utils.SpUtils;

/**
 * Receives the forced-offline broadcast that BaseHttpObserver sends for reply code "300": the
 * saved token is dropped and the user goes back to the login choice, in a new task.
 */
public class ForceOfflineBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SpUtils.getInstance(context).putString("shoes_token", null);
        Intent choose = new Intent(context, ChooseActivity.class);
        choose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(choose);
    }
}
