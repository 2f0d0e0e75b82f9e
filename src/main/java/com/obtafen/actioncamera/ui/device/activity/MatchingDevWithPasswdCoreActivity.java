/*
 * Lets the user type a password for a chosen camera Wi-Fi network, try to join it, and confirm the
 * result. startMatchingDevWithPasswdActivity passes the network as a serialized WifiBean, and
 * initView reads it back. initView also focuses the password field, opens the keyboard and wires
 * the show/hide toggle. The field's text enables or disables the connect button. connectDevice
 * starts a WPA join, waits a fixed 3 seconds and checks the connected SSID on the activity's
 * weakHandler. On a match it saves the password through the shared devConnectManager and closes
 * the earlier screens of the pairing flow.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.wifi.WifiBean;
import com.obtafen.coreManager.wifi.WifiSupport;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.utils.WifiAutoConnectHelper;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.helper.StatusBarHelper;
import com.talbelia.fastdev.utils.NetworkUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;

/**
 * 使用密码匹配设备
 */
public class MatchingDevWithPasswdCoreActivity  extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    private String TAG = "MatchingDevWithPasswdCoreActivity";
    @BindView(R.id.titlebar)
    TitleBarView titlebar;
    @BindView(R.id.text_passwd_box)
    TextFieldBoxes text_passwd_box;
    @BindView(R.id.et_passwd)
    ExtendedEditText et_passwd;
    @BindView(R.id.bt_connect)
    AppCompatButton bt_connect;

    WifiBean wifiBean;
    /**
     * Shared connection manager; it receives the password only after a join is confirmed.
     */
    protected IDevConnectManager devConnectManager = DevConnectManager.Companion.getInstance();
    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
    }
    /**
     * Launcher that stores wifiBean under the "wifiBean" key; initView reads the same key, so the
     * two must stay in sync.
     */
    public static void startMatchingDevWithPasswdActivity(Context context, WifiBean wifiBean){
        Intent intent=new Intent(context,MatchingDevWithPasswdCoreActivity.class);//创建Intent对象
        Bundle bundle = new Bundle();
        bundle.putSerializable("wifiBean", wifiBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper.setTransparent(activity);
        // Expects the extras bundle put by startMatchingDevWithPasswdActivity; any other launch
        // path would need to supply the same key.
        wifiBean= (WifiBean) getIntent().getExtras().getSerializable("wifiBean");
        titlebar.setTitleBarEventsListenter(this);
        et_passwd.setFocusable(true);

        et_passwd.requestFocus();
        //设置显示键盘
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Focus is requested first so the keyboard opened here attaches to the password field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Empty text disables the button and gives it hint-colored text on the normal background;
        // any text enables it with white text on the light background.
        text_passwd_box.setSimpleTextChangeWatcher((text, hasFocus) -> {
            if (TextUtils.isEmpty(text)){
                bt_connect.setTextColor(ContextCompat.getColor(context,R.color.theme_hint_text_color));
                bt_connect.setEnabled(false);
                bt_connect.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_normal_style));
            }else {
                bt_connect.setTextColor(ContextCompat.getColor(context,R.color.white));
                bt_connect.setEnabled(true);
                bt_connect.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_light_style));
            }
        });
        // The end icon's resource id doubles as the visibility state: eye_off means the password
        // is masked.
        text_passwd_box.setEndIcon(R.drawable.eye_off);
        text_passwd_box.getEndIconImageButton().setOnClickListener(view -> {
            if (text_passwd_box.getEndIconResourceId() == R.drawable.eye_off) {
                // show password

                text_passwd_box.setEndIcon(R.drawable.eye_on);
                et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                text_passwd_box.setEndIcon(R.drawable.eye_off);
                et_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Moves the cursor to the trimmed length, so for "  abcd" (6 chars) it lands at index
            // 4 rather than the end.
            et_passwd.setSelection(et_passwd.getText().toString().trim().length());
        });
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_passwd_match_device;
    }


    @Override
    public Object initPresenter() {
        // No presenter: this screen drives the connection directly.
        return null;
    }

    @Override
    public void render() {

    }

    @Override
    protected void renderTheme() {

    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    @Override
    public void recvRxEvents(Object event) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int net_type, String wifi_name) {

    }




    @OnClick(R.id.bt_connect)
    public void connectDevice(){
        // The password is taken untrimmed, so surrounding spaces are sent as part of it.
        String passwd=et_passwd.getText().toString();
        String SSID=wifiBean.getWifiName();
        Log.d(TAG, "SSID："+SSID);

        showLoading("");
        WifiManager WifiM = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiAutoConnectHelper mAutoConnectHelper = new WifiAutoConnectHelper(WifiM);

        // Always joins as WPA, whatever security the scanned network reports.
        mAutoConnectHelper.connect(SSID, passwd, WifiAutoConnectHelper.WifiCipherType.WIFICIPHER_WPA);
        // The outcome is judged only by the Wi-Fi state 3000 ms later, with no retry; a slower
        // join is reported as a failure.
        weakHandler.postDelayed(() -> {
            dismissLoading();
            if (!NetworkUtil.isWifiEnabled(context)){
                ToastHelper.showShort(context,getString(R.string.tips_m_connect_failed));
            }else {
                String connectedWifiSSID=WifiSupport.getConnectWifiSSID(context);
                Log.d(TAG, "cur connectedWifiSSID  : "+connectedWifiSSID);
                // The join counts as a success only when the currently connected SSID equals the
                // requested one exactly.
                if (!SSID.equals(connectedWifiSSID)){
                    ToastHelper.showShort(context,getString(R.string.tips_m_connect_failed));
                }else {
                    // The password is saved only after the SSID match, so a wrong password is
                    // never stored as the last one.
                    devConnectManager.updateLastConnectPasswd(SSID,passwd);
                    ToastHelper.showShort(context,getString(R.string.tips_connect_success));
                    // Closes the guide and search screens of the pairing flow before this one
                    // finishes, so back does not return to them.
                    ActivityManageHelper.getInstance().finshActivities(MatchDevGuideCoreActivity.class,SeachDeviceCoreActivity.class,MatchDevGuideCoreActivity.class);
                    finish();
                }
            }
        },3000);
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {
        ConnectHelpActivity.startConnectHelpActivity(context);
    }
}
