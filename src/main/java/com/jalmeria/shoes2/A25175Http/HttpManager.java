package com.jalmeria.shoes2.A25175Http;

import f.a.b0;
import f.a.e1.b_2;
import f.a.s0.d.a;

import i.w;

public class HttpManager {
    private static final String TAG = "HttpManagerTag";

    public static final <T> void commonBindObserver(b0<ApiBean<T>> observable, BaseHttpObserver<T> observer) {
        // Results arrive through the observer, so they follow BaseHttpObserver's success check and
        // error handling.
        observable.subscribeOn(b_2.d()).observeOn(a.b()).subscribe(observer);
    }

    public static final <S> S getDownloadService(Class<S> service, w... args) {
        return HttpCore.createDownLoadService(service, args);
    }

    public static final <S> S getService(Class<S> service) {
        return HttpCore.createService(service);
    }

    public static final <S> S getService(Class<S> service, int timeout) {
        // The empty w array means no extra arguments besides the timeout.
        return HttpCore.createService(service, timeout, new w[0]);
    }
}
