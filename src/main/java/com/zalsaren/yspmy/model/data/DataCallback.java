/*
 * Reports a loaded value, or a failure that carries no details.
 */
package com.zalsaren.yspmy.model.data;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onError();
}
