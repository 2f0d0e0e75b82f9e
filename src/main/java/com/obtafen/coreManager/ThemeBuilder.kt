/*
 * Holds one shared set of app settings: identifiers, host and signing strings, contact and social
 * links, colors, and many drawable resource ids. Startup code fills these in and other code reads
 * them back through the getters. Startup code reaches the shared object through getInstance() and
 * chains the set methods, because each one returns the same instance through apply. Most stored
 * values start as null, 0 or false (the GIF flag starts as true) and keep that default until their
 * setter runs, so readers must treat a default as "not configured". Showing loading is handed to a
 * LoadingFactory, which must be set before showLoading or dismissLoading is called. The load
 * animation id is also passed on to GlobalThemeBuilder.
 */
package com.obtafen.coreManager

import android.app.Activity

import com.obtafen.coreManager.dataModel.SelectBean
import com.obtafen.coreManager.factory.LoadingFactory
import com.talbelia.fastdev.GlobalThemeBuilder

/**
 * The constructor is public, so an instance made with ThemeBuilder() has its own fields, separate
 * from the one that getInstance() returns. Code that needs the shared settings must go through
 * getInstance().
 */
class ThemeBuilder {

    /**
     * A Kotlin object is initialized on first access. INSTANCE is therefore created lazily on the
     * first getInstance() call, and the JVM's class initialization makes sure it is created only
     * once, even when several threads call at the same time.
     */
    private object ThemeBuilderHolder {
        val INSTANCE = ThemeBuilder()
    }

    companion object {
        /**
         * Returns the same ThemeBuilder on every call. Every setter and getter used through this
         * path acts on that one instance's fields.
         */
        fun getInstance() = ThemeBuilderHolder.INSTANCE
    }
    /**
     * 应用id
     * */
    private var applicationID: String? = null
    /**
     * Null until setApplicationID runs. The setter takes a non-null String, so once a value is set
     * it cannot be cleared back to null through this class.
     */
    fun getApplicationID() = applicationID
    /**
     * 应用DEBUG状态,默认为false
     * */
    private var DEBUG_MODE = false
    /**
     * False unless setDebugMode(true) has run. The writer is named setDebugMode, not after this
     * field, so search for that name when tracing where debug mode is turned on.
     */
    fun getDEBUG_MODE() = DEBUG_MODE
    /**
     * 邮箱地址，可用于向人们提供反馈
     * */
    private var supportEmail: String? = null
    /**
     * Null until setSupportEmail runs, so readers have to handle the null case. This class does no
     * format check on the address.
     */
    fun getSupportEmail() = supportEmail

    /**
     * Read through getOfficailWebsite and written through setOfficailWebsite. Both names keep this
     * exact spelling, so calls must match it.
     */
    private var officailWebsite: String? = null
    fun getOfficailWebsite() = officailWebsite

    /**
     * Null until setBrandName runs. The string is stored exactly as passed.
     */
    private var brandName: String? = null
    fun getBrandName() = brandName
    /**
     * Stored exactly as given, with no validation, trimming or formatting. Any string is accepted,
     * and null is returned until setGlobalBaseHost runs.
     */
    private var globalBaseHost: String? = null
    fun getGlobalBaseHost() = globalBaseHost
    /**
     * This class never uses the value itself. It only stores it for whatever calls
     * getPlatformAppIDSecret.
     */
    private var platformAppIDSecret: String? = null
    fun getPlatformAppIDSecret() = platformAppIDSecret

    /**
     * Kept as a plain string. Nothing here checks it against a set of known names, so this class
     * accepts any value.
     */
    private var platformSignAlgorithm: String? = null
    fun getPlatformSignAlgorithm() = platformSignAlgorithm


    /**
     * Null until setPlatformAppID runs. It is set separately from applicationID, and neither
     * setter touches the other field.
     */
    private var platformAppID: String? = null
    fun getPlatformAppID() = platformAppID
    /**
     * 全局loading资源
     * */
    private var globalLoadAnimationResId = 0
    fun getGlobalLoadAnimationResId() = globalLoadAnimationResId
    /**
     * 用户支持的社交媒体，不需要请置为空
     * */
    private var youtubeUri: String? = null
    fun getYoutubeUri() = youtubeUri
    private var youtubeAction: String? = null
    fun getYoutubeAction() = youtubeAction

    /**
     * Follows the same Uri and Action pattern as the fields above, with its own pair of setters.
     */
    private var instagramUri: String? = null
    fun getInstagramUri() = instagramUri
    private var instagramAction: String? = null
    fun getInstagramAction() = instagramAction

