/*
 * Shows a camera-preview debug layout that moves between a portrait and a landscape arrangement of
 * the same views by swapping ConstraintSets, rather than inflating a new layout. initView captures
 * the portrait constraints from the live layout and the landscape ones from a second layout file.
 * A button requests the opposite orientation, and onConfigurationChanged then animates to the
 * other set. Back in landscape returns to portrait instead of leaving.
 */
package com.quatetia.actioncamera;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.obtafen.coreManager.base.BaseCoreActivity;
import com.talbelia.fastdev.widget.toast.ToastHelper;

public class DebugLayoutActivity extends BaseCoreActivity implements View.OnClickListener {
    private String TAG = "DebugLayoutActivity";
    /**
     * Tracks which set is applied: true means the portrait set. It flips on every configuration
     * change without reading newConfig, so it matches the screen only while each change alternates
     * between the two orientations.
     */
    private boolean old = true;
    private ConstraintLayout constraintLayout;
    private ConstraintSet constraintSet1;
    private ConstraintSet constraintSet2;

    @Override
    protected void beforeSetContent() {
        // Lets content draw behind the status bar while keeping insets stable; the flags are set
        // only on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.debug_fragment_camera_preview_port;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        constraintLayout = findViewById(R.id.contentPanel_port);
        constraintSet1 = new ConstraintSet();
        // Cloned from the inflated layout, so this must run after the content view is set; the
        // portrait set then matches the views as first shown.
        constraintSet1.clone(constraintLayout);
        constraintSet2 = new ConstraintSet();
        // Only the constraints of the landscape file are read, and applyTo matches them by view
        // id, so both layouts need the same ids.
        constraintSet2.clone(this, R.layout.debug_fragment_camera_preview_land);

        findViewById(R.id.iv_landscape).setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        findViewById(R.id.iv_open_album).setOnClickListener(v -> {
            ToastHelper.showLong(context, "iv_open_album");
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged");
        // The transition must begin before applyTo so the constraint change is animated instead of
        // jumping.
        TransitionManager.beginDelayedTransition(constraintLayout);
        old = !old;
        if (old) {
            constraintSet1.applyTo(constraintLayout);
        } else {
            constraintSet2.applyTo(constraintLayout);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void recvRxEvents(Object data) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int status, String networkType) {
    }


    @Override
    public void render() {

    }

    @Override
    protected void renderTheme() {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * In landscape, back first rotates to portrait; only from portrait does it close the activity.
     */
    @Override
    protected void onSwitchBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }
}
