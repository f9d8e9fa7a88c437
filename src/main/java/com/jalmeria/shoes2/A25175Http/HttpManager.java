/*
 * Static helpers that obtain API service objects from HttpCore and subscribe BaseHttpObserver
 * instances to request streams.
 */
package com.jalmeria.shoes2.A25175Http;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.Interceptor;

public class HttpManager {
    private static final String TAG = "HttpManagerTag";

    public static final <T> void commonBindObserver(Observable<ApiBean<T>> observable, BaseHttpObserver<T> observer) {
        // The request runs on the io scheduler while next, error and complete run on the Android
        // main thread, so observers can update views directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static final <S> S getDownloadService(Class<S> service, Interceptor... args) {
        return HttpCore.createDownLoadService(service, args);
    }

    public static final <S> S getService(Class<S> service) {
        return HttpCore.createService(service);
    }

    public static final <S> S getService(Class<S> service, int timeout) {
        // The empty Interceptor array means no extra arguments besides the timeout.
        return HttpCore.createService(service, timeout, new Interceptor[0]);
    }
}