    /**
     * Same independent pair as the other networks. Setting the Uri leaves the Action untouched.
     */
    private var twitterUri: String? = null
    fun getTwitterUri() = twitterUri
    private var twitterAction: String? = null
    fun getTwitterAction() = twitterAction

    /**
     * Last of the four social pairs. Like the others, its getters return null until the matching
     * setter runs.
     */
    private var facebookUri: String? = null
    fun getFacebookUri() = facebookUri
    private var facebookAction: String? = null
    fun getFacebookAction() = facebookAction

    /**
     * theme color
     * */
    private var themeColor: Int = 0
    fun getThemeColor() = themeColor

    /**
     * Same default of 0 as themeColor, with the same problem of 0 being ambiguous for a color
     * value.
     */
    private var themeTextColor: Int = 0
    fun getThemeTextColor() = themeTextColor

    /**
     * Written only by setThemeTextHintColor. It has no link to themeTextColor, so setting one
     * leaves the other at its own value.
     */
    private var themeTextHintColor: Int = 0
    fun getThemeTextHintColor() = themeTextHintColor

    /**
     * A resource id, so 0 here means no background has been configured.
     */
    private var themeBackGroundResource: Int = 0
    fun getThemeBackGroundResource() = themeBackGroundResource

    /**
     * Defaults to false and is changed only by setStatuBarUseDart. The odd spelling is kept in
     * both the field and its accessors.
     */
    private var statuBarUseDart: Boolean = false
    fun getStatuBarUseDart() = statuBarUseDart
    /**
     * 设备当前的wifi图标
     *
     */
    private var wifiResIdLevel01: Int = 0
    fun getWifiResIdLevel01() = wifiResIdLevel01
    private var wifiResIdLevel02: Int = 0
    fun getWifiResIdLevel02() = wifiResIdLevel02
    private var wifiResIdLevel03: Int = 0
    fun getWifiResIdLevel03() = wifiResIdLevel03
    private var wifiResIdLevelNone: Int = 0
    fun getWifiResIdLevelNone() = wifiResIdLevelNone
      /*
    *
    *  设备当前的电量图标:低电量
    *  */
    private var batteryResIdLow: Int = 0
    fun getBatteryResIdLow() = batteryResIdLow
    /*
    *
    *  设备当前的电量图标:<=20%
    *  */
    private var batteryResId20: Int = 0
    fun getBatteryResId20() = batteryResId20
    /*
  *
  *  设备当前的电量图标:<=40%
  *  */
    private var batteryResId40: Int = 0
    fun getBatteryResId40() = batteryResId40
    /**
     * Has no description of its own but works like its neighbours. It is written by
     * setBatteryResId70 and defaults to 0.
     */
    private var batteryResId70: Int = 0
    fun getBatteryResId70() = batteryResId70
    /*
    *
    *  设备当前的电量图标:<=90%
    *  */
    private var batteryResId90: Int = 0
    fun getBatteryResId90() = batteryResId90
    /*
    *
    *  设备当前的电量图标:>90%
    *  */
    private var batteryResIdNormal: Int = 0
    fun getBatteryResIdNormal() = batteryResIdNormal

  /*
    *
    *  设备当前的电量图标:==100
    *  */
    private var batteryResId100: Int = 0
    fun getBatteryResId100() = batteryResId100
    /**
     * Loading管理
     * */
    private lateinit var loadingFactory: LoadingFactory
    fun getLoadingFactory() = loadingFactory
    /**
     * 其他登录头部
     * */
    private var otherLoginHeaderResId: Int = 0
    fun getOtherLoginHeaderResId() = otherLoginHeaderResId
    /**
     * Null until setReLoginJumpActivity runs. The Class<out Activity> type only allows Activity
     * subclasses to be stored.
     */
    private var reLoginJumpActivity: Class<out Activity>? = null
    fun getReLoginJumpActivity() = reLoginJumpActivity

    /**
     * Same typing and null default as reLoginJumpActivity. The two fields are set independently.
     */
    private var mainActivity: Class<out Activity>? = null

