package com.obraren.tool.network.response;

/**
 * 网络请求回调：在主线程回调
 *
 * @param <T> data 的类型
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String message);
}
