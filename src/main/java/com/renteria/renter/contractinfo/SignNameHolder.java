/*
 * Caches one signer row's icon, name text and divider so that getView skips repeated findViewById
 * calls.
 */
package com.renteria.renter.contractinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SignNameHolder {
    public ImageView signView;
    public TextView nameView;
    public View divider;

    final SignNameAdapter adapter;

    SignNameHolder(SignNameAdapter adapter) {
        this.adapter = adapter;
    }
}
