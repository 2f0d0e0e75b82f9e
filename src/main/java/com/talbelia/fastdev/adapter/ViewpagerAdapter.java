package com.talbelia.fastdev.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. It uses the user-visible-hint behaviour, which the
 * lazy-loading fragments rely on to learn when they are shown.
 */
public class ViewpagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public ViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // This constructor selects BEHAVIOR_SET_USER_VISIBLE_HINT. The resume-only behaviour would
        // stop the setUserVisibleHint calls the lazy fragments wait for.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list getCount is 0, so this is never asked for an item.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
