/*
 * Callback of a request: onSuccess with the data, onFail with a message.
 */
package com.xm.ark.base.net;

public interface ICommonRequestListener<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
