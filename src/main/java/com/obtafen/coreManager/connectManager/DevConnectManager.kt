/*
 * Keeps process-wide Wi-Fi and device-connection state for camera devices: one shared instance
 * holds the current connect type, the converted scan list, the subset of networks whose SSID
 * starts with "Obtafen", the active solution type and several listener lists. A scan refresh
 * (sortScaResultToConvert) rebuilds scanWifiList from system scan results, derives the filtered
 * list and pushes it to FilterSupportCameraListener callbacks, and wifiListChange then moves the
 * connected network to the front. setConnectType records the connect state, resets list entries
 * and notifies connect-status listeners. Persistent values (last device, last Wi-Fi, per-SSID
 * passwords, the reminder flag) go through SharedPreferences. The device-identity methods need
 * setAliveDevSolutionType and a saved device JSON first.
 */
package com.obtafen.coreManager.connectManager

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import com.obtafen.coreManager.Chip
import com.obtafen.coreManager.R
import com.obtafen.coreManager.callback.DeviceConnectStatusListener
import com.obtafen.coreManager.callback.FilterSupportCameraListener
import com.obtafen.coreManager.callback.WifiLevelListenter
import com.obtafen.coreManager.callback.WifiStatusListenter
import com.obtafen.coreManager.dataModel.SupportDevData
import com.obtafen.coreManager.permission.AppPermissions
import com.obtafen.coreManager.global.CommAppConfig
import com.obtafen.coreManager.supporDevice.SupportSolutionProviderType
import com.obtafen.coreManager.wifi.WifiBean
import com.obtafen.coreManager.wifi.WifiSupport
import com.talbelia.apemancore.utils.CollectionUtils
import com.talbelia.fastdev.ContextHolder
import com.talbelia.fastdev.helper.GsonHelper
import com.talbelia.fastdev.helper.SharedPreferencesHelper
import java.util.Collections

/**
 * className: DevConnectManager
 */
class DevConnectManager : IDevConnectManager {

    private val TAG = DevConnectManager::class.java.simpleName

    /**
     * The JVM initializes this holder on its first access, so INSTANCE is built then and only
     * once.
     */
    object DevConnectManagerHolder {
        val INSTANCE = DevConnectManager()
    }

    companion object {
        /**
         * Every caller shares this one instance, so all lists and fields below are global state;
         * the lists are plain mutable lists with no locking.
         */
        val instance: DevConnectManager
            get() = DevConnectManagerHolder.INSTANCE
    }

    /**
     * Read once at construction, so ContextHolder must already hold a context when instance is
     * first touched.
     */
    private val context: Context = ContextHolder.getContext()

    //-1表示无连接状态
    private var devConnectType = -1

    /**
     * Declared non-null, so it always holds a list; setConnectType notifies its entries in
     * registration order.
     */
    private var deviceConnectStatusListeners = mutableListOf<DeviceConnectStatusListener>()

    /**
     * Builds a new list on each call with four entries: the literal "3559" and the names of three
     * Chip constants.
     */
    override fun getSurportSolutionProviderList(): MutableList<String> {
        val surportList = mutableListOf<String>()
        surportList.add("3559")
        surportList.add(Chip.MStart.name)
        surportList.add(Chip.AllwV5.name)
        surportList.add(Chip.Icatch.name)
        return surportList
    }

    /**
     * Always returns a new, empty list.
     */
    override fun getSupportSolutionProviderDevList(): MutableList<SupportDevData> {
        val surportList = mutableListOf<SupportDevData>()
        return surportList
    }

    override fun getDevConnectType(): Int {
        return devConnectType
    }

    /**
     * Stays false until setRemindUnSupported stores true; nothing in this class sets it back.
     */
    override fun isRemindUnSupport(): Boolean {
        return SharedPreferencesHelper
                .getBooleanValuewithField(context, "remindUnSupported", false)
    }

    override fun setRemindUnSupported() {
        SharedPreferencesHelper
                .savefieldtoSharePre(context, "remindUnSupported", true)
    }

