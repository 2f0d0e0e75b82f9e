/*
 * Shows a full-screen guide of two help steps that pages horizontally. Each step holds a drawable,
 * a GIF flag from the theme, a title and a text, with a position indicator and one button whose
 * action depends on the page. The pager callbacks and the button both go through onSelected, which
 * keeps currentItem, the indicator and the button label in step. On the last page the button opens
 * the system Wi-Fi settings, finishes any MatchDevGuideCoreActivity and closes this screen.
 * titlebar, rv and the button's click are wired by ConnectHelpActivity_ViewBinding.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.device.adapter.ConnectHelpAdapter;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.dataModel.ConnectHelpDataModel;
import com.obtafen.coreManager.helper.SystemUtil;
import com.talbelia.apemancore.listener.OnViewPagerListener;
import com.talbelia.apemancore.rv.ViewPagerLayoutManager;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ConnectHelpActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    /**
     * Static entry point that starts the activity from any Context with a plain intent and no
     * extras.
     */
    public static void startConnectHelpActivity(Context context) {
        Intent intent = new Intent(context, ConnectHelpActivity.class);
        context.startActivity(intent);

    }

    TitleBarView titlebar;
    RecyclerView rv;
    ConnectHelpAdapter connectHelpAdapter;
    ViewPagerLayoutManager layoutManager;
    /**
     * 0-based index of the shown page; only onSelected and continue_help change it.
     */
    private int currentItem = 0;
    TextView tv_indicator;
    AppCompatButton bt_continue;
    private List<ConnectHelpDataModel> connectHelpDataModelList = new ArrayList<>();

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the content lay out behind the status bar while keeping the insets stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);

    }


    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // titlebar and rv must already be set by the binding when this runs.
        titlebar.setTitleBarEventsListenter(this);
        rv.setHasFixedSize(true);
        connectHelpDataModelList.add(new ConnectHelpDataModel(R.drawable.help_boot_animtion, themeFactory.getHelpIsGif(), getString(R.string.connect_help_boot_camera_title), getString(R.string.connect_help_boot_camera_content)));
        connectHelpDataModelList.add(new ConnectHelpDataModel(R.drawable.help_wifi_animation, themeFactory.getHelpIsGif(), getString(R.string.connect_help_open_wifi), getString(R.string.connect_help_open_wifi_guide)));
        connectHelpAdapter = new ConnectHelpAdapter(context, connectHelpDataModelList);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);//设置为水平翻转方向
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(connectHelpAdapter);
        // Jumps to currentItem with no animation; on a fresh start it is 0.
        rv.scrollToPosition(currentItem);
        // tv_indicator and bt_continue are looked up here rather than bound, and they must be set
        // before the pager listener below can call onSelected.
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        bt_continue = (AppCompatButton) findViewById(R.id.bt_continue);


        // The indicator format takes two string arguments, the 1-based page and the page count,
        // for example "1" and "2" on the first of two pages.
        tv_indicator.setText(String.format(getString(R.string.indicator), (currentItem + 1) + "", connectHelpDataModelList.size() + ""));
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Applies onSelected to the starting page so the button label matches it, without
                // scrolling.
                onSelected(currentItem, false);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Swipes arrive here; smoothScroll is false because the pager is already on that
                // page.
                onSelected(position, false);

            }
        });
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }

    /**
     * Button handler. Before the last page it moves ahead one page with an animated scroll, for
     * example from 0 to 1 with two pages. On the last page it opens Wi-Fi settings, finishes
     * MatchDevGuideCoreActivity instances and then this activity.
     */
    public void continue_help() {
        if (currentItem < connectHelpDataModelList.size() - 1) {
            onSelected(++currentItem, true);

        } else if (currentItem == connectHelpDataModelList.size() - 1) {

            bt_continue.setText(getString(R.string.goto_connect));
            SystemUtil.startWifiSettings(context);
            ActivityManageHelper.getInstance().finshActivities(MatchDevGuideCoreActivity.class);
            finish();
        }

    }

    /**
     * The one place that updates currentItem, the indicator text and the button label; the label
     * reads action_continue before the last page and goto_connect on it.
     */
    private void onSelected(int position, boolean smoothScroll) {
        currentItem = position;
        String indicator = String.format(getString(R.string.indicator), (currentItem + 1) + "", connectHelpDataModelList.size() + "");
        tv_indicator.setText(indicator);
        if (smoothScroll) {
            rv.smoothScrollToPosition(currentItem);
        }
        if (currentItem < connectHelpDataModelList.size() - 1) {
            bt_continue.setText(getString(R.string.action_continue));
        } else if (currentItem == connectHelpDataModelList.size() - 1) {
            bt_continue.setText(getString(R.string.goto_connect));

        }


    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_connect_help;
    }

    @Override
    public Object initPresenter() {
        // No presenter; all the logic lives in the activity.
        return null;
    }

    @Override
    public void netReConnected(int source, String oldNetWorkName) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void recvRxEvents(Object event) {

    }

    @Override
    public void render() {

    }
}
