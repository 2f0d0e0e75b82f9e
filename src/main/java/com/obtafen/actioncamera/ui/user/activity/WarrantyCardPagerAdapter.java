/*
 * Feeds a ViewPager one inflated card per WarrantyBean, read from the adapter's own list.
 * setWarrantyData and setMaxElevationFactor both call notifyDataSetChanged. Because
 * getItemPosition answers POSITION_NONE, the pager then destroys and re-instantiates every page,
 * so new data or a new elevation also reaches cards already on screen. instantiateItem adds the
 * inflated view to the container and returns that view as the page key, which isViewFromObject
 * compares by identity and destroyItem removes.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.obtafen.actioncamera.R;
import com.obtafen.serviceApi.WarrantyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per warranty (product name and expiry time) for the warranty pager.
 */
public class WarrantyCardPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * A private copy, so later changes to the caller's list don't reach the pages until
     * setWarrantyData runs again.
     */
    private final List<WarrantyBean> warrantyData = new ArrayList<>();
    /**
     * Card elevation in pixels, also used as the card's maximum elevation.
     */
    private int maxElevationFactor = 0;

    public WarrantyCardPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the cards; a null list shows none.
     */
    public void setWarrantyData(List<WarrantyBean> data) {
        warrantyData.clear();
        if (data != null) {
            warrantyData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setMaxElevationFactor(int maxElevationFactor) {
        this.maxElevationFactor = maxElevationFactor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return warrantyData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is the whole
        // test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container by hand below, as
        // PagerAdapter requires of instantiateItem.
        View view = LayoutInflater.from(context).inflate(R.layout.item_warranty_card_page, container, false);
        WarrantyBean bean = warrantyData.get(position);
        CardView cardView = view.findViewById(R.id.cv_warranty_card);
        cardView.setMaxCardElevation(maxElevationFactor);
        cardView.setCardElevation(maxElevationFactor);
        TextView tvProductName = view.findViewById(R.id.tv_warranty_product_name);
        TextView tvExpiredTime = view.findViewById(R.id.tv_warranty_expired_time);
        tvProductName.setText(bean.getProduct_name());
        // A null expiry time is passed as an empty string, since formatting null would print the
        // word "null" into the text.
        tvExpiredTime.setText(context.getString(R.string.screens_warranty_expired_time,
                bean.getExpired_time() == null ? "" : bean.getExpired_time()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every data change.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
