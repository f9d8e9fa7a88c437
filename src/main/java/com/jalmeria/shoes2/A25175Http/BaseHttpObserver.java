/*
 * Adapts an RxJava observer to ApiBean responses: onNext treats only code "1" as success and
 * passes data and count to next, while a null bean or any other code becomes an error. Stream
 * errors and failed responses both reach error wrapped in ApiException, followed by complete. A
 * flag then stops onComplete from calling complete a second time. Code "300" also sends a
 * forced-offline broadcast through the application.
 */
package com.jalmeria.shoes2.A25175Http;

import android.content.Intent;

import com.jalmeria.shoes2.A25175AppApplication;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseHttpObserver<R> extends DisposableObserver<ApiBean<R>> {
    /**
     * Does nothing for a null or already disposed observer, so it can be called repeatedly.
     */
    public static final void disposeObserver(BaseHttpObserver<?> observer) {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }

    private boolean isSuccess(ApiBean<R> apiBean) {
        return apiBean != null && "1".equals(apiBean.getCode());
    }

    public abstract void complete();

    private boolean errorDelivered;

    @Override
    public final void onComplete() {
        if (!errorDelivered) {
            complete();
        }
    }

    public abstract void error(ApiException exception);

    @Override
    public final void onError(Throwable t) {
        errorDelivered = true;
        error(new ApiException(t));
        complete();
    }

    @Override
    public final void onNext(ApiBean<R> apiBean) {
        if (!isSuccess(apiBean)) {
            if (apiBean == null) {
                onError(new LogicErrorThrowable("-1", "服务器异常"));
                return;
            }
            onError(new LogicErrorThrowable(apiBean.getCode(), apiBean.getMessage()));
            // code "300" forces the user offline
            if (apiBean.getCode().equals("300")) {
                Intent intent = new Intent("com.example.broadcastpractice.FORCE_OFFLINE");
                A25175AppApplication.getInstance().sendBroadcast(intent);
                return;
            }
            return;
        }
        next(apiBean.getData(), apiBean.getCount());
    }

    public abstract void next(R data, int count);
}
