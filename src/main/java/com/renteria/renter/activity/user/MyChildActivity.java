/*
 * Lists PersonCards entries through an InfoAdapter. They are reloaded by LoadChildrenTask every
 * time the screen starts, and the load is cancelled when it stops. addItem and clearItems change
 * the adapter without redrawing, so refreshList must follow to notify the list and update the
 * empty tip.
 */
package com.renteria.renter.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.contractinfo.InfoAdapter;
import com.renteria.renter.model.PersonCards;

public class MyChildActivity extends CustomTitleActivity {

    private View emptyTip;
    private ListView listView;
    private InfoAdapter adapter;
    private LoadChildrenTask loadTask;

    public void addItem(PersonCards item) {
        this.adapter.addInfo(item);
    }

    public void clearItems() {
        this.adapter.clear();
    }

    /**
     * With 0 items the empty tip is shown; with any items it is hidden.
     */
    public void refreshList() {
        this.adapter.notifyDataSetChanged();
        if (this.adapter.getCount() > 0) {
            this.emptyTip.setVisibility(View.GONE);
        } else {
            this.emptyTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_child);
        this.emptyTip = this.findViewById(R.id.txvEmptyTip);
        this.listView = (ListView) this.findViewById(R.id.lsvItems);
        this.adapter = new InfoAdapter(this);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A load left from an earlier start is cancelled before a new one is created, so each
        // start begins a fresh load.
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new LoadChildrenTask(this);
        this.loadTask.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.loadTask != null) {
            if (!this.loadTask.isCancelled()) {
                this.loadTask.cancel(true);
            }
            this.loadTask = null;
        }
    }
}
