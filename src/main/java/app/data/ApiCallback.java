/*
 * Receives the outcome of one request: either onSuccess with the body, or onError.
 */
package app.data;

/**
 * 网络请求回调，在主线程调用
 */
public interface ApiCallback<T> {

    void onSuccess(T response);

    void onError(ApiException e);
}
