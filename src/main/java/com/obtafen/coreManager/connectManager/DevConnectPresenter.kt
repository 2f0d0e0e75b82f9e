/*
 * Watches phone Wi-Fi events, works out which camera sits behind the joined access point, and
 * drives the view through its connection states. start() registers this object with
 * devConnectManager and the Wi-Fi broadcast receiver, and destroy() undoes both. Wi-Fi callbacks
 * turn events into connect-type codes on devConnectManager, and its status reports come back
 * through deviceConnectStatusListener to the view. A new connection goes to requestDevInfo. It
 * first tries attach() through CameraCompat, then falls back to Hi3559 HTTP CGI calls. A device is
 * accepted only if it matches the supported-provider list; its details are then saved and its own
 * Wi-Fi credentials fetched. A weakHandler loop re-runs every 3000 ms and retries the remembered
 * device whenever nothing is connected or connecting.
 */
package com.obtafen.coreManager.connectManager

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.obtafen.coreManager.Chip
import com.obtafen.coreManager.R
import com.obtafen.coreManager.ThemeBuilder
import com.obtafen.coreManager.callback.DeviceConnectStatusListener
import com.obtafen.coreManager.callback.WifiStatusListenter
import com.obtafen.coreManager.contract.DeviceViewContract
import com.obtafen.coreManager.dataModel.SupportTypeDevInfoModel
import com.obtafen.coreManager.hisi.Hi3559ComnCGIManager
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager
import com.obtafen.coreManager.hisi.Hi3559NetStringParser
import com.obtafen.coreManager.hisi.Hi3559ParamsManager
import com.obtafen.coreManager.global.CommAppConfig
import com.obtafen.coreManager.hisi.commCGI.Hi3559CommCGIService
import com.obtafen.coreManager.hisi.commCGI.IHi3559CommonCGI
import com.obtafen.coreManager.permission.AppPermissions
import com.obtafen.coreManager.user.CameraUserManager
import com.obtafen.coreManager.wifi.WifiBean
import com.obtafen.coreManager.wifi.WifiBroadcastReceiver
import com.obtafen.coreManager.wifi.WifiSupport
import com.obtafen.hisiApi.bean.DevWifiinfoBean
import com.talbelia.apemancore.utils.ObjectUtils
import com.talbelia.fastdev.ContextHolder
import com.talbelia.fastdev.helper.ActivityManageHelper
import com.talbelia.fastdev.helper.GsonHelper
import com.talbelia.fastdev.mvp.BasePresenter
import com.talbelia.fastdev.rx.RxSchedulersHelper
import com.talbelia.fastdev.utils.NetworkUtil
import com.talbelia.rxhttp.ApiHelper
import com.lahm.library.EasyProtectorLib
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import m.mifan.acase.core.CameraCompat
import m.mifan.acase.core.LifecycleScope

import okhttp3.ResponseBody

/**
 * 设备连接Presenter,监听WiFi状态,检测并连接相机
 **/

class DevConnectPresenter(contractView: DeviceViewContract.View) : BasePresenter<DeviceViewContract.Model, DeviceViewContract.View>(contractView), DeviceViewContract.Model, WifiStatusListenter, DeviceConnectStatusListener {
    /**
     * Log tag for most messages here.
     */
    val tag = "DevConnectPresenter"
    /**
     * Shared state holder. Its devConnectType codes are 1 connected, 0 connecting, -2 lost and -1
     * cannot connect, as the log messages show. It also keeps the listeners, the scan list and the
     * remembered device data.
     */
    val devConnectManager: IDevConnectManager = DevConnectManager.instance