    fun getMainActivity() = mainActivity
    /**
     * A100资源
     */
    private var obtafenA100ResId: Int = 0
    fun getObtafenA100ResId() = obtafenA100ResId
    /**
     * AC700资源
     */
    private var ac700ResId : Int = 0
    fun getAc700ResId() = ac700ResId
  /**
     * 空消息
     */
    private var emptyMessageResId: Int = 0
    fun getEmptyMessageResId() = emptyMessageResId
    /**
     * 无网络
     */
    private var notNetworkResId: Int = 0
    fun getNotNetworkResId() = notNetworkResId
    /**
     * 会员背景
     * */
    private var membershipBackgroundResId: Int = 0
    fun getMembershipBackgroundResId() = membershipBackgroundResId
    /**
     * 用户默认头像
     * */
    private var usereDefaultAvatarResId: Int = 0
    fun getUsereDefaultAvatarResId() = usereDefaultAvatarResId
    /**
     * 会员获奖记录头部向下的箭头
     * */
    private var arrowDownResId: Int = 0
    fun getArrowDownResId() = arrowDownResId
    /**
     * 往右的箭头
     * */
    private var arrowRightResId: Int = 0
    fun getArrowRightResId() = arrowRightResId
    /**
     * 首页按钮的背景
     * */
    private var themeLightButtonResId: Int = 0
    fun getThemeLightButtonResId() = themeLightButtonResId
    /**
     * 一般按钮的背景
     * */
    private var themeNormalButtonResId: Int = 0
    fun getThemeNormalButtonResId() = themeNormalButtonResId
    /**
     * 质保
     * */
    private var guaranteeSuccessResId: Int = 0
    fun getGuaranteeSuccessResId() = guaranteeSuccessResId

    private var guaranteeResId: Int = 0
    fun getGuaranteeResId() = guaranteeResId

    /**
     *头部线的背景色
     * */
    private var lineColorResId: Int = 0
    fun getLineColorResId() = lineColorResId

    /**
     *被选取的复选框样式
     **/
     private var checkboxSelectedResId: Int = 0
    fun getCheckboxSelectedResId() = checkboxSelectedResId
   /**
     *未被选取的复选框样式
     **/
    private var checkboxUnSelectResId: Int = 0
     fun getCheckboxUnSelectResId() = checkboxUnSelectResId

    /**
     * 标题的颜色
     * */
    private var titleTextColor: Int = 0
    fun getTitleTextColor() = titleTextColor
    /**
     * 导航标题的大小
     */
    private var navTitleSize: Int = 0
    fun getNavTitleSize() = navTitleSize
    /**
     *返回按钮icon
     */
    private var navBackResId: Int = 0
    fun getNavBackResId() = navBackResId
    /**
     *返回按钮icon
     */
    private var navBackWhiteResId: Int = 0
    fun getNavBackWhiteResId() = navBackWhiteResId
    /**
     *帮助icon
     */
    private var navHelpResId: Int = 0
    fun getNavHelpResId() = navHelpResId
    /**
     *取消按钮icon
     */
    private var navCancelResId: Int = 0
    fun getNavCancelResId() = navCancelResId
    /**
     * 下载图标
     * */
    private var navDownloadResId: Int = 0
    fun getNavDownloadResId() = navDownloadResId

    /**
     *添加图标
     */
    private var addResId: Int = 0
    fun getAddResId() = addResId
    /**
     *删除图标
     */
    private var deleteResId: Int = 0
    fun getDeleteResId() = deleteResId

    /**
     *自动模式打开时图标
     */
    private var autoModeOnResId: Int = 0
    fun getAutoModeOnResId() = autoModeOnResId

    /**
     *自动模式默认时图标
     */
    private var autoModeResId: Int = 0
    fun getAutoModeResId() = autoModeResId

    /**
     *测光模式活动日夜（默认时）
     */
    private var paramDayNightResId: Int = 0
    fun getParamDayNightResId() = paramDayNightResId
    /**
     * 测光模式 活动日夜（选中时）
     */
    private var paramDayNightOnResId: Int = 0
    fun getParamDayNightOnResId() = paramDayNightOnResId
    /**
     *测光模式多云（选中时）
     */
    private var paramCloudyOnResId: Int = 0
    fun getParamCloudyOnResId() = paramCloudyOnResId

    /**
     *测光模式多云（默认时）
     */
    private var paramCloudyOffResId: Int = 0
    fun getParamCloudyOffResId() = paramCloudyOffResId

    /**
     *测光模式active Person（选中时）
     */
    private var paramPersonOnResId: Int = 0
    fun getParamPersonOnResId() = paramPersonOnResId

