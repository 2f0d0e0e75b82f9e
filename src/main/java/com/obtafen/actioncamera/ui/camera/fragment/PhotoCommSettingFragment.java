/*
 * Photo settings tab. asynHiNewSettingsData and asynHiOldSettingsData replace settingList with the
 * new or old collector's photo settings for workMode, then refresh the adapter.
 * fillOutSettingItemData binds one item to a row. Switch items get a toggle that applies the
 * setting at once. Other items show the current value and, on click, choose a work mode from the
 * device type and menu name before calling doSelecting.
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

public class PhotoCommSettingFragment extends BaseSettingDialogFragment {
	private static String TAG = "PhotoCommSettingFragment";

	public static PhotoCommSettingFragment newInstance(String workMode) {
		PhotoCommSettingFragment fragment = new PhotoCommSettingFragment();
		Bundle args = new Bundle();
		// The work mode is passed to the base fragment under the key "workMode".
		args.putString("workMode", workMode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String getTabTitle() {
		return LanguageHelper.getString(R.string.photo_settings);
	}

	@Override
	public void asynHiNewSettingsData(){
		// Clearing first makes this a full replacement, not an append.
		settingList.clear();
		settingList.addAll(HiNewSettingsCollectManager.getInstance().getPhotoCommSettings(workMode));
		settingAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void asynHiOldSettingsData() {
		settingList.clear();
		settingList.addAll(HiOldSettingsCollectManager.getInstance().getPhotoSettings(workMode));
		settingAdapter.notifyDataSetChanged();
	}

	@Override
	public void fillOutSettingItemData(SuperTextView superTextView, SettingItem settingItem) {
		String settingMenuAliasName = settingItem.getSettingMenuAliasName();
		String settingMenuName = settingItem.getSettingMenuName();
		String curparm = settingItem.getCurparm();
		boolean switchType = settingItem.isSwitchType();
		List mSettingParams = settingItem.getSettingParams();
		List mSettingParamNameAliasList = settingItem.getSettingParamNameAliasList();
		superTextView.setLeftString(settingMenuAliasName);
		if (switchType) {
			// Old listeners are detached so that setting the checked state below does not fire a
			// listener left from an earlier binding.
			superTextView.setSwitchCheckedChangeListener(null);
			superTextView.setOnClickListener(null);
			superTextView.setRightString("");
			// Values other than "ON" or "OFF" leave the switch state as it was.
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
			// A toggle applies under the "NormalPhoto" work mode, sending "ON" or "OFF" from the
			// new checked state.
			superTextView.setSwitchCheckedChangeListener((buttonView, isChecked) -> setAysnEffectiveBySwitch(superTextView, isChecked, "NormalPhoto", settingMenuName, isChecked ? "ON" : "OFF"));
		} else {
			// The raw current value is shown, not its alias.
			superTextView.setRightString(curparm);
			superTextView.setRightIcon(R.drawable.arrow_right_gray);
			superTextView.setRightViewCheckVisible(View.GONE);
			superTextView.setOnClickListener(v -> {
				String mWorkMode = "";
				// mWorkMode stays empty unless the device type is "3559".
				switch (devSolutionType) {
					case "3559": {
						boolean isHi3559NewAppSolutionType = devConnectManager.isHi3559NewAppSolutionType();
						// Hi3559的新架构版本
						if (isHi3559NewAppSolutionType) {
							switch (settingMenuName) {
								case "Self-Timer": {
									mWorkMode = "TimerPhoto";
									break;
								}
								case "Resolution": {
									mWorkMode = Hi3559DevWorkingManager.Companion.getInstance().getCur_work_mode();
									break;
								}
								case "Burst Number": {
									mWorkMode = "Burst";
									break;
								}
								default: {
									mWorkMode = "NormalPhoto";
									break;
								}
							}
						} else {
							switch (settingMenuName) {
								case "Self-Timer": {
									mWorkMode = "TimerPhoto";
									break;
								}
								case "Resolution": {
									mWorkMode = "NormalPhoto";
									break;
								}
								case "Burst Number": {
									mWorkMode = "Burst";
									break;
								}
								default: {
									mWorkMode = "NormalPhoto";
									break;
								}

							}
						}
					}
					break;
					default:
						break;
				}
				// The work mode, menu name and alias are set before doSelecting opens the choice
				// with the current value.
				setSettingSupportAnnotationWorkMode(mWorkMode);
				setMenuName(settingMenuName);
				setMenuAliasName(settingMenuAliasName);
				doSelecting(mSettingParams, mSettingParamNameAliasList, curparm);
			});
		}


	}

}
