// Stand-in for PagerBottomTabStrip (me.majiajie:pager-bottom-tab-strip, not served from Maven
// Central): keeps one tab checked, follows taps, and ties the tabs to a ViewPager's pages.
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class NavigationController {
    private final List<BaseTabItem> items;
    private int selected = -1;
    private ViewPager viewPager;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> select(index, true));
        }
        if (!items.isEmpty()) {
            select(0, false);
        }
    }

    /** Tapping tab i shows page i, and a page change checks its tab. */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        });
        if (pager.getCurrentItem() < items.size()) {
            select(pager.getCurrentItem(), false);
        }
    }

    private void select(int index, boolean fromTap) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (index != selected) {
            selected = index;
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(i == index);
            }
        }
        if (fromTap && viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
    }
}
