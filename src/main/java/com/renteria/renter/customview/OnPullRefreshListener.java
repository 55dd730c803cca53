/*
 * Called by PullRefreshListView when a qualifying pull-down gesture is released.
 */
package com.renteria.renter.customview;

/**
 * 下拉刷新监听
 */
public interface OnPullRefreshListener {
    void onPullRefresh();
}
