/*
 * A Callback that ignores both success and failure. Only code in this package can create it, and
 * Callback.NO_OP holds the shared instance.
 */
package io.sdk.core.base;

public class NoOpCallback implements Callback {
    NoOpCallback() {
    }

    public void onFailure(Exception error) {
    }

    public void onSuccess(Object result) {
    }
}
