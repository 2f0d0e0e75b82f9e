/*
 * A reusable title bar: inflates a fixed layout into itself, reads styled XML attributes into
 * fields, and applies them to the child views. The constructor's order matters: attributes are
 * read first, then views are looked up, the status-bar spacer is sized, the attribute values are
 * applied, and click handlers are wired. Clicks on the back area, the right icons, the right text
 * and the title row go to optional listener interfaces. If no listener is set, a click does
 * nothing. A title click with a drop-down listener also flips the shared mIsExpand flag and
 * rotates the arrow view to match it.
 */
package com.talbelia.apemancore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.talbelia.apemancore.R;
import com.talbelia.apemancore.utils.ImageViewTools;
import com.talbelia.fastdev.helper.DisplayHelper;

/**
 * 自定义标题栏
 */
public class TitleBarView extends FrameLayout {

    /**
     * Set by inflate with this as root, so it is this view itself, and lookups search the inflated
     * children.
     */
    private View mRootView;
    /**
     * 布局控件
     */
    private ConstraintLayout titlebar_root;
    private LinearLayout statusView;
    private FrameLayout root_left;
    private ImageView iv_left;
    private LinearLayout ll_mid_title;
    private TextView tv_mid_title;
    private TextView tv_right;
    private int titleBarBgColor;
    private int titleTextColor;
    private int rightTextColor;
    /**
     * Both size initializers are always overwritten in the constructor by getDimension, which
     * supplies a default dimen when the attribute is absent.
     */
    private float titleTextSize = 15;
    private String titleText ="";
    private float rightTextSize = 19;
    private String rightText ="";
    private boolean showRightText = false;
    private boolean showDownSwitcher =false;
    private ImageView iv_right, iv_right1;
    private FrameLayout iv_right_root,iv_right1_root;
    private int backIcon;
    private int arrowDownIcon;

    private ImageView switcher;

    /**
     * 左键是否显示：默认显示
     */
    private boolean showBack = true;

    /**
     * 右键图标
     */
    private int rightImg;
    private boolean setStatusBar = true;
    private boolean showRightImg = false;
    private boolean showRight1Icon = false;


    /**
     * These listeners may stay null. The click lambdas read these fields at click time, so they
     * can be set at any point after construction.
     */
    private TitleBarEventsListenter titleBarEventsListenter;
    private TitleDropDownEventListener titleDropDownEventListener;
    private TitleBarRightIcon1EventListener titleBarRightIcon1EventListener;

    private TitleBarRigthTextListenter titleBarRigthTextListenter;

    private static final int DEFAULT_DURATION =300;
    /**
     * True while the drop-down is considered open. It is toggled on every title click that reaches
     * a drop-down listener and decides which way the arrow rotates.
     */
    public boolean mIsExpand=false;
    /**
     * A zero value falls back to DEFAULT_DURATION. Otherwise the expand or collapse duration is
     * chosen in startSwitcherAnimation.
     */
    private int mDuration =DEFAULT_DURATION;
    private int mExpandDuration =300;
    private int mCollapseDuration =300;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView = inflate(context, R.layout.titlebar, this);
        // The TypedArray is read entirely before the view setup calls and is recycled only after
        // them, at the end of the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Title_bar);
        //获取设置的参数，如果有设置就获取，否则取默认值
        /*布局*/
        titleBarBgColor = typedArray.getColor(R.styleable.Title_bar_titleBarBgColor, context.getResources().getColor(R.color.transparent));
        titleTextColor = typedArray.getColor(R.styleable.Title_bar_titleColor, context.getResources().getColor(R.color.md_white_1000));
        // getDimension returns raw pixels. configValue applies them with COMPLEX_UNIT_PX so they
        // are not scaled a second time.
        titleTextSize = typedArray.getDimension(R.styleable.Title_bar_textSize, context.getResources().getDimension(R.dimen.default_titlebar_mid_title_size));
        // getString returns null when the attribute is unset. configValue treats null like empty
        // and hides the title.
        titleText = typedArray.getString(R.styleable.Title_bar_titleText);

