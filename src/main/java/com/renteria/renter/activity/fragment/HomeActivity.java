package com.renteria.renter.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.build.ActiveCardActivity;
import com.renteria.renter.activity.home.SignActivity;
import com.renteria.renter.activity.message.MsgGroupActivity;
import com.renteria.renter.door.DoorActionListener;
import com.renteria.renter.door.DoorPagerAdapter;
import com.renteria.renter.data.LineReader;
import com.renteria.renter.data.SignHelper;
import com.renteria.renter.customview.DoorTabLayout;
import com.renteria.renter.customview.DoorView;
import com.renteria.renter.dialog.CitySelectDialog;
import com.renteria.renter.dialog.DialogButton;
import com.renteria.renter.dialog.DialogCallback;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.dialog.MaskDialogFragment;
import com.renteria.renter.dialog.MessageDialog;
import com.renteria.renter.entity.ValueText;
import com.renteria.renter.entity.build.DoorInfo;
import com.renteria.renter.entity.build.DoorInfoComparator;
import com.renteria.renter.entity.profile.CityInfo;
import com.renteria.renter.entity.profile.PersonProfile;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.IdCardUtils;
import com.renteria.renter.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class HomeActivity extends BaseFragment implements View.OnClickListener, DoorActionListener, DialogCallback {
    /**
     * Vibrator patterns alternate off and on durations in ms, starting with a delay. Failure waits
     * 200 ms, then buzzes 300 ms once.
     */
    private static long[] failurePattern = new long[]{200, 300};
    /**
     * Success is 100 off, 100 on, 100 off, 100 on, which gives two short pulses.
     */
    private static long[] successPattern = new long[]{100, 100, 100, 100};
    View bindCardView;
    private View cityLoading;
    private TextView cityText;
    private DoorView activeDoor;
    private InitDataTask initDataTask;
    private LocationClient locationClient = null;
    private LocationListener locationListener = new LocationListener(this);
    private TextView messageCountText;
    private ImageView messageIcon;
    private MaskDialogFragment maskDialog;
    private TextView signNameText;
    private OpenDoorTask openDoorTask;
    MediaPlayer openDoorSound;
    private TextView signLuckText;
    DoorTabLayout doorTabLayout;
    private RatingBar luckRating;
    private DoorPagerAdapter doorAdapter;
    private DoorListTask doorListTask;
    int locateCountdown = 0;
    boolean showcasePending = false;
    int maxAttempts = 10;
    private View rootView;
    private String signName;
    MaterialShowcaseView showcaseView;
    private UnreadPollThread unreadPollThread;
    private List<ValueText> cityList = new ArrayList();
    private WeatherLoader weatherLoader;
    private Vibrator vibrator;

    public void showDoorCountDialog(int totalCount, int remainderCount) {
        Bundle args = MessageDialog.createArguments(getString(R.string.home_open_door_count_title), getString(R.string.home_open_door_count_tip, totalCount, remainderCount), new DialogButton(getString(R.string.i_know)));
        MessageDialog dialog = new MessageDialog();
        dialog.setTargetFragment(this, 0);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "OpenDoorCount");
    }

    /**
     * Ignored while the door view is busy. With zero remaining opens, only VIP users may open. Any
     * earlier open task is cancelled first, so only the latest result reaches activeDoor.
     */
    public void openDoor(DoorView doorView) {
        if (!doorView.isBusy()) {
            if (doorView.getRemainderCount() != 0 || AppUtils.isVip()) {
                this.activeDoor = doorView;
                if (!(this.openDoorTask == null || this.openDoorTask.isCancelled())) {
                    this.openDoorTask.cancel(true);
                }
                this.openDoorTask = new OpenDoorTask(this);
                this.openDoorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, doorView.getServerId(), String.valueOf(doorView.getDoorId()));
                return;
            }
            showToast(R.string.home_open_door_count_zero);
        }
    }

    @Override
    public void onDoorClick(DoorView door, boolean isActive) {
        if (isActive) {
            openDoor(door);
        } else {
            showDoorCountDialog(door.getTotalCount(), door.getRemainderCount());
        }
    }

    @Override
    public void onItemSelected(String tag, View view, int position, long id) {
        // The tag must match the one used in showCityPicker. The position indexes cityList, so the
        // list must not be reloaded while the picker is open.
        if ("SelectCity".equals(tag)) {
            ValueText city = this.cityList.get(position);
            selectCity(city.getValue(), city.formatText());
            ErrorLogger.logEvent(getActivity(), city.formatText());
            return;
        }
        ErrorLogger.logEvent(getActivity(), String.format(Locale.getDefault(), "Dialog(%s:%d)", tag, position));
    }

    /**
     * Stops locating so a late location fix cannot overwrite the manual choice. Only the weather
     * is reloaded.
     */
    public void selectCity(String cityCode, String cityName) {
        CityInfo city = ResidentInfo.getCityInfo();
        city.withCityCode(cityCode);
        city.withCityName(cityName);
        ResidentInfo.saveCityInfo();
        this.cityText.setText(cityName);
        stopLocating();
        startInitTask(false, true, false);
    }

    public void setShowcasePending(boolean pending) {
        this.showcasePending = pending;
        // If the views are not built yet, refreshDoors schedules the showcase later while
        // showcasePending is still set.
        if (this.showcasePending && this.showcaseView == null && this.doorTabLayout != null) {
            scheduleShowcase();
        }
    }

    public void onOpenDoorResult(boolean succeed, Integer remainderCount) {
        if (this.activeDoor != null) {
            // Fetched from the application context and kept for later calls.
            if (this.vibrator == null) {
                this.vibrator = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (this.vibrator.hasVibrator()) {
                // Cancels any running pattern before a new one starts.
                this.vibrator.cancel();
            }
            // A null count leaves the door's shown count unchanged.
            if (remainderCount != null) {
                this.activeDoor.setRemainderCount(remainderCount);
            }
            if (succeed) {
                this.activeDoor.showSuccess();
                // A repeat index of -1 plays the pattern once.
                this.vibrator.vibrate(successPattern, -1);
            } else {
                this.activeDoor.showFailure();
                this.vibrator.vibrate(failurePattern, -1);
            }
            // Cleared so a later result is not applied to the same door.
            this.activeDoor = null;
        }
    }

    public void startInitTask(boolean reloadCity, boolean reloadWeather, boolean reloadDoorList) {
        if (!(this.initDataTask == null || this.initDataTask.isCancelled())) {
            this.initDataTask.cancel(true);
        }
        this.initDataTask = new InitDataTask(this);
        // Flags are passed in order: reloadCity, reloadWeather, reloadDoorList.
        this.initDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reloadCity, reloadWeather, reloadDoorList);
    }
    
    //读取城市的json文件
    public void loadCityList() {
        // Does nothing when storage is not ready, and the previous list is kept. The file holds
        // one JSON object per line. A bad line is logged and skipped, and the rest are still read.
        if (StorageUtils.isStorageReady()) {
            LineReader reader = null;
            try {
                reader = new LineReader(new File(StorageUtils.getCityListPath()));
                // The list is cleared only after the file has opened, so a missing file keeps the
                // old entries.
                this.cityList.clear();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    try {
                        JSONObject json = new JSONObject(line);
                        this.cityList.add(new ValueText(json.optString("city_code"), json.optString("name_ch")));
                    } catch (JSONException e) {
                        ErrorLogger.logError("readCityLine", e);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError("loadCityList", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable th) {
                        // A failure to close is rethrown unchecked rather than swallowed.
                        throw rethrow(th);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Running tasks are cancelled and nulled so they do not update views after the fragment
        // stops.
        super.onStop();
        stopLocating();
        if (this.openDoorTask != null) {
            if (!this.openDoorTask.isCancelled()) {
                this.openDoorTask.cancel(true);
            }
            this.openDoorTask = null;
        }
        if (this.initDataTask != null) {
            if (!this.initDataTask.isCancelled()) {
                this.initDataTask.cancel(true);
            }
            this.initDataTask = null;
        }
        stopOpenDoorFeedback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused across view recreations. A reused view must be
        // detached from its old parent, because a view can have only one parent.
        if (this.rootView == null) {
            Context context = getActivity();
            this.rootView = View.inflate(context, R.layout.fragment_home, null);
            this.doorAdapter = new DoorPagerAdapter(context);
            this.doorAdapter.setListener(this);
            this.cityText = (TextView) this.rootView.findViewById(R.id.txvCity);
            this.cityLoading = this.rootView.findViewById(R.id.prbCity);
            View cityLayout = this.rootView.findViewById(R.id.layoutCity);
            View signLayout = this.rootView.findViewById(R.id.layoutConstellation);
            this.signNameText = (TextView) this.rootView.findViewById(R.id.txvSignName);
            this.signLuckText = (TextView) this.rootView.findViewById(R.id.txvSignLuck);
            this.luckRating = (RatingBar) this.rootView.findViewById(R.id.rtbLuck);
            this.bindCardView = this.rootView.findViewById(R.id.btnBindCard);
            this.doorTabLayout = (DoorTabLayout) this.rootView.findViewById(R.id.vpgOpenDoor);
            this.messageIcon = (ImageView) this.rootView.findViewById(R.id.btnMessage);
            this.messageCountText = (TextView) this.rootView.findViewById(R.id.txvMsgCount);
            cityLayout.setOnClickListener(this);
            signLayout.setOnClickListener(this);
            this.bindCardView.setOnClickListener(this);
            this.messageIcon.setOnClickListener(this);
            this.signLuckText.requestFocus();
            this.weatherLoader = new WeatherLoader(this.rootView);
            // Doors are filled before the adapter is attached to the tab layout.
            refreshDoors();
            this.doorTabLayout.setAdapter(this.doorAdapter);
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.home_title);
    }

    public void startLocating() {
        // Runs only when no client is active. The saved city is cleared first, so an interrupted
        // locate starts again on the next onStart, which locates whenever the city name is empty.
        if (this.locationClient == null) {
            CityInfo cityInfo = ResidentInfo.getCityInfo();
            if (cityInfo != null) {
                cityInfo.withCityName(null);
                cityInfo.withCityCode(null);
                ResidentInfo.saveCityInfo();
            }
            this.cityText.setVisibility(View.GONE);
            this.cityLoading.setVisibility(View.VISIBLE);
            this.locateCountdown = 10;
            this.locationClient = MainApplication.configureLocationClient(false, 1000, true);
            this.locationClient.registerLocationListener(this.locationListener);
            this.locationClient.start();
        }
    }

    public void refreshDoors() {
        // Old door views are dropped. The active door is mapped to its new view by door id plus
        // server id, and its animation restarts.
        this.doorAdapter.clearDoors();
        ResidentInfo ri = ResidentInfo.getInstance();
        if (!(ri == null || ri.getDoorList() == null)) {
            List<DoorInfo> doors = ri.getDoorList();
            if (doors.size() > 1) {
                // Sorts the list held by ResidentInfo in place.
                Collections.sort(doors, new DoorInfoComparator());
            }
            for (DoorInfo door : doors) {
                this.doorAdapter.addDoor(door);
                if (this.activeDoor != null && this.activeDoor.getDoorId() == door.getId() && TextUtils.equals(this.activeDoor.getServerId(), door.getServerId())) {
                    this.activeDoor = this.doorAdapter.getDoorView(this.doorAdapter.getDoorCount() - 1);
                    this.activeDoor.startAnimation();
                }
            }
        }
        if (this.doorAdapter.getDoorCount() > 0) {
            this.doorTabLayout.setVisibility(View.VISIBLE);
            this.bindCardView.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the pager's layout space while the bind-card button shows.
            this.doorTabLayout.setVisibility(View.INVISIBLE);
            this.bindCardView.setVisibility(View.VISIBLE);
        }
        this.doorAdapter.refresh();
        if (this.showcasePending && this.showcaseView == null) {
            scheduleShowcase();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any previous poller is stopped before a new one starts, so only one polls at a time.
        if (this.unreadPollThread != null) {
            this.unreadPollThread.stop();
        }
        this.unreadPollThread = new UnreadPollThread(this);
        new Thread(this.unreadPollThread).start();
        if (!(this.doorListTask == null || this.doorListTask.isCancelled())) {
            this.doorListTask.cancel(true);
        }
        this.doorListTask = new DoorListTask(this);
        this.doorListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void updateTabVisibility() {
        // The payment tab shows only when hasFunc(2) is true. DoorTabListener reads this
        // visibility to decide whether tab 1 may be selected.
        if (ResidentInfo.getInstance().hasFunc(2)) {
            MainActivity.getPaymentTab().setVisibility(View.VISIBLE);
        } else {
            MainActivity.getPaymentTab().setVisibility(View.GONE);
        }
        DoorTabHelper.refresh();
    }

    public void showOpenDoorFeedback() {
        if (this.activeDoor != null) {
            // Any earlier mask is dismissed so only one is shown.
            if (this.maskDialog != null && this.maskDialog.isAdded()) {
                this.maskDialog.dismiss();
            }
            this.maskDialog = DialogUtils.showMaskDialog(this, false, R.layout.mask_open_door_full);
            this.activeDoor.startAnimation();
            playOpenDoorSound();
        }
    }

    public void stopOpenDoorFeedback() {
        if (this.activeDoor != null) {
            this.activeDoor.stopAnimation();
            this.activeDoor = null;
        }
        if (this.vibrator != null && this.vibrator.hasVibrator()) {
            this.vibrator.cancel();
        }
        hideOpenDoorMask();
    }

    // 开门音效结束：关闭遮罩，开门结果仍由 OpenDoorTask 显示
    void hideOpenDoorMask() {
        releaseOpenDoorSound();
        if (this.maskDialog != null && this.maskDialog.isAdded()) {
            this.maskDialog.dismiss();
        }
    }

    final void stopLocating() {
        if (this.locationClient != null) {
            this.locationClient.unRegisterLocationListener(this.locationListener);
            this.locationClient.stop();
            this.locationClient = null;
        }
        // Always restores the city text, even when no client was running, because selectCity
        // relies on this.
        this.cityText.setVisibility(View.VISIBLE);
        this.cityLoading.setVisibility(View.GONE);
    }

    private void scheduleShowcase() {
        // ShowcaseTask checks showcaseView again when it runs, so repeated posts still show only
        // one showcase.
        this.doorTabLayout.postDelayed(new ShowcaseTask(this), 800);
    }

    private void playOpenDoorSound() {
        // Releasing first means a fresh player is created for every play.
        releaseOpenDoorSound();
        try {
            if (this.openDoorSound == null) {
                getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
                this.openDoorSound = MediaPlayer.create(getActivity(), R.raw.open_door);
                this.openDoorSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Both channels play at one tenth volume.
                this.openDoorSound.setVolume(0.1f, 0.1f);
                this.openDoorSound.setOnPreparedListener(new MediaPreparedListener(this));
                this.openDoorSound.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
            if (this.openDoorSound != null) {
                this.openDoorSound.start();
            }
        } catch (Exception e) {
            ErrorLogger.logError("playOpenDoorMp3", e);
        }
    }

    private void releaseOpenDoorSound() {
        try {
            // Stops only if playing, then releases and nulls the player so the next play creates a
            // new one.
            if (this.openDoorSound != null) {
                if (this.openDoorSound.isPlaying()) {
                    this.openDoorSound.stop();
                }
                this.openDoorSound.release();
                this.openDoorSound = null;
            }
        } catch (Exception e) {
            ErrorLogger.logError("stopOpenDoorMp3", e);
        }
    }

    public String findCityCode(String cityName) {
        // Exact match on display text. Returns null for an empty name or no match.
        if (!TextUtils.isEmpty(cityName)) {
            for (ValueText item : this.cityList) {
                if (cityName.equals(item.formatText())) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    public void refreshWeather() {
        try {
            if (this.weatherLoader != null) {
                this.weatherLoader.load();
            }
        } catch (IOException e) {
            ErrorLogger.logError("reloadWeather", e);
        }
    }

    public void updateMessageBadge(int unreadCount) {
        if (unreadCount > 0) {
            this.messageCountText.setText(String.valueOf(unreadCount));
            this.messageCountText.setVisibility(View.VISIBLE);
            this.messageIcon.setImageResource(R.mipmap.ic_message_new);
        } else {
            this.messageCountText.setVisibility(View.GONE);
            this.messageIcon.setImageResource(R.mipmap.ic_message_none);
        }
    }

    public void updateSignInfo() {
        // A sign saved in the city info wins. Otherwise the sign is derived from the ID card
        // birthday. If no profile is found, the fields are cleared and signName becomes "", which
        // the sign screen receives as its extra.
        String signNameId = null;
        ResidentInfo resident = ResidentInfo.getInstance();
        CityInfo city = ResidentInfo.getCityInfo();
        if (city != null) {
            signNameId = city.getSignName();
        }
        if (TextUtils.isEmpty(signNameId) && !TextUtils.isEmpty(resident.getIdCard())) {
            signNameId = SignHelper.getZodiacSign(IdCardUtils.parseBirthday(resident.getIdCard()));
        }
        PersonProfile profile = SignHelper.findSign(signNameId);
        if (profile != null) {
            this.signNameText.setText(getString(R.string.home_sign_luck, profile.getChineseName()));
            this.signLuckText.setText(profile.getDescription());
            this.luckRating.setRating(profile.getComposite());
            this.signName = profile.getName();
            return;
        }
        this.signNameText.setText(null);
        this.signLuckText.setText(null);
        this.luckRating.setRating(0.0f);
        this.signName = "";
    }

    public void showCityPicker() {
        // An empty list means the city file is not loaded yet.
        if (this.cityList.size() == 0) {
            showToast(R.string.home_city_list_refreshing);
            return;
        }
        Bundle bundle = new Bundle();
        ValueText[] cityArray = new ValueText[this.cityList.size()];
        this.cityList.toArray(cityArray);
        bundle.putParcelableArray("Items", cityArray);
        if (isAdded()) {
            CitySelectDialog cityDialog = new CitySelectDialog();
            cityDialog.setTargetFragment(this, 0);
            cityDialog.setArguments(bundle);
            cityDialog.show(getFragmentManager(), "SelectCity");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no saved city name, the city is located. All three reloads run on every start.
        CityInfo cityInfo = ResidentInfo.getCityInfo();
        if (cityInfo == null || TextUtils.isEmpty(cityInfo.getCityName())) {
            startLocating();
        } else {
            this.cityText.setText(cityInfo.getCityName());
            this.cityText.setVisibility(View.VISIBLE);
            this.cityLoading.setVisibility(View.GONE);
        }
        refreshWeather();
        updateSignInfo();
        if (this.signLuckText != null) {
            this.signLuckText.requestFocus();
        }
        startInitTask(true, true, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Errors from starting screens are logged. The click is logged either way.
        try {
            Intent intent;
            switch (id) {
                case R.id.btnBindCard:
                    startActivity(new Intent(getActivity(), ActiveCardActivity.class));
                    break;
                case R.id.btnMessage:
                    startActivity(new Intent(getActivity(), MsgGroupActivity.class));
                    break;
                case R.id.layoutCity:
                    showCityPicker();
                    break;
                case R.id.layoutConstellation:
                    intent = new Intent(getActivity(), SignActivity.class);
                    intent.putExtra("SignName", this.signName);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.logError("onDoorClick", e);
        }
        ErrorLogger.logClick(view.getContext(), id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling and the door list task run only while the fragment is resumed.
        if (this.unreadPollThread != null) {
            this.unreadPollThread.stop();
            this.unreadPollThread = null;
        }
        if (this.doorListTask != null) {
            if (!this.doorListTask.isCancelled()) {
                this.doorListTask.cancel(true);
            }
            this.doorListTask = null;
        }
        if (this.showcaseView != null) {
            try {
                this.showcaseView.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled so a later showcase request can build a new one.
            this.showcaseView = null;
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails. The return type lets callers write
        // throw rethrow(th).
        throw (T) thrown;
    }
}
