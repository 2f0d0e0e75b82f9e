/*
 * Full-screen activity that hosts a single CameraPreviewFragment in R.id.container, with the
 * layout drawn under the status bar. initView creates and adds the fragment. onSwitchBackPressed
 * forwards to that same fragment, so it relies on initView having run. render pauses every
 * download task through DownloadTasksManager.
 */
package com.obtafen.actioncamera.ui.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.camera.fragment.CameraPreviewFragment;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.talbelia.fastdev.utils.BarModeColorUtils;

import java.util.Stack;

public class CameraPreviewActivity extends BaseCoreActivity {

    private FragmentManager manager;
    /**
     * Holds the transaction begun in initView, which is reused by removeFragment.
     */
    private FragmentTransaction transaction;

    private CameraPreviewFragment cameraPreviewFragment;
    /**
     * Records the fragments added to the container, newest on top. initView pushes the preview
     * fragment in the same order as it adds it.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();

    public static void startCameraPreviewActivity(Context context) {
        Intent intent = new Intent(context, CameraPreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void beforeSetContent() {
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets content extend under the status bar while keeping insets stable. This works
            // together with setTransparentForWindow so that the preview fills the screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    protected void renderTheme() {
        // The status-bar text colour follows the theme's dark-mode flag.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public void recvRxEvents(Object event) {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.container;
    }

    @Override
    public Object initPresenter() {
        // No presenter; the screen's logic lives in the fragment.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        manager = getSupportFragmentManager();
        cameraPreviewFragment = CameraPreviewFragment.newInstance();

        fragmentStack.push(cameraPreviewFragment);

        transaction = manager.beginTransaction();
        transaction.add(R.id.container, cameraPreviewFragment);
        transaction.commit();
    }

    private void removeFragment() {
        if (!fragmentStack.empty()) {
            transaction.remove(fragmentStack.pop());
            transaction.commit();
        }
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int state, String msg) {

    }

    @Override
    public void render() {
        // Any running downloads are paused once this screen renders.
        DownloadTasksManager.getInstance()
                .pauseAllTask();
    }

    @Override
    protected void onSwitchBackPressed() {
        // Back handling is left entirely to the preview fragment, which decides whether to leave
        // the screen.
        cameraPreviewFragment.onSwitchBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
