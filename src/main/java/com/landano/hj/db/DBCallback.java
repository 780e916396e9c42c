/*
 * Reports a lookup's outcome: the found row, or none found.
 */
package com.landano.hj.db;

public interface DBCallback<T> {
    public void onSuccess(T result);
    public void onFailure();
}
