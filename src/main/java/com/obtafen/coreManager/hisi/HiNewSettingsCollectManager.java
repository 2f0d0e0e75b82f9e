/*
 * Builds the settings menus for a camera device as lists of SettingItem objects: one list for
 * video, one for photo and one for general settings. Each method creates new items in a fixed
 * order. Every item gets a fixed menu name, a localized label from LanguageHelper, its options
 * from Hi3559ParamsManager and its current value from Hi3559DevWorkingManager. Both managers are
 * fetched once in the constructor and reused by every method. Nothing is cached between calls, so
 * each list reflects the device state read during that call.
 */
package com.obtafen.coreManager.hisi;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.dataModel.SettingItem;
import com.obtafen.coreManager.helper.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************
 *获取单个Command参数设置
 ***********************************************************************/
public class HiNewSettingsCollectManager {
    /**
     * Source of every current value in the lists. It is fetched once at construction, so all lists
     * built by this instance read the same working-manager instance.
     */
    private Hi3559DevWorkingManager hi3559DevWorkingManager;
    /**
     * Source of each item's selectable options. Like the working manager, it is fixed at
     * construction.
     */
    private Hi3559ParamsManager hi3559ParamsManager;
    /**
     * Returns the shared instance. Because the constructor is public, callers can still create
     * separate instances with new, and those fetch the same two managers.
     */
    public static HiNewSettingsCollectManager getInstance() {
        return HiNewSettingsCollectManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built only when this nested class is initialized, which happens
     * the first time getInstance reads it.
     */
    private static class HiNewSettingsCollectManagerHolder {
        private static final HiNewSettingsCollectManager INSTANCE = new HiNewSettingsCollectManager();
    }

    /**
     * Both collaborators come from their companion getInstance accessors, so they must be
     * obtainable by the time this class is first constructed.
     */
    public HiNewSettingsCollectManager() {
        hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance();
        hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
    }

    /**
     * Builds four video items in this order: resolution, time-lapse, looping time and record mute.
     * workMode only chooses where the resolution data comes from. Example: "SlowRec" gives the
     * slow-rec resolution options and value, while "Video" gives the ordinary video ones.
     */
    public List<SettingItem> getVideoCommSettings(String workMode) {
        List<SettingItem> settingItemList = new ArrayList<>();
        // for Video's resolution
        String resolutionAlias = LanguageHelper.getString(R.string.menu_resolution);
        // The menu name stays the English "Resolution" in every language; only the alias carries
        // the localized label.
        SettingItem settingItemResolution = new SettingItem();
        settingItemResolution.setSettingMenuName("Resolution");
        settingItemResolution.setSettingMenuAliasName(resolutionAlias);
        // Calling equals on the literal means a null workMode takes the else branch instead of
        // throwing.
        if ("SlowRec".equals(workMode)) {
            // The option list is also passed as the alias list, and the current value as its own
            // alias, so the labels shown are the raw option strings.
            settingItemResolution.setSettingParams(hi3559ParamsManager.getSlowRecResolution_params());
            settingItemResolution.setSettingParamNameAliasList(hi3559ParamsManager.getSlowRecResolution_params());
            settingItemResolution.setCurparm(hi3559DevWorkingManager.getCur_slowRec_resolution_value());
            settingItemResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_slowRec_resolution_value());
        } else {
            settingItemResolution.setSettingParams(hi3559ParamsManager.getVideoResolution_params());
            settingItemResolution.setSettingParamNameAliasList(hi3559ParamsManager.getVideoResolution_params());
            settingItemResolution.setCurparm(hi3559DevWorkingManager.getCur_video_resolution_value());
            settingItemResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_video_resolution_value());
        }
        // In this class the switch type is true only for record mute, date stamp and rotate.
        settingItemResolution.setSwitchType(false);
        settingItemList.add(settingItemResolution);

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

        //  for Record Mute
        String recordMuteAlias = LanguageHelper.getString(R.string.menu_record_mute);
        SettingItem settingItemRecordMute = new SettingItem();
        settingItemRecordMute.setSettingMenuAliasName(recordMuteAlias);
        settingItemRecordMute.setSettingMenuName("Record Mute");
        settingItemRecordMute.setSettingParams(hi3559ParamsManager.getRecordMute_Mode_params());
        settingItemRecordMute.setSettingParamNameAliasList(hi3559ParamsManager.getRecordMute_Mode_params());
        settingItemRecordMute.setSwitchType(true);
        // The boolean mute state becomes the string "ON" or "OFF" for both the value and the
        // alias. For example, true gives "ON".
        settingItemRecordMute.setCurparm(hi3559DevWorkingManager.getCur_recordMuteIsOpen() ? "ON" : "OFF");
        settingItemRecordMute.setCurparmAlias(hi3559DevWorkingManager.getCur_recordMuteIsOpen() ? "ON" : "OFF");
        settingItemList.add(settingItemRecordMute);

