/*
 * Video settings tab, parallel to the photo tab. The two loaders replace settingList with the new
 * or old collector's video settings for workMode and refresh the adapter. fillOutSettingItemData
 * binds each item to a row. Switch items apply "ON" or "OFF" under NormalVideo as soon as they are
 * toggled. Other items display the alias of the current value and, on click, map the menu name to
 * a work mode before calling doSelecting.
 */
package com.obtafen.actioncamera.ui.camera.fragment;

import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.dataModel.SettingItem;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager;
import com.obtafen.coreManager.hisi.HiNewSettingsCollectManager;
import com.obtafen.coreManager.hisi.HiOldSettingsCollectManager;

import java.util.List;

public class VideoCommSettingFragment extends BaseSettingDialogFragment {
    private static String TAG = "VideoCommSettingFragment";

    public static VideoCommSettingFragment newInstance(String workMode) {
        VideoCommSettingFragment fragment = new VideoCommSettingFragment();
        Bundle args = new Bundle();
        // The work mode reaches the base fragment under the key "workMode".
        args.putString("workMode", workMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillOutSettingItemData(SuperTextView superTextView, SettingItem settingItem) {
        String settingMenuAliasName = settingItem.getSettingMenuAliasName();
        String settingMenuName = settingItem.getSettingMenuName();
        String curparm = settingItem.getCurparm();
        // The alias is used for display; the raw value still goes to doSelecting.
        String curparmAlias = settingItem.getCurparmAlias();
        boolean switchType = settingItem.isSwitchType();
        List mSettingParams = settingItem.getSettingParams();
        List mSettingParamNameAliasList = settingItem.getSettingParamNameAliasList();

        superTextView.setLeftString(settingMenuAliasName);
        if (switchType) {
            // Listeners are detached before the checked state is set, so binding does not trigger
            // the previous row's listener.
            superTextView.setSwitchCheckedChangeListener(null);
            superTextView.setOnClickListener(null);
            superTextView.setRightString("");
            // Any value other than "ON" or "OFF" leaves the switch unchanged.
            switch (curparm) {
                case "ON": {
                    superTextView.setSwitchIsChecked(true);
                    break;
                }
                case "OFF": {
                    superTextView.setSwitchIsChecked(false);
                    break;
                }
            }
            superTextView.setRightIcon(null);
            superTextView.setRightViewCheckVisible(View.VISIBLE);
            // Toggling applies the setting under NormalVideo, sending "ON" or "OFF" from the new
            // checked state.
            superTextView.setSwitchCheckedChangeListener((buttonView, isChecked) -> setAysnEffectiveBySwitch(superTextView, isChecked, "NormalVideo", settingMenuName, isChecked ? "ON" : "OFF"));

        } else {
            // The right text shows the alias, not the raw parameter that the photo tab displays.
            superTextView.setRightString(curparmAlias);
            superTextView.setRightIcon(R.drawable.arrow_right_gray);
            superTextView.setRightViewCheckVisible(View.GONE);
            superTextView.setOnClickListener(v -> {
                String mWorkMode = "";
                // Only the "3559" type gets a work mode; every other type falls to the default and
                // keeps an empty string.
                switch (devSolutionType) {
                    case "3559": {

                        boolean isHi3559NewAppSolutionType = devConnectManager.isHi3559NewAppSolutionType();
						// "TimeLapse" maps to VideoLapse and "Looping Time" to CarMode for both
						// app types. "Resolution" uses the device's current work mode on the new
						// type and NormalVideo on the old one. Unlisted menus get an empty work
						// mode, unlike the photo tab's NormalPhoto default.
						if (isHi3559NewAppSolutionType) {
							switch (settingMenuName) {
								case "TimeLapse": {
									mWorkMode = "VideoLapse";
									break;
								}
								case "Resolution": {
									mWorkMode = Hi3559DevWorkingManager.Companion.getInstance().getCur_work_mode();
									break;
								}

								case "Looping Time": {
									mWorkMode = "CarMode";
									break;
								}
								default: {
									mWorkMode = "";
									break;
								}

							}
						} else {
							switch (settingMenuName) {
								case "TimeLapse": {
									mWorkMode = "VideoLapse";
									break;
								}
								case "Looping Time": {
									mWorkMode = "CarMode";
									break;
								}
								case "Resolution": {
									mWorkMode = "NormalVideo";
									break;
								}
								default: {
									mWorkMode = "";
									break;
								}

							}
						}
						break;

					}
					default:
						mWorkMode = "";
						break;
				}

                // Work mode, menu name and alias are stored before doSelecting receives the
                // parameter lists and the raw current value.
                setSettingSupportAnnotationWorkMode(mWorkMode);
                setMenuName(settingMenuName);
                setMenuAliasName(settingMenuAliasName);
                doSelecting(mSettingParams, mSettingParamNameAliasList, curparm);
            });
        }
    }

    @Override
    public String getTabTitle() {
        return LanguageHelper.getString(R.string.video_settings);
    }


	@Override
	public void asynHiNewSettingsData(){
		// clear then addAll replaces the whole list before the adapter is notified.
		settingList.clear();
		settingList.addAll(HiNewSettingsCollectManager.getInstance().getVideoCommSettings(workMode));
		settingAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void asynHiOldSettingsData() {
		settingList.clear();
		settingList.addAll(HiOldSettingsCollectManager.getInstance().getVideoSettings(workMode));
		settingAdapter.notifyDataSetChanged();
	}

}