    /**
     * The field is updated before listeners run, so a listener calling getDevConnectType sees the
     * new value. -2 empties scanWifiList, -1 marks every entry unconnected without reordering, and
     * any other value leaves the list as is.
     */
    override fun setConnectType(connectWifiBean: WifiBean?, devConnectType: Int) {
        this.devConnectType = devConnectType
        when (devConnectType) {
            -2 -> {
                scanWifiList.clear()
            }
            -1 -> {
                val rangeSize = scanWifiList.size
                //刷新Wifi li表的具体状态
                for (i in 0 until rangeSize) {
                    val ssid = scanWifiList[i]
                    ssid.state = context.getResources()
                            .getString(R.string.wifi_state_unconnect)
                }
            }
        }
        if (deviceConnectStatusListeners != null && deviceConnectStatusListeners.isNotEmpty()) {
            deviceConnectStatusListeners.forEach {
                it.deviceConnectStatusListener(connectWifiBean, devConnectType)
            }
        }
    }

    /**
     * 检查Wi-Fi扫描所需要的权限
     *
     * @return true if authorized and false if not
     */
    override fun checkWLanScanPermission(): Boolean {
        // Returns false at the first permission not granted; an empty permission array yields
        // true.
        for (permission in AppPermissions.WIFISCAN_NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true

    }

    /**
     * 检查Wi-Fi打开所需要的权限
     *
     * @return true if authorized and false if not
     */
    override fun checkWLanOpenClosePermission(): Boolean {
        // Same rule as the scan check, applied to the open/close permission set.
        for (permission in AppPermissions.WIFI_OPENCLOSE_NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }


    /**
     * Rebuilt by sortScaResultToConvert, reordered by wifiListSetForward and handed out as-is by
     * getScanWifiList, so callers hold the live list and see later changes.
     */
    private val scanWifiList = mutableListOf<WifiBean>()


    override fun sortScaResultToConvert() {
        // Raw scan results pass through WifiSupport.noSameName before conversion.
        val scanResults = WifiSupport.noSameName(WifiSupport.getWifiScanResult(context))
        // Cleared first so entries from the previous scan never survive, even when the new scan is
        // empty.
        scanWifiList.clear()
        //converte
        if (!CollectionUtils.isNullOrEmpty(scanResults)) {
            for (index in scanResults.indices) {
                val wifiBean = WifiBean().apply {
                    wifiName = scanResults[index].SSID
                    state = context.getResources().getString(R.string.wifi_state_unconnect)
                    capabilities = scanResults[index].capabilities
                    // Stored as the string form of whatever WifiSupport.getLevel maps the raw
                    // signal level to.
                    level = "" + WifiSupport.getLevel(scanResults[index].level)
                    scanWifiList.add(this)
                    // Sorts by WifiBean's natural ordering after every add, so the list is sorted
                    // after each insertion and ends in the same order a single final sort would
                    // give.
                    Collections.sort(scanWifiList)
                }
            }
        }

        Log.i(TAG, "scan wifi list :" + scanWifiList.size)
        //filter Obtafen beign name
        val obtafenWifiList = filterObtafenWiFiFlagSSID()
        // Cleared and refilled in place rather than replaced, so a list obtained earlier from
        // getFilterApemanssidList sees the new content; an empty scan makes the filter return null
        // and leaves it empty.
        filterApemanssidList.clear()
        if (obtafenWifiList != null) {
            filterApemanssidList.addAll(obtafenWifiList)
        }
        // Every filter listener receives the same list instance, in registration order.
        for (listener in filterSupportCameraListenerList) {
            Log.i(TAG, "do asynRefreshFilterListCallback")
            listener.refreshSupportCameraScanCallback(filterApemanssidList)
        }
    }



    /**
     * Marks all entries unconnected, re-sorts, then looks for the entry whose name wrapped in
     * double quotes equals wifiName, matching the quoted form Android reports, e.g. bean name Cam1
     * matches "\"Cam1\"".
     */
    override fun wifiListSetForward(wifiName: String?, type: Int) {
        // A fresh bean copying only level, name and capabilities from the match; other fields keep
        // their defaults.
        val wifiBeanTemp = WifiBean()
        if (CollectionUtils.isNullOrEmpty(scanWifiList)) return
        for (i in scanWifiList.indices) {
            scanWifiList[i].state = context.getResources().getString(R.string.wifi_state_unconnect)
            //base  on Level   level descend
        }
        Collections.sort(scanWifiList)
        //找到list当前连接的wifi  并排序到最前面
        var count = -1
        for (j in scanWifiList.indices) {
            val wifiBean = scanWifiList[j]
            // The count == -1 test keeps only the first match.
            if (count == -1 && "\"" + wifiBean.wifiName + "\"" == wifiName) {
                wifiBeanTemp.level = wifiBean.level
                wifiBeanTemp.wifiName = wifiBean.wifiName
                wifiBeanTemp.capabilities = wifiBean.capabilities
                // Type 1 shows the connected text; any other value shows connecting.
                if (type == 1) {
                    wifiBeanTemp.state = context.getResources().getString(R.string.wifi_state_connected)
                } else {
                    wifiBeanTemp.state = context.getResources().getString(R.string.wifi_state_connecting)
                }
                count = j
            }
        }
        // Example: a match at index 3 is removed and its copy inserted at 0, shifting old indices
        // 0..2 to 1..3; with no match the list stays sorted and fully unconnected.
        if (count != -1) {
            scanWifiList.removeAt(count)
            scanWifiList.add(0, wifiBeanTemp)
        }

    }

    //过滤Apemanssid名称
    private fun filterObtafenWiFiFlagSSID(): List<WifiBean>? {
        //如果什么Wifi都没扫描到
        if (scanWifiList.size == 0) return null
        val realWifiList = mutableListOf<WifiBean>()
        for (index in scanWifiList.indices) {
            // Every scanned bean needs a non-null wifiName; quotes are stripped from it before the
            // prefix test.
            val wifiBean = scanWifiList[index]
            //过滤所有符合Apeman名称的wifi
            val ssidwifiName = wifiBean.wifiName!!.replace("\"", "")
            // The prefix test is case-sensitive: "Obtafen_A" is kept, "obtafen_A" is dropped.
            if (!TextUtils.isEmpty(ssidwifiName) && ssidwifiName.startsWith("Obtafen")) {
                realWifiList.add(wifiBean)
            }
        }
        return realWifiList
    }


    /**
     * The rebuild must come first so the move to the front works on fresh scan data; connectType
     * is passed on as the type, so 1 shows connected.
     */
    override fun wifiListChange(connectType: Int) {
        /**
         * 宽范围，实时的列表
         */
        sortScaResultToConvert()
        //如果连接的wifi在附近,把wifi移到可见最前面
        val connectedWifiInfo = WifiSupport.getConnectedWifiInfo(context)
        // With no connected network the list keeps the sorted order from the rebuild.
        if (connectedWifiInfo != null) {
            wifiListSetForward(connectedWifiInfo.ssid, connectType)
        }
    }

    //Wifi列表筛选回调继承关系
    private val filterSupportCameraListenerList = mutableListOf<FilterSupportCameraListener>()

    // 绑定的Device 默认IP
    private var Dev_Host_Ip = "192.168.0.1"
    /**
     * The stored host, the default until setDevHostIp runs, is passed through
     * CommAppConfig.cameraHost on each call.
     */
    override fun getDevHostIp(): String {
        return CommAppConfig.cameraHost(Dev_Host_Ip)
    }

    override fun setDevHostIp(devHostIp: String) {
        Dev_Host_Ip = devHostIp
    }

    private var filterApemanssidList = mutableListOf<WifiBean>()

    override fun getFilterApemanssidList(): MutableList<WifiBean> {
        return filterApemanssidList
    }

    private var wifiStatusListenters = mutableListOf<WifiStatusListenter>()

    /**
     * Duplicates are allowed; remove deletes only one occurrence per call.
     */
    override fun addWifiStatusListenter(wifiStatusListenter: WifiStatusListenter) {
        wifiStatusListenters.add(wifiStatusListenter)
    }

    override fun removeWifiStatusListenter(wifiStatusListenter: WifiStatusListenter) {
        if (wifiStatusListenters.isEmpty()) {
            return
        }

        wifiStatusListenters.remove(wifiStatusListenter)
    }

    /**
     * Returns the live list; no method in this class notifies these listeners itself.
     */
    override fun getWifiStatusListenterList(): MutableList<WifiStatusListenter> {
        return wifiStatusListenters
    }


    override fun saveLastConnectedDeviceAboatWifiInfo(wifiBasicBean: WifiBean?) {
        Log.d(TAG, "最新连接的设备Wifi信息WifiBean:" + wifiBasicBean)
        // Stored as JSON under a single key, so each save replaces the previous one.
        SharedPreferencesHelper.savefieldtoSharePre(context, "LastConnectedDeviceWifi", GsonHelper.toJsonString(wifiBasicBean))
    }

    /**
     * Returns null when nothing or an empty string is stored; otherwise parses the saved JSON.
     */
    override fun getLastConnectedDeviceAboatWifiInfo(): WifiBean? {
        var wifiBean: WifiBean? = null
        val lastConnectedDeviceWifi = SharedPreferencesHelper.getValuewithField(context, "LastConnectedDeviceWifi", null)
        if (!TextUtils.isEmpty(lastConnectedDeviceWifi)) {
            wifiBean = GsonHelper
                    .jsonToBean(lastConnectedDeviceWifi, WifiBean::class.java) as WifiBean
        }
        return wifiBean

    }

    /**
     * These listeners are the ones notified at the end of sortScaResultToConvert.
     */
    override fun setFilterObtafenCameraListener(filterSupportCameraListener: FilterSupportCameraListener) {
        filterSupportCameraListenerList.add(filterSupportCameraListener)
    }

    override fun removeFilterObtafenCameraListener(filterSupportCameraListener: FilterSupportCameraListener?) {
        if (filterSupportCameraListenerList.isEmpty()) {
            return
        }

        filterSupportCameraListenerList.remove(filterSupportCameraListener)
    }

    override fun getScanWifiList(): MutableList<WifiBean> {
        return scanWifiList
    }

    /**
     * Removes any existing config for SSID and compares configured-network counts before and
     * after; if the count did not change, the old config is returned. Otherwise a new config is
     * built from the password and the cipher derived from capabilities, e.g. 5 before and 4 after
     * gives a new one. Nothing here adds it to WifiManager.
     */
    override fun getDeviceWifiConfiguration(SSID: String, passwd: String, capabilities: String): WifiConfiguration? {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var conf: WifiConfiguration? = WifiSupport.isExsits(SSID, context)
        //保存历史连接record
        val configuredNetworksBefore = wifiManager.configuredNetworks
        //存在删除链接设置未连接状态
        if (conf != null) {
            WifiSupport.removeNetwork(context, conf)
        }

        val configuredNetworksAfter = wifiManager.configuredNetworks
        if (conf != null) {
            if (configuredNetworksBefore.size == configuredNetworksAfter.size) {
                return conf
            }
        }
        //create new
        conf = WifiSupport.createWifiConfig(SSID, passwd, WifiSupport
                .getWifiCipher(capabilities))
        return conf
    }

    //WIFI信号监听继承关系
    private var wifiLevelListenterList = mutableListOf<WifiLevelListenter>()

    override fun addWifiLevelListenter(wifiLevelListenter: WifiLevelListenter) {
        wifiLevelListenterList.add(wifiLevelListenter)
    }

    override fun removeWifiLevelListenter(wifiLevelListenter: WifiLevelListenter) {
        if (wifiLevelListenterList.isEmpty()) {
            return
        }

        wifiLevelListenterList.remove(wifiLevelListenter)
    }

    override fun getWifiLevelListenter(): MutableList<WifiLevelListenter> {
        return wifiLevelListenterList
    }

    /**
     * Duplicates are allowed, and each registered copy is notified on every setConnectType.
     */
    override fun addDevConnectStatuListenter(deviceConnectStatusListener: DeviceConnectStatusListener) {
        if (deviceConnectStatusListeners == null) {
            deviceConnectStatusListeners = mutableListOf<DeviceConnectStatusListener>()
        }

        deviceConnectStatusListeners.add(deviceConnectStatusListener)
    }

    override fun removeDevConnectStatuListenter(deviceConnectStatusListener: DeviceConnectStatusListener) {
        if (this.deviceConnectStatusListeners == null || this.deviceConnectStatusListeners.isEmpty()) {
            return
        }

        deviceConnectStatusListeners.remove(deviceConnectStatusListener)
    }

    /**
     * One key per SSID, so passwords for different networks do not overwrite each other.
     */
    override fun updateLastConnectPasswd(SSID: String, passwd: String) {
        SharedPreferencesHelper.savefieldtoSharePre(context, "updateLastConnectPasswd_" + SSID, passwd)
    }

    /**
     * Returns a fixed default string when no password was stored for this SSID.
     */
    override fun getLastConnectPasswd(SSID: String): String {
        return SharedPreferencesHelper.getValuewithField(context, "updateLastConnectPasswd_" + SSID, "12345678")
    }

    /**
     * Throws RuntimeException when the type was set to an empty string; setAliveDevSolutionType
     * must run first.
     */
    override fun getAliveDevSolutionType(): String {
        if (aliveSolutionType!!.isEmpty()) {
            throw RuntimeException("aliveSolutionType cant empty")
        }
        return aliveSolutionType!!
    }


    //当前设备
    @SupportSolutionProviderType
    private var aliveSolutionType: String? = null
    /**
     * Held in memory only; destroy clears it.
     */
    override fun setAliveDevSolutionType(@SupportSolutionProviderType aliveSolutionType: String) {
        this.aliveSolutionType = aliveSolutionType
    }

    /**
     * Cache for the saved device JSON, filled by save or on first read.
     */
    private var lastDevInfoJson: String? = null

    override fun saveLastConnectedDeviceInfo(devInfojson: String) {
        SharedPreferencesHelper.savefieldtoSharePre(context, "LastConnectedDevice", devInfojson)
        lastDevInfoJson = devInfojson
    }

    /**
     * Reads SharedPreferences only while the cache is null; after that the cached value is
     * returned until the next save.
     */
    override fun getLastConnectedDeviceInfo(): String {
        if (lastDevInfoJson == null) {
            lastDevInfoJson = SharedPreferencesHelper.getValuewithField(
                    context, "LastConnectedDevice", null
            )
        }
        return lastDevInfoJson!!
    }

    //这里进行区分 3559 有带设备版本号需要区分
    override fun getAliveDevUniqueFlag(): String {

        // The result joins solution type and hardversion with "_". For "3559" the JSON is parsed
        // as DeviceInfoBean; any other type keeps "", e.g. "3559" with "V2NewAPP" gives
        // "3559_V2NewAPP", while type "X" gives "X_".
        val aliveLastDevInfoJson = getLastConnectedDeviceInfo()
        val aliveSolutionType = getAliveDevSolutionType()
        var hardversion: String? = ""
        when (aliveSolutionType) {
            "3559" -> {
                val hi3559DeviceBean = GsonHelper.jsonToBean(aliveLastDevInfoJson, DeviceInfoBean::class.java) as DeviceInfoBean
                hardversion = hi3559DeviceBean.hardversion
            }
        }
        return aliveSolutionType + "_" + hardversion!!
    }

    /**
     * 是否是3559 NewAPP 方案机型
     */
    override fun isHi3559NewAppSolutionType(): Boolean {
        //3559_hardversionNewAPP
        val uniqueFlags = getAliveDevUniqueFlag().split("_")

        // Needs exactly two parts: "X_" splits to ["X", ""] and returns false, and a hardversion
        // containing "_" yields more than two parts and also returns false.
        return if (uniqueFlags.size == 2 && uniqueFlags[1].contains("NewAPP")) {
            true
        } else
            false
    }

    /**
     * Resets only the connect type, status listeners and solution type; scan lists, other
     * listeners, host IP and the cached device JSON are kept.
     */
    override fun destroy() {
        devConnectType = -1
        deviceConnectStatusListeners?.clear()
        aliveSolutionType = null
    }
}
