package com.talbelia.fastdev.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talbelia.fastdev.helper.WeakHandler;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Bottom sheet dialog fragment that fills the screen and opens fully expanded (IBaseDialog
 * contract).
 * <p>
 * setupDialog inflates getLayoutId(dialog) as the sheet content, then mPresenter = initPresenter()
 * (may be null) → initView(root, dialog) → render(); while it exists RxBus posts reach
 * recvRxEvents(event) and connectivity changes reach netReConnected / netDisConnected.
 * onShowen() runs when the sheet is shown, onHidden() when it is dismissed. Dragging it down
 * closes it.
 */
public abstract class BaseFullScreenBottomSheetDialogFragment<P extends BasePresenter, V extends IContractView>
        extends BottomSheetDialogFragment implements IBaseDialog<P>, UiEventsBinder.Host {
    protected P mPresenter;
    protected Context context;
    protected Activity activity;
    /**
     * The inflated sheet content.
     */
    protected View rootView;
    /**
     * Returning true marks every message as handled here.
     */
    private final Handler.Callback handlerCallback = msg -> {
        onHandleMessage(msg);
        return true;
    };
    protected WeakHandler weakHandler = new WeakHandler(handlerCallback);
    private CompositeDisposable compositeDisposable;
    private final UiEventsBinder eventsBinder = new UiEventsBinder(this);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated without a parent, so the layout_* attributes on the root element are ignored.
        rootView = View.inflate(dialog.getContext(), getLayoutId(dialog), null);
        dialog.setContentView(rootView);
        // This replaces any show listener set on the dialog earlier. onShowen runs after the
        // expansion is requested.
        dialog.setOnShowListener(d -> {
            expandFullScreen(dialog);
            onShowen();
        });
        // The presenter exists before initView so views can use it. Subclasses must allow for
        // null.
        mPresenter = initPresenter();
        initView(rootView, dialog);
        render();
        // Events are bound last, so none arrives before the views and presenter exist.
        eventsBinder.bind(dialog.getContext());
    }

    /**
     * Makes the sheet as tall as the window and opens it expanded, skipping the collapsed state.
     */
    private void expandFullScreen(Dialog dialog) {
        // Nothing changes if the content has no View parent to act as the sheet.
        if (rootView == null || !(rootView.getParent() instanceof View)) {
            return;
        }
        View sheet = (View) rootView.getParent();
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            sheet.setLayoutParams(lp);
        }
        BottomSheetBehavior<?> behavior = dialog instanceof BottomSheetDialog
                ? ((BottomSheetDialog) dialog).getBehavior()
                : BottomSheetBehavior.from(sheet);
        // With the collapsed state skipped, dragging down goes straight from expanded to hidden,
        // which dismisses the dialog.
        behavior.setSkipCollapsed(true);
        // A peek height of the full screen height keeps even a collapsed sheet showing everything.
        behavior.setPeekHeight(sheet.getResources().getDisplayMetrics().heightPixels);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Receives the messages sent through weakHandler.
     */
    protected void onHandleMessage(Message msg) {
    }

    /**
     * Collects a subscription so it is disposed in onDestroy.
     */
    public void addDispose(Disposable disposable) {
        // Null subscriptions are ignored.
        if (disposable == null) {
            return;
        }
        // The container is created on first use.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onHidden();
    }

    @Override
    public void onDestroy() {
        // Events and pending handler messages stop first, so nothing reaches the fragment while
        // the presenter is being destroyed.
        eventsBinder.unbind();
        weakHandler.removeCallbacksAndMessages(null);
        if (compositeDisposable != null) {
            // clear disposes the subscriptions but keeps the container usable for later addDispose
            // calls.
            compositeDisposable.clear();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer holds the activity.
        context = null;
        activity = null;
    }
}
