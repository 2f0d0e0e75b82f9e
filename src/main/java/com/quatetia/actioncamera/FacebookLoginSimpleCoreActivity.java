/*
 * Runs a bare Facebook login from a debug button. The callback manager is registered with the
 * LoginManager in initView; the login result comes back through onActivityResult, which forwards
 * it to that manager so one of the three callbacks writes to the text view. All other base-class
 * hooks are left empty.
 */
package com.quatetia.actioncamera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obtafen.coreManager.base.BaseCoreActivity;

import java.util.Arrays;

/**
 * Debug screen for a bare Facebook sign-in: the button starts the login and the result (user id
 * and token, or the error) is written to the text view.
 */
public class FacebookLoginSimpleCoreActivity extends BaseCoreActivity {

    private CallbackManager callbackManager;
    private TextView tv_result;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.debug_activity_facebook_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_result = findViewById(R.id.tv_debug_facebook_result);
        // Must be created before the button can start a login, since onActivityResult forwards to
        // it.
        callbackManager = CallbackManager.Factory.create();
        // Registered on the LoginManager singleton; success prints the user id and access token,
        // cancel and error print their own text.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                tv_result.setText("userId: " + loginResult.getAccessToken().getUserId()
                        + "\ntoken: " + loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                tv_result.setText("cancel");
            }

            @Override
            public void onError(FacebookException error) {
                tv_result.setText("error: " + error.getMessage());
            }
        });
        // Asks only for the public profile and email read permissions.
        findViewById(R.id.bt_debug_facebook_login).setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before the base class handles the result; without this none of the callbacks
        // above would run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * No presenter is used, so the base activity gets null.
     */
    @Override
    public Object initPresenter() {
        return null;
    }

    /**
     * This and the hooks below do nothing: the screen uses no rendering, theme, event or network
     * notifications.
     */
    @Override
    public void render() {
    }

    @Override
    protected void renderTheme() {
    }

    @Override
    public void recvRxEvents(Object event) {
    }

    @Override
    public void netDisConnected() {
    }

    @Override
    public void netReConnected(int status, String networkType) {
    }
}
