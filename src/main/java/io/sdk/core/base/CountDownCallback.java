/*
 * Waits for a fixed number of successful steps before reporting the owner's initialization as
 * done. Failures are passed straight to the owner's callback.
 */
package io.sdk.core.base;

import java.util.concurrent.CountDownLatch;

class CountDownCallback implements Callback {
    final int count;
    final SdkCore owner;
    final CountDownLatch latch;

    CountDownCallback(SdkCore owner, int count) {
        this.owner = owner;
        this.count = count;
        this.latch = new CountDownLatch(count);
    }

    /**
     * Passed on each time and does not count down, so a failed step keeps success from firing.
     */
    public void onFailure(Exception error) {
        this.owner.initializationCallback.onFailure(error);
    }

    public void onSuccess(Object result) {
        this.latch.countDown();
        // With count 2, the first success leaves 1 and does nothing, and the second reaches 0 and
        // reports success. compareAndSet makes sure later calls, or a second instance, cannot
        // report again.
        if(this.latch.getCount() == 0L && this.owner.initialized.compareAndSet(false, true)) {
            this.owner.initializationCallback.onSuccess(this.owner);
        }

    }
}
