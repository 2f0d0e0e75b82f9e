/*
 * Runs the device tab: it shows whether a camera is connected, connecting or not connected, and
 * routes the main button into the camera screens or the pairing guide. DevConnectPresenter drives
 * the connection checks: render starts it, polling runs while the fragment is resumed and stops on
 * pause, and the presenter calls back into the view methods here. The fragment also registers with
 * DevConnectManager for status changes, posts each one to a Handler before updating the labels,
 * and unregisters in onDestroyView.
 */
package com.obtafen.actioncamera.ui.device.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.control.ControlActivity;
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog;
import com.obtafen.actioncamera.ui.camera.activity.CameraPreviewActivity;
import com.obtafen.actioncamera.ui.device.activity.MatchDevGuideCoreActivity;
import com.obtafen.actioncamera.ui.user.activity.SupportDeviceActivity;
import com.obtafen.coreManager.base.BaseCoreFragment;
import com.obtafen.coreManager.callback.DeviceConnectStatusListener;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.DevConnectPresenter;
import com.obtafen.coreManager.connectManager.DeviceInfoBean;
import com.obtafen.coreManager.contract.DeviceViewContract;
import com.obtafen.coreManager.wifi.WifiBean;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.ly.genjidialog.GenjiDialog;

public class DeviceFragment extends BaseCoreFragment<DevConnectPresenter, DeviceViewContract.View> implements DeviceViewContract.View, DeviceConnectStatusListener {
    private String TAG = DeviceFragment.class.getSimpleName();


    boolean isVisible = false;

    TextView tv_connect_statu;
    TextView tv_devices_surport;

    Button viewActionConnection;


    public static DeviceFragment newInstance() {
        DeviceFragment newsFragment = new DeviceFragment();
        Bundle args = new Bundle();
        newsFragment.setArguments(args);
        return newsFragment;
    }


    @Override
    public DevConnectPresenter initPresenter() {
        return new DevConnectPresenter(this);
    }


    @Override
    public void showSupportDeviceDialog() {

    }

    @Override
    public void initView(View viewRoot, Bundle savedInstanceState) {
        tv_connect_statu = (TextView) findViewById(R.id.tv_connect_statu);
        tv_devices_surport = (TextView) findViewById(R.id.tv_devices_surport);
        viewActionConnection = (Button) findViewById(R.id.viewActionConnection);
        // The screen starts in the not-connected state until the presenter or manager reports
        // otherwise. That method ignores its name argument.
        deviceNotConnectStatu(null);
    }


    @Override
    public void connectingName(String name) {
        deviceConnectingStatu(name);
    }


