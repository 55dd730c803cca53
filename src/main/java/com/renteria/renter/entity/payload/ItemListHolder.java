/*
 * Wraps a list of LocalCustomInfoResult; the getter returns the stored list itself, which is null
 * until setItems is called.
 */
package com.renteria.renter.entity.payload;

import com.renteria.renter.model.LocalCustomInfoResult;

import java.util.List;

public class ItemListHolder {

    private List<LocalCustomInfoResult> items;

    public List<LocalCustomInfoResult> getItems() {
        return items;
    }

    public void setItems(List<LocalCustomInfoResult> items) {
        this.items = items;
    }
}
