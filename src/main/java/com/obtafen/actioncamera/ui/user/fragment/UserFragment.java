/*
 * Drives the header and the entry rows of the user tab. render, onFragmentResume and the login
 * event ask UserPresenter to refresh, and the presenter answers through the UserViewContract.View
 * callbacks at the end of the class: notLogin, or showAvator, showUserNickname and showLoginType,
 * plus refreshReadTipNumber. The account, message and warranty rows are gated by checkLogin. The
 * warranty row shows the loading dialog and waits for isfoundWarranty to pick the next screen. The
 * view fields are bound in initView, which must run before any presenter callback touches them.
 */
package com.obtafen.actioncamera.ui.user.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.rxEvents.LoginSuccessRxEvent;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.message.MessageListActivity;
import com.obtafen.actioncamera.ui.user.activity.AboutActivity;
import com.obtafen.actioncamera.ui.user.activity.AccountInfoActivity;
import com.obtafen.actioncamera.ui.user.activity.AddWarrantyActivity;
import com.obtafen.actioncamera.ui.user.activity.SupportActivity;
import com.obtafen.actioncamera.ui.user.activity.WarrantyActivity;
import com.obtafen.actioncamera.ui.user.presenter.UserPresenter;
import com.obtafen.coreManager.base.BaseCoreFragment;
import com.obtafen.coreManager.contract.UserViewContract;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;

import java.io.ByteArrayOutputStream;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The Me tab: avatar, nickname and login type of the signed-in user, the unread message count,
 * and entries to the account, messages, warranty, support and about screens. A signed-out user
 * is offered sign-in instead. After sign-in the warranty list, messages and push registration
 * are synchronised through UserPresenter.
 */
public class UserFragment extends BaseCoreFragment<UserPresenter, UserViewContract.View> implements UserViewContract.View {

    /**
     * Asked through isLogin each time rather than cached, so the row gates follow sign-in or
     * sign-out done on other screens.
     */
    private final UserManager userManager = CameraUserManager.getDefault();

    CircleImageView iv_user_avatar;
    TextView tv_user_nickname;
    TextView tv_user_login_type;
    TextView tv_user_unread;

    public static UserFragment newInstance() {
        UserFragment fragment = new UserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_tab;
    }

    @Override
    public void initView(View viewRoot, Bundle savedInstanceState) {
        iv_user_avatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
        tv_user_nickname = (TextView) findViewById(R.id.tv_user_nickname);
        tv_user_login_type = (TextView) findViewById(R.id.tv_user_login_type);
        tv_user_unread = (TextView) findViewById(R.id.tv_user_unread);

        // Account, messages and warranty require sign-in; support and about open for anyone.
        findViewById(R.id.row_user_account).setOnClickListener(v -> openAccount());
        findViewById(R.id.row_user_message).setOnClickListener(v -> {
            if (checkLogin()) {
                MessageListActivity.startMessageListActivity(context);
            }
        });
        findViewById(R.id.row_user_warranty).setOnClickListener(v -> {
            if (checkLogin()) {
                // The answer comes back in isfoundWarranty.
                showLoading("");
                mPresenter.getWarranty(true);
            }
        });
        findViewById(R.id.row_user_support).setOnClickListener(v -> SupportActivity.startSupportActivity(context));
        findViewById(R.id.row_user_about).setOnClickListener(v -> AboutActivity.startAboutActivity(context));
    }

    @Override
    public void render() {
        // refreshUserInfo runs in both states, and the presenter picks the callbacks that fit. The
        // synchronisation runs only for a signed-in user.
        mPresenter.refreshUserInfo();
        if (userManager.isLogin()) {
            mPresenter.synchronizeUserAuthedProcess(false);
        }
    }

    @Override
    public void onFragmentFirstVisible() {
    }

    /**
     * Shows changes made on other screens (nickname, avatar, sign-out, read messages).
     */
    @Override
    public void onFragmentResume() {
        mPresenter.refreshUserInfo();
    }

