/*
 * When created, builds the websocket address from the stored token through HttpCore.url and starts
 * connecting; binding hands back the service itself, so the bound screen can reach its public
 * client, and destroying the service closes the socket.
 */
package com.jalmeria.shoes2.A25175Utils.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.shuntong.a25175utils.SpUtils;

import java.net.URI;

/**
 * Keeps the message websocket of the logged-in user open while the main screen is bound to it.
 */
public class UpdateService extends Service {
    public JWebSocketClient client;
    private final UpdateBinder binder = new UpdateBinder();

    public class UpdateBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String token = SpUtils.getInstance(this).getString("shoes_token", null);
        client = new JWebSocketClient(URI.create(HttpCore.url("ws://update-server.example/shoes/websocket?token=" + token)));
        // connect returns at once; the handshake finishes later on the library's thread and ends
        // in onOpen or onError.
        client.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        client.close();
    }
}
