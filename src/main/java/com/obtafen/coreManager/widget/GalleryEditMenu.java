/*
 * A bottom action bar with delete, share and download icons, built from an inflated layout and
 * styled through XML attributes. The constructor reads the background colour, the three icon
 * resources and an optional padding, with defaults for each. Clicks on the icons go to a single
 * GalleryEditMenuListener. setVisibility is overridden so that every show slides the bar up from
 * below and every hide slides it back down.
 */
package com.obtafen.coreManager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.callback.GalleryEditMenuListener;

public class GalleryEditMenu extends LinearLayout {

    public ImageView iv_delete;
    public ImageView iv_share;
    public ImageView iv_download;

    private int menuBgColor;
    private int delete_icon;
    private int share_icon;
    private int download_icon;

    private LinearLayout root;
    private GalleryEditMenuListener menuListener;

    private TranslateAnimation mShowActionBottom;
    private TranslateAnimation mHiddenActionBottom;


    public GalleryEditMenu(Context context) {
        this(context, null);
    }

    public GalleryEditMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this view, so initView can find the children only after this line has run.
        LayoutInflater.from(context).inflate(R.layout.view_gallery_edit_menu, this);

        // Every attribute is read before recycle, because the TypedArray must not be used after it
        // is returned to the pool.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GalleryEditMenu);
        menuBgColor = ta.getColor(R.styleable.GalleryEditMenu_menuBgColor, context.getResources().getColor(R.color.default_background_color));
        download_icon = ta.getResourceId(R.styleable.GalleryEditMenu_downloadIcon, R.drawable.default_downloaded);
        delete_icon = ta.getResourceId(R.styleable.GalleryEditMenu_deleteIcon, R.drawable.default_delete);
        share_icon = ta.getResourceId(R.styleable.GalleryEditMenu_shareIcon, R.drawable.default_share);
        // -1 marks the attribute as absent, in which case the icons keep the padding from the
        // layout.
        int itemPadding = ta.getDimensionPixelSize(R.styleable.GalleryEditMenu_itemPadding, -1);
        ta.recycle();
        // Builds the animations before anything can call setVisibility, and finds the views before
        // the styling below uses them.
        initAnimation();
        initView();
        root.setBackgroundColor(menuBgColor);
        iv_download.setImageResource(download_icon);
        iv_delete.setImageResource(delete_icon);
        iv_share.setImageResource(share_icon);
        if (itemPadding != -1) {
            iv_download.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            iv_delete.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            iv_share.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        }
    }

    private void initView() {
        root = findViewById(R.id.root);
        iv_download = findViewById(R.id.iv_download);
        iv_delete = findViewById(R.id.iv_delete);
        iv_share = findViewById(R.id.iv_share);

        // Clicks that arrive before setMenuListener, or after it has been given null, are ignored.
        iv_delete.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onDeleteClick();
            }
        });
        iv_share.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onShareClick();
            }
        });
        iv_download.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onDownloadClick();
            }
        });
    }

    public void showDelete(boolean show) {
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the bar.
        iv_delete.setVisibility(show ? VISIBLE : GONE);
    }

    public void showShare(boolean show) {
        iv_share.setVisibility(show ? VISIBLE : GONE);
    }

    public void showDownload(boolean show) {
        iv_download.setVisibility(show ? VISIBLE : GONE);
    }

    private void initAnimation() {
        // Y goes from 1 to 0 of the view's own height, so the bar starts one full height below its
        // place and slides up over 200 ms.
        mShowActionBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0);
        mShowActionBottom.setDuration(200);

        // The reverse of the show animation: Y goes from 0 to 1, moving the bar down by its own
        // height.
        mHiddenActionBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1);
        mHiddenActionBottom.setDuration(200);
    }

    public void setMenuListener(GalleryEditMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, whether INVISIBLE or GONE, plays the hide slide. The
        // animation plays even if the visibility does not change, so showing the bar twice replays
        // the slide.
        if (visibility == VISIBLE) {
            startAnimation(mShowActionBottom);
        } else {
            startAnimation(mHiddenActionBottom);
        }
        super.setVisibility(visibility);
    }
}
