/*
 * Loads the payment bills of the building selected in PayRecordActivity for the signed-in payer,
 * from the epoch up to now. It relies on LoadRecordBuildsTask having filled activity.builds and on
 * selectedIndex pointing into that list. params[0] supplies the service GUID. The bill list goes
 * to showRecords and any exception to showError.
 */
package com.renteria.renter.activity.payment;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.ProgressDisplay;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.api.MCAccount;
import com.renteria.renter.api.MJAccount;
import com.renteria.renter.identity.GetBillSimpleAParam;
import com.renteria.renter.model.BillRecordResult;
import com.renteria.renter.util.ActivityNavigator;
import com.renteria.renter.util.DateUtil;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 加载所选楼栋的缴费记录
 */
class LoadRecordsTask extends AsyncTask<String, Void, Object> {
    private PayRecordActivity activity;
    private ProgressDisplay progress;

    public LoadRecordsTask(PayRecordActivity activity, ProgressDisplay progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    protected void onPreExecute() {
        progress.showProgress(R.string.pay_record_loading);
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            // Reads the activity's list and index from the worker thread; an index outside the
            // list throws IndexOutOfBoundsException, which is caught and shown as an error.
            Map<String, String> build = activity.builds.get(activity.selectedIndex);
            GetBillSimpleAParam param = new GetBillSimpleAParam();
            param.setServiceGuid(params[0]);
            // A missing BuildId key gives null, and Integer.parseInt then throws
            // NumberFormatException.
            param.setBuildingID(Integer.parseInt(build.get("BuildId")));
            param.setBillTypeSet(new int[]{2});
            param.setPayerPhoneNo(MainApplication.getAccountName());
            MCAccount mcAccount = new MCAccount();
            // The MC account id is the personnel ID saved through ActivityNavigator, which is 0 if
            // none was saved.
            mcAccount.setAccountId(ActivityNavigator.getPersonnelId(activity));
            param.setMcAccountIdentity(mcAccount);
            MJAccount mjAccount = new MJAccount();
            mjAccount.setIdentityId("1");
            // Uses the PersonnelID that LoadRecordBuildsTask found for this building; it is null
            // when no authorization there matched the account.
            mjAccount.setAccountId(build.get("PersonnelID"));
            List<MJAccount> mjAccounts = new ArrayList<>();
            mjAccounts.add(mjAccount);
            param.setMjAccountList(mjAccounts);
            // new Date(0) is the Unix epoch, so the range runs from the earliest possible time to
            // the current moment. Both ends are formatted with the yyyy-MM-dd HH:mm:ss pattern.
            param.setStartTime(DateUtil.format("yyyy-MM-dd HH:mm:ss", new Date(0)));
            param.setEndTime(DateUtil.format("yyyy-MM-dd HH:mm:ss", new Date()));
            return ApiClient.getInstance().listMfBills(param);
        } catch (Exception e) {
            ErrorLogger.logError("getMFBillSimple", e);
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        progress.hideProgress();
        if (result instanceof Exception) {
            activity.showError((Exception) result);
        } else {
            // The non-exception result is cast to a list of BillRecordResult, the type showRecords
            // takes.
            activity.showRecords((List<BillRecordResult>) result);
        }
    }

    @Override
    protected void onCancelled() {
        progress.hideProgress();
    }
}
