/*
 * Runs the nickname screen. initView finds the views, fills the field with the current nickname
 * and hooks the save button to saveNickname. saveNickname rejects an empty name and sends an
 * UpdateUserinfoBody holding only the nickname. On the accepting reply it copies the name into the
 * stored user before closing. The loading dialog opens while the request runs and is closed on
 * success, empty data and error alike.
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
import com.obtafen.serviceApi.UpdateUserinfoBody;
import com.obtafen.serviceApi.UserInfo;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;

/**
 * Edits the nickname of the signed-in user: the new name is sent with user/update and, once the
 * server accepts it, written to the locally kept user so the account and Me screens show it.
 */
public class ModifyNicknameActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {

    TitleBarView titlebar;
    EditText et_nickname;
    Button bt_save;

    public static void startModifyNicknameActivity(Context context) {
        context.startActivity(new Intent(context, ModifyNicknameActivity.class));
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Lays the content out behind the status bar with stable insets; skipped before API 19.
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
        return R.layout.activity_modify_nickname_screen;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        bt_save = (Button) findViewById(R.id.bt_save);
        titlebar.setTitleBarEventsListenter(this);
        titlebar.setTitle(getString(R.string.screens_nickname_title));
        UserInfo userInfo = (UserInfo) userManager.getUser();
        if (userInfo != null && userInfo.getNickname() != null) {
            et_nickname.setText(userInfo.getNickname());
            // Puts the cursor at the end of the prefilled name, so typing adds to it instead of
            // starting at the front.
            et_nickname.setSelection(et_nickname.getText().length());
        }
        bt_save.setOnClickListener(v -> saveNickname());
    }

    private void saveNickname() {
        // Trimmed, so a name of only spaces is rejected below and surrounding spaces are never
        // sent; " cam " is saved as "cam".
        String nickname = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showShort(context, getString(R.string.screens_nickname_hint));
            return;
        }
        // Only the nickname is filled in; no other field of the body is set here.
        UpdateUserinfoBody body = new UpdateUserinfoBody();
        body.setNickname(nickname);
        addDispose(ServiceCoreApiManager.getInstance().updateUserInfo(body, new HttpRequestCallback<BaseResponse>() {
            @Override
            public void requesting() {
                showLoading("");
            }

            @Override
            public void requestSuccess(BaseResponse response) {
                dismissLoading();
                // 1000 is the only code taken as accepted; otherwise the screen stays open with
                // the code and message in a toast.
                if (response.getCode() == 1000) {
                    // The local copy changes only after the server accepts, so a failed request
                    // leaves the stored nickname as it was; the changed object is handed back to
                    // setUser.
                    UserInfo userInfo = (UserInfo) userManager.getUser();
                    // With no stored user the server change still counts as success, but nothing
                    // local is updated.
                    if (userInfo != null) {
                        userInfo.setNickname(nickname);
                        userManager.setUser(userInfo);
                    }
                    ToastHelper.showShort(context, LanguageHelper.getString(R.string.success));
                    finish();
                } else {
                    ToastHelper.showShort(context, response.getCode() + ":" + response.getMsg());
                }
            }

            @Override
            public void requestDataEmpty() {
                // Closes the dialog only; no message is shown and the screen stays open.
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
        // Leaves without saving the edited name.
        finish();
    }

    @Override
    public void rightIconEvent() {
    }
}
