/*
 * Lays out an image, tip text and action button in a vertical, centred column inside a ScrollView,
 * which sits inside the pull-to-refresh layout this class extends. The image and button start
 * hidden and appear only once the setters give them content. Both the button click and a completed
 * pull are forwarded to the single MultViewEventsListener, if one is set, without any state of
 * their own.
 */
package com.talbelia.fastdev.widget.multview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Empty or error state of a MultiStateView: an image, a tip text and an optional action button,
 * centred. Pulling the view down reports onEventRefresh, the button reports onClickAction. The
 * setters return the view so they can be chained.
 */
public class TipsStateView extends SwipeRefreshLayout {
    private final ImageView tipsImage;
    private final TextView tipText;
    private final TextView actionText;
    private MultViewEventsListener listener;

    public TipsStateView(Context context) {
        super(context);
        // Dimensions below are given in dp and turned into pixels with this factor; at density 2
        // the 24 dp padding becomes 48 px.
        float density = context.getResources().getDisplayMetrics().density;

        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches the body to at least the visible height, so gravity centres the
        // column on screen even when the content is short.
        scrollView.setFillViewport(true);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        body.setPadding(padding, padding, padding, padding);

        tipsImage = new ImageView(context);
        tipsImage.setVisibility(GONE);
        body.addView(tipsImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams tipLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tipLp.topMargin = (int) (12 * density);
        body.addView(tipText, tipLp);

        actionText = new TextView(context);
        actionText.setGravity(Gravity.CENTER);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The text is white while no background is set; setActionBackground supplies one, and
        // setActionTextColor overrides this colour.
        actionText.setTextColor(Color.WHITE);
        int hPad = (int) (20 * density);
        int vPad = (int) (8 * density);
        actionText.setPadding(hPad, vPad, hPad, vPad);
        actionText.setVisibility(GONE);
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        actionLp.topMargin = (int) (16 * density);
        body.addView(actionText, actionLp);
        // The listener is read at click time, so a listener set after construction still receives
        // clicks.
        actionText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickAction();
            }
        });

        scrollView.addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnRefreshListener(() -> {
            // The spinner is cleared at once, so pulling never leaves the refresh indicator
            // showing; any loading display is up to the listener.
            setRefreshing(false);
            if (listener != null) {
                listener.onEventRefresh();
            }
        });
    }

    public TipsStateView setTipText(CharSequence text) {
        tipText.setText(text);
        // Empty or null text hides the tip line so it takes no space in the column.
        tipText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TipsStateView setTipTextColor(int color) {
        tipText.setTextColor(color);
        return this;
    }

    public TipsStateView setTipsImage(int resId) {
        // Resource id 0 clears the image and hides it, leaving no gap above the text.
        if (resId == 0) {
            tipsImage.setImageDrawable(null);
            tipsImage.setVisibility(GONE);
        } else {
            tipsImage.setImageResource(resId);
            tipsImage.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * A null or empty text hides the action button.
     */
    public TipsStateView setActionText(CharSequence text) {
        actionText.setText(text);
        actionText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TipsStateView setActionTextColor(int color) {
        actionText.setTextColor(color);
        return this;
    }

    public TipsStateView setActionBackground(int resId) {
        actionText.setBackgroundResource(resId);
        return this;
    }

    public TipsStateView setMultViewEventsListener(MultViewEventsListener listener) {
        this.listener = listener;
        return this;
    }
}
