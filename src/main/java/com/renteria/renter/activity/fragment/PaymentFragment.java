package com.renteria.renter.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renteria.renter.R;
import com.renteria.renter.activity.payment.BuildingLoadTask;
import com.renteria.renter.activity.payment.PayForFriendActivity;
import com.renteria.renter.activity.payment.PayRecordActivity;
import com.renteria.renter.activity.payment.PaymentActivity;
import com.renteria.renter.payment.BuildPayAdapter;
import com.renteria.renter.util.ActivityNavigator;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 缴费页面：选择楼栋交费（同 PayBuildActivity）
 */
public class PaymentFragment extends BaseFragment implements View.OnClickListener, BuildingLoadTask.BuildsView {

    private BuildPayAdapter adapter;

    private BuildingLoadTask loadTask;

    @Override
    protected String getTitle() {
        return getString(R.string.payment_maintenance_fee);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_pay_build, container, false);
        ListView listView = (ListView) root.findViewById(R.id.lsvResult);
        root.findViewById(R.id.btnPayRecord).setOnClickListener(this);
        root.findViewById(R.id.btnPayForOther).setOnClickListener(this);
        adapter = new BuildPayAdapter(getActivity(), new ArrayList<Map<String, String>>(), this);
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 只在切换到此页面时加载，隐藏的缴费页不访问服务器
        if (isVisibleToUser && isResumed()) {
            loadBuilds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadBuilds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void loadBuilds() {
        if (loadTask != null && !loadTask.isCancelled()) loadTask.cancel(true);
        loadTask = new BuildingLoadTask(this);
        loadTask.execute();
    }

    public void onBuildsLoaded(List<Map<String, String>> builds) {
        adapter.setData(builds);
        int personnelId = 0;
        try {
            personnelId = Integer.parseInt(builds.get(0).get("PersonnelID"));
        } catch (Exception e) {
            ErrorLogger.logError("parseInt", e);
        }
        ActivityNavigator.savePersonnelId(getActivity(), personnelId);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Map) {
            Map<String, String> data = (Map<String, String>) tag;
            startActivity(new Intent(getActivity(), PaymentActivity.class)
                    .putExtra("BuildId", data.get("BuildId"))
                    .putExtra("BuildName", data.get("BuildName"))
                    .putExtra("ServerId", data.get("ServerId"))
                    .putExtra("BuildEndTime", data.get("BuildEndTime"))
                    .putExtra("PersonnelID", data.get("PersonnelID"))
                    .putExtra("isPayForOther", false)
            );
            ErrorLogger.logClick(getActivity(), data.get("BuildName"));
        } else {
            switch (view.getId()) {
                case R.id.btnPayRecord:
                    startActivity(new Intent(getActivity(), PayRecordActivity.class));
                    break;
                case R.id.btnPayForOther:
                    startActivity(new Intent(getActivity(), PayForFriendActivity.class));
                    break;
            }
            ErrorLogger.logClick(getActivity(), view.getId());
        }
    }
}