    @Override
    public void onFragmentPause() {
    }

    @Override
    public void recvRxEvents(Object event) {
        // Sign-in finished on another screen. render may have run while signed out, so the header
        // refresh and the synchronisation run here again.
        if (event instanceof LoginSuccessRxEvent) {
            mPresenter.refreshUserInfo();
            mPresenter.synchronizeUserAuthedProcess(false);
        }
    }

    @Override
    protected void renderTheme() {
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    public void netDisConnected() {
    }

    @Override
    public void netReConnected(int code, String requestName) {
    }

    /**
     * Opens sign-in for a signed-out user; returns whether the user is signed in.
     */
    private boolean checkLogin() {
        if (userManager.isLogin()) {
            return true;
        }
        // Starts LoginActivity without expecting a result, so the tapped action is not resumed
        // after sign-in; the user taps again.
        startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    private void openAccount() {
        if (checkLogin()) {
            // Passes the picture as currently drawn in the header, so the account screen receives
            // the same avatar.
            AccountInfoActivity.startUserAccountInfoActivity(context, avatarBytes());
        }
    }

    /**
     * The avatar as shown now, as PNG bytes, for the account screen.
     */
    private byte[] avatarBytes() {
        Drawable drawable = iv_user_avatar.getDrawable();
        if (drawable == null) {
            // Falls back to the default avatar when no drawable has been set yet.
            drawable = context.getResources().getDrawable(R.drawable.default_avatar);
        }
        // A drawable without an intrinsic size reports -1 (a ColorDrawable, for one), and
        // createBitmap rejects sizes below 1. The clamp to 1 keeps it from throwing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    //UserViewContract.View

    @Override
    public void isfoundWarranty(boolean found) {
        // Closes the dialog opened by the warranty row. Found warranties open the list screen;
        // none opens the add screen.
        dismissLoading();
        if (found) {
            WarrantyActivity.startWarrantyActivity(context);
        } else {
            AddWarrantyActivity.startAddWarrantyActivity(context);
        }
    }

    /**
     * 0 e-mail, 1 Google, 2 Facebook.
     */
    @Override
    public void showLoginType(int loginType) {
        int text;
        switch (loginType) {
            case 1:
                text = R.string.screens_user_login_google;
                break;
            case 2:
                text = R.string.screens_user_login_facebook;
                break;
            // Any other value, 0 included, shows the e-mail label.
            default:
                text = R.string.screens_user_login_email;
                break;
        }
        // Made visible again because notLogin hides it.
        tv_user_login_type.setVisibility(View.VISIBLE);
        tv_user_login_type.setText(text);
    }

    @Override
    public void showUserNickname(String nickname) {
        tv_user_nickname.setText(nickname);
    }

    @Override
    public void showAvator(String avatarPath, boolean pathHasChanged) {
        // Loading is delegated to the presenter along with pathHasChanged.
        mPresenter.glideShowAvator(avatarPath, iv_user_avatar, pathHasChanged);
    }

    @Override
    public void notUploadAvator() {
        iv_user_avatar.setImageResource(R.drawable.default_avatar);
    }

    @Override
    public void refreshReadTipNumber(int messageSize) {
        // A count of 0 or less hides the badge. The text is set anyway, so it is current whenever
        // the badge shows.
        tv_user_unread.setVisibility(messageSize > 0 ? View.VISIBLE : View.GONE);
        tv_user_unread.setText(String.valueOf(messageSize));
        // The instanceof check also covers a fragment that is detached, where getActivity() is
        // null.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hasUnReadMessage(messageSize > 0);
        }
    }

    @Override
    public void notLogin() {
        // Resets the signed-in header: default avatar, a sign-in prompt in place of the nickname,
        // and the login type hidden.
        iv_user_avatar.setImageResource(R.drawable.default_avatar);
        tv_user_nickname.setText(R.string.screens_user_sign_in);
        tv_user_login_type.setVisibility(View.GONE);
    }
}