    /**
     * Shows a one-button notice with the device type appended to the unsupported-device text. Its
     * OK handler is empty.
     */
    @Override
    public void unSurportDevice(DeviceInfoBean deviceInfoBean) {
        String type = deviceInfoBean.getType();
        new ShowTipsDialog.Builder()
                .setContext(context)
                .setTitle(null)
                .setTips_content(getString(R.string.tips_unsurport_device) + type)
                .setShowLeft(false)
                .setRightActionText_color(R.color.colorAccent)
                .setRightActionText(getString(R.string.ok)).setFragmentManager(getFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onRightAction(GenjiDialog genjiDialog, ShowTipsDialog dialog) {

                    }

                    @Override
                    public void onLeftAction(GenjiDialog genjiDialog, ShowTipsDialog dialog) {
                    }
                }).create().show();
    }

    /**
     * Asks permission to change the Wi-Fi state. Only the agree action does anything, asking the
     * presenter to open Wi-Fi; the cancel handler is empty.
     */
    @Override
    public void tipsNeedOpenCloseWLANPermission() {
        new ShowTipsDialog.Builder()
                .setContext(context)
                .setTitle(null)
                .setTips_content(getString(R.string.tip_perm_wlan_change))
                .setLeftActionText(getString(R.string.cancel))
                .setLeftActionText_color(R.color.transparent50_white)
                .setShowLeft(true)
                .setRightActionText_color(R.color.colorAccent)
                .setRightActionText(getString(R.string.agree)).setFragmentManager(getFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onRightAction(GenjiDialog genjiDialog, ShowTipsDialog dialog) {
                        mPresenter.openWifi();
                    }

                    @Override
                    public void onLeftAction(GenjiDialog genjiDialog, ShowTipsDialog dialog) {
                    }
                }).create().show();
    }

    @Override
    public void render() {
        // Paired with onDestroyView, which stops the presenter and removes this listener, so the
        // manager holds the fragment only while its view exists.
        DevConnectManager.Companion.getInstance().addDevConnectStatuListenter(this);
        mPresenter.start();
    }


    @Override
    public void onFragmentFirstVisible() {
        isVisible = true;
    }

    @Override
    public void onDestroyView() {
        mPresenter.destroy();
        DevConnectManager.Companion.getInstance().removeDevConnectStatuListenter(this);
        super.onDestroyView();
    }

    @Override
    public void onFragmentResume() {
        // Connection polling runs only while the fragment is resumed: it starts here and stops in
        // onFragmentPause.
        mPresenter.keepCheckingConnect();
        isVisible = true;
    }

    @Override
    public void onFragmentPause() {
        mPresenter.stopCheckingConnect();
        isVisible = false;
    }

    @Override
    public void tipsAgreeWLANScanPermission(boolean agree) {
        // The device tab's presenter asks only for the Wi-Fi on/off permission; the scan permission
        // is asked on the search screen.
    }

    @Override
    public void deniedWLANPermission() {
        ToastHelper.showLong(context, "you have denied WLAN Permission!");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device;
    }


    @Override
    protected void renderTheme() {

    }


    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int code, String requestName) {

    }

    @Override
    protected void onHandleMessage(Message message) {

    }

    @Override
    public void recvRxEvents(Object event) {

    }

    /**
     * Bound by DeviceFragment_ViewBinding to the supported-devices row.
     */
    public void enterSurportDevice() {
        startActivity(new Intent(requireContext(), SupportDeviceActivity.class));
    }

    public void enterCamera() {
        // A connect type of 1 opens a camera screen, chosen by whether the presenter reports
        // isHisi: the preview activity if so, the control activity otherwise. Any other type opens
        // the pairing guide.
        if (DevConnectManager.Companion.getInstance().getDevConnectType() == 1) {
            if (mPresenter.isHisi()) {
                CameraPreviewActivity.startCameraPreviewActivity(context);
            } else {
                startActivity(new Intent(requireContext(), ControlActivity.class));
            }
        } else {
            MatchDevGuideCoreActivity.startMatchDevGuideActivity(context);
        }
    }


    @Override
    public void deviceConnectStatusListener(WifiBean wifi, int status) {
        //-2连接断开，-1未连接，0连接中，1已经连接
        //更新ui
        Handler handler = new Handler();
        handler.post(() -> {
            switch (status) {
                case -2:
                    Log.d(TAG, "相机失去连接");
                    // The lost and never-connected codes show the same not-connected state. A null
                    // WifiBean is passed on as an empty name.
                    deviceNotConnectStatu(wifi != null ? wifi.getWifiName() : "");
                    break;
                case -1:
                    Log.d(TAG, "相机不能连接");
                    deviceNotConnectStatu(wifi != null ? wifi.getWifiName() : "");
                    break;
                case 0:
                    Log.d(TAG, "相机连接中");
                    deviceConnectingStatu(wifi != null ? wifi.getWifiName() : "");
                    //正在连接相机
                    break;
                case 1:
                    Log.d(TAG, "相机已连接");
                    deviceConnectedStatu(wifi != null ? wifi.getWifiName() : "");
                    //相机已经连接
                    break;
                // Codes outside -2 to 1 leave the screen unchanged.
                default:
                    break;
            }
        });
    }

    @Override
    public void deviceNotConnectStatu(String wifiName) {
        tv_connect_statu.setText(R.string.camera_isnot_connect);
        viewActionConnection.setText(R.string.match_camera);
        // The model label is reset to fixed text here; the connected state fills it from the
        // presenter instead.
        tv_devices_surport.setText("devices");
    }

    @Override
    public void deviceConnectedStatu(String wifiName) {
        tv_connect_statu.setText(R.string.camera_connected);
        viewActionConnection.setText(R.string.enter_camera);
        tv_devices_surport.setText(mPresenter.getConnectDeviceModel());
    }


    @Override
    public void deviceConnectingStatu(String wifiName) {
        // Only the status and button texts change. The model label keeps whatever the previous
        // state set.
        tv_connect_statu.setText(R.string.camera_connecting);
        viewActionConnection.setText(R.string.matching_camera);
    }

    @Override
    public void connectedName(String wifiName) {
    }


}
