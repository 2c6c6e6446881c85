/*
 * A single-method callback that accepts one value of type T.
 */
package app.data;

public interface ErrorConsumer<T> {

    void accept(T t);
}
