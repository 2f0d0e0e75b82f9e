package com.talbelia.fastdev.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.talbelia.fastdev.helper.StatusBarHelper;
import com.talbelia.fastdev.helper.WeakHandler;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity base of the MVP screens (IBaseActivity contract).
 * <p>
 * onCreate runs: beforeSetContent() → setContentView(getLayoutId(savedInstanceState)) → ButterKnife
 * binding → mPresenter = initPresenter() (may be null) → initView(savedInstanceState) → render();
 * then RxBus posts reach recvRxEvents(event) and connectivity changes reach
 * netReConnected(type, typeName) / netDisConnected() until onDestroy, which also disposes what
 * addDispose collected, clears weakHandler and calls mPresenter.onDestroy().
 * Messages sent to weakHandler arrive in onHandleMessage; the back key goes to
 * onSwitchBackPressed (default: normal back). Swiping right from the left edge closes the screen
 * unless swipeBack(false) was called.
 */
public abstract class BaseMvpActivity<P extends BasePresenter, V extends IContractView> extends AppCompatActivity
        implements IBaseActivity<P>, UiEventsBinder.Host {
    protected P mPresenter;
    protected Activity activity;
    protected Context context;
    /**
     * The root view of the content layout.
     */
    protected View rootView;
    private final Handler.Callback handlerCallback = msg -> {
        onHandleMessage(msg);
        return true;
    };
    protected WeakHandler weakHandler = new WeakHandler(handlerCallback);
    private CompositeDisposable compositeDisposable;
    private final UiEventsBinder eventsBinder = new UiEventsBinder(this);

    private boolean swipeBackEnable = true;
    private boolean edgeTracking;
    private boolean swipeDragging;
    private float downX;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        beforeSetContent();
        setContentView(getLayoutId(savedInstanceState));
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of android.R.id.content is the inflated layout; null if the layout left
        // it empty.
        rootView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        ButterKnife.bind(this);
        // No null check as in the fragment: every onCreate builds a new presenter.
        mPresenter = initPresenter();
        initView(savedInstanceState);
        render();
        // Events are only delivered once the screen has been built and rendered.
        eventsBinder.bind(this);
    }

    /**
     * Runs before the content view is set (window flags, status bar).
     */
    protected void beforeSetContent() {
    }

    /**
     * Receives the messages sent through weakHandler.
     */
    protected void onHandleMessage(Message msg) {
    }

    /**
     * What the back key does; by default the normal back behaviour.
     */
    protected void onSwitchBackPressed() {
        // onBackPressed calls this method, so an override that calls onBackPressed() instead of
        // super.onSwitchBackPressed() recurses without end.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onSwitchBackPressed();
    }

    /**
     * Transparent status bar with the content drawn beneath it.
     */
    public void setTransparentForWindow(Activity activity) {
        StatusBarHelper.setTransparent(activity);
    }

    /**
     * Turns the swipe-from-the-left-edge-to-close gesture on or off (on by default).
     */
    public void swipeBack(boolean enable) {
        swipeBackEnable = enable;
        // Turning the gesture off mid-drag puts the content straight back at its place.
        if (!enable && swipeDragging) {
            resetSwipe();
        }
    }

    public void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Collects a subscription so it is disposed in onDestroy.
     */
    public void addDispose(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Unbound first so no bus or network event reaches a screen whose presenter is being
        // destroyed.
        eventsBinder.unbind();
        weakHandler.removeCallbacksAndMessages(null);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        // The whole content layout is translated, not the window.
        View content = findViewById(android.R.id.content);
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // The edge zone is 20 dp in raw screen coordinates; at density 3 a press at x ≤ 60
                // px starts tracking.
                edgeTracking = downX <= 20 * density;
                swipeDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeTracking) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    // The drag starts only past the touch slop and when mostly horizontal: dx 30,
                    // dy 10 starts it; dx 30, dy 20 does not.
                    if (!swipeDragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()
                            && dx > Math.abs(dy) * 2) {
                        swipeDragging = true;
                        // The children lose the gesture once the screen starts to follow the finger.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // The cancel goes to the children only; from then on MOVE events are
                        // consumed here and never reach them.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (swipeDragging) {
                        // Moving back left of the press point pins the content at 0 instead of
                        // letting it slide off to the left.
                        content.setTranslationX(Math.max(0, dx));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipeDragging) {
                    float dx = ev.getRawX() - downX;
                    swipeDragging = false;
                    edgeTracking = false;
                    // Closing needs more than a third of the width, e.g. over 360 px on a 1080 px
                    // wide layout; CANCEL always snaps back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                        content.animate().translationX(content.getWidth()).setDuration(150)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        finish();
                                        // The content has already slid off, so the normal exit
                                        // animation is turned off.
                                        overridePendingTransition(0, 0);
                                    }
                                }).start();
                    } else {
                        // animate() returns the view's shared animator, so the finishing listener
                        // left by an earlier swipe must be cleared or this snap-back would close
                        // the screen.
                        content.animate().translationX(0).setDuration(150).setListener(null).start();
                    }
                    return true;
                }
                // A press from the edge that never became a drag passes through untouched.
                edgeTracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resetSwipe() {
        swipeDragging = false;
        edgeTracking = false;
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setTranslationX(0);
        }
    }
}
