package com.obtafen.coreManager.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Plain fragment base: the page inflates layout() and onViewInit() runs once its view exists;
 * context is the host context while the fragment is attached. Subclasses (ViewPagerFragment) may
 * take over view creation and call onViewInit() themselves.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;

    @LayoutRes
    public abstract int layout();

    /**
     * Called when the page's view is ready to be filled.
     */
    public void onViewInit() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Null again after onDetach; code running later, such as async callbacks, must check it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(layout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After super, so getView() already returns the inflated view.
        onViewInit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
