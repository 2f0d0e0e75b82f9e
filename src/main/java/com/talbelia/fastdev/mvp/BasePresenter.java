package com.talbelia.fastdev.mvp;

import android.os.Handler;
import android.os.Message;

import com.talbelia.fastdev.helper.WeakHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter. The view is handed in through the constructor; subscriptions added
 * with addDispose are cleared by unDispose and onDestroy; messages sent to weakHandler arrive in
 * onHandleMessage on the main thread. The UI bases call onDestroy when their owner is destroyed.
 *
 * @param <M> the model contract the presenter implements
 * @param <V> the view contract
 */
public abstract class BasePresenter<M extends IModel, V extends IContractView> implements IPresenter<V> {
    /**
     * The runtime subclass name, not BasePresenter.
     */
    protected String TAG = getClass().getSimpleName();
    protected V mContractView;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Kept as a field: WeakHandler holds its callback only weakly.
     */
    private final Handler.Callback handlerCallback = msg -> {
        onHandleMessage(msg);
        return true;
    };
    /**
     * Must stay below handlerCallback: fields initialise in order, so moving it up would pass a
     * null callback.
     */
    protected WeakHandler weakHandler = new WeakHandler(handlerCallback);

    public BasePresenter(V contractView) {
        // A subclass override of attachView runs here, before the subclass's own fields are set.
        attachView(contractView);
    }

    @Override
    public void attachView(V v) {
        this.mContractView = v;
    }

    @Override
    public void detachView() {
        this.mContractView = null;
    }

    /**
     * Collects a subscription so it is disposed with the presenter.
     */
    protected void addDispose(Disposable disposable) {
        // Null is ignored.
        if (disposable == null) {
            return;
        }
        // Created lazily, on the first subscription.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes every collected subscription; the presenter can add new ones afterwards.
     */
    protected void unDispose() {
        if (mCompositeDisposable != null) {
            // Uses clear rather than dispose, because a disposed composite would dispose anything
            // added later at once.
            mCompositeDisposable.clear();
        }
    }

    /**
     * Receives the messages sent through weakHandler.
     */
    protected void onHandleMessage(Message msg) {
    }

    /**
     * Disposes subscriptions, drops pending handler messages and releases the view.
     */
    @Override
    public void onDestroy() {
        unDispose();
        // A null token removes every pending callback and message of this handler.
        weakHandler.removeCallbacksAndMessages(null);
        // The view is released last, after the sources that could still call into it are stopped.
        detachView();
    }
}
