/*
 * Shows the device search screen and renders what SearchDevicePresenter reports. The presenter
 * calls back through the SearchDevVContract.View methods: permission prompts, the filtered device
 * list, and the not-found state. The screen switches among three panels: the searching animation,
 * the result list and the not-found notice. filterObtafenList holds the last list received and
 * decides which panel a timeout or not-found callback shows. Tapping a result opens
 * MatchingDevWithPasswdCoreActivity for that network, and the presenter is destroyed with the
 * activity.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog;
import com.obtafen.actioncamera.ui.device.adapter.FilterDevAdapter;
import com.obtafen.actioncamera.ui.device.presenter.SearchDevicePresenter;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.connectManager.DeviceInfoBean;
import com.obtafen.coreManager.contract.SearchDevVContract;
import com.obtafen.coreManager.wifi.WifiBean;
import com.talbelia.apemancore.listener.RvItemClickListener;
import com.talbelia.apemancore.utils.GlideHelper;
import com.talbelia.apemancore.widget.TitleBarView;
import com.ly.genjidialog.GenjiDialog;

import java.util.ArrayList;
import java.util.List;

public class SeachDeviceCoreActivity extends BaseCoreActivity<SearchDevicePresenter, SearchDevVContract.View> implements TitleBarView.TitleBarEventsListenter, SearchDevVContract.View, RvItemClickListener {

    @BindView(R.id.titlebar)
    TitleBarView titlebar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_notfound_statu)
    LinearLayout ll_notfound_statu;
    @BindView(R.id.ll_search_statu)
    LinearLayout ll_search_statu;
    @BindView(R.id.cp_loading)
    ImageView cp_laoding;
    @BindView(R.id.tv_search_again)
    TextView tv_search_again;

    /**
     * Activity-owned copy of the last results; the adapter is handed this same list.
     */
    private List<WifiBean> filterObtafenList=new ArrayList<>();
    private FilterDevAdapter filterDevAdapter;
    /**
     * Handler message code that switches to the not-found or results panel on the main thread.
     */
    private static final int MSG_NOTFOUND=-200;
    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Lets the content lay out under the status bar, which is then made transparent.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setTransparentForWindow(this);

    }
    public static void startSeachDeviceActivity(Context context){
        Intent intent=new Intent(context,SeachDeviceCoreActivity.class);//创建Intent对象
        context.startActivity(intent);
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        filterDevAdapter = new FilterDevAdapter();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(filterDevAdapter);
        filterDevAdapter.setRvItemClickListener(this);

    }
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_device;
    }

    @Override
    public SearchDevicePresenter initPresenter() {
        return new SearchDevicePresenter(this);
    }

    /**
     * The searching panel is shown before the presenter starts, so early callbacks replace it
     * rather than being overwritten.
     */
    @Override
    public void render() {
        startScanDevice();
        mPresenter.start();
    }


    @Override
    protected void renderTheme() {

    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what==MSG_NOTFOUND){
            notFoundFilterObtafenDeviceList();
        }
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

    @Override
    public void backEvent() {
        finish();
    }

    @OnClick(R.id.tv_search_again)
    public void searchAgain(){
        tv_search_again.setEnabled(false);
        startScanDevice();
        // After 5000 ms the button is re-enabled; the not-found message is posted only if no
        // results arrived in the meantime.
        weakHandler.postDelayed(() -> {
            tv_search_again.setEnabled(true);
            // With results already present, no message is sent and the panels stay as the last
            // callback left them.
            if (filterObtafenList.size()<=0){
                weakHandler.sendEmptyMessage(MSG_NOTFOUND);
            }
        },5000);
    }


    @Override
    public void onDestroy() {

        // The presenter is released before the base class tears down the activity.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void rightIconEvent() {
        ConnectHelpActivity.startConnectHelpActivity(context);
    }

    @Override
    public void tipsAgreeWLANScanPermission(boolean shortTime) {
        // The scan-permission explanation dialog is shown on every call.
        showScanWifiTipsDialog();
    }

    @Override
    public void deniedScanWLANPermission() {
        // Without scan permission the screen cannot work, so it closes.
        finish();
    }

    @Override
    public void startScanDevice() {
        rv.setVisibility(View.GONE);
        ll_search_statu.setVisibility(View.VISIBLE);
        ll_notfound_statu.setVisibility(View.GONE);
        // The image must be reset here because the not-found state loads a static image into the
        // same ImageView, which would break the cast below.
        cp_laoding.setImageResource(R.drawable.search_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) cp_laoding.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void unSupportDevice(DeviceInfoBean deviceInfoBean) {

    }

    @Override
    public void notFoundFilterObtafenDeviceList() {
        // Despite its name, this shows the result list when earlier results exist and falls back
        // to the not-found panel only when the list is empty.
        if (filterObtafenList.size()>0){
            rv.setVisibility(View.VISIBLE);
            ll_search_statu.setVisibility(View.GONE);
            ll_notfound_statu.setVisibility(View.GONE);
        }else {
            ll_search_statu.setVisibility(View.GONE);
            ll_notfound_statu.setVisibility(View.VISIBLE);
            GlideHelper.load(context, R.drawable.search_noresult,cp_laoding);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderSearchList(@NonNull List<WifiBean> filterObtafenDevices, WifiBean scandeviceObtafenDevice) {
        // Clear plus addAll keeps the same list instance the adapter holds while replacing its
        // contents.
        filterObtafenList.clear();
        filterObtafenList.addAll(filterObtafenDevices);
        filterDevAdapter.updateFileterDevList(filterObtafenList);
        // Any non-empty delivery switches straight to the results panel and ends the searching
        // state.
        rv.setVisibility(View.VISIBLE);
        ll_search_statu.setVisibility(View.GONE);
        ll_notfound_statu.setVisibility(View.GONE);
    }

    @Override
    public void connectingName(String mc) {

    }

    @Override
    public void tipsNeedOpenCloseWLANPermission() {
        // Asks to let the app change the Wi-Fi state; agreeing has the presenter turn Wi-Fi on,
        // and cancelling just closes the dialog.
        new ShowTipsDialog.Builder().setContext(context)
                .setTitle(null)
                .setTips_content(getString(R.string.tip_perm_wlan_change))
                .setLeftActionText(getString(R.string.cancel))
                .setLeftActionText_color(R.color.transparent50_white)
                .setShowLeft(true)
                .setRightActionText_color(R.color.colorAccent)
                .setRightActionText(getString(R.string.agree))
                .setFragmentManager(getSupportFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onRightAction(GenjiDialog genjiDialog, ShowTipsDialog showTipsDialog) {
                        mPresenter.openWifi();
                    }

                    @Override
                    public void onLeftAction(GenjiDialog genjiDialog, ShowTipsDialog showTipsDialog) {

                    }
                }).create().show();
    }


    private void showScanWifiTipsDialog(){
        // Unlike the Wi-Fi dialog above, cancelling here closes the screen, because scanning
        // cannot proceed without the permission.
        new ShowTipsDialog.Builder().setContext(context)
                .setTitle(null)
                .setTips_content(getString(R.string.tip_perm_wlan_scan_need))
                .setLeftActionText(getString(R.string.cancel))
                .setLeftActionText_color(R.color.transparent50_white)
                .setShowLeft(true)
                .setRightActionText_color(R.color.colorAccent)
                .setRightActionText(getString(R.string.agree))
                .setFragmentManager(getSupportFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onLeftAction(GenjiDialog genjiDialog, ShowTipsDialog showTipsDialog) {
                        finish();
                    }

                    @Override
                    public void onRightAction(GenjiDialog genjiDialog, ShowTipsDialog showTipsDialog) {
                        mPresenter.requestWLANScanpermission();
                    }
                }).create().show();
    }

    @Override
    public void onItemClick(int position, Object o) {
        // Adapter items are expected to be WifiBean; the chosen network is passed on for the
        // password step.
        WifiBean wifiBean= (WifiBean) o;
        MatchingDevWithPasswdCoreActivity.startMatchingDevWithPasswdActivity(context,wifiBean);
    }
}
