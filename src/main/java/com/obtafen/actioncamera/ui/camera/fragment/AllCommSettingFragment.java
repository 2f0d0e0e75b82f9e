/*
 * Fills a settings tab with the common camera settings for one work mode and binds each row to the
 * camera. Rows are reloaded from either the new or the old settings collector, then
 * fillOutSettingItemData renders each item. Switch rows send ON/OFF changes and roll the switch
 * back when the old CGI request fails. Other rows open format, reset or option-selection dialogs.
 * Rows are identified by comparing their display alias with localized strings. When the tab
 * becomes visible and the scroll guide is not yet marked done, a timed scroll demo runs with
 * touches blocked.
 */
package com.obtafen.actioncamera.ui.camera.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.allen.library.SuperTextView;
import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.dataModel.SettingItem;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.hisi.Hi3559OldCGIManager;
import com.obtafen.coreManager.hisi.HiNewSettingsCollectManager;
import com.obtafen.coreManager.hisi.HiOldSettingsCollectManager;
import com.obtafen.coreManager.hisi.RequestHiCGICallback;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AllCommSettingFragment extends BaseSettingDialogFragment {
    /**
     * Stores the work mode in the fragment arguments under the key "workMode", so it travels with
     * the arguments Bundle.
     */
    public static AllCommSettingFragment newInstance(String workMode2CommSetting) {

        AllCommSettingFragment fragment = new AllCommSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("workMode", workMode2CommSetting);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTabTitle() {
        return LanguageHelper.getString(R.string.common_settings);
    }

    @Override
    public void asynHiNewSettingsData() {
        // Clearing before addAll replaces the rows instead of appending, so repeated loads do not
        // duplicate entries; the adapter is notified once, after the swap.
        settingList.clear();

        settingList.addAll(HiNewSettingsCollectManager.getInstance().getCommonSettings(workMode));

        settingAdapter.notifyDataSetChanged();
    }

    @Override
    public void asynHiOldSettingsData() {
        settingList.clear();
        // Same replace-then-notify sequence as the new-solution loader, but the rows come from the
        // old settings collector.
        settingList.addAll(HiOldSettingsCollectManager.getInstance().getCommonSettings(workMode));
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    public void fillOutSettingItemData(SuperTextView superTextView, SettingItem settingItem) {
        // A null item is logged and toasted and the row is left unfilled, with no listener
        // attached.
        if (settingItem == null) {
            Log.e("fillOutSettingItemData", "fillOutSettingItemData.settingItem   is null ");
            ToastHelper.showShort(context, "param error");
            return;
        }

        String settingMenuAliasName = settingItem.getSettingMenuAliasName();
        settingItem.getSettingMenuName();
        String curparm = settingItem.getCurparm();
        String curparmAlias = settingItem.getCurparmAlias();
        boolean switchType = settingItem.isSwitchType();
        List<String> settingParams = settingItem.getSettingParams();
        List<String> settingParamNameAliasList = settingItem.getSettingParamNameAliasList();
        superTextView.setLeftString(settingMenuAliasName);

        if (switchType) {
            // The old listener is removed first, so setting the checked state below cannot fire a
            // listener left from an earlier bind and send a command to the camera.
            superTextView.setSwitchCheckedChangeListener(null);
            superTextView.setRightString("");
            superTextView.setRightIcon(null);
            superTextView.setRightViewCheckVisible(View.VISIBLE);

            // The checked state is set only for solution type "3559"; for any other type the
            // switch keeps its current state, but the listener below is still attached.
            if (devSolutionType.equals("3559")) {
                devConnectManager.isHi3559NewAppSolutionType();

                // An empty current value returns here, before the listener is attached, so that
                // switch row stays without a change handler.
                if (TextUtils.isEmpty(curparm)) {
                    Log.e("fillOutSettingItemData", "fillOutSettingItemData.curparam   is null ");
                    ToastHelper.showShort(context, "param is error");
                    return;
                }
                // The match is exact and case-sensitive: only "ON" checks the switch; "OFF", "on"
                // or any other value leaves it unchecked.
                switch (curparm) {
                    case "ON":
                        superTextView.setSwitchIsChecked(true);

                        break;
                    case "OFF":
                    default:
                        superTextView.setSwitchIsChecked(false);
                        break;
                }
            }


            // Only the date stamp and screen rotation rows act on a change; any other switch row
            // ignores it.
            superTextView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
                // Returning here keeps a programmatic roll-back from sending the opposite value to
                // the camera as a new request.
                if (revertingSwitch) {
                    return;
                }
                String currentOpenState = isChecked ? "ON" : "OFF";
                if (settingMenuAliasName.equals(getString(R.string.menu_date_stamp))) {
                    if (devSolutionType.equals("3559")) {
                        // New-solution 3559 devices apply the date stamp through the shared switch
                        // helper under work mode "NormalVideo"; older ones call the old CGI
                        // manager directly.
                        if (devConnectManager.isHi3559NewAppSolutionType()) {
                            setAysnEffectiveBySwitch(superTextView, isChecked, "NormalVideo", "Data Stamp", currentOpenState);
                        } else {
                            // requesting shows the loading dialog, and each of the three outcome
                            // callbacks dismisses it.
                            Hi3559OldCGIManager.getInstance().openDateStamp(currentOpenState, new RequestHiCGICallback<Boolean>() {
                                @Override
                                public void requesting() {
                                    themeLoadingDialog.showLoading("");
                                }

                                @Override
                                public void requestSuccess(Boolean isOprSuccess) {
                                    themeLoadingDialog.dismissLoading();
                                    // The local date-stamp state is updated only on success, so it
                                    // changes only after the camera accepted the request.
                                    if (isChecked) {
                                        hi3559DevWorkingManager.setCur_dateStampIsOpen("ON");
                                    } else {
                                        hi3559DevWorkingManager.setCur_dateStampIsOpen("OFF");
                                    }
                                }

                                @Override
                                public void requestFailed(int errorCode) {
                                    themeLoadingDialog.dismissLoading();
                                    // On failure the switch is flipped back so the UI matches the
                                    // camera; the listener ignores this flip.
                                    revertingSwitch = true;
                                    superTextView.setSwitchIsChecked(!isChecked);
                                    revertingSwitch = false;
                                    ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_setting_failed));
                                }

                                @Override
                                public void requestError(ApiException exception) {
                                    themeLoadingDialog.dismissLoading();
                                    // Handles an exception the same way requestFailed handles an
                                    // error code: roll back the switch and show the failure tip.
                                    revertingSwitch = true;
                                    superTextView.setSwitchIsChecked(!isChecked);
                                    revertingSwitch = false;
                                    ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_setting_failed));
                                }
                            });
                        }
                    }
                } else if (settingMenuAliasName.equals(getString(R.string.menu_screen_rotation))) {
                    // Screen rotation takes the helper path for every solution type, under work
                    // mode "System" and menu "Rotate".
                    setAysnEffectiveBySwitch(superTextView, isChecked, "System", "Rotate", currentOpenState);
                }
            });

        } else {
            // Non-switch rows show the current value's alias with an arrow and hide the check
            // control; a tap on the row does the work.
            superTextView.setRightString(curparmAlias);
            superTextView.setRightIcon(R.drawable.arrow_right_gray);
            superTextView.setRightViewCheckVisible(View.GONE);


            superTextView.setOnClickListener((v) -> {
                // Matching depends on the alias equalling the localized resource string, so it
                // follows the current app language.
                if (settingMenuAliasName.equals(getString(R.string.menu_sd_format))) {
                    showFormatSDDialog();

                } else if (settingMenuAliasName.equals(getString(R.string.reset))) {
                    showRestCameraDialog();
                } else if (settingMenuAliasName.equals(getString(R.string.menu_light_frequency))) {
                    // Light frequency belongs to the System work mode and lens angle to
                    // NormalPhoto; each row passes its options, their display aliases and the
                    // current value on to doSelecting.
                    setSettingSupportAnnotationWorkMode("System");
                    setMenuName("Light Frequency");
                    setMenuAliasName(settingMenuAliasName);
                    doSelecting(settingParams, settingParamNameAliasList, curparm);
                } else if (settingMenuAliasName.equals(getString(R.string.menu_lens_angel))) {
                    setSettingSupportAnnotationWorkMode("NormalPhoto");
                    setMenuName("Lens Angle");
                    setMenuAliasName(settingMenuAliasName);
                    doSelecting(settingParams, settingParamNameAliasList, curparm);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The guide runs only while this flag is false; the completion step below sets it, so
            // later visits skip the demo.
            if (!DevManager.getInstance().guideCommSettingUpDownScroll()) {
                // block touches while the one-time scroll guide runs
                rv.setOnTouchListener((v, event) -> true);

                // intervalRange(1, 2, 1, 1, SECONDS) emits 1 after one second and 2 after two
                // seconds, then completes: at 1 s the list scrolls toward its end, at 2 s it
                // scrolls back to the top.
                Flowable.intervalRange(1, 2, 1, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(second -> {
                            if (second == 1) {
                                linearLayoutManager.smoothScrollToPosition(rv, null, settingList.size());
                            }
                            if (second == 2) {
                                linearLayoutManager.smoothScrollToPosition(rv, null, 0);
                            }
                        })
                        .doOnComplete(() -> {
                            devManager.haveGuidedCommSettingUpDownScroll();
                            // Returning false passes touches to the list again, so scrolling works
                            // normally after the guide.
                            rv.setOnTouchListener((v, event) -> false);
                        })
                        .subscribe();
            }
        }
    }
}
