/*
 * Shows a tips dialog with fixed texts whenever the debug button is pressed, and names the side
 * the user tapped in a short toast.
 */
package com.quatetia.actioncamera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog;
import com.ly.genjidialog.GenjiDialog;
import com.talbelia.fastdev.widget.toast.ToastHelper;

/**
 * Debug screen for the app's tips dialog: the button opens a ShowTipsDialog and a toast names the
 * action that was tapped.
 */
public class DebugDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the bt_debug_show_dialog button, or the lookup below returns
        // null.
        setContentView(R.layout.debug_activity_dialog);
        findViewById(R.id.bt_debug_show_dialog).setOnClickListener(v -> showTipsDialog());
    }

    private void showTipsDialog() {
        // Each tap builds and shows a new dialog; the listener below only shows toasts and does
        // nothing else with the dialog.
        new ShowTipsDialog.Builder()
                .setContext(this)
                .setTitle("Debug dialog")
                .setTips_content("Tips dialog content")
                .setLeftActionText("Left")
                .setRightActionText("Right")
                .setFragmentManager(getSupportFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    // Both callbacks use the activity, not the dialog, as the toast context.
                    @Override
                    public void onLeftAction(GenjiDialog dialog, ShowTipsDialog showTipsDialog) {
                        ToastHelper.showShort(DebugDialogActivity.this, "onLeftAction");
                    }

                    @Override
                    public void onRightAction(GenjiDialog dialog, ShowTipsDialog showTipsDialog) {
                        ToastHelper.showShort(DebugDialogActivity.this, "onRightAction");
                    }
                }).create().show();
    }
}