    companion object {
        /**
         * What-code for the self-rescheduling poll handled in onHandleMessage.
         */
        private const val MSG_CHECKING_CONNECT = 0
        /**
         * What-code for the unsupported-device dialog, sent 1500 ms after the first -1 status.
         */
        private const val MSG_SUPPORT_REMIND = 200
        /**
         * Poll period in milliseconds, used both to start and to re-arm the loop.
         */
        private const val MSG_CHECKING_CONNECT_INTERVAL = 3000
    }
    val iHi3559CommonCGI: IHi3559CommonCGI = Hi3559ComnCGIManager.getInstance()
    /**
     * The view is cast to LifecycleOwner, so a view that is not one fails here. Its scope runs the
     * CameraCompat connection in attach().
     */
    val lifecycleScope = LifecycleScope(mContractView as LifecycleOwner)
    val context: Context = ContextHolder.getContext()
    /**
     * Bound to the activity that is current at construction, which must be a FragmentActivity for
     * the cast to succeed.
     */
    val rxPermissions = RxPermissions(ActivityManageHelper.getInstance().currentActivity() as FragmentActivity)

    /**
     * Last Hi3559 device info parsed. It is cleared at the start of each requestDevInfo and handed
     * to unSurportDevice when the device is rejected.
     */
    var deviceInfoBean: DeviceInfoBean? = null
    /**
     * Must be paired with destroy(), which removes the same listeners and unregisters the same
     * receiver.
     */
    override fun start() {
        devConnectManager.addWifiStatusListenter(this as WifiStatusListenter)
        devConnectManager.addDevConnectStatuListenter(this)
        devConnectManager.addWifiStatusListenter(this)
        WifiBroadcastReceiver.registerWifiBroadcastReceiver(context)
    }

