/*
 * Routes clicks on a door page to the adapter's listener. btnDoor reports fromDoorButton true,
 * layoutRemainCount reports false, and other ids are ignored. The listener is read at click time,
 * so a listener set later still receives clicks, and nothing happens while it is null.
 */
package com.renteria.renter.door;

import android.view.View;

import com.renteria.renter.R;

class DoorClickListener implements View.OnClickListener {

    final DoorViewHolder holder;

    DoorClickListener(DoorViewHolder doorViewHolder) {
        holder = doorViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.listener != null) {
            switch (view.getId()) {
                case R.id.btnDoor:
                    holder.adapter.listener.onDoorClick(holder.doorView, true);
                    break;
                case R.id.layoutRemainCount:
                    holder.adapter.listener.onDoorClick(holder.doorView, false);
                    break;
                default:
                    break;
            }
        }
    }
}
