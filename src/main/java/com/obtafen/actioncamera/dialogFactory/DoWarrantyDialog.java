/*
 * Shows a full-screen reminder dialog with two choices, set up through a nested Builder and
 * reported through EventsListener. Builder.create() links the builder to the instance made along
 * with it and returns that instance. show() then reads the builder's context, fragment manager,
 * dismiss flag and listener to inflate the layout, wire the buttons and back key, and display the
 * dialog at the bottom with an animation. create() must run before show(), since show() reads the
 * builder field that create() sets.
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.ly.genjidialog.GenjiDialog;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.other.DialogGravity;

import kotlin.jvm.functions.Function2;

public class DoWarrantyDialog {

    /**
     * Called after a button press: doNowAction may arrive with the dialog still open, while
     * doAfter always arrives after dismissal.
     */
    public interface EventsListener {
        void doNowAction(GenjiDialog shomiDialog, DoWarrantyDialog dialog);
        void doAfter(GenjiDialog shomiDialog, DoWarrantyDialog dialog);

    }

    /**
     * Set only by Builder.create() and null until then.
     */
    public Builder builder;

    public static class Builder {
        boolean dismiss = true;
        Context context;
        FragmentManager fragmentManager;
        EventsListener eventsListener;
        /**
         * The instance is made together with the builder, so repeated create() calls return the
         * same dialog object.
         */
        DoWarrantyDialog showTipsDialog = new DoWarrantyDialog();

        public Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public EventsListener getEventsListener() {
            return eventsListener;
        }

        public Builder setEventsListener(EventsListener eventsListener) {
            this.eventsListener = eventsListener;
            return this;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public boolean isDismiss() {
            return dismiss;
        }

        public Builder setDismiss(boolean dismiss) {
            this.dismiss = dismiss;
            return this;
        }


        public DoWarrantyDialog create() {
            showTipsDialog.builder = this;
            return showTipsDialog;
        }
    }

    /**
     * Holds the GenjiDialog built in show() and then the one returned by showOnWindow. Click
     * handlers read this field when clicked, so they act on the dialog that is shown.
     */
    public GenjiDialog tipsDialog;
    public Button bt_know;

    public GenjiDialog show() {
        Context context = builder.getContext();
        tipsDialog = DialogExtensionKt.newGenjiDialog((dialoOptions, dialog) -> {
            dialoOptions.setLayoutId(R.layout.dialog_remind_warranty);
            // Width and height are the full screen size; touches outside and cancel are disabled,
            // so only the two buttons and the back key act.
            dialoOptions.setWidth(DisplayHelper.getScreenWidth(context));
            dialoOptions.setHeight(DisplayHelper.getScreenHeight(context));
            dialoOptions.setUnLeak(false);
            dialoOptions.setCanClick(false);
            dialoOptions.setOutCancel(false);
            dialoOptions.setTouchCancel(false);

            DialogExtensionKt.convertListenerFun(dialoOptions,(holder, shaomiDialog) -> {
                bt_know = holder.getView(R.id.bt_now);
                TextView tv_after = holder.getView(R.id.tv_after);
                // With dismiss true the dialog closes before the listener runs; with false the
                // listener must close it. There is no null check, so a listener must be set before
                // the buttons are used.
                bt_know.setOnClickListener(v -> {
                    if (builder.isDismiss()) {
                        tipsDialog.dismiss();
                    }
                                        builder.getEventsListener().doNowAction(tipsDialog, DoWarrantyDialog.this);
                });
                // Always closes first, whatever the dismiss flag says.
                tv_after.setOnClickListener(v -> {
                    tipsDialog.dismiss();
                    builder.getEventsListener().doAfter(tipsDialog,DoWarrantyDialog.this);
                });
                return null;
            });

            // Back is always consumed, so it never reaches the default cancel, and it closes the
            // dialog only when dismiss is true. Other keys return false and keep their default
            // handling.
            DialogExtensionKt.onKeyListenerForOptions(dialoOptions,new Function2<Integer, KeyEvent, Boolean>() {
                @Override
                public Boolean invoke(Integer integer, KeyEvent keyEvent) {
                    if (integer== KeyEvent.KEYCODE_BACK) {
                        if (builder.isDismiss()) {
                            tipsDialog.dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });

            return null;
        });

        // Shown anchored at bottom center with the bottom-transition animation style; the returned
        // dialog replaces the field.
        return tipsDialog = tipsDialog.showOnWindow(builder.getFragmentManager(), DialogGravity.CENTER_BOTTOM, R.style.BottomTransAlphaAcceAnimation);
    }

}
