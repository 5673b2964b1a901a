/*
 * Stand-in for FastBle's BleWriteCallback (com.clj.fastble), which no registry serves.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess();

    public abstract void onWriteFailure(BleException exception);
}
