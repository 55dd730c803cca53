/*
 * Receives the tag, clicked view, position and id of a selection.
 */
package com.renteria.renter.dialog;

import android.view.View;

public interface DialogCallback {
    void onItemSelected(String tag, View view, int position, long id);
}
