/*
 * Shows a warranty screen whose tip text includes the theme's support email and whose button opens
 * ApplyWarrantyActivity. Unlike the other screens here, the views are found with findViewById
 * inside initView rather than by a generated binder. So they exist only after initView has run,
 * and renderTheme dereferences tv_tips and must not run before it.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;

public class AddWarrantyActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    TitleBarView titlebar;
    ConstraintLayout rootView;

    TextView tv_tips;
    TextView welcome;
    TextView brandname;
    TextView click_tip;
    ImageView guarantee;
    TextView extend;
    AppCompatButton getExtent;


    @Override
    public void render() {

    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Lets the layout extend under the status bar with stable insets, applied only on API 19
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }


    @Override
    protected void renderTheme() {
        // The localized template's %s slot takes the support email, so a template "Write to %s"
        // with email E shows "Write to E".
        tv_tips.setText(String.format(LanguageHelper.getString(R.string.warranty_email_tips),themeFactory.getSupportEmail()));
        // Status bar colour follows the theme's flag, because the window is drawn under the bar.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_add_warranty;
    }



    /**
     * Plain launcher; no extras are passed.
     */
    public static void startAddWarrantyActivity(Context context) {
        Intent intent = new Intent(context, AddWarrantyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootView = (ConstraintLayout) findViewById(R.id.rootView);
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        welcome = (TextView) findViewById(R.id.welcome);
        brandname = (TextView) findViewById(R.id.brandname);
        click_tip = (TextView) findViewById(R.id.click_tip);
        guarantee = (ImageView) findViewById(R.id.guarantee);
        extend = (TextView) findViewById(R.id.extend);
        getExtent = (AppCompatButton) findViewById(R.id.get_extend);
        // The title bar's back action reaches backEvent, which finishes this screen.
        titlebar.setTitleBarEventsListenter(this);
        // Each tap starts the apply screen on top, and this screen stays on the back stack.
        getExtent.setOnClickListener(view -> ApplyWarrantyActivity.startApplyWarrantyActivity(context));
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }


    @Override
    public Object initPresenter() {
        // No presenter is used, and the network and event callbacks below are intentionally empty.
        return null;
    }


    @Override
    public void netReConnected(int messageResId, String errStr) {

    }

    @Override
    public void recvRxEvents(Object rxEvent) {

    }


    @Override
    public void netDisConnected() {

    }


}