        return settingItemList;
    }

    /**
     * Builds three photo items in every case: resolution, burst number and self-timer. The
     * resolution source depends on the work mode the working manager reports.
     */
    public List<SettingItem> getPhotoCommSettings(String workMode) {
        List<SettingItem> settingItemList = new ArrayList<>();
        // for Photo's resolution
        String photoResolutionAlias = LanguageHelper.getString(R.string.menu_resolution);
        SettingItem photoResolution = new SettingItem();
        photoResolution.setSettingMenuAliasName(photoResolutionAlias);
        // This value must be non-null, because a switch on a String throws NullPointerException
        // for null.
        String curWorkMode = hi3559DevWorkingManager.getCur_work_mode();
        // Only the exact string "Burst" selects the burst resolution options and value. Any other
        // mode, for example "Photo", falls to default and uses the photo resolution ones.
        switch (curWorkMode) {
            case "Burst": {
                photoResolution.setSettingMenuName("Resolution");
                photoResolution.setSettingParams(hi3559ParamsManager.getBurtsResolution_params());
                photoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getBurtsResolution_params());
                photoResolution.setCurparm(hi3559DevWorkingManager.getCur_burst_resolution_value());
                photoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_burst_resolution_value());
                break;
            }
            default: {
                photoResolution.setSettingMenuName("Resolution");
                photoResolution.setSettingParams(hi3559ParamsManager.getPhotoResolution_params());
                photoResolution.setSettingParamNameAliasList(hi3559ParamsManager.getPhotoResolution_params());
                photoResolution.setCurparm(hi3559DevWorkingManager.getCur_photo_resolution_value());
                photoResolution.setCurparmAlias(hi3559DevWorkingManager.getCur_photo_resolution_value());
                break;
            }
        }

        // This is set after the switch because both branches share the same switch type and list
        // position.
        photoResolution.setSwitchType(false);
        settingItemList.add(photoResolution);
        // add BURST number
        String burstNumberAlias = LanguageHelper.getString(R.string.menu_burst_number);
        // The burst-number item is added in every mode, not only when the mode is "Burst".
        SettingItem settingItemBurstNumber = new SettingItem();
        settingItemBurstNumber.setSettingMenuAliasName(burstNumberAlias);
        settingItemBurstNumber.setSettingMenuName("Burst Number");
        settingItemBurstNumber.setSettingParams(hi3559ParamsManager.getBurstNumber_params());
        settingItemBurstNumber.setSettingParamNameAliasList(hi3559ParamsManager.getBurstNumber_params());
        settingItemBurstNumber.setSwitchType(false);
        settingItemBurstNumber.setCurparm(hi3559DevWorkingManager.getCur_burst_number_value());
        settingItemBurstNumber.setCurparmAlias(hi3559DevWorkingManager.getCur_burst_number_value());
        settingItemList.add(settingItemBurstNumber);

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

        return settingItemList;
    }

    /**
     * Builds six general items in this order: light frequency, lens angle, date stamp, rotate, SD
     * format and reset.
     */
    public List<SettingItem> getCommonSettings(String workMode) {
        List<SettingItem> settingItemList = new ArrayList<>();
        // for light frequency
        String lightFrequencyAlias = LanguageHelper.getString(R.string.menu_light_frequency);
        SettingItem settingItemLightFrequency = new SettingItem();
        settingItemLightFrequency.setSettingMenuAliasName(lightFrequencyAlias);
        settingItemLightFrequency.setSettingMenuName("Light Frequency");
        settingItemLightFrequency.setSettingParams(hi3559ParamsManager.getLight_Frequency_params());
        settingItemLightFrequency.setSettingParamNameAliasList(hi3559ParamsManager.getLight_Frequency_params());
        settingItemLightFrequency.setSwitchType(false);
        settingItemLightFrequency.setCurparm(hi3559DevWorkingManager.getCur_lightfrequncy_value());
        settingItemLightFrequency.setCurparmAlias(hi3559DevWorkingManager.getCur_lightfrequncy_value());
        settingItemList.add(settingItemLightFrequency);

        // for Lens Angle
        String lensAngleAlias = LanguageHelper.getString(R.string.menu_lens_angel);
        SettingItem settingItemLensAngle = new SettingItem();
        settingItemLensAngle.setSettingMenuAliasName(lensAngleAlias);
        settingItemLensAngle.setSettingMenuName("Lens Angle");
        settingItemLensAngle.setSettingParams(hi3559ParamsManager.getLens_Angle_params());
        // Lens angle is the only item whose alias list and current alias come from separate
        // getters. Its displayed labels can therefore differ from the raw option values held in
        // the params and curparm fields.
        settingItemLensAngle.setSettingParamNameAliasList(hi3559ParamsManager.getLensAngleParamAliasList());
        settingItemLensAngle.setSwitchType(false);
        settingItemLensAngle.setCurparm(hi3559DevWorkingManager.getCur_lensAngle_value());
        settingItemLensAngle.setCurparmAlias(hi3559DevWorkingManager.getCurEffectLensAngleValueAlias());
        settingItemList.add(settingItemLensAngle);

        // for Data Stamp
        String dataStampAlias = LanguageHelper.getString(R.string.menu_date_stamp);
        SettingItem settingItemDataStamp = new SettingItem();
        settingItemDataStamp.setSettingMenuAliasName(dataStampAlias);
        settingItemDataStamp.setSettingMenuName("Data Stamp");
        settingItemDataStamp.setSettingParams(hi3559ParamsManager.getDate_Stamp_params());
        settingItemDataStamp.setSettingParamNameAliasList(hi3559ParamsManager.getDate_Stamp_params());
        settingItemDataStamp.setSwitchType(true);
        // The date-stamp state goes straight into the value and alias, with none of the "ON"/"OFF"
        // mapping used for record mute.
        settingItemDataStamp.setCurparm(hi3559DevWorkingManager.getCur_dateStampIsOpen());
        settingItemDataStamp.setCurparmAlias(hi3559DevWorkingManager.getCur_dateStampIsOpen());
        settingItemList.add(settingItemDataStamp);

        // for Rotate
        String rotateAlias = LanguageHelper.getString(R.string.menu_screen_rotation);
        SettingItem settingItemRotate = new SettingItem();
        settingItemRotate.setSettingMenuAliasName(rotateAlias);
        settingItemRotate.setSettingMenuName("Rotate");
        settingItemRotate.setSettingParams(hi3559ParamsManager.getRotate_params());
        settingItemRotate.setSettingParamNameAliasList(hi3559ParamsManager.getRotate_params());
        // The rotate value is read once into a local, so the value and alias share one reading,
        // whereas most other items call their getter twice.
        String currotate = hi3559DevWorkingManager.getCur_rotate_value();
        settingItemRotate.setSwitchType(true);
        settingItemRotate.setCurparm(currotate);
        settingItemRotate.setCurparmAlias(currotate);
        settingItemList.add(settingItemRotate);

        // for SD Format
        String SdFormateAlias = LanguageHelper.getString(R.string.menu_sd_format);
        SettingItem settingItemSdFmt = new SettingItem();
        settingItemSdFmt.setSettingMenuAliasName(SdFormateAlias);
        // SD format and reset use the localized text as their menu name too. Unlike every other
        // item here, their menu name changes with the app language.
        settingItemSdFmt.setSettingMenuName(SdFormateAlias);
        // The options are the fixed pair YES then NO, built here rather than taken from the params
        // manager. One list instance serves as both the options and the aliases.
        List<String> settingParamYes = new ArrayList<String>();
        settingParamYes.add("YES");
        settingParamYes.add("NO");
        settingItemSdFmt.setSettingParams(settingParamYes);
        settingItemSdFmt.setSettingParamNameAliasList(settingParamYes);
        settingItemSdFmt.setSwitchType(false);
        // The current value is an empty string instead of a device reading, so this item carries
        // no device state.
        String  format_sd_default_param = "";
        settingItemSdFmt.setCurparm(format_sd_default_param);
        settingItemSdFmt.setCurparmAlias(format_sd_default_param);
        settingItemList.add(settingItemSdFmt);
        // for RESET
        String ResetAlias = LanguageHelper.getString(R.string.reset);
        SettingItem settingItemReset = new SettingItem();
        settingItemReset.setSettingMenuAliasName(ResetAlias);
        settingItemReset.setSettingMenuName(ResetAlias);
        // This is a separate YES/NO list built the same way as the SD format one, again used for
        // both the options and the aliases.
        List<String> settingResetItemParamsYes = new ArrayList<String>();
        settingResetItemParamsYes.add("YES");
        settingResetItemParamsYes.add("NO");
        settingItemReset.setSettingParams(settingResetItemParamsYes);
        settingItemReset.setSettingParamNameAliasList(settingResetItemParamsYes);
        settingItemReset.setSwitchType(false);
        // Like SD format, reset gets an empty current value and reads nothing from the working
        // manager.
        String default_value = "";
        settingItemReset.setCurparm(default_value);
        settingItemReset.setCurparmAlias(default_value);
        settingItemList.add(settingItemReset);

        return settingItemList;
    }
}
