package com.renteria.renter.activity.build;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.CardReadDialog;
import com.renteria.renter.model.BuildingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定门卡：选择楼栋，在该楼栋的读卡器上刷卡，确认后激活。
 */
public class ActiveCardActivity extends CustomTitleActivity implements AdapterView.OnItemClickListener, ResultCallback {

    private View emptyTip;
    private ArrayAdapter<String> adapter;
    private List<BuildingResult> buildings = new ArrayList<>();
    private BuildingResult building;
    private BuildingListTask loadTask;

    public void showBuildings(List<BuildingResult> list) {
        this.buildings.clear();
        this.adapter.clear();
        for (BuildingResult item : list) {
            this.buildings.add(item);
            this.adapter.add(item.getName());
        }
        this.emptyTip.setVisibility(this.buildings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onActivated() {
        showToastResource(R.string.active_card_success);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_active_card);
        this.emptyTip = this.findViewById(R.id.txvEmptyTip);
        ListView listView = (ListView) this.findViewById(R.id.lsvItems);
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.loadTask = new BuildingListTask(this);
        this.loadTask.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.building = this.buildings.get(position);
        Bundle args = new Bundle();
        args.putString("ServerId", this.building.getServerId());
        args.putInt("AreaId", Integer.parseInt(this.building.getId()));
        CardReadDialog dialog = new CardReadDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "ReadCard");
    }

    @Override
    public void onResult(String tag, int resultCode, Intent data) {
        if ("ReadCard".equals(tag) && resultCode == RESULT_OK) {
            new ActivateCardTask(this).execute(data.getStringExtra("IdCardNo"), this.building.getServerId(), String.valueOf(data.getIntExtra("PersonId", 0)));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }
}