    /**
     * 测光模式active Person（默认时）
     */
    private var paramPersonResId: Int = 0
    fun getParamPersonResId() = paramPersonResId
    /**
     *测光模式active Diving（选中时）
     */
    private var paramDivingOnResId: Int = 0
    fun getParamDivingOnResId() = paramDivingOnResId
    /**
     *测光模式active Diving（默认时）
     */
    private var paramDivingResId: Int = 0
    fun getParamDivingResId() = paramDivingResId
    /**
     * EV图标（默认时）
     */
    private var modeEvResId: Int = 0
    fun getModeEvResId() = modeEvResId
    /**
     * EV图标（选中时）
     */
    private var modeEvOnResId: Int = 0
    fun getModeEvOnResId() = modeEvOnResId
    /**
     *ISO图标（默认时）
     */
    private var modeISOResId: Int = 0
    fun getModeISOResId() = modeISOResId
   /**
     *ISO图标(选中时）
     */
    private var modeISOOnResId: Int = 0
    fun getModeISOOnResId() = modeISOOnResId
  /**
     * 白平衡图标（默认时）
     */
    private var modeWBResId: Int = 0
    fun getModeWBResId() = modeWBResId
    /**
     * 白平衡图标（选中时）
     */
    private var modeWBOnResId: Int = 0
    fun getModeWBOnResId() = modeWBOnResId

    /**
     * 场景模式图标（默认时）
     */
    private var modeScnResId: Int = 0
    fun getModeScnResId() = modeScnResId
    /**
     * 场景模式图标（选中时）
     */
    private var modeScnOnResId: Int = 0
    fun getModeScnOnResId() = modeScnOnResId

    /**
     *荧光灯（选中时）
     */
    private var paramFluorescentLightOnResId: Int = 0
    fun getParamFluorescentLightOnResId() = paramFluorescentLightOnResId
    /**
     * 荧光灯（默认时）
     */
    private var paramFluorescentLightOffResId: Int = 0
    fun getParamFluorescentLightOffResId() = paramFluorescentLightOffResId

    /**
     * 测光模式雾天（选中时）
     */
    private var paramFogOnResId: Int = 0
    fun getParamFogOnResId() = paramFogOnResId
    /**
     * 测光模式雾天时间（默认时）
     */
    private var paramFogResId: Int = 0
    fun getParamFogResId() = paramFogResId
    /**
     *测光模式雾天夜晚（选中时）
     */
    private var paramFognightOnResId: Int = 0
    fun getParamFognightOnResId() = paramFognightOnResId
     /**
     * 测光模式雾天夜晚（默认时）
     */
    private var paramFognightResId: Int = 0
    fun getParamFognightResId() = paramFognightResId

    /**
     *Scenery（选中时）
     */
    private var paramSceneryOnResId: Int = 0
    fun getParamSceneryOnResId() = paramSceneryOnResId
    /**
     * Scenery（默认时）
     */
    private var paramSceneryResId: Int = 0
    fun getParamSceneryResId() = paramSceneryResId


    /**
     *关灯
     */
    private var modeLightOFFResId: Int = 0
    fun getModeLightOFFResId() = modeLightOFFResId

    /**
     * 白炽灯（选中时）
     */
    private var paramTungstenLampOnResId: Int = 0
    fun getParamTungstenLampOnResId() = paramTungstenLampOnResId
    /**
     * 白炽灯（默认时）
     */
    private var paramTungstenLampOffResId: Int = 0
    fun getParamTungstenLampOffResId() = paramTungstenLampOffResId
    /**
     *首页帮助（开启wifi说明）gif图
     */
    private var helpOpenWIFIResId: Int = 0
    fun getHelpOpenWIFIResId() = helpOpenWIFIResId
    /**
     *首页帮助（开机设置网络连接说明）gif图
     */
    private var helpBootResId: Int = 0
    fun getHelpBootResId() = helpBootResId
    /**
     *  更多控制icon ，用于代替 ...
     */
    private var moreResId: Int = 0
    fun getMoreResId() = moreResId

    /**
     * A100 快门慢速对应的图标
     */
    private var param100:Int = 0
    fun getParam100() = param100

    private var param200:Int = 0
    fun getParam200() = param200

    private var param400:Int = 0
    fun getParam400() = param400

    private var param800:Int = 0
    fun getParam800() = param800

    private var param1600:Int = 0
    fun getParam1600() = param1600

    /**
     * 自动控制
     */
    private var paramAutoOn:Int = 0
    fun getParamAutoOn() = paramAutoOn

    private var paramAutoOff:Int = 0
    fun getParamAutoOff() = paramAutoOff

    /**
     * 0.5的正负值图标
     */
    private var postiveZeroFive:Int = 0
    fun getPostiveZeroFive() = postiveZeroFive

    private var negativeZeroFive:Int = 0
    fun getNegativeZeroFive() = negativeZeroFive

    /**
     * 1.0的正负值图标
     */
    private var postiveOne:Int = 0
    fun getPostiveOne() = postiveOne
    private var postiveTwo:Int = 0
    fun getPostiveTwo() = postiveTwo

