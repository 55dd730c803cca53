/*
 * Lets a card-reading task work with any host that implements these four methods plus run.
 */
package com.renteria.renter.dialog;

/**
 * 读卡任务<code>CardInfoLoadTask</code>的读卡对象：提供要读的楼栋，接收进度与结果（RoomInfo或Exception）。
 * 任务开始时调用<code>run()</code>。
 */
public interface CardReadTarget extends Runnable {
    String getServerId();

    int getAreaId();

    void onProgress(int progress);

    void onResult(Object result);
}
