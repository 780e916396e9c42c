/*
 * Reports the outcome of an operation without data: onSuccess when it worked, onFailure otherwise.
 */
package com.landano.hj.task;

public interface HJCallback {
    void onSuccess();

    void onFailure();
}
