/*
 * Owns one DoorView and the two clickable children that are looked up by id at construction.
 * attachView adds the view to the pager container and wires both children to a shared
 * DoorClickListener. detachView disposes the view, unhooks the listeners and removes it from its
 * parent. Listeners are set only while the view is attached, so a detached page does not forward
 * clicks. bindDoorInfo copies a door's data into the view.
 */
package com.renteria.renter.door;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renteria.renter.R;
import com.renteria.renter.customview.DoorView;
import com.renteria.renter.entity.build.DoorInfo;

class DoorViewHolder {
    private View.OnClickListener clickListener;

    DoorView doorView;

    private View doorButton;
    private View remainCountLayout;
    final DoorPagerAdapter adapter;

    public DoorViewHolder(DoorPagerAdapter adapter, DoorView view) {
        super();
        this.adapter = adapter;

        // A single listener instance is shared by both children; it tells them apart by view id.
        clickListener = new DoorClickListener(this);
        doorView = view;
        // Either child may be missing from the layout, so later uses check for null.
        doorButton = view.findViewById(R.id.btnDoor);
        remainCountLayout = view.findViewById(R.id.layoutRemainCount);
    }

    /**
     * 将<code>DoorView</code>添加到<code>ViewGroup</code>
     */
    public View attachView(ViewGroup container) {
        // addView fails if doorView still has a parent, so each attachView must follow a
        // detachView or the first attach.
        container.addView(doorView);
        doorView.setTimeBase(0L);

        if (doorButton != null) {
            doorButton.setOnClickListener(clickListener);
        }
        if (remainCountLayout != null) {
            remainCountLayout.setOnClickListener(clickListener);
        }

        return doorView;
    }

    /**
     * 将<code>DoorView</code>从<code>ViewGroup</code>中移除
     */
    public void detachView() {
        doorView.dispose();
        if (doorButton != null) {
            doorButton.setOnClickListener(null);
        }
        if (remainCountLayout != null) {
            remainCountLayout.setOnClickListener(null);
        }

        // The parent is null when the view was already removed, so detachView can run twice, e.g.
        // from destroyItem and then clearDoors.
        ViewParent parent = doorView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(doorView);
        }
    }

    /**
     * 绑定门禁相关信息
     */
    public void bindDoorInfo(DoorInfo doorInfo) {
        int restCount = doorInfo.getRestCount();

        doorView.setServerId(doorInfo.getServerId());
        doorView.setDoorId(doorInfo.getId());
        doorView.setDoorName(doorInfo.getName());
        doorView.setTotalCount(doorInfo.getTotalCount());
        doorView.setRemainderCount(restCount);
        // A negative rest count hides the remainder display; for example, -1 hides it while 0
        // still shows it.
        doorView.setShowRemainder(restCount >= 0);
    }

}