        rightTextColor = typedArray.getColor(R.styleable.Title_bar_rightTitleColor, context.getResources().getColor(R.color.colorAccent));
        rightTextSize = typedArray.getDimension(R.styleable.Title_bar_rightTextSize, context.getResources().getDimension(R.dimen.default_titlebar_right_textsize));
        rightText = typedArray.getString(R.styleable.Title_bar_rightText);
        showRightText = typedArray.getBoolean(R.styleable.Title_bar_showRightText,false);
        showDownSwitcher = typedArray.getBoolean(R.styleable.Title_bar_showDownSwitcher,false);

        // These are drawable resource ids, each with a bundled drawable used when the attribute is
        // missing.
        backIcon = typedArray.getResourceId(R.styleable.Title_bar_backImg, R.drawable.default_nav_return);
        rightImg = typedArray.getResourceId(R.styleable.Title_bar_rightImg, R.drawable.default_nav_cancel);
        arrowDownIcon = typedArray.getResourceId(R.styleable.Title_bar_arrowDownIcon, R.drawable.default_arrow_down);
        showBack = typedArray.getBoolean(R.styleable.Title_bar_showBack, true);
        showRightImg = typedArray.getBoolean(R.styleable.Title_bar_showRightImg, false);
        setStatusBar = typedArray.getBoolean(R.styleable.Title_bar_setStatusBar, true);
        showRight1Icon = typedArray.getBoolean(R.styleable.Title_bar_showRight1Icon, false);
        showRight1Icon = typedArray.getBoolean(R.styleable.Title_bar_showRight1Icon, false);