    private var negativeOne:Int = 0
    fun getNegativeOne() = negativeOne

    private var negativeTwo:Int = 0
    fun getNegativeTwo() = negativeTwo

    /**
     * These two fields use snake_case. Their getters keep the underscores, but their setters are
     * named setPostiveOneDotFive and setNegativeOneDotFive.
     */
    private var postive_one_dot_five: Int = 0
    fun getPostive_one_dot_five() = postive_one_dot_five

    private var negative_one_dot_five:Int = 0
    fun getNegative_one_dot_five() = negative_one_dot_five
    /**
     * 帮助页GIF还是图片
     * */
     private var helpIsGif=true
    fun getHelpIsGif() = helpIsGif
 /**
     * 关于项目页面显示的支持人员
     * */
    private var supportList: List<SelectBean>? = null
    fun getSupportList() = supportList

    /**
     * Each set method assigns one field and then returns this instance through apply. That return
     * value is what allows chains such as getInstance().setApplicationID(...).setThemeColor(...).
     */
    fun setApplicationID(applicationID: String) = apply {
        this.applicationID = applicationID
    }

    fun setThemeColor(themeColor: Int) = apply {
        this.themeColor = themeColor
    }

    fun setThemeTextColor(themeTextColor: Int) = apply {
        this.themeTextColor = themeTextColor
    }

    fun setThemeTextHintColor(themeTextHintColor: Int) = apply {
        this.themeTextHintColor = themeTextHintColor
    }

    fun setThemeBackGroundResource(themeBackGroundResource: Int) = apply {
        this.themeBackGroundResource = themeBackGroundResource
    }

    /**
     * The last call wins. Calling it again with false undoes an earlier true.
     */
    fun setStatuBarUseDart(statuBarUseDart: Boolean) = apply {
        this.statuBarUseDart = statuBarUseDart
    }

    /**
     * The parameter names here use snake_case, but the fields they write are camelCase. Each
     * setter writes exactly one field.
     */
    fun setWifiResIdLevel01(wifi_resId_level_01: Int) = apply {
        this.wifiResIdLevel01 = wifi_resId_level_01
    }

    fun setWifiResIdLevel02(wifi_resId_level_02: Int) = apply {
        this.wifiResIdLevel02 = wifi_resId_level_02
    }

    fun setWifiResIdLevel03(wifi_resId_level_03: Int) = apply {
        this.wifiResIdLevel03 = wifi_resId_level_03
    }

    fun setWifiResIdLevelNone(wifi_resId_level_none: Int) = apply {
        this.wifiResIdLevelNone = wifi_resId_level_none
    }

    /**
     * Battery setters write only their own field. Configuring one level leaves the other six at
     * whatever value they already held.
     */
    fun setBatteryResIdLow(battery_resId_low: Int) = apply {
        this.batteryResIdLow = battery_resId_low
    }

    fun setBatteryResId20(battery_resId_20: Int) = apply {
        this.batteryResId20 = battery_resId_20
    }

    fun setBatteryResId40(battery_resId_40: Int) = apply {
        this.batteryResId40 = battery_resId_40
    }

    fun setBatteryResId70(battery_resId_70: Int) = apply {
        this.batteryResId70 = battery_resId_70
    }

    fun setBatteryResId90(battery_resId_90: Int) = apply {
        this.batteryResId90 = battery_resId_90
    }

    fun setBatteryResIdNormal(battery_resId_normal: Int) = apply {
        this.batteryResIdNormal = battery_resId_normal
    }

    fun setBatteryResId100(battery_resId_100: Int) = apply {
        this.batteryResId100 = battery_resId_100
    }

    /**
     * This is the only place loadingFactory is assigned. It must run before any loading call, and
     * a later call replaces the factory for all later loading calls.
     */
    fun setLoadingFactory(loadingFactory: LoadingFactory) = apply {
        this.loadingFactory = loadingFactory
    }

    /**
     * Hands the call to the stored LoadingFactory. It returns Unit rather than this, so it cannot
     * be chained with the set methods.
     */
    fun showLoading(loadingTips: String?) {
        this.loadingFactory.showLoading("")
    }

    /**
     * Hands the call to the factory as well, with the same requirement that setLoadingFactory has
     * already run.
     */
    fun dismissLoading() {
        this.loadingFactory.dismissLoading()
    }

    fun setSupportEmail(supportEmail: String) = apply {
        this.supportEmail = supportEmail
    }

    fun setOfficailWebsite(officailWebsite: String) = apply {
        this.officailWebsite = officailWebsite
    }

