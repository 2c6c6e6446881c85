/*
 * A generic callback that is handed one result of type T through onDone.
 */
package app.data;

public interface OnDoneListener<T> {

    void onDone(T result);
}
