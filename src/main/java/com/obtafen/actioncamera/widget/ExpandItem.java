/*
 * Collapsible FAQ row. The constructor inflates the item layout into itself and findView wires up
 * the title click. Each click flips mIsExpand, shows or hides the content block and rotates the
 * switcher view by 180 degrees. setData fills the title and content from an FQADataModel.
 */
package com.obtafen.actioncamera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.dataModel.FQADataModel;

public class ExpandItem extends FrameLayout {

    private static final int DEFAULT_DURATION = 300;
    private int mDuration = DEFAULT_DURATION;
    private int mExpandDuration;
    private int mCollapseDuration;
    /**
     * The row starts collapsed; findView applies this state before the first click.
     */
    private boolean mIsExpand = false;

    private TextView tv_title;

    private View switcher;

    private LinearLayout mExpandableLayout;

    private View mRootView;

    private FrameLayout root_title;
    private TextView tv_content;


    public ExpandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView = View.inflate(context, R.layout.item_expandble_fqa, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Title_bar);
        findView();
        ta.recycle();
        mExpandDuration = mDuration;
        mCollapseDuration = mDuration;
    }

    private void findView() {
        root_title = (FrameLayout) mRootView.findViewById(R.id.root_title);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);

        tv_content = (TextView) mRootView.findViewById(R.id.tv_content);

        mExpandableLayout = (LinearLayout)mRootView.findViewById(R.id.expandableLayout);
        switcher = mRootView.findViewById(R.id.switcher);

        if(mIsExpand) {
            mExpandableLayout.setVisibility(VISIBLE);
        } else {
            mExpandableLayout.setVisibility(GONE);
        }


        root_title.setOnClickListener(view -> {
            mIsExpand = !mIsExpand;
            if(mIsExpand) {
                mExpandableLayout.setVisibility(VISIBLE);
            } else {
                mExpandableLayout.setVisibility(GONE);
            }
            startSwitcherAnimation();
        });

    }

    private void startSwitcherAnimation() {
        // A nonzero mDuration selects the expand or collapse duration; the constructor sets all
        // three to 300, so an expand click, for example, animates for 300 ms.
        int duration = mDuration != 0 ? (mIsExpand ? mExpandDuration : mCollapseDuration) : DEFAULT_DURATION;
        RotateAnimation ra = createRotateAnimation(switcher, duration);
        switcher.startAnimation(ra);
    }

    private RotateAnimation createRotateAnimation(View v, int duration) {
        // The pivot is the switcher's center, found by halving with a shift; for example, a width
        // of 48 px gives 24. Sizes are read at click time, after layout.
        int cx = v.getWidth() >> 1;
        int cy = v.getHeight() >> 1;
        // Expanding turns from 0 to -180 and collapsing turns back from -180 to 0; fillAfter keeps
        // the end angle, so the arrow stays turned between clicks.
        RotateAnimation ra = new RotateAnimation(mIsExpand ? 0 : -180, mIsExpand ? -180 : 0, cx, cy);
        ra.setDuration(duration);
        ra.setFillAfter(true);
        return ra;
    }

    public void setData(FQADataModel dataModel) {
        tv_title.setText(dataModel.getTitle());
        tv_content.setText(dataModel.getContent());
    }
}