    fun setBrandName(brandName: String) = apply {
        this.brandName = brandName
    }

    fun setOtherLoginHeaderResId(otherLoginHeaderResId: Int) = apply {
        this.otherLoginHeaderResId = otherLoginHeaderResId
    }

    /**
     * Takes a non-null class, so after the first call getReLoginJumpActivity never returns null
     * again.
     */
    fun setReLoginJumpActivity(reLoginJumpActivity: Class<out Activity>) = apply {
        this.reLoginJumpActivity = reLoginJumpActivity
    }

    fun setMainActivity(mainActivity: Class<out Activity>) = apply {
        this.mainActivity = mainActivity
    }

    fun setObtafenA100ResId(obtafenA100ResId: Int) = apply {
        this.obtafenA100ResId = obtafenA100ResId
    }

    /**
     * Note the uppercase "AC700" in this setter's name compared with getAc700ResId.
     */
    fun setAC700ResId(ac700ResId: Int) = apply {
        this.ac700ResId = ac700ResId
    }

    fun setEmptyMessageResId(emptyMessageResId: Int) = apply {
        this.emptyMessageResId = emptyMessageResId
    }

    fun setNotNetworkResId(notNetworkResId: Int) = apply {
        this.notNetworkResId = notNetworkResId
    }

    fun setMembershipBackgroundResId(membershipBackgroundResId: Int) = apply {
        this.membershipBackgroundResId = membershipBackgroundResId
    }

    fun setUsereDefaultAvatarResId(usereDefaultAvatarResId: Int) = apply {
        this.usereDefaultAvatarResId = usereDefaultAvatarResId
    }

    fun setArrowDownResId(arrowDownResId: Int) = apply {
        this.arrowDownResId = arrowDownResId
    }

    fun setArrowRightResId(arrowRightResId: Int) = apply {
        this.arrowRightResId = arrowRightResId
    }

    fun setThemeLightButtonResId(themeLightButtonResId: Int) = apply {
        this.themeLightButtonResId = themeLightButtonResId
    }

    fun setThemeNormalButtonResId(themeNormalButtonResId: Int) = apply {
        this.themeNormalButtonResId = themeNormalButtonResId
    }

    fun setGuaranteeSuccessResId(guaranteeSuccessResId: Int) = apply {
        this.guaranteeSuccessResId = guaranteeSuccessResId
    }

    fun setGuaranteeResId(guaranteeResId: Int) = apply {
        this.guaranteeResId = guaranteeResId
    }
    fun setLineColorResId(lineColorResId: Int) = apply {
        this.lineColorResId = lineColorResId
    }
    fun setCheckboxSelectedResId(checkboxSelectedResId: Int) = apply {
        this.checkboxSelectedResId = checkboxSelectedResId
    }
    fun setCheckboxUnSelectResId(checkboxUnSelectResId: Int) = apply {
        this.checkboxUnSelectResId = checkboxUnSelectResId
    }
    fun setTitleTextColor(titleTextColor: Int) = apply {
        this.titleTextColor = titleTextColor
    }

    fun setNavBackResId(navBackResId: Int) = apply {
        this.navBackResId = navBackResId
    }
    fun setNavBackWhiteResId(navBackWhiteResId: Int) = apply {
        this.navBackWhiteResId = navBackWhiteResId
    }
    fun setNavHelpResId(navHelpResId: Int) = apply {
        this.navHelpResId = navHelpResId
    }

    fun setNavCancelResId(navCancelResId: Int) = apply {
        this.navCancelResId = navCancelResId
    }

    /**
     * Takes a raw Int with no range check. Zero or negative values are stored unchanged.
     */
    fun setNavTitleSize(navTitleSize: Int) = apply {
        this.navTitleSize = navTitleSize
    }
    fun setNavDownloadResId(navDownloadResId: Int) = apply {
        this.navDownloadResId = navDownloadResId
    }

    fun setAddResId(addResId: Int) = apply {
        this.addResId = addResId
    }

    fun setDeleteResId(deleteResId: Int) = apply {
        this.deleteResId = deleteResId
    }

    fun setAutoModeOnResId(autoModeOnResId: Int) = apply {
        this.autoModeOnResId = autoModeOnResId
    }

    fun setHelpOpenWIFIResId(helpOpenWIFIResId: Int) = apply {
        this.helpOpenWIFIResId = helpOpenWIFIResId
    }
    fun setHelpBootResId(helpBootResId: Int) = apply {
        this.helpBootResId = helpBootResId
    }
    fun setMoreResId(moreResId: Int) = apply {
        this.moreResId = moreResId
    }

