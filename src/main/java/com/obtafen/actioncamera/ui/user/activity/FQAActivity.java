/*
 * Shows a fixed list of six question-and-answer entries in a vertical RecyclerView under a title
 * bar whose back button closes the screen. The base class drives the lifecycle. beforeSetContent
 * makes the window draw under the status bar, getLayoutId supplies the layout, and initView wires
 * the title bar and fills the list. The titlebar field is assigned from the layout by
 * FQAActivity_ViewBinding, and initView dereferences it, so binding must happen before initView
 * runs.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.user.adapter.FAQListAdapter;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.dataModel.FQADataModel;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class FQAActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {


    /**
     * Set by FQAActivity_ViewBinding and set back to null by its unbind, so it is only usable
     * between those two calls.
     */
    TitleBarView titlebar;

    /**
     * Other screens open the list through this helper; no extras are passed because every entry
     * comes from string resources.
     */
    public static void startFQAActivity(Context context){
        context.startActivity(new Intent(context,FQAActivity.class));
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // 内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= 19) {
            // LAYOUT_FULLSCREEN lets the content extend behind the status bar, and LAYOUT_STABLE
            // keeps the layout insets from shifting as the system bars show or hide.
            int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(options);
        }
        setTransparentForWindow(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        initAdapter();
    }

    @Override
    protected void renderTheme() {
        // Chooses dark or light status-bar text from the theme so it stays readable over the
        // transparent bar.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_fqa;
    }

    @Override
    public void render() {

    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void recvRxEvents(Object event) {

    }

    @Override
    public void netReConnected(int hasNet, String netName) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }


    /**
     * The adapter is attached while the list is still empty. The six entries are then added in
     * display order and handed over in a single update call.
     */
    private void initAdapter(){
        RecyclerView rv=findViewById(R.id.rv);
        List<FQADataModel> fqaList=new ArrayList<>();
        FAQListAdapter faqListAdapter=new FAQListAdapter();
        // The RecyclerView's own size does not depend on its item count, so adapter changes do not
        // force it to measure itself again.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(faqListAdapter);
        //数据展示
        fqaList.add(new FQADataModel(LanguageHelper.getString(R.string.fqa_title_when_connect_app), LanguageHelper.getString(R.string.fqa_title_when_connect_app_content)));
        // Each entry pairs a title string with its answer string, both read through LanguageHelper
        // rather than straight from resources.
        fqaList.add(new FQADataModel(LanguageHelper.getString(R.string.fqa_title_how_to_connect_wifi), LanguageHelper.getString(R.string.fqa_title_how_to_connect_wifi_content)));
        fqaList.add(new FQADataModel(LanguageHelper.getString(R.string.fqa_title_why_cant_connect_wifi_of_camera), LanguageHelper.getString(R.string.fqa_title_why_cant_connect_wifi_of_camera_content)));
        fqaList.add(new FQADataModel(LanguageHelper.getString(R.string.fqa_title_why_app_always_flash_back), LanguageHelper.getString(R.string.fqa_title_why_app_always_flash_back_content)));
        fqaList.add(new FQADataModel(LanguageHelper.getString(R.string.fqa_title_how_view_files), LanguageHelper.getString(R.string.fqa_title_how_view_files_content)));
        fqaList.add(new FQADataModel(LanguageHelper.getString(R.string.fqa_title_why_cant_download_big_file), LanguageHelper.getString(R.string.fqa_title_why_cant_download_big_file_content)));
        faqListAdapter.updateFQAList(fqaList);
    }
}
