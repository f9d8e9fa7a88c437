/*
 * Stand-in for MobSDK's OperationCallback (com.mob), which is not served.
 */
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);
}
