/*
 * One door's page. It holds identifying state (server id, door id, counts) for callers and drives
 * the door button, the status line and the remaining-count label. startAnimation marks the view
 * busy and pulses the button. showSuccess, showFailure and dispose all end that through
 * stopAnimation, and the first two then write the result text. isBusy reports whether an opening
 * is in progress.
 */
package com.renteria.renter.customview;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renteria.renter.R;

/**
 * 一个门禁的开门页：门禁名称、开门按钮、开门状态和剩余开门次数（-1表示不限次数）
 */
public class DoorView extends FrameLayout {
    private String serverId;
    private int doorId;
    /**
     * Only stored and returned; nothing here displays it.
     */
    private int totalCount;
    /**
     * Starts at -1, which the class doc calls unlimited, until setRemainderCount is called.
     */
    private int remainderCount = -1;
    private boolean busy;

    private final View doorButton;
    private final View remainCountLayout;
    private final TextView nameText;
    private final TextView statusText;
    private final TextView remainCountText;

    public DoorView(Context context) {
        super(context);
        // Inflates the layout into this frame, so the findViewById calls below resolve against it.
        View.inflate(context, R.layout.view_door, this);
        doorButton = findViewById(R.id.btnDoor);
        remainCountLayout = findViewById(R.id.layoutRemainCount);
        nameText = (TextView) findViewById(R.id.txvDoorName);
        statusText = (TextView) findViewById(R.id.txvDoorStatus);
        remainCountText = (TextView) findViewById(R.id.txvRemainCount);
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getDoorId() {
        return doorId;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public void setDoorName(String name) {
        nameText.setText(name);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRemainderCount() {
        return remainderCount;
    }

    public void setRemainderCount(int remainderCount) {
        this.remainderCount = remainderCount;
        // Updates the field and the label together; a count of 3 fills 3 into the format string.
        // Visibility is handled separately by setShowRemainder.
        remainCountText.setText(getResources().getString(R.string.home_open_door_remain, remainderCount));
    }

    public void setShowRemainder(boolean show) {
        remainCountLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置开门状态的起始时间，0表示回到初始状态（不显示上次的开门结果）
     */
    public void setTimeBase(long timeBase) {
        // Only 0 has an effect, blanking the status text. Any other value is ignored here.
        if (timeBase == 0) {
            statusText.setText(null);
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public void startAnimation() {
        busy = true;
        statusText.setText(R.string.home_open_door_opening);
        // Fades the button from full to 30% opacity and back every 500 ms, repeating until
        // clearAnimation.
        Animation animation = new AlphaAnimation(1.0f, 0.3f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        doorButton.startAnimation(animation);
    }

    public void stopAnimation() {
        doorButton.clearAnimation();
        // busy is cleared only after the animation is removed.
        busy = false;
    }

    public void showSuccess() {
        stopAnimation();
        statusText.setText(R.string.home_open_door_success);
    }

    public void showFailure() {
        stopAnimation();
        statusText.setText(R.string.home_open_door_failure);
    }

    public void dispose() {
        stopAnimation();
    }
}
