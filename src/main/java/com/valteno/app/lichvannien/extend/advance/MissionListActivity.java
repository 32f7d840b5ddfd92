/*
 * Shows the user's missions in a vertical list and acts on taps. onCreate binds a MissionAdapter
 * to the shared missions list and gets the mission request from ApiManager with a
 * MissionLoadCallback. It then either shows a still-valid cache or loads from the network, and the
 * callback passes results to showMissions and errors to handleError. Tapping a mission dispatches
 * on its action: sharing and rewarded videos are limited by daily caps, and feature opens an
 * activity named in the data string.
 */
package com.valteno.app.lichvannien.extend.advance;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLauncher;
import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.extend.advance.adapter.MissionAdapter;
import com.valteno.app.lichvannien.extend.advance.banner.Mission;
import com.valteno.app.lichvannien.extend.tuvi.TuViActivity;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.MissionListRequest;
import com.valteno.utils.ads.AdManager;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class MissionListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MissionAdapter adapter;

    /**
     * The adapter and MissionErrorDialogListener hold this same list, so it is updated in place
     * rather than replaced. When it is empty, nothing is on screen and the error paths close the
     * activity.
     */
    ArrayList<Mission> missions = new ArrayList<>();

    /**
     * Assigned in onCreate; loadMissions, onPause and onResume all assume it is set.
     */
    private MissionListRequest loader;

    /**
     * Without a connection nothing is requested. With no missions shown, the HUD is hidden and a
     * network message appears. Otherwise a retry dialog is offered, and its cancel button or any
     * key press finishes the screen. With a connection the request runs, and
     * MissionLoadCallback.execute shows the HUD.
     */
    private void loadMissions() {
        if (!AppLauncher.isNetworkConnected(this)) {
            if (missions == null || missions.isEmpty()) {
                // hideLoading only dismisses the progress HUD.
                hideLoading();
                MyApplication.showMessage(getString(R.string.api_error_network));
            } else {
                showTwoButtonKeyDialog(getString(R.string.api_dialog_retry),
                                       getString(R.string.api_dialog_cancel),
                                       getString(R.string.api_error_network),
                                       (dialog, which) -> {
                                           dismissDialog();
                                           // Retrying re-enters this method, so the connectivity
                                           // check runs again.
                                           loadMissions();
                                       },
                                       (dialog, which) -> finish(),
                                       (dialog, keyCode, event) -> {
                                           finish();
                                           return false;
                                       });
            }
            return;
        }

        // Null is passed as the Void input; results arrive through MissionLoadCallback.
        loader.execute(null);
    }

    /**
     * An LVNException is handed to MissionErrorDialogListener through the generic error dialog; any other
     * error gets the retry dialog.
     */
    void handleError(Throwable e) {
        if (e instanceof LVNException) {
            showErrorDialog2000(new MissionErrorDialogListener(this));

        } else {
            showErrorDialog(e);
        }
    }

    /**
     * hideProgress only dismisses the progress HUD, so this hides the loading indicator.
     */
    final void hideLoading() {
        hideProgress();
    }

    /**
     * Copies into the existing list instead of swapping it, because the adapter was built with
     * this same list.
     */
    void showMissions(ArrayList<Mission> newMissions) {
        missions.clear();
        missions.addAll(newMissions);
        adapter.notifyDataSetChanged();
    }

    private void showErrorDialog(Throwable e) {
        // A SocketTimeoutException gets the timeout message; every other failure gets the default
        // one.
        String message = (e instanceof SocketTimeoutException) ? getString(R.string.api_error_timeout)
                                                               : getString(R.string.api_error_default);

        showTwoButtonDialog(getString(R.string.api_dialog_retry),
                            getString(R.string.api_dialog_cancel),
                            message,
                            (dialog, which) -> {
                                dismissDialog();
                                loadMissions();
                            },
                            (dialog, which) -> {
                                // Cancel keeps the screen when missions are already displayed, and
                                // otherwise finishes because there is nothing to show.
                                if (missions != null && !missions.isEmpty()) {
                                    dismissDialog();
                                    hideLoading();
                                } else {
                                    finish();
                                }
                            });
    }

    public void hideProgress() {
        dismissProgressHud();
    }

    /**
     * Shows the progress HUD when the loader starts; hideLoading hides it again.
     */
    public void showProgress() {
        showProgressHud(false);
    }

    /**
     * MissionShareCallback reports the share through shareTextLink once it succeeds.
     */
    public void shareMission(Mission mission) {
        shareWithCallback(new MissionShareCallback(this, mission));
    }

    /**
     * MissionVideoAdListener reports the mission only after the video has been watched to
     * completion.
     */
    public void claimMission(Mission mission) {
        //Request Ad Video
        loadRewardedAdWithProgress(new MissionVideoAdListener(this, mission));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_list);
        AnalyticsLogger.logScreen(Screen.MissionListView);

        recyclerView = findViewById(R.id.mission_recyclerview);

        adapter = new MissionAdapter(this, missions);
        adapter.setOnMissionClickListener(mission -> {
            // A mission with neither data nor action cannot be acted on, so only a notice is
            // shown.
            if (StringUtils.isEmpty(mission.data) && StringUtils.isEmpty(mission.action)) {
                MyApplication.showNotice("Không thể thực hiện tác vụ này!");

            } else {
                // data is pipe-separated, and the character class keeps split from treating the
                // pipe as regex alternation. For example, "A|B" gives ["A", "B"]. Null data gives
                // an empty array, so the feature case does nothing.
                String[] activityParams = mission.data == null ? new String[0] : mission.data.split("[|]");
                // A null action is switched on as the empty string and falls to default, since
                // switching on a null String would throw.
                switch (mission.action == null ? "" : mission.action) {
                    case "login":
                        MyApplication.showNotice("Bạn đã nhận Zepoint từ nhiệm vụ này!");
                        break;


                    case "share_via_fb":
                        AnalyticsLogger.logAction(Action.MissionFacebook);
                        // Index 0 is compared with today's key and index 1 with the remote daily
                        // limit, so the cap applies only on the same day. Stored {today, 3} with a
                        // limit of 3 blocks sharing, while a pair from an earlier day allows it.
                        int[] facebookSharing = AppPreferences.getDefaultInstance().getFacebookSharingDaily();
                        int todayKey = CalendarCenter.getTodayKey();
                        if (todayKey == facebookSharing[0] && facebookSharing[1] >= RemoteConfigRepository.getInstance()
                                                                                                        .getFacebookSharingDaily()) {
                            MyApplication.showMessage("Hôm nay bạn đã nhận nhiều ZePoint từ việc chia sẻ ứng dụng. " +
                                                      "Hãy quay lại vào ngày mai!");
                            // Returning here also skips the completed-mission notice at the end.
                            return;

                        } else {
                            shareMission(mission);
                        }
                        break;

                    case "rewarded":
                        AnalyticsLogger.logAction(Action.MissionRewardedVideo);
                        int[] rewardedVideo = AppPreferences.getDefaultInstance()
                                                            .getRewardedVideoDaily();
                        int todayKeyRewarded = CalendarCenter.getTodayKey();
                        if (todayKeyRewarded == rewardedVideo[0] && rewardedVideo[1] >= RemoteConfigRepository.getInstance()
                                                                                                           .getRewardedVideoDaily()) {
                            MyApplication.showMessage("Hôm nay bạn đã nhận nhiều ZePoint từ việc xem Video. Hãy quay lại vào ngày mai!");
                            return;

                        } else if (AdManager.getInstance()
                                            .getLastRewardTime() + RemoteConfigRepository.getInstance()
                                                                                      .getRewardedVideoWaitTime() > System.currentTimeMillis()) {
                            MyApplication.showMessage("Bạn vừa nhận ZePoint sau khi xem Video. Hãy quay lại sau một vài phút!");
                            return;

                        } else {
                            claimMission(mission);
                        }
                        break;

                    case "feature":
                        if (activityParams.length >= 1) {
                            try {
                                // Any failure, such as an unknown class name, is caught below and
                                // shown as a notice.
                                Class activityClass = Class.forName(activityParams[0]);
                                Intent intent = new Intent(this, activityClass);
                                // Only TuViActivity receives the second parameter, as the type
                                // extra.
                                if (TuViActivity.class.getName()
                                                      .equals(activityParams[0]) && activityParams.length >= 2) {
                                    intent.putExtra("type", activityParams[1]);
                                }
                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                                MyApplication.showNotice("Không thể thực hiện tác vụ này!");
                            }
                        }
                        break;

                    default:
                        break;
                }

                // Runs after every case that did not return early, including after a feature
                // screen has been started.
                if (mission.completed) {
                    MyApplication.showNotice("Bạn đã nhận Zepoint từ nhiệm vụ này!");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        findViewById(R.id.mission_layout_transaction).setOnClickListener((v) -> {
            startActivity(new Intent(this, TransactionActivity.class));
        });

        loader = ApiManager.getInstance()
                           .getMissionList();
        loader.setCallback(new MissionLoadCallback(this));
        // A valid cache is shown directly, with no request and no HUD.
        if (loader.isCacheValid()) {
            showMissions(loader.getItems());

        } else {
            loadMissions();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume resumes the request if the loader then reports it as pending.
        loader.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loader.isPending()) {
            loader.resume();
        }
        // Whenever the cache is valid, the list is refreshed from the loader's current items.
        if (loader.isCacheValid()) {
            showMissions(loader.getItems());
        }
    }
}
