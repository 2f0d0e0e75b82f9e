/*
 * Full-screen host activity for the camera SD album. It places one LocalCameraAlbumGroupFragment,
 * created with argument 1, in R.id.container. startCameraSDAlbumActivity launches it for a result,
 * and each call to finish reports RESULT_OK with an empty intent. It has no presenter, and its
 * network and Rx event hooks are empty.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.talbelia.fastdev.utils.BarModeColorUtils;

import java.util.Stack;

public class CameraSDAlbumCoreActivity extends BaseCoreActivity {
    private Stack<Fragment> fragmentStack = new Stack<>();
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private LocalCameraAlbumGroupFragment localCameraAlbumGroupFragment;

    public static void startCameraSDAlbumActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraSDAlbumCoreActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void beforeSetContent() {
        // The layout extends under the status bar and stays stable as the system bars show or
        // hide; setTransparentForWindow then runs on every API level.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            //布局延伸到状态栏下，且系统栏显隐时布局保持稳定
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }


    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int disConnectTime, String netIntelligentSwitch) {

    }

    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(ThemeBuilder.Companion.getInstance().getStatuBarUseDart(), this);
    }

    @Override
    public void render() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off, and the fragment is pushed onto fragmentStack so the stack
        // mirrors what was added to the container.
        this.swipeBack(false);
        manager = getSupportFragmentManager();
        LocalCameraAlbumGroupFragment fragment = LocalCameraAlbumGroupFragment.newInstance(1);
        localCameraAlbumGroupFragment=fragment;
        fragmentStack.push(fragment);
        transaction = manager.beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    private void removeFragment() {
        if (!fragmentStack.empty()) {
            transaction.remove(fragmentStack.pop());
            transaction.commit();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.container;
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void recvRxEvents(Object event) {

    }


    @Override
    public void finish() {
        // Each call to finish sets RESULT_OK before closing, so the caller that used
        // startActivityForResult receives it on return.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