        // findView must run first because every later step dereferences the view fields.
        // setStatusHeight also depends on setStatusBar, which is read above.
        findView();
        setStatusHeight(context);
        configValue();
        bindEvent();
        typedArray.recycle();
    }

    /**
     * 设置状态栏的高度
     */
    public void setStatusHeight(Context context) {
        // When the attribute disables it, the spacer keeps whatever height the layout XML gave it.
        if (!setStatusBar) {
            return;
        }
        int statusHeight = DisplayHelper.getStatusBarHeight(context);
        if (statusView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            // A fresh LayoutParams of the same type is built instead of editing the old one. Any
            // margins or constraints the spacer had are replaced, and only width MATCH_PARENT and
            // the status-bar height remain. If the params are neither of these types, nothing
            // changes.
            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            statusView.setLayoutParams(layoutParams1);
        } else if (statusView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            statusView.setLayoutParams(layoutParams2);
        }
    }

    /*设置状态栏的高度*/
    public void setStatusHeight(Context context, boolean isFullScreen) {
        int statusHeight;
        // Unlike the one-argument overload, this one ignores setStatusBar. Full-screen mode
        // collapses the spacer to height 0, and otherwise it takes the status-bar height.
        if (isFullScreen) {
            statusHeight = 0;
        } else {
            statusHeight = DisplayHelper.getStatusBarHeight(context);
        }
        if (statusView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            statusView.setLayoutParams(layoutParams1);
        } else if (statusView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
            statusView.setLayoutParams(layoutParams2);
        }
    }

    private void findView() {
        titlebar_root = mRootView.findViewById(R.id.titlebar_root);
        statusView = mRootView.findViewById(R.id.status_view);
        root_left = (FrameLayout) mRootView.findViewById(R.id.root_left);
        iv_left = (ImageView) mRootView.findViewById(R.id.iv_left);
        tv_mid_title = (TextView) mRootView.findViewById(R.id.tv_mid_title);
        ll_mid_title= (LinearLayout) mRootView.findViewById(R.id.ll_mid_title);

        iv_right = (ImageView) mRootView.findViewById(R.id.iv_right);
        iv_right_root = (FrameLayout) mRootView.findViewById(R.id.iv_right_root);
        iv_right1 = (ImageView) mRootView.findViewById(R.id.iv_right1);
        iv_right1_root = (FrameLayout) mRootView.findViewById(R.id.iv_right1_root);
        tv_right = (TextView) mRootView.findViewById(R.id.tv_right);
        switcher =(ImageView) mRootView.findViewById(R.id.switcher);
    }

    private void configValue() {

        /*布局*/
        titlebar_root.setBackgroundColor(titleBarBgColor);
        iv_left.setImageResource(backIcon);
        iv_right.setImageResource(rightImg);
        switcher.setImageResource(arrowDownIcon);
        // The same empty-check as setTitle, so a missing titleText attribute leaves the title
        // GONE.
        if (!TextUtils.isEmpty(titleText)) {
            tv_mid_title.setText(titleText);
            tv_mid_title.setVisibility(View.VISIBLE);
        } else {
            tv_mid_title.setVisibility(View.GONE);
        }
        tv_mid_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        tv_mid_title.setTextColor(titleTextColor);
        root_left.setVisibility(showBack ? View.VISIBLE : View.GONE);

        iv_right_root.setVisibility(showRightImg ? View.VISIBLE : View.GONE);

        // The right text is hidden unless showRightText is set. A null rightText shows as empty
        // text.
        tv_right.setVisibility(showRightText?VISIBLE:GONE);
        tv_right.setTextColor(rightTextColor);
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize);
        tv_right.setText(rightText);

        if(showDownSwitcher){
            switcher.setVisibility(View.VISIBLE);
        }else{
            switcher.setVisibility(View.GONE);
        }

        if (showRight1Icon) {
            iv_right1_root.setVisibility(View.VISIBLE);
        } else {
            iv_right1_root.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // A null or empty title only hides the view and leaves the old text in place. Compare
        // setTitleText, which sets text without changing visibility.
        if (!TextUtils.isEmpty(title)) {
            tv_mid_title.setText(title);
            tv_mid_title.setVisibility(VISIBLE);
        } else {
            tv_mid_title.setVisibility(GONE);
        }
    }


    /**
     * 修改默认的左键图标
     */
    public TitleBarView setBackIcon(int iconRes) {
        iv_left.setImageResource(iconRes);
        return this;
    }

    /**
     * 是否显示右上角文字
     */
    public void showRightText(boolean ifShow){
        tv_right.setVisibility(ifShow?VISIBLE:GONE);
    }
    /**
     * 是否显示右上角图标
     */
    public void showRightIcon(boolean ifShow) {
        iv_right_root.setVisibility(ifShow ? VISIBLE : GONE);
    }

    /**
     * 重设右上角图标
     */
    public void setShowRightImg(int iconRes) {
        iv_right.setImageResource(iconRes);
    }

    public void setShowRight1Img(int icon) {
        iv_right1.setImageResource(icon);
    }

    /**
     * 是否可以点击
     */
    public void rightIconEnable(boolean flag){
        // Both the container and the image are toggled. The container holds the click listener,
        // and a disabled view does not fire clicks from touches.
        if (flag) {
            iv_right_root.setEnabled(true);
            iv_right.setEnabled(true);

            ImageViewTools.setColorFilter(iv_right,true);
        } else {
            iv_right_root.setEnabled(false);
            iv_right.setEnabled(false);

           ImageViewTools.setColorFilter(iv_right,false);
        }
    }
    /**
     * init event
     */
    private void bindEvent() {
        root_left.setOnClickListener(v -> {
            if (titleBarEventsListenter != null) {
                titleBarEventsListenter.backEvent();
            }
        });
        iv_right_root.setOnClickListener(v -> {
            if (titleBarEventsListenter != null) {
                titleBarEventsListenter.rightIconEvent();
            }
        });
        iv_right1_root.setOnClickListener(view -> {
            if (titleBarRightIcon1EventListener != null) {
                // The listener receives the icon's FrameLayout container, not the inner ImageView.
                titleBarRightIcon1EventListener.onRightIcon1Click(iv_right1_root);
            }
        });
        tv_right.setOnClickListener(v -> {
            if(titleBarRigthTextListenter!=null){
                // The text is read at click time, so later setRightText calls are what the
                // listener sees.
                String s = tv_right.getText().toString();
                titleBarRigthTextListenter.onClickRightText(s);
            }
        });

        // This decides once, at construction, whether the title row is clickable. A disabled row
        // never reaches the listener below, so the drop-down works only if showDownSwitcher was
        // true in XML.
        if(showDownSwitcher){
            ll_mid_title.setEnabled(true);
        }else {
            ll_mid_title.setEnabled(false);
        }

        ll_mid_title.setOnClickListener(view -> {
            if (titleDropDownEventListener != null) {
                // The listener runs before the toggle, so during the callback mIsExpand still
                // holds the previous state. Without a drop-down listener, neither the flag nor the
                // arrow changes.
                titleDropDownEventListener.onDropDownClick(tv_mid_title);
                mIsExpand=!mIsExpand;
                startSwitcherAnimation();
            }
        });

    }

    public TitleBarView setTitleBarEventsListenter(TitleBarEventsListenter titleBarEventsListenter) {
        this.titleBarEventsListenter = titleBarEventsListenter;
        return this;
    }
    public TitleBarView setTitleDropDownEventListener(TitleDropDownEventListener titleDropDownEventListener){
        this.titleDropDownEventListener = titleDropDownEventListener;
        return this;
    }

    public TitleBarView setTitleBarRightIcon1EventListener(TitleBarRightIcon1EventListener titleBarRightIcon1EventListener){
        this.titleBarRightIcon1EventListener = titleBarRightIcon1EventListener;
        return this;
    }

    public void setTitleBarRigthTextListenter(TitleBarRigthTextListenter titleBarRigthTextListenter){
        this.titleBarRigthTextListenter = titleBarRigthTextListenter;
    }
    public TextView getTv_right() {
        return tv_right;
    }

    public ImageView getRightIcon() {
        return iv_right;
    }

    public FrameLayout getRightIconRoot() {
        return iv_right_root;
    }

    public ImageView getRight1Icon() {
        return iv_right1;
    }

    public FrameLayout getRight1IconRoot() {
        return iv_right1_root;
    }


    /**
     * 是否显示右侧图标1
     *
     * @param isShow 是否显示
     */
    public void showRightlIcon(boolean isShow) {
        iv_right1_root.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public FrameLayout getLeftIconRoot() {
        return root_left;
    }

    public ImageView getLeftIcon() {
        return iv_left;
    }

    public String getRightText(){
        return tv_right.getText().toString();
    }
    /**
     * 事件回调
     */
    public interface TitleBarEventsListenter {
        void backEvent();

        void rightIconEvent();
    }

    public interface  TitleDropDownEventListener{

        void onDropDownClick(View titleRoot);
    }

    public interface TitleBarRightIcon1EventListener {
        void onRightIcon1Click(View view);
    }

    public TitleBarView setRightText(String rightText){
        tv_right.setText(rightText);
        return this;
    }

    /**
     * This sets text only. If the title was hidden by an empty title, it stays GONE.
     */
    public TitleBarView setTitleText(String rightText){
        tv_mid_title.setText(rightText);
        return this;
    }

    public String getTitle(){
        // The returned title is trimmed, so it can differ from the text on screen.
        return tv_mid_title.getText().toString().trim();
    }
    public TitleBarView setRightTextColor(int rightTextColor){
        this.rightTextColor = rightTextColor;
        // The argument is a color resource id, resolved through ContextCompat, and not a color
        // int. The field then holds that id, and it is not read again after construction.
        tv_right.setTextColor(ContextCompat.getColor(getContext(),rightTextColor));
        return this;
    }

    public TitleBarView setTitleTextColor(int textColor){
        this.titleTextColor=textColor;
        // Like setRightTextColor, this expects a color resource id, not a color int.
        tv_mid_title.setTextColor(ContextCompat.getColor(getContext(),titleTextColor));
        return this;
    }


    public interface TitleBarRigthTextListenter{
        void onClickRightText(String text);
    }

    public void startSwitcherAnimation() {
        // Example: with mDuration at 300, which is nonzero, and mIsExpand true, this picks
        // mExpandDuration, which is 300 ms. A zero mDuration would force DEFAULT_DURATION.
        int duration = mDuration == 0 ? DEFAULT_DURATION : mIsExpand ? mExpandDuration : mCollapseDuration;
        RotateAnimation rotateAnimation = createRotateAnimation(switcher, duration);
        switcher.startAnimation(rotateAnimation);
    }

    private RotateAnimation createRotateAnimation(View target, int duration) {
        // The pivot is the centre in absolute pixels, computed when the animation is created. For
        // a 48x48 arrow this is (24, 24). Before layout the size is 0, so the pivot would be the
        // top-left corner.
        int centerX = target.getWidth() >> 1;
        int centerY = target.getHeight() >> 1;

        float start = 0;
        float end = 0;

        // Expanding turns the arrow from 0 to -180 degrees, and collapsing turns it back from -180
        // to 0. Each animation starts where the previous one ended, so the arrow does not jump.
        if (mIsExpand){
            start = 0;
            end = -180f;
        }else{
            start = -180f;
            end= 0;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(start, end, centerX, centerY);
        rotateAnimation.setDuration(duration);
        // Fill-after keeps the final angle after the animation ends, so the arrow stays flipped
        // between clicks.
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }


}