    /**
     * ISO, white balance, EV and scene setters each write one field of a plain/On pair. Set both
     * halves to configure a mode fully.
     */
    fun setModeISOResId(modeISOResId: Int) = apply{
        this.modeISOResId = modeISOResId
    }
    fun setModeISOOnResId(modeISOOnResId: Int) = apply{
        this.modeISOOnResId = modeISOOnResId
    }
    fun setModeWBResId(modeWBResId: Int) = apply{
        this.modeWBResId = modeWBResId
    }
    fun setModeWBOnResId(modeWBOnResId: Int) = apply{
        this.modeWBOnResId = modeWBOnResId
    }

    fun setModeEvResId(modeEvResId: Int) = apply{
        this.modeEvResId = modeEvResId
    }
    fun setModeEvOnResId(modeEvOnResId: Int) = apply{
        this.modeEvOnResId = modeEvOnResId
    }
    fun setModeScnResId(modeScnResId: Int) = apply{
        this.modeScnResId = modeScnResId
    }
    fun setModeScnOnResId(modeScnOnResId: Int) = apply{
        this.modeScnOnResId = modeScnOnResId
    }
    fun  setAutoModeResId(autoModeResId: Int) = apply{
        this.autoModeResId = autoModeResId
    }

    /**
     * A100 自动模式
     */
    fun setParamAutoOff(paramAutoOff: Int) = apply{
        this.paramAutoOff = paramAutoOff
    }
    fun setParamAutoOn(paramAutoOn: Int) = apply{
        this.paramAutoOn = paramAutoOn
    }

    /**
     * A100 快门慢速对应图标
     */
    fun setParam100(param100: Int) = apply{
        this.param100 = param100
    }

    fun setParam200(param200: Int) = apply{
        this.param200 = param200
    }

    fun setParam400(param400: Int) = apply{
        this.param400 = param400
    }

    fun setParam800(param800: Int) = apply{
        this.param800 = param800
    }

    fun setParam1600(param1600: Int) = apply{
        this.param1600 = param1600
    }
    fun setParamCloudyOnResId(paramCloudyOnResId: Int) = apply{
        this.paramCloudyOnResId = paramCloudyOnResId
    }

    fun setParamCloudyOffResId(paramCloudyOffResId: Int) = apply{
        this.paramCloudyOffResId = paramCloudyOffResId
    }
    fun setParamTungstenLampOnResId(paramTungstenLampOnResId: Int) = apply{
        this.paramTungstenLampOnResId = paramTungstenLampOnResId
    }
    fun setParamTungstenLampOffResId(paramTungstenLampOffResId: Int) = apply{
        this.paramTungstenLampOffResId = paramTungstenLampOffResId
    }
    /**
     * Day/night, person, scenery and diving setters each come as a plain/On pair. Neither setter
     * touches the other half of its pair.
     */
    fun setParamDayNightResId(paramDayNightResId: Int) = apply{
        this.paramDayNightResId = paramDayNightResId
    }
    fun setParamDayNightOnResId(paramDayNightOnResId: Int) = apply{
        this.paramDayNightOnResId = paramDayNightOnResId
    }

    fun setParamPersonOnResId(paramPersonOnResId: Int) = apply{
        this.paramPersonOnResId = paramPersonOnResId
    }
    fun setParamPersonResId(paramPersonResId: Int) = apply{
        this.paramPersonResId = paramPersonResId
    }
    fun setParamSceneryOnResId(paramSceneryOnResId: Int) = apply{
        this.paramSceneryOnResId = paramSceneryOnResId
    }
    fun setParamSceneryResId(paramSceneryResId: Int) = apply{
        this.paramSceneryResId = paramSceneryResId
    }


    fun setParamDivingOnResId(paramDivingOnResId: Int) = apply{
        this.paramDivingOnResId = paramDivingOnResId
    }
    fun setParamDivingResId(paramDivingResId: Int) = apply{
        this.paramDivingResId = paramDivingResId
    }

    fun setParamFluorescentLightOnResId(paramFluorescentLightOnResId: Int) = apply{
        this.paramFluorescentLightOnResId = paramFluorescentLightOnResId
    }

    fun setParamFluorescentLightOffResId(paramFluorescentLightOffResId: Int) = apply{
        this.paramFluorescentLightOffResId = paramFluorescentLightOffResId
    }

    fun setParamFogOnResId(paramFogOnResId: Int) = apply{
        this.paramFogOnResId = paramFogOnResId
    }

    fun setParamFogResId(paramFogResId: Int) = apply{
        this.paramFogResId = paramFogResId
    }

