/*
 * Detects a downward drag that begins at the top of the list and calls the registered listener on
 * release past PULL_DISTANCE. A header row holds the refreshing indicator, shown by
 * startRefreshing and hidden by stopRefreshing. Pulls are ignored while refreshing or when
 * footerEnabled is false. Every touch event still passes to ListView's own handling, so scrolling
 * works as usual.
 */
package com.renteria.renter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.renteria.renter.R;

/**
 * 可下拉刷新的列表：在顶部下拉时回调 OnPullRefreshListener。
 */
public class PullRefreshListView extends ListView {
    /**
     * Raw pixels of vertical travel, with no density scaling.
     */
    private static final int PULL_DISTANCE = 120;

    private View header;
    private OnPullRefreshListener listener;
    private boolean footerEnabled = true;
    private boolean refreshing;
    /**
     * -1 means no press that started at the top is being tracked.
     */
    private float downY = -1;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.pull_refresh_header, null);
        header = view.findViewById(R.id.layoutRefreshing);
        // Added as a non-selectable header, so the indicator row cannot be clicked as an item.
        addHeaderView(view, null, false);
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    public void startRefreshing() {
        refreshing = true;
        header.setVisibility(VISIBLE);
    }

    public void stopRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // at the top: nothing above the first row (the idle header takes no room)
                boolean atTop = getChildCount() == 0
                        || getFirstVisiblePosition() <= getHeaderViewsCount() && getChildAt(0).getTop() >= 0;
                // The press position is kept only when the list sits at its top. Otherwise -1
                // disables the release check.
                downY = atTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // For a press at y=50 and release at y=200, the travel is 150, which exceeds 120,
                // so the listener fires if one is set and no refresh is running.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE
                        && footerEnabled && !refreshing && listener != null) {
                    listener.onPullRefresh();
                }
                // Reset on every release, whether or not a refresh fired.
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
