/*
 * Callback for taps on a door page; fromDoorButton tells which control was tapped.
 */
package com.renteria.renter.door;

import com.renteria.renter.customview.DoorView;

public interface DoorActionListener {
    void onDoorClick(DoorView doorView, boolean fromDoorButton);
}