    fun setParamFognightOnResId(paramFognightOnResId: Int) = apply{
        this.paramFognightOnResId = paramFognightOnResId
    }

    fun setParamFognightResId(paramFognightResId: Int) = apply{
        this.paramFognightResId = paramFognightResId
    }

    /**
     * 0.5正负值
     * */
    fun setPostiveZeroFive(postiveZeroFive: Int) = apply {
        this.postiveZeroFive = postiveZeroFive
    }

    fun setNegativeZeroFive(negativeZeroFive: Int) = apply {
        this.negativeZeroFive = negativeZeroFive
    }

    /**
     * 1.0的正负值图标
     */
    fun setPostiveOne(postiveOne: Int) = apply {
        this.postiveOne = postiveOne
    }

    fun setPostiveTwo(postiveTwo: Int) = apply {
        this.postiveTwo = postiveTwo
    }

    fun setNegativeOne(negativeOne: Int) = apply {
        this.negativeOne = negativeOne
    }

    fun setNegativeTwo(negativeTwo: Int) = apply {
        this.negativeTwo = negativeTwo
    }
    /**
     * Writes the snake_case field postive_one_dot_five even though the method name is camelCase.
     */
    fun setPostiveOneDotFive(postive_one_dot_five: Int) = apply{
        this.postive_one_dot_five = postive_one_dot_five
    }
    fun setNegativeOneDotFive(negative_one_dot_five: Int) = apply{
        this.negative_one_dot_five = negative_one_dot_five
    }
    /**
     * 设置帮助GIF还是图片
     * */
    fun setHelpIsGif(helpIsGif: Boolean) = apply {
        this.helpIsGif = helpIsGif
    }

    /**
     * Overwrites DEBUG_MODE on every call. False is also the default, so a reader cannot tell
     * whether this method ever ran.
     */
    fun setDebugMode(debugMode: Boolean) = apply {
        this.DEBUG_MODE = debugMode
    }

    /**
     * Accepts any non-null string. An empty string is stored as it is, not treated as unset.
     */
    fun setGlobalBaseHost(globalBaseHost: String) = apply {
        this.globalBaseHost = globalBaseHost
    }

    /**
     * Stores the value without reading, changing or forwarding it.
     */
    fun setPlatformAppIDSecret(platformAppIDSecret: String) = apply {
        this.platformAppIDSecret = platformAppIDSecret
    }

    fun setPlatformSignAlgorithm(platformSignAlgorithm: String) = apply {
        this.platformSignAlgorithm = platformSignAlgorithm
    }

    /**
     * Like the other string setters, once this has run the getter no longer returns null.
     */
    fun setPlatformAppID(platformAppID: String) = apply {
        this.platformAppID = platformAppID
    }

    /**
     * Stores the id and then passes it to GlobalThemeBuilder's shared instance. For example, a
     * call with 7 leaves this getter returning 7 and sends 7 onward as well.
     */
    fun setGlobalLoadAnimationResId(globalLoadAnimationResId: Int) = apply {
        this.globalLoadAnimationResId = globalLoadAnimationResId
        // The forwarded value is read back from the field just assigned, so GlobalThemeBuilder
        // receives exactly what this class now holds.
        GlobalThemeBuilder.getInstance().setGlobalLoadAnimationResId(this.globalLoadAnimationResId)
    }

    /**
     * 关于项目里面所支持的开发者名单
     * */
    fun setSupportDevList(supportList: List<SelectBean>) = apply {
        this.supportList = supportList
    }

    /**
     * Social setters take non-null strings. A network that should stay hidden is simply never set,
     * so its getters keep returning null.
     */
    fun setYoutubeUri(youtubeUri: String) = apply {
        this.youtubeUri = youtubeUri
    }

    fun setYoutubeAction(youtubeAction: String) = apply {
        this.youtubeAction = youtubeAction
    }

    fun setInstagramUri(instagramUri: String) = apply {
        this.instagramUri = instagramUri
    }

    fun setInstagramAction(instagramAction: String) = apply {
        this.instagramAction = instagramAction
    }

    fun setTwitterUri(twitterUri: String) = apply {
        this.twitterUri = twitterUri
    }

    fun setTwitterAction(twitterAction: String) = apply {
        this.twitterAction = twitterAction
    }

    fun setFacebookUri(facebookUri: String) = apply {
        this.facebookUri = facebookUri
    }

    /**
     * The last setter in the chain API. Like the others, it returns this instance for further
     * chaining.
     */
    fun setFacebookAction(facebookAction: String) = apply {
        this.facebookAction = facebookAction
    }
}
