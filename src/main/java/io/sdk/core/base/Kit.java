package io.sdk.core.base;

import android.content.Context;

/** A part that SdkCore starts; it tells the callback once it has started, or why it failed. */
public interface Kit {
    void start(Context context, Callback callback);
}
