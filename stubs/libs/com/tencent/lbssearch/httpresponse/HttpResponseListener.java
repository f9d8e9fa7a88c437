/*
 * Stand-in for the Tencent search SDK's HttpResponseListener (com.tencent.lbssearch.httpresponse).
 */
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T extends BaseObject> {

    void onSuccess(int status, T result);

    void onFailure(int status, String message, Throwable throwable);
}
