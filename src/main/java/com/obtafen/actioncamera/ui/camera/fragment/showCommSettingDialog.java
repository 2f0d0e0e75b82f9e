/*
 * Builds and shows a settings dialog for one camera device, sized and placed by the screen
 * orientation. The constructor does all the work: it picks the portrait or landscape layout, and
 * when the dialog view is ready it reads the device's current work mode. It then fills a two-page
 * pager with a settings fragment for that mode followed by a general one, and wires the two tab
 * images to switch pages and swap their on/off icons. In portrait the status view is also resized
 * to the status bar height.
 */
package com.obtafen.actioncamera.ui.camera.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager;
import com.talbelia.fastdev.adapter.ViewpagerAdapter;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.other.DialogGravity;

import java.util.ArrayList;
import java.util.List;

public class showCommSettingDialog {

    /**
     * Mode codes are compared with the value from isVideoOrPhotoWorkMode. 0 is also the fallback
     * when that call throws.
     */
    private static final int MODE_VIDEO = 0;
    private static final int MODE_PHOTO = 1;
    private int dlg_width = 0 ;
    private int dlg_height = 0 ;
    /**
     * Set by the constructor before the dialog is built. It chooses the layout, whether the status
     * view is resized, and the gravity and animation given to showOnWindow.
     */
    private boolean isPort = true;

    public showCommSettingDialog(Context context, String deviceId, FragmentManager fragmentManager) {

        // In landscape the width is half the screen plus 100 dp and the height is the full screen,
        // e.g. a 2400 px wide screen at density 3 gives 1200 + 300 = 1500 px. In portrait the
        // width is the full screen and the height is half the screen plus 200 raw pixels, e.g.
        // 2400 px high gives 1400 px.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            dlg_width = DisplayHelper.getScreenWidth(context) / 2 + DisplayHelper.dp2px(context,100);
            dlg_height = DisplayHelper.getScreenHeight(context);
            isPort = false;
        }else{
            dlg_width = DisplayHelper.getScreenWidth(context);
            dlg_height = DisplayHelper.getScreenHeight(context) /2 + 200;
            isPort = true;
        }

        DialogExtensionKt.newGenjiDialog((options, genjiDialog) -> {
            if (isPort) {
                options.setLayoutId(R.layout.menu_common_setting_port);
            } else {
                options.setLayoutId(R.layout.menu_common_setting_land);
            }
            options.setWidth(dlg_width);
            options.setHeight(dlg_height);
            options.setUnLeak(false);

            DialogExtensionKt.convertListenerFun(options, (viewHolder, dialog) -> {

                ImageView modeTab = (ImageView) viewHolder.getView(R.id.iv_tab1);
                ImageView settingsTab = (ImageView) viewHolder.getView(R.id.iv_tab2);

                // Only the portrait layout resizes the status view. A new params object of the
                // parent's type is built with full width and the status bar height; any other
                // params type leaves the view as it is.
                if (isPort) {
                    //states
                    LinearLayout stateview = (LinearLayout) viewHolder.getView(R.id.status_view);
                    int statusbarHeight = DisplayHelper.getStatusBarHeight(context);
                    ViewGroup.LayoutParams params = stateview.getLayoutParams();
                    if (params instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusbarHeight);
                        stateview.setLayoutParams(lp);
                    } else if (params instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusbarHeight);
                        stateview.setLayoutParams(lp);
                    }
                }

                //ViewPager
                ProhibitScrollableViewPager viewPager = (ProhibitScrollableViewPager) viewHolder.getView(com.elbelix.victure.R.id.viewPager);
                // The pages are attached through the dialog's child fragment manager, so they
                // belong to the dialog and not to the caller's fragmentManager.
                FragmentManager childFragmentManager = dialog.getChildFragment() ;
                List<Fragment> fragments = new ArrayList<>() ;
                int mode = 0 ;
                // If the device lookup throws, mode stays 0 and the video page and icons are used.
                try{
                    mode = Hi3559DevWorkingManager.Companion.getInstance().isVideoOrPhotoWorkMode(deviceId) ;
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A final copy is needed because mode is reassigned in the try block, and the
                // click lambdas below may only capture effectively final locals.
                final int currentMode = mode;

                // The mode page is added first, so it becomes page 0. The switch has no default,
                // so a mode other than 0 or 1 adds no mode page and leaves the tab images as the
                // layout defines them.
                switch (mode){
                    case MODE_PHOTO:
                        fragments.add(PhotoCommSettingFragment.newInstance(deviceId)) ;
                        modeTab.setImageResource(R.drawable.photo_setting_on);
                        modeTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu));
                        settingsTab.setImageResource(R.drawable.system_setting_off);
                        settingsTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu_un));
                        break;
                    case MODE_VIDEO:
                        fragments.add(VideoCommSettingFragment.newInstance(deviceId)) ;
                        modeTab.setImageResource(R.drawable.video_setting_on);
                        modeTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu));
                        settingsTab.setImageResource(R.drawable.system_setting_off);
                        settingsTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu_un));
                        break;

                }

                // The general settings page is always added last; when a mode page is present it
                // is page 1.
                fragments.add(AllCommSettingFragment.newInstance(deviceId)) ;
                viewPager.setAdapter(new ViewpagerAdapter(childFragmentManager , fragments));
                // With only two pages, a limit of 2 keeps both alive while the other is shown.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setCurrentItem(0);
                viewPager.setScrollble(false);

                // Each tab selects its page by a fixed index and redraws both tabs, taking photo
                // or video icons from currentMode. Here the mode tab is highlighted and the
                // settings tab dimmed; the listener below does the reverse.
                modeTab.setOnClickListener(v -> {
                    viewPager.setCurrentItem(0);
                    switch (currentMode){
                        case MODE_PHOTO:
                            modeTab.setImageResource(R.drawable.photo_setting_on);
                            modeTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu));
                            settingsTab.setImageResource(R.drawable.system_setting_off);
                            settingsTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu_un));
                            break;
                        case MODE_VIDEO:
                            modeTab.setImageResource(R.drawable.video_setting_on);
                            modeTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu));
                            settingsTab.setImageResource(R.drawable.system_setting_off);
                            settingsTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu_un));
                            break;

                    }
                });

                settingsTab.setOnClickListener(v -> {
                    viewPager.setCurrentItem(1);

                    switch (currentMode){
                        case MODE_PHOTO:
                            modeTab.setImageResource(R.drawable.photo_setting_off);
                            modeTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu_un));
                            settingsTab.setImageResource(R.drawable.system_setting_on);
                            settingsTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu));

                            break;
                        case MODE_VIDEO:
                            modeTab.setImageResource(R.drawable.video_setting_off);
                            modeTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu_un));
                            settingsTab.setImageResource(R.drawable.system_setting_on);
                            settingsTab.setBackground(ContextCompat.getDrawable(context, R.drawable.fucous_menu));
                            break;

                    }
                });

                // The Kotlin function types expect Unit, so the Java lambdas return null.
                return null;
            });

            // Returns null for the same Unit reason. The built dialog is then shown centered at
            // the top with a top animation in portrait, and centered on the left with a left
            // animation in landscape.
            return null;
        }).showOnWindow(fragmentManager,
                isPort ? DialogGravity.CENTER_TOP : DialogGravity.LEFT_CENTER,
                isPort ? R.style.TopTransAlphaADAnimation : R.style.LeftTransAlphaADAnimation
        );
    }
}
