/*
 * Callback receiving a single untyped result object.
 */
package com.renteria.renter.dialog;

public interface ResultListener {
    void onResult(Object result);
}
