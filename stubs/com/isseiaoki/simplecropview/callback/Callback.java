// Stand-in for com.isseiaoki.simplecropview.callback.Callback of SimpleCropView (not served by any
// registry): the failure callback shared by the crop callbacks.
package com.isseiaoki.simplecropview.callback;

/** Told when an operation fails. */
public interface Callback {
    void onError(Throwable e);
}