    override fun requestWLANScanpermission() {
        // Runs the permission dialog. A grant continues into makesureWifiOpen; a denial only
        // informs the view.
        rxPermissions.request(*AppPermissions.WIFISCAN_NEEDED_PERMISSIONS).subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                if (t) {
                    makesureWifiOpen()
                } else {
                    mContractView.deniedWLANPermission()
                }


            }
        })
    }


    /**
     * Blocks the calling thread for 1000 ms after asking the system to enable Wi-Fi.
     */
    override fun openWifi() {
        WifiSupport.openWifi(context)
        SystemClock.sleep(1000)

    }

    /**
     * Called only after a Hi3559 device has been accepted and saved as connected.
     */
    override fun asynDeviceTime() {
        iHi3559CommonCGI.setsystime(null)
    }

    override fun keepCheckingConnect() {
        // Clearing first keeps at most one poll message queued. The first check fires after 3000
        // ms, and onHandleMessage re-arms each one after it.
        stopCheckingConnect()
        weakHandler.sendEmptyMessageDelayed(MSG_CHECKING_CONNECT, MSG_CHECKING_CONNECT_INTERVAL.toLong())
    }


    override fun checkCameraConnectstatus() {
        // Only state 1 reaches the view here; the other codes are only logged.
        when (devConnectManager.devConnectType) {
            1 -> {
                Log.d(tag, "相机已连接")
                mContractView.deviceConnectedStatu("")
            }

            0 -> {
                Log.d(TAG, "相机连接中")
            }
            -2 -> {
                Log.d(TAG, "相机失去连接")
            }
            -1 -> {
                Log.d(TAG, "相机不能连接")

            }

        }
    }

    override fun stopCheckingConnect() {
        weakHandler.removeMessages(MSG_CHECKING_CONNECT)
    }

    /**
     * Maps brand name plus controller to a model string. isHisiChip is tested before the
     * CameraCompat chip, so it wins whenever it is true, including before any connection. An
     * unknown brand, or a chip matching no branch, gives an empty string. Example: the second
     * brand, with attach() succeeding on an Icatch case, gives "CT9900".
     */
    override fun getConnectDeviceModel(): String {
        if (ThemeBuilder.getInstance().getBrandName() == "Obtafen") {
            if (isHisiChip) {
                //A100是hi3559主控
                return "A100"
            }
            if (CameraCompat.getCase().chip == Chip.Icatch) {
                //A87是icatch主控
                return "A87"
            }
            if (CameraCompat.getCase().chip == Chip.MStart) {
                //A79是mstart主控
                return "A79"
            }
            if (CameraCompat.getCase().chip == Chip.AllwV5) {
                //A77是全志v5,第三方的方案
                return "A77"
            }


        } else if (ThemeBuilder.getInstance().getBrandName() == "Crosstour") {
            if (isHisiChip) {
                //CT9700是hi3559主控
                return "CT9700"
            }
            if (CameraCompat.getCase().chip == Chip.Icatch) {
                //CT9900是icatch主控
                return "CT9900"
            }
            if (CameraCompat.getCase().chip == Chip.MStart) {
                //CT8500是mstart主控
                return "CT8500"
            }
            if (CameraCompat.getCase().chip == Chip.AllwV5) {
                //CT9100是全志v5,第三方的方案
                return "CT9100"
            }

        } else if (ThemeBuilder.getInstance().getBrandName() == "Victure Colorlife") {

            if (isHisiChip) {
                //AC820是hi3559主控
                return "AC820"
            }
            if (CameraCompat.getCase().chip == Chip.Icatch) {
                //AC920是icatch主控
                return "AC920"
            }
            if (CameraCompat.getCase().chip == Chip.MStart) {
                //AC700是mstart主控
                return "AC700"
            }
            if (CameraCompat.getCase().chip == Chip.AllwV5) {
                // For this brand only, the AllwV5 chip yields "NO" rather than falling through to
                // the empty string.
                return "NO"
            }

        }
        return ""
    }


    //当前连接的是否为Hi3559方案
    var isHisiChip = true
    /**
     * requestDevInfo sets isHisiChip to true and clears it only when attach() recognised the
     * device. It therefore stays true on the Hi3559 path and on failure.
     */
    fun isHisi(): Boolean = isHisiChip

    /**
     * Does nothing if Wi-Fi is already on. The first time it is off, the view only shows a
     * permission tip and the reminder is recorded; Wi-Fi is not opened. On later calls Wi-Fi is
     * opened only if the open/close permissions are granted, and otherwise nothing happens.
     */
    override fun makesureWifiOpen() {
        if (WifiSupport.isOpenWifi(context)) {
            return
        }
        if (!CameraUserManager.getDefault().haveRemindChangeWifiPermission()) {
            mContractView.tipsNeedOpenCloseWLANPermission()
            CameraUserManager.getDefault().updateRemindChangeWifiPermission(true)
            return
        }
        if (checkWLANOpenClosePermission()) {
            openWifi()
        }

    }

    override fun checkWLANScanPermission(): Boolean {
        // True only if every listed permission is granted; an empty list yields true.
        for (permission in AppPermissions.WIFISCAN_NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }

        }

        return true
    }

    override fun checkWLANOpenClosePermission(): Boolean {
        // Same all-granted rule as the scan check, applied to the open/close permission set.
        for (permission in AppPermissions.WIFI_OPENCLOSE_NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }

        }

        return true
    }

    override fun wifihaveClosed() {
        Log.d(tag, "WIFI失去了连接")
        // A closed radio marks the camera as lost (-2) with no Wi-Fi bean.
        devConnectManager.setConnectType(null, -2)

    }

    override fun wifiEnable() {
        Log.d(tag, "WIFI已经打开")
        // Re-sorts the scan results once the radio is on.
        devConnectManager.sortScaResultToConvert()

    }

    override fun wifiUnConnected() {
        Log.d(tag, "WIFI连接不上")
        // Marks -1 and drops cached Hi3559 parameters and working state, so nothing from the old
        // camera survives.
        devConnectManager.setConnectType(null, -1)
        Hi3559ParamsManager.getInstance().cleanTempData();
        Hi3559DevWorkingManager.instance.clearWorkingState();
    }

    override fun wifiConnecting(connectedWifiInfo: WifiInfo, connectType: Int) {
        Log.d(tag, "WIFI正在连接：$connectType")
        // Moves the SSID of the joining network forward in the device list.
        devConnectManager.wifiListSetForward(connectedWifiInfo.ssid, connectType)
    }

    override fun wifiConnected(connectedWifiInfo: WifiInfo, connectType: Int) {
        Log.d(tag, "WIFI已经连接：")
        devConnectManager.wifiListSetForward(connectedWifiInfo.ssid, connectType)

        // The quote-stripped SSID is used only in the log line. The WifiBean below receives
        // connectedWifiInfo.ssid unchanged.
        var ssid = connectedWifiInfo.ssid.replace("\"", "")
        Log.d(tag, "WIFI 连接成功:" + ssid + " connectType: " + connectType)
        // While connected (1) or already connecting (0), a further connected event does not start
        // another device request.
        when (devConnectManager.devConnectType) {
            1 -> {
                return
            }
            0 -> {
                return
            }
            else -> {

            }
        }
        val wifiBean = WifiBean()
        wifiBean.wifiName = connectedWifiInfo.ssid
        requestDevInfo(wifiBean)

    }

    override fun wifiListChanged(connectType: Int) {
        Log.d(tag, "WIFI列表发生变化")
        // Passes the new connect type to the manager so it rebuilds its list.
        devConnectManager.wifiListChange(connectType)
    }


    override fun deviceConnectStatusListener(wifiBean: WifiBean?, devConnectType: Int) {
        // Receives status reports from devConnectManager.
        if (mContractView == null || context == null) {
            return
        }
        // Posts the view update to the looper of the calling thread.
        Handler().post(Runnable {
            when (devConnectType) {
                1 -> {
                    Log.d(tag, "相机已连接")
                    mContractView.deviceConnectedStatu(wifiBean?.wifiName ?: "")


                }
                0 -> {
                    Log.d(tag, "相机连接中")

                    mContractView.deviceConnectingStatu(wifiBean?.wifiName ?: "")

                }
                -2 -> {
                    Log.d(tag, "相机失去连接")


                    mContractView.deviceNotConnectStatu(wifiBean?.wifiName ?: "")
                }
                -1 -> {
                    Log.d(tag, "相机不能连接")
                    mContractView.deviceNotConnectStatu(wifiBean?.wifiName ?: "")
                    // Shows the reminder only once. The manager flag is set right away and the
                    // dialog follows 1500 ms later through MSG_SUPPORT_REMIND.
                    if (!devConnectManager.isRemindUnSupport) {
                        weakHandler.sendEmptyMessageDelayed(MSG_SUPPORT_REMIND, 1500)
                        devConnectManager.setRemindUnSupported()
                    }
                }
                else -> {

                }
            }
        })
        // Runs for every status code, including 1, without waiting for the posted view update.
        Hi3559DevWorkingManager.instance.clearWorkingState();
        Hi3559ParamsManager.getInstance().cleanTempData();

    }

    override fun onHandleMessage(msg: Message) {
        when (msg.what) {
            MSG_CHECKING_CONNECT -> {
                // Only states other than 1 and 0 trigger a retry. Example: a tick at state -2
                // calls reTryConnectMemoryDevice, and the next tick comes 3000 ms later.
                when (devConnectManager.devConnectType) {
                    1 -> {
                    }
                    0 -> {
                    }
                    else -> {
                        //非这两种状态下来主动连接，看是否有系统wifi可用
                        reTryConnectMemoryDevice()


                    }
                }
                // Re-arms on every tick whatever the state, so the loop runs until
                // stopCheckingConnect removes it.
                weakHandler.sendEmptyMessageDelayed(MSG_CHECKING_CONNECT, MSG_CHECKING_CONNECT_INTERVAL.toLong())
            }
            MSG_SUPPORT_REMIND -> {
                mContractView.showSupportDeviceDialog()
            }
        }
    }

    /**
     * Mirrors start(), and also stops the poll so no message reaches a torn-down presenter.
     */
    override fun destroy() {
        devConnectManager.removeWifiStatusListenter(this as WifiStatusListenter)
        devConnectManager.removeDevConnectStatuListenter(this)
        devConnectManager.removeWifiStatusListenter(this)
        WifiBroadcastReceiver.unRegisterReceiver(context)
        stopCheckingConnect()


    }

    /***
     * 使用保存的wifi信息尝试连接之前的设备
     *
     */
    @Synchronized
    private fun reTryConnectMemoryDevice() {

        // The user setting for auto-connect gates every retry.
        if (!CameraUserManager.getDefault().isAutoConnectCamera) {
            return
        }
        // With no remembered device the let block is skipped and nothing happens.
        var lastConnectedDeviceAboatWifiInfo = devConnectManager.lastConnectedDeviceAboatWifiInfo
        lastConnectedDeviceAboatWifiInfo?.let {
            var wifiName = it.wifiName
            var passwd = devConnectManager.getLastConnectPasswd(wifiName)
            // Builds a configuration from the remembered SSID and its stored password and adds it
            // to the system, before the Wi-Fi-enabled check.
            val listNetWork = WifiSupport.addNetWork(devConnectManager.getDeviceWifiConfiguration(wifiName, passwd, "[WPA2-PSK-CCMP+TKIP][WPA-PSK-CCMP+TKIP][ESS]"), context)
            Log.d(TAG, "连接过设备：SSID name -： $wifiName" + " addNetWork added result: $listNetWork")
            try {
                // An exception while reading the Wi-Fi state is treated the same as Wi-Fi being
                // off.
                if (!NetworkUtil.isWifiEnabled(context)) {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            // Requests device info only if the phone is already on the remembered SSID; otherwise
            // the next poll tick checks again.
            if (WifiSupport.getConnectWifiSSID(context) == wifiName) {
                val wifiBean = WifiBean()
                wifiBean.wifiName = wifiName
                requestDevInfo(wifiBean)
            }
        }
    }

    /**
     * 先尝试通过 CameraCompat 连接,否则按hi3559方案请求设备信息,
     * 连接成功后再获取设备的wifi信息
     */
    @Synchronized
    private fun requestDevInfo(tempWifiBean: WifiBean) {

        // On an emulator a fixed address is used. On a device the camera host is the DHCP server
        // of the current network, converted from its int form by intToIp.
        val ipAddress = if (EasyProtectorLib.checkIsRunningInEmulator(context, null)) {
            "192.168.0.1"
        } else {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val dhcpInfo = wifiManager.dhcpInfo
            WifiSupport.intToIp(dhcpInfo.serverAddress)
        }
        Log.d(tag, "ipAddress -- $ipAddress")
        // Reset before each attempt so getConnectDeviceModel reflects this attempt alone.
        isHisiChip = true
        // A recognised CameraCompat device finishes asynchronously inside attach(), so the Hi3559
        // path is skipped.
        if (attach(ipAddress, tempWifiBean)) {
            isHisiChip = false
            return
        }


        // Setting state 0 here also makes wifiConnected ignore repeated events while this request
        // runs.
        devConnectManager.setConnectType(tempWifiBean, 0)
        // Android reports "<unknown ssid>" when the SSID cannot be read, so that placeholder is
        // not shown to the user.
        if (tempWifiBean.wifiName != "<unknown ssid>") {
            mContractView.connectingName(tempWifiBean.wifiName)
        }
        deviceInfoBean = null
        // Only builds the devinfo request; nothing is sent until the chain below is subscribed.
        val observable1 = ApiHelper.getInstance().getAPIService(Hi3559CommCGIService::class.java)
                .getHi3559Devinfo(CommAppConfig.cameraHost(ipAddress))


        //解析出有效的设备信息即视为3559方案
        addDispose(Observable.zipArray({ objects: Array<Any?> ->
            for (i in objects.indices) {
                // Only one source is zipped. Its body is read as a string and parsed; a bean with
                // populated fields becomes a model tagged "3559". Returning null is not a legal
                // RxJava 2 item, so that case surfaces as an error caught by doOnError.
                val arg = objects[i] as ResponseBody
                deviceInfoBean = Hi3559NetStringParser.parseResultToBean(arg.string(), DeviceInfoBean::class.java)
                if (!ObjectUtils.checkObjFieldIsNull(deviceInfoBean)) {
                    val devModel = SupportTypeDevInfoModel()
                    devModel.solutionType = "3559"
                    devModel.devInfoBean = deviceInfoBean
                    return@zipArray devModel
                }

            }
            return@zipArray null
        }, false, Observable.bufferSize(), observable1)
                .compose(RxSchedulersHelper.io_main())
                .doOnNext { model ->
                    if (ObjectUtils.checkObjFieldIsNull(model)) {
                        // A model whose fields check as null marks this SSID as -1.
                        val wifiBean = WifiBean()
                        wifiBean.wifiName = tempWifiBean.wifiName
                        devConnectManager.setConnectType(wifiBean, -1)


                    } else {
                        val solutionType = model!!.solutionType
                        var isContain = false

                        // Only "3559" models can be accepted. A match needs some
                        // supported-provider entry as a substring of the name, checked first, or
                        // else of the type. Example: name "ABC-100" with entry "ABC" matches.
                        if ((solutionType == "3559")) {
                            //是否支持该信息
                            val bean = model.devInfoBean as DeviceInfoBean
                            var deviceName = bean.name
                            val surportSolutionProviderList = DevConnectManager.instance.getSurportSolutionProviderList()
                            for (surprotName in surportSolutionProviderList) {
                                if (!TextUtils.isEmpty(deviceName) && deviceName!!.contains(surprotName)) {
                                    isContain = true
                                    break
                                }
                            }
                            if (!isContain) {
                                val type = bean.type
                                for (surprotName in surportSolutionProviderList) {
                                    if (!TextUtils.isEmpty(type) && type!!.contains(surprotName)) {
                                        isContain = true
                                        break
                                    }
                                }
                            }
                        }
                        if (!isContain) {
                            // Stopping the poll prevents endless retries against a device that
                            // will be rejected again.
                            stopCheckingConnect()
                            val wifiBean = WifiBean()
                            wifiBean.wifiName = tempWifiBean.wifiName
                            devConnectManager.setConnectType(wifiBean, -1)
                            mContractView.unSurportDevice(deviceInfoBean)
                        } else {
                            // Prefers the scan entry whose state equals the connected label and
                            // falls back to the bean passed in. It then stores solution type,
                            // device JSON and Wi-Fi info, sets state 1, and syncs the camera
                            // clock.
                            devConnectManager.setDevHostIp(ipAddress)
                            var saveWifiBean = tempWifiBean
                            val scanWifiList = devConnectManager.getScanWifiList()
                            for (wifiBean in scanWifiList) {
                                if (wifiBean.state == context.resources.getString(R.string.wifi_state_connected)) {
                                    saveWifiBean = wifiBean
                                    break
                                }
                            }
                            devConnectManager.setAliveDevSolutionType(solutionType)
                            devConnectManager.saveLastConnectedDeviceInfo(GsonHelper.toJsonString(model.devInfoBean))
                            devConnectManager.saveLastConnectedDeviceAboatWifiInfo(saveWifiBean)
                            devConnectManager.setConnectType(saveWifiBean, 1)
                            asynDeviceTime()
                        }
                    }

                }
                .doOnError {
                    // Any upstream error, including HTTP, parse or zipper failures, marks -1 with
                    // no bean.
                    devConnectManager.setConnectType(null, -1)
                }
                .takeWhile { devConnectManager.devConnectType == 1 }
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

                .flatMap {
                    // takeWhile passes the item only while the state is 1, so a rejected or failed
                    // device completes the stream without this second request. An accepted one
                    // fetches the camera's Wi-Fi settings from the same host.
                    ApiHelper.getInstance().getAPIService(Hi3559CommCGIService::class.java)
                            .getWifiInfoBean(CommAppConfig.cameraHost(ipAddress))
                }
                .compose(RxSchedulersHelper.io_main())
                .subscribe({
                    val bean = Hi3559NetStringParser.parseResultToBean(it.string(), DevWifiinfoBean::class.java)
                    // A Wi-Fi info bean with no populated fields leaves the stored data unchanged.
                    if (ObjectUtils.checkObjFieldIsNull(bean)) {
                        return@subscribe
                    }
                    // Replaces the remembered SSID and password with the camera's own values and
                    // stores the password under that SSID, so reTryConnectMemoryDevice can rebuild
                    // the configuration later.
                    val lastConnectedDeviceAboatWifiInfo = devConnectManager.lastConnectedDeviceAboatWifiInfo
                    lastConnectedDeviceAboatWifiInfo.wifiName = bean.wifissid
                    lastConnectedDeviceAboatWifiInfo.passwd = bean.wifikey
                    devConnectManager.saveLastConnectedDeviceAboatWifiInfo(lastConnectedDeviceAboatWifiInfo)
                    devConnectManager.updateLastConnectPasswd(lastConnectedDeviceAboatWifiInfo.wifiName, bean.wifikey)

                    Log.i(TAG, bean.toString())
                    // The view receives the camera's reported SSID rather than the scanned name.
                    mContractView.connectedName(bean.wifissid)
                }, {
                    // Errors here are only logged; state changes for failures come from doOnError
                    // above.
                    Log.e(TAG, it.toString())
                }))

    }


    /**
     * 通过 CameraCompat 识别并连接非hi3559方案的相机,
     * 识别到设备时返回 true
     */
    fun attach(ip: String, wifi: WifiBean): Boolean {
        // A null check result returns false, so requestDevInfo uses the Hi3559 path. Otherwise the
        // state becomes 0 and connectTo runs inside the lifecycle scope, with true returned before
        // the outcome is known.
        val checkDevice = CameraCompat.checkDevice(ip)
        if (checkDevice != null) {
            devConnectManager.setConnectType(wifi, 0)
            mContractView.connectingName(wifi.wifiName)
            CameraCompat.getCase(checkDevice, context).connectTo(lifecycleScope.scope) {
                // A null connection result marks this SSID as -1.
                if (it == null) {
                    val wifiBean = WifiBean()
                    wifiBean.wifiName = wifi.wifiName
                    devConnectManager.setConnectType(wifiBean, -1)
                } else {
                    // The result's name fills both name and type of the stored bean.
                    val deviceInfoBean = DeviceInfoBean()
                    deviceInfoBean.name = it.name
                    deviceInfoBean.model = it.mode
                    deviceInfoBean.type = it.name
                    // Unlike the Hi3559 path, this requires the exact name in the supported list,
                    // not a substring match.
                    if (!DevConnectManager.instance.getSurportSolutionProviderList().contains(it.name)) {
                        stopCheckingConnect()
                        val wifiBean = WifiBean()
                        wifiBean.wifiName = wifi.wifiName
                        devConnectManager.setConnectType(wifiBean, -1)
                        mContractView.unSurportDevice(deviceInfoBean)
                    } else {
                        devConnectManager.setDevHostIp(ip)
                        // Uses the same connected-entry preference as the Hi3559 path. This path
                        // sets no solution type and does no time sync.
                        var saveWifiBean: WifiBean? = null
                        val scanWifiList = devConnectManager.getScanWifiList()
                        for (wifiBean in scanWifiList) {
                            if (wifiBean.state == context.resources.getString(R.string.wifi_state_connected)) {
                                saveWifiBean = wifiBean
                                break
                            }
                        }
                        if (saveWifiBean == null) {
                            saveWifiBean = wifi
                        }
                        devConnectManager.saveLastConnectedDeviceInfo(GsonHelper.toJsonString(deviceInfoBean))
                        devConnectManager.saveLastConnectedDeviceAboatWifiInfo(saveWifiBean)
                        devConnectManager.setConnectType(saveWifiBean, 1)
                    }
                }
            }
            return true
        }
        return false
    }

}
