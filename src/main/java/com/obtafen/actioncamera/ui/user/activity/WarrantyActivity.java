/*
 * Shows the user's cached warranty cards in a paging view, with an index/total counter. initView
 * looks up its own views, builds the card adapter from cached warranty data, and sizes padding and
 * elevation from the screen width. A page listener keeps the index in step with swipes. The title
 * bar's back icon closes the screen, and its right icon opens AddWarrantyActivity.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.serviceApi.WarrantyBean;
import com.talbelia.apemancore.viewpager.BezierViewPager;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;

import java.util.List;

public class WarrantyActivity extends BaseCoreActivity implements
    TitleBarView.TitleBarEventsListenter {
  /**
   * The activity is started from the given context; a non-Activity context needs
   * FLAG_ACTIVITY_NEW_TASK, which is not set here.
   */
  public static void startWarrantyActivity(Context context) {
    context.startActivity(new Intent(context, WarrantyActivity.class));
  }

  ConstraintLayout rootView;
  BezierViewPager bezierviewpager;
  TitleBarView titlebar;

  TextView tv_index;
  TextView tv_split;
  TextView tv_total;

  @Override protected void beforeSetContent() {
    super.beforeSetContent();
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    setTransparentForWindow(WarrantyActivity.this);
  }

  @Override protected void renderTheme() {
    BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
  }

  @Override public int getLayoutId(Bundle bundle) {
    return R.layout.activity_my_warranty;
  }

  @Override public Object initPresenter() {
    return null;
  }

  @Override public void initView(Bundle savedInstanceState) {
    // Views are found directly here rather than through a binding class, so the layout from
    // getLayoutId must already be set.
    rootView = (ConstraintLayout) findViewById(R.id.rootView);
    titlebar = (TitleBarView) findViewById(R.id.titlebar);
    bezierviewpager = (BezierViewPager) findViewById(R.id.bezierviewpager);
    tv_index = (TextView) findViewById(R.id.tv_index);
    tv_split = (TextView) findViewById(R.id.tv_split);
    tv_total = (TextView) findViewById(R.id.tv_total);
    titlebar.setTitleBarEventsListenter(this);

    warrantyCardPagerAdapter = new WarrantyCardPagerAdapter(context);
    // The adapter is given the user manager's cached list, and the same list's size feeds the
    // total counter below.
    List<WarrantyBean> userWarrantyData = userManager.getCacheUserWarranty();
    warrantyCardPagerAdapter.setWarrantyData(userWarrantyData);

    int screenWidth = DisplayHelper.getScreenWidth(context);
    // Integer division scales elevation with screen width; for example, 1080 px gives 43.
    int maxElevationFactor = screenWidth / 25;
    warrantyCardPagerAdapter.setMaxElevationFactor(maxElevationFactor);

    // Side padding is a tenth of the screen width in pixels, e.g. 1080 px gives 108 px per side.
    int sidePaddingPx = screenWidth / 10;
    bezierviewpager.setPadding(sidePaddingPx, 0, sidePaddingPx, 0);
    // With padding unclipped, the neighbouring cards show in the side padding beside the current
    // one.
    bezierviewpager.setClipToPadding(false);
    bezierviewpager.setAdapter(warrantyCardPagerAdapter);
    bezierviewpager.showTransformer(0.1f);
    // The first page is shown on open, so the counter starts at 1 rather than 0.
    tv_index.setText(String.valueOf(1));
    tv_total.setText(String.valueOf(userWarrantyData.size()));
    bezierviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Pages are zero-based, so selecting page 2 shows "3".
        tv_index.setText(String.valueOf(i + 1));
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  @Override public void render() {

  }

  @Override public void recvRxEvents(Object event) {

  }

  @Override public void netReConnected(int netType, String Msg) {

  }

  @Override public void netDisConnected() {

  }

  @Override public void backEvent() {
    finish();
  }

  @Override public void rightIconEvent() {
    // Opens the add-warranty screen; this activity stays on the back stack.
    AddWarrantyActivity.startAddWarrantyActivity(context);

  }

  /**
   * Created in initView; the counter and paging view both depend on it.
   */
  WarrantyCardPagerAdapter warrantyCardPagerAdapter;
}
