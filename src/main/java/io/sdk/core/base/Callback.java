/*
 * A two-way result callback, one method for success and one for failure.
 */
package io.sdk.core.base;

public interface Callback<T> {
    /**
     * One shared callback that ignores both outcomes.
     */
    Callback NO_OP = new NoOpCallback();

    void onSuccess(T result);

    void onFailure(Exception exception);
}
