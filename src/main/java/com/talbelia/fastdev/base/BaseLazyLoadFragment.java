package com.talbelia.fastdev.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talbelia.fastdev.helper.WeakHandler;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.mvp.IContractView;

import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment base of the MVP pages (IBaseFragment contract) with lazy visibility callbacks.
 * <p>
 * View creation: inflate getLayoutId() → mPresenter = initPresenter() (once per fragment, may be
 * null) → ButterKnife binding → initView(view, savedInstanceState) → render(); while the view
 * exists RxBus posts reach recvRxEvents(event) and connectivity changes reach
 * netReConnected(type, typeName) / netDisConnected().
 * Visibility: the page counts as visible when its view exists, it is resumed or being shown, not
 * hidden, its user-visible hint is set (pager adapters) and its parent page is visible. The first
 * time it becomes visible onFragmentFirstVisible() runs, then every change gives
 * onFragmentResume() / onFragmentPause(); child pages follow their parent.
 * onDestroy disposes what addDispose collected, clears weakHandler (messages go to
 * onHandleMessage) and calls mPresenter.onDestroy().
 */
public abstract class BaseLazyLoadFragment<P extends BasePresenter, V extends IContractView> extends Fragment
        implements IBaseFragment<P>, UiEventsBinder.Host {
    protected P mPresenter;
    protected Context context;
    protected Activity activity;
    /**
     * The inflated layout of the page.
     */
    protected View rootView;
    private final Handler.Callback handlerCallback = msg -> {
        onHandleMessage(msg);
        return true;
    };
    protected WeakHandler weakHandler = new WeakHandler(handlerCallback);
    private CompositeDisposable compositeDisposable;
    private final UiEventsBinder eventsBinder = new UiEventsBinder(this);

    private boolean isViewCreated;
    private boolean isFirstVisible = true;
    private boolean currentVisibleState;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only created when null, so a fragment whose view is destroyed and recreated (back stack)
        // keeps the same presenter and its state.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        render();
        // Events start only once the page is built; the binder ignores a second bind until
        // onDestroyView unbinds it.
        eventsBinder.bind(context);
        // Must be set before the dispatch below: setUserVisibleHint and onHiddenChanged ignore
        // calls while it is false, so a hint set before the view existed takes effect here.
        isViewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    /**
     * Looks a view up in the page layout.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return rootView != null ? rootView.findViewById(id) : null;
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
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            dispatchUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first showing comes from onViewCreated. If that was blocked by an invisible parent,
        // isFirstVisible stays true and the parent's dispatch brings this page in later.
        if (!isFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pager page that is not current is already invisible, so it gets no extra
        // onFragmentPause.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    private void dispatchUserVisibleHint(boolean visible) {
        // A child never becomes visible while its parent is not; the parent's
        // dispatchChildVisibleState shows it later.
        if (visible && isParentInvisible()) {
            return;
        }
        // Keeps onFragmentResume and onFragmentPause strictly alternating when several lifecycle
        // callbacks report the same change.
        if (currentVisibleState == visible) {
            return;
        }
        currentVisibleState = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            // The page resumes before its children and pauses after them, so children always sit
            // inside their parent's visible span.
            dispatchChildVisibleState(true);
        } else {
            dispatchChildVisibleState(false);
            onFragmentPause();
        }
    }

    private boolean isParentInvisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseLazyLoadFragment) {
            return !((BaseLazyLoadFragment<?, ?>) parent).isSupportVisible();
        }
        // A parent that is not a lazy page is judged only by its hidden flag and its hint.
        return parent != null && (parent.isHidden() || !parent.getUserVisibleHint());
    }

    private boolean isSupportVisible() {
        return currentVisibleState;
    }

    private void dispatchChildVisibleState(boolean visible) {
        if (!isAdded()) {
            return;
        }
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            // Only children that would be visible on their own follow the parent; hidden pages and
            // non-current pager pages keep their state.
            if (child instanceof BaseLazyLoadFragment && ((BaseLazyLoadFragment<?, ?>) child).isViewCreated
                    && !child.isHidden() && child.getUserVisibleHint()) {
                ((BaseLazyLoadFragment<?, ?>) child).dispatchUserVisibleHint(visible);
            }
        }
    }

    @Override
    public void onDestroyView() {
        eventsBinder.unbind();
        // Reset so a recreated view starts invisible and gets onFragmentResume again.
        // isFirstVisible is not reset, so onFragmentFirstVisible runs once per fragment instance.
        isViewCreated = false;
        currentVisibleState = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Subscriptions and the presenter live as long as the fragment, not the view, so they end
        // here and not in onDestroyView.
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
    public void onDetach() {
        super.onDetach();
        // Cleared here; showLoading in subclasses checks context for null before using it.
        context = null;
        activity = null;
    }
}
