/*
 * Sets up the warranty form screen and submits it. initView finds the views, pre-fills the e-mail
 * when the user record allows it and hooks the commit button to commitWarranty. commitWarranty
 * checks sign-in and the two required fields, then sends the request through
 * ServiceCoreApiManager. Its callback shows a loading dialog, hides it on success, empty data and
 * error alike, and reports the result in a toast. Several overrides are empty; back on the title
 * bar closes the screen.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.UserInfo;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;

/**
 * Extended-warranty application: the user enters the order number, product, area, e-mail and
 * phone, which are sent with warranty/create. Once the server accepts the application the warranty
 * list is fetched again so the cached cards are current, and the screen closes.
 */
public class ApplyWarrantyActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {

    TitleBarView titlebar;
    EditText et_order_id;
    EditText et_product_name;
    EditText et_area;
    EditText et_email;
    EditText et_phone;
    Button bt_commit;

    public static void startApplyWarrantyActivity(Context context) {
        context.startActivity(new Intent(context, ApplyWarrantyActivity.class));
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Lays the content out behind the status bar, with stable insets so it does not jump when
        // the bars change; the check skips this before API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_apply_warranty_screen;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The views are looked up by hand here, so every later method relies on initView having
        // run first.
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        et_order_id = (EditText) findViewById(R.id.et_order_id);
        et_product_name = (EditText) findViewById(R.id.et_product_name);
        et_area = (EditText) findViewById(R.id.et_area);
        et_email = (EditText) findViewById(R.id.et_email);
        et_phone = (EditText) findViewById(R.id.et_phone);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        titlebar.setTitleBarEventsListenter(this);
        titlebar.setTitle(getString(R.string.screens_apply_warranty_title));
        // An e-mail account starts with its own address as the contact e-mail.
        UserInfo userInfo = (UserInfo) userManager.getUser();
        // If no user is stored, the login type is another one or the account is null, the field is
        // left empty for typing.
        if (userInfo != null && userInfo.getLoginType() == 0 && userInfo.getAccount() != null) {
            et_email.setText(userInfo.getAccount());
        }
        bt_commit.setOnClickListener(v -> commitWarranty());
    }

    private void commitWarranty() {
        // Checked at submit time, not on open, so a signed-out user can fill the form but is
        // stopped with a toast before any request is sent.
        if (!userManager.isLogin()) {
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_login_first));
            return;
        }
        // Trimmed, so input made only of spaces counts as empty; an order number of three spaces
        // fails the check below.
        String orderId = et_order_id.getText().toString().trim();
        String productName = et_product_name.getText().toString().trim();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(productName)) {
            ToastHelper.showShort(context, getString(R.string.screens_apply_warranty_required));
            return;
        }
        // These three are optional and may be sent as empty strings.
        String area = et_area.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // No product is picked from a list here, so no product id is sent (the request body has
        // no field for it either).
        addDispose(ServiceCoreApiManager.getInstance().commitWarranty(orderId, productName, area, email, phone, 0,
                new HttpRequestCallback<BaseResponse>() {
                    @Override
                    public void requesting() {
                        showLoading("");
                    }

                    @Override
                    public void requestSuccess(BaseResponse response) {
                        dismissLoading();
                        // Only code 1000 is treated as accepted; any other code keeps the screen
                        // open and shows the code, a colon and the server message.
                        if (response.getCode() == 1000) {
                            ToastHelper.showShort(context, LanguageHelper.getString(R.string.success));
                            // Refreshes the cached warranty list that WarrantyActivity shows.
                            ServiceCoreApiManager.getInstance().getWarranty(null);
                            // Runs right after the refresh call; the refresh is not awaited, and
                            // with no callback nothing here reacts to its result.
                            finish();
                        } else {
                            ToastHelper.showShort(context, response.getCode() + ":" + response.getMsg());
                        }
                    }

                    @Override
                    public void requestDataEmpty() {
                        // No toast here: the loading dialog is closed and the form stays as it
                        // was, so the user can submit again.
                        dismissLoading();
                    }

                    @Override
                    public void requestError(ApiException e) {
                        dismissLoading();
                        ToastHelper.showShort(context, e.getMessage());
                    }
                }));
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
    public void netReConnected(int messageResId, String errStr) {
    }

    @Override
    public void netDisConnected() {
    }

    @Override
    public void backEvent() {
        // Back on the title bar closes the form without sending it, and the typed input is lost.
        finish();
    }

    @Override
    public void rightIconEvent() {
    }
}
