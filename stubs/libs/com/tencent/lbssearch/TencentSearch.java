/*
 * Stand-in for the Tencent search SDK's TencentSearch (com.tencent.lbssearch), not served
 * as a library of its own. Reverse geocoding is Tencent's web service, which is not reachable
 * here: geo2address answers on the main thread with onFailure.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;

public class TencentSearch {

    private static final int ERROR_NO_SERVICE = -1;

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, final HttpResponseListener<?> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(ERROR_NO_SERVICE, "no search service", null);
            }
        });
    }
}
