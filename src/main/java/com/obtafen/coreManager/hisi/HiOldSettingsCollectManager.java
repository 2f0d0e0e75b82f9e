/*
 * Builds SettingItem lists for devices whose work mode is mapped to an integer code by
 * Hi3559OldCGIManager. The video and photo methods read the current mode string from
 * Hi3559DevWorkingManager and convert it with getWorkMode. They then switch on that code, so the
 * number and kind of items depend on the device mode. Options come from Hi3559ParamsManager and
 * current values from the working manager; both are fetched once in the constructor. Every call
 * returns a new list.
 */
package com.obtafen.coreManager.hisi;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.dataModel.SettingItem;
import com.obtafen.coreManager.helper.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************
 *获取单个Command参数设置
 **********************************************************************/
public class HiOldSettingsCollectManager {
    /**
     * This manager supplies the current mode string and all current values. It is fixed at
     * construction.
     */
    private Hi3559DevWorkingManager hi3559DevWorkingManager;
    /**
     * Supplies the option lists for each item. Like the working manager, it is fixed at
     * construction.
     */
    private Hi3559ParamsManager hi3559ParamsManager;
    /**
     * Returns the shared instance. The public constructor still allows separate instances to be
     * created.
     */
    public static HiOldSettingsCollectManager getInstance() {
        return HiOldSettingsCollectManagerHolder.INSTANCE;
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which happens through
     * getInstance.
     */
    private static class HiOldSettingsCollectManagerHolder {
        private static final HiOldSettingsCollectManager INSTANCE = new HiOldSettingsCollectManager();
    }

    public HiOldSettingsCollectManager() {
        hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance();
        hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
    }

    /**
     * Builds the video list from the integer mode code. Code 20 gives resolution only, 21 adds
     * looping time, 22 adds time-lapse, and 24 gives one resolution item built from the slow-rec
     * options. Any other code gives an empty list. Example: code 22 returns two items, resolution
     * first and time-lapse second.
     */
    public List<SettingItem> getVideoSettings(String workMode) {
        List<SettingItem> settingItemList = new ArrayList<>();

        // for Video's resolution
        String resolutionAlias = LanguageHelper.getString(R.string.menu_resolution);
        String curWorkMode = hi3559DevWorkingManager.getCur_work_mode();
        // The case labels below must match the integers this mapping returns; a code with no
        // matching label yields an empty list.
        int workerMode = Hi3559OldCGIManager.getInstance().getWorkMode(curWorkMode);
        switch (workerMode) {
            // The block closes before its break, so case 20 does not fall through into case 21.
            case 20: {
                SettingItem settingItemVideoResolution = new SettingItem();
                settingItemVideoResolution.setSettingMenuName("Resolution");
                settingItemVideoResolution.setSettingMenuAliasName(resolutionAlias);
                settingItemVideoResolution.setSettingParams(hi3559ParamsManager.getVideoResolution_params());
                settingItemVideoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getVideoResolution_params());
                settingItemVideoResolution.setCurparm(hi3559DevWorkingManager.getCur_video_resolution_value());
                settingItemVideoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_video_resolution_value());
                settingItemVideoResolution.setSwitchType(false);
                settingItemList.add(settingItemVideoResolution);
            }
            break;
            // This builds the same resolution item as case 20, then appends looping time.
            case 21: {
                SettingItem settingItemVideoResolution = new SettingItem();
                settingItemVideoResolution.setSettingMenuName("Resolution");
                settingItemVideoResolution.setSettingMenuAliasName(resolutionAlias);
                settingItemVideoResolution.setSettingParams(hi3559ParamsManager.getVideoResolution_params());
                settingItemVideoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getVideoResolution_params());
                settingItemVideoResolution.setCurparm(hi3559DevWorkingManager.getCur_video_resolution_value());
                settingItemVideoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_video_resolution_value());
                settingItemVideoResolution.setSwitchType(false);
                settingItemList.add(settingItemVideoResolution);
                // for LoopingTime
                String loopingTimeAlias = LanguageHelper.getString(R.string.menu_looping_time);
                SettingItem settingItemLoopingTime = new SettingItem();
                settingItemLoopingTime.setSettingMenuAliasName(loopingTimeAlias);
                settingItemLoopingTime.setSettingMenuName("Looping Time");
                settingItemLoopingTime.setSettingParams(hi3559ParamsManager.getLoopingTime_params());
                settingItemLoopingTime.setSettingParamNameAliasList(hi3559ParamsManager.getLoopingTime_params());
                settingItemLoopingTime.setSwitchType(false);
                settingItemLoopingTime.setCurparm(hi3559DevWorkingManager.getCur_loopingTime_value());
                settingItemLoopingTime.setCurparmAlias(hi3559DevWorkingManager.getCur_loopingTime_value());
                settingItemList.add(settingItemLoopingTime);
                break;
            }
            // This is the only video code that reads the slow-rec resolution options and current
            // value.
            case 24: {
                SettingItem settingItemVideoResolution = new SettingItem();
                settingItemVideoResolution.setSettingMenuName("Resolution");
                settingItemVideoResolution.setSettingMenuAliasName(resolutionAlias);
                settingItemVideoResolution.setSettingParams(hi3559ParamsManager.getSlowRecResolution_params());
                settingItemVideoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getSlowRecResolution_params());
                settingItemVideoResolution.setCurparm(hi3559DevWorkingManager.getCur_slowRec_resolution_value());
                settingItemVideoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_slowRec_resolution_value());
                settingItemVideoResolution.setSwitchType(false);
                settingItemList.add(settingItemVideoResolution);
                break;
            }
            // Resolution followed by time-lapse. The break after the closing brace ends this case.
            case 22: {
                SettingItem settingItemVideoResolution = new SettingItem();
                settingItemVideoResolution.setSettingMenuName("Resolution");
                settingItemVideoResolution.setSettingMenuAliasName(resolutionAlias);
                settingItemVideoResolution.setSettingParams(hi3559ParamsManager.getVideoResolution_params());
                settingItemVideoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getVideoResolution_params());
                settingItemVideoResolution.setCurparm(hi3559DevWorkingManager.getCur_video_resolution_value());
                settingItemVideoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_video_resolution_value());
                settingItemVideoResolution.setSwitchType(false);
                settingItemList.add(settingItemVideoResolution);

                // for TimeLapse
                String timeLapseAlias = LanguageHelper.getString(R.string.menu_time_lapse);
                SettingItem settingItemTimeLapse = new SettingItem();
                settingItemTimeLapse.setSettingMenuAliasName(timeLapseAlias);
                settingItemTimeLapse.setSettingMenuName("TimeLapse");
                settingItemTimeLapse.setSettingParams(hi3559ParamsManager.getVideoLapse_timeLapse_params());
                settingItemTimeLapse.setSettingParamNameAliasList(hi3559ParamsManager.getVideoLapse_timeLapse_params());
                settingItemTimeLapse.setSwitchType(false);
                settingItemTimeLapse.setCurparm(hi3559DevWorkingManager.getCur_videoLapse_timeLapse_value());
                settingItemTimeLapse.setCurparmAlias(hi3559DevWorkingManager.getCur_videoLapse_timeLapse_value());
                settingItemList.add(settingItemTimeLapse);
            }
            break;
            // Unmatched codes leave the list empty, but the method still returns a list, not null.
            default:
                break;
        }


        return settingItemList;
    }

    /**
     * Builds the photo list from the integer mode code. Code 1 gives photo resolution plus
     * self-timer, and 10 gives burst resolution plus burst number. Every other code gives photo
     * resolution alone, so the list is never empty.
     */
    public List<SettingItem> getPhotoSettings(String workMode) {
        List<SettingItem> settingItemList = new ArrayList<>();
        String curWorkMode =  hi3559DevWorkingManager.getCur_work_mode();
        // This is the same string-to-code mapping as in the video method, so both methods agree on
        // the mode for a given device state.
        int workerMode = Hi3559OldCGIManager.getInstance().getWorkMode(curWorkMode);
        switch (workerMode) {
            case 1: {
                SettingItem settingItemPhotoResolution = new SettingItem();
                settingItemPhotoResolution.setSettingMenuAliasName(LanguageHelper.getString(R.string.menu_resolution));
                settingItemPhotoResolution.setSettingMenuName("Resolution");
                settingItemPhotoResolution.setSettingParams(hi3559ParamsManager.getPhotoResolution_params());
                settingItemPhotoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getPhotoResolution_params());
                settingItemPhotoResolution.setCurparm(hi3559DevWorkingManager.getCur_photo_resolution_value());
                settingItemPhotoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_photo_resolution_value());
                settingItemPhotoResolution.setSwitchType(false);
                settingItemList.add(settingItemPhotoResolution);

                // add SelfTimer Param
                String selfTimeAlias = LanguageHelper.getString(R.string.menu_self_timer);
                SettingItem settingItemSelfTimer = new SettingItem();
                settingItemSelfTimer.setSettingMenuAliasName(selfTimeAlias);
                settingItemSelfTimer.setSettingMenuName("Self-Timer");
                settingItemSelfTimer.setSettingParams(hi3559ParamsManager.getSelfTimer_params());
                settingItemSelfTimer.setSettingParamNameAliasList(hi3559ParamsManager.getSelfTimer_params());
                settingItemSelfTimer.setSwitchType(false);
                settingItemSelfTimer.setCurparm(hi3559DevWorkingManager.getCur_timerPhoto_selfTimer_value());
                settingItemSelfTimer.setCurparmAlias(hi3559DevWorkingManager.getCur_timerPhoto_selfTimer_value());
                settingItemList.add(settingItemSelfTimer);
                break;
            }
            // Switch matching does not depend on order, so code 10 still reaches its own case even
            // though default is written first. The break after this block keeps default from
            // falling into case 10.
            default: {
                SettingItem settingItemPhotoResolution = new SettingItem();
                settingItemPhotoResolution.setSettingMenuAliasName(LanguageHelper.getString(R.string.menu_resolution));
                settingItemPhotoResolution.setSettingMenuName("Resolution");
                settingItemPhotoResolution.setSettingParams(hi3559ParamsManager.getPhotoResolution_params());
                settingItemPhotoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getPhotoResolution_params());
                settingItemPhotoResolution.setCurparm(hi3559DevWorkingManager.getCur_photo_resolution_value());
                settingItemPhotoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_photo_resolution_value());
                settingItemPhotoResolution.setSwitchType(false);
                settingItemList.add(settingItemPhotoResolution);
            }
            break;
            // This is the only photo code that uses the burst resolution options and adds a
            // burst-number item.
            case 10: {
                SettingItem settingItemPhotoResolution = new SettingItem();
                settingItemPhotoResolution.setSettingMenuAliasName(LanguageHelper.getString(R.string.menu_resolution));
                settingItemPhotoResolution.setSettingMenuName("Resolution");
                settingItemPhotoResolution.setSettingParams(hi3559ParamsManager.getBurtsResolution_params());
                settingItemPhotoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getBurtsResolution_params());
                settingItemPhotoResolution.setCurparm(hi3559DevWorkingManager.getCur_burst_resolution_value());
                settingItemPhotoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_burst_resolution_value());
                settingItemPhotoResolution.setSwitchType(false);
                settingItemList.add(settingItemPhotoResolution);

                // add BURST number
                SettingItem settingItemBurstNumber = new SettingItem();
                settingItemBurstNumber.setSettingMenuAliasName(LanguageHelper.getString(R.string.menu_burst_number));
                settingItemBurstNumber.setSettingMenuName("Burst Number");
                settingItemBurstNumber.setSettingParams(hi3559ParamsManager.getBurstNumber_params());
                settingItemBurstNumber.setSettingParamNameAliasList(hi3559ParamsManager.getBurstNumber_params());
                settingItemBurstNumber.setSwitchType(false);
                settingItemBurstNumber.setCurparm(hi3559DevWorkingManager.getCur_burst_number_value());
                settingItemBurstNumber.setCurparmAlias(hi3559DevWorkingManager.getCur_burst_number_value());
                settingItemList.add(settingItemBurstNumber);
            }
            break;
        }

        return settingItemList;
    }

    /**
     * Builds three general items in this order: date stamp, SD format and reset. There are no
     * light-frequency, lens-angle or rotate items, unlike HiNewSettingsCollectManager.
     */
    public List<SettingItem> getCommonSettings(String workMode) {
        List<SettingItem> settingItemList = new ArrayList<>();

        // for Data Stamp
        String dataStampAlias = LanguageHelper.getString(R.string.menu_date_stamp);
        SettingItem settingItemDataStamp = new SettingItem();
        settingItemDataStamp.setSettingMenuAliasName(dataStampAlias);
        settingItemDataStamp.setSettingMenuName("Data Stamp");
        settingItemDataStamp.setSettingParams(hi3559ParamsManager.getDate_Stamp_params());
        settingItemDataStamp.setSettingParamNameAliasList(hi3559ParamsManager.getDate_Stamp_params());
        // Date stamp is the only item in this class with a true switch type, and its state is
        // passed through without an "ON"/"OFF" mapping.
        settingItemDataStamp.setSwitchType(true);
        settingItemDataStamp.setCurparm(hi3559DevWorkingManager.getCur_dateStampIsOpen());
        settingItemDataStamp.setCurparmAlias(hi3559DevWorkingManager.getCur_dateStampIsOpen());
        settingItemList.add(settingItemDataStamp);

        // for SD Format
        SettingItem settingItemSdFmt = new SettingItem();
        String SdFormateAlias = LanguageHelper.getString(R.string.menu_sd_format);
        settingItemSdFmt.setSettingMenuAliasName(SdFormateAlias);
        // The menu name is the localized text, so it changes with language, unlike the fixed
        // English names of the other items.
        settingItemSdFmt.setSettingMenuName(SdFormateAlias);
        // Options are the fixed pair YES then NO, and the same list instance is used for both the
        // options and the aliases.
        List<String> settingParamYes = new ArrayList<String>();
        settingParamYes.add("YES");
        settingParamYes.add("NO");
        settingItemSdFmt.setSettingParams(settingParamYes);
        settingItemSdFmt.setSettingParamNameAliasList(settingParamYes);
        settingItemSdFmt.setSwitchType(false);
        // An empty current value stands in for a device reading; this item reads nothing from the
        // working manager.
        String  format_sd_default_param = "";
        settingItemSdFmt.setCurparm(format_sd_default_param);
        settingItemSdFmt.setCurparmAlias(format_sd_default_param);
        settingItemList.add(settingItemSdFmt);

        // for RESET
        SettingItem settingItemReset = new SettingItem();
        String ResetAlias = LanguageHelper.getString(R.string.reset);
        settingItemReset.setSettingMenuAliasName(ResetAlias);
        settingItemReset.setSettingMenuName(ResetAlias);
        List<String> settingResetItemParamsYes = new ArrayList<String>();
        settingResetItemParamsYes.add("YES");
        settingResetItemParamsYes.add("NO");
        settingItemReset.setSettingParams(settingResetItemParamsYes);
        settingItemReset.setSettingParamNameAliasList(settingResetItemParamsYes);
        settingItemReset.setSwitchType(false);
        // Reset likewise gets an empty current value rather than a device reading.
        String default_value = "";
        settingItemReset.setCurparm(default_value);
        settingItemReset.setCurparmAlias(default_value);
        settingItemList.add(settingItemReset);

        return settingItemList;
    }
}
