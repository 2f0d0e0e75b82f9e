/*
 * Custom FrameLayout that shows a row of social icons and opens a link when one is tapped. The
 * constructor inflates the layout into this view and reads icons, primary URLs, fallback strings
 * and visibility flags from XML attributes. It then fills empty URLs and fallback strings for four
 * of the platforms from the ThemeBuilder singleton. Clicks go through onClick to a jump method for
 * each platform, which first tries the target app with the primary URL and, on any exception,
 * starts a plain view intent with the fallback string. The Url and Action fields are written only
 * in the constructor and read only by the jump methods.
 */
package com.obtafen.coreManager.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.ThemeBuilder;
import com.talbelia.fastdev.ContextHolder;

/**
 * One instance of this class is the click listener for every icon, so the listener state is the
 * fields below.
 */
public class SocialmediaFollowView extends FrameLayout implements View.OnClickListener{
    /**
     * Row container whose background is painted with menuBackgroundColor once, in the constructor.
     */
    private LinearLayout menu;
    private ImageView iv_instagram;
    private ImageView iv_facebook;
    private ImageView iv_twitter;
    private ImageView iv_youtube;
    private ImageView iv_google;

    /**
     * ARGB color from the menuBackgroundColor attribute, or the transparent color resource when
     * the attribute is absent.
     */
    private int menuBackgroundColor;

    /**
     * Visibility flags from XML; every flag defaults to true except Google's, which defaults to
     * false.
     */
    private boolean twitterVisible;
    private boolean facebookVisible;
    private boolean instagramVisible;
    private boolean youtubeVisible;
    private boolean googleVisible;

    /**
     * Primary URIs used for the app route; an empty XML value is replaced from ThemeBuilder for
     * every platform except Google.
     */
    private String twitterUrl;
    private String facebookUrl;
    private String instagramUrl;
    private String youtubeUrl;
    private String googleUrl;

    /**
     * Drawable resource ids; each one falls back to a bundled drawable when its attribute is
     * absent.
     */
    private int twitterIcon;
    private int facebookIcon;
    private int instagramIcon;
    private int youtubeIcon;
    private int googleIcon;

    /**
     * Fallback URIs, opened with a plain ACTION_VIEW intent when the app route throws.
     */
    private String twitterAction;
    private String facebookAction;
    private String instagramAction;
    private String youtubeAction;
    private String googleAction;

    /**
     * View.inflate is given this view as root, so it attaches the layout here and returns this
     * view itself; lookups on it search the inflated children.
     */
    private View mRootView;

    /**
     * Constructor for code; with null attrs every attribute below takes its default.
     */
    public SocialmediaFollowView(Context context) {
        this(context,null);
    }

    /**
     * Constructor used by XML inflation; it passes 0 so no default style attribute from the theme
     * is applied.
     */
    public SocialmediaFollowView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SocialmediaFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first so the child views exist before the findViewById calls below.
        mRootView = View.inflate(context,R.layout.layout_social_media,this);

        // attrs may be null; the TypedArray then reports each index as absent, and every getter
        // returns its given default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SocialmediaFollowView);

        menuBackgroundColor = typedArray.getColor(R.styleable.SocialmediaFollowView_menuBackgroundColor,context.getResources().getColor(R.color.transparent));

        // getString returns null for an absent attribute, and the TextUtils.isEmpty checks further
        // down treat that null as missing.
        instagramIcon = typedArray.getResourceId(R.styleable.SocialmediaFollowView_instagramIcon,R.drawable.ic_instagram);
        instagramUrl = typedArray.getString(R.styleable.SocialmediaFollowView_instagramUrl);
        instagramAction = typedArray.getString(R.styleable.SocialmediaFollowView_instagramAction);
        instagramVisible = typedArray.getBoolean(R.styleable.SocialmediaFollowView_instagramVisible,true);

        facebookIcon = typedArray.getResourceId(R.styleable.SocialmediaFollowView_facebookIcon,R.drawable.ic_facebook);
        facebookUrl = typedArray.getString(R.styleable.SocialmediaFollowView_facebookUrl);
        facebookAction = typedArray.getString(R.styleable.SocialmediaFollowView_facebookAction);
        facebookVisible = typedArray.getBoolean(R.styleable.SocialmediaFollowView_facebookVisible,true);

        twitterIcon = typedArray.getResourceId(R.styleable.SocialmediaFollowView_twitterIcon,R.drawable.ic_twitter);
        twitterUrl = typedArray.getString(R.styleable.SocialmediaFollowView_twitterUrl);
        twitterAction = typedArray.getString(R.styleable.SocialmediaFollowView_twitterAction);
        twitterVisible = typedArray.getBoolean(R.styleable.SocialmediaFollowView_twitterVisible,true);

        youtubeIcon = typedArray.getResourceId(R.styleable.SocialmediaFollowView_youtubeIcon,R.drawable.ic_socail_media_youtube);
        youtubeUrl = typedArray.getString(R.styleable.SocialmediaFollowView_youtubeUrl);
        youtubeAction = typedArray.getString(R.styleable.SocialmediaFollowView_youtubeAction);
        youtubeVisible = typedArray.getBoolean(R.styleable.SocialmediaFollowView_youtubeVisible,true);

        googleIcon = typedArray.getResourceId(R.styleable.SocialmediaFollowView_googleIcon,R.drawable.ic_google);
        googleUrl = typedArray.getString(R.styleable.SocialmediaFollowView_googleUrl);
        googleAction = typedArray.getString(R.styleable.SocialmediaFollowView_googleAction);
        // Google is the only platform that stays hidden unless the XML enables it.
        googleVisible = typedArray.getBoolean(R.styleable.SocialmediaFollowView_googleVisible,false);

        // All five ids must exist in layout_social_media, because each lookup result is used at
        // once without a null check.
        menu = mRootView.findViewById(R.id.menu);
        iv_instagram = mRootView.findViewById(R.id.iv_instagram);
        iv_google = mRootView.findViewById(R.id.iv_google);
        iv_facebook = mRootView.findViewById(R.id.iv_facebook);
        iv_twitter = mRootView.findViewById(R.id.iv_twitter);
        iv_youtube = mRootView.findViewById(R.id.iv_youtube);

        // Each icon gets this view as its listener; onClick tells the icons apart by view id.
        iv_instagram.setOnClickListener(this);
        iv_google.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_twitter.setOnClickListener(this);
        iv_youtube.setOnClickListener(this);

        // GONE also frees the icon's space in the row, unlike INVISIBLE.
        iv_youtube.setVisibility(youtubeVisible?VISIBLE:GONE);
        iv_instagram.setVisibility(instagramVisible?VISIBLE:GONE);
        iv_facebook.setVisibility(facebookVisible?VISIBLE:GONE);
        iv_twitter.setVisibility(twitterVisible?VISIBLE:GONE);
        iv_google.setVisibility(googleVisible?VISIBLE:GONE);

        menu.setBackgroundColor(menuBackgroundColor);
        iv_instagram.setImageResource(instagramIcon);
        iv_youtube.setImageResource(youtubeIcon);
        iv_facebook.setImageResource(facebookIcon);
        iv_twitter.setImageResource(twitterIcon);
        iv_google.setImageResource(googleIcon);


        // isEmpty is true for both null and "", so a missing or blank attribute takes the theme's
        // value, while a non-empty XML value always wins over the theme.
        if (TextUtils.isEmpty(youtubeUrl)){
            youtubeUrl=ThemeBuilder.Companion.getInstance().getYoutubeUri();
        }
        if (TextUtils.isEmpty(youtubeAction)){
            youtubeAction=ThemeBuilder.Companion.getInstance().getYoutubeAction();
        }
        if (TextUtils.isEmpty(instagramUrl)){
            instagramUrl=ThemeBuilder.Companion.getInstance().getInstagramUri();
        }
        if (TextUtils.isEmpty(instagramAction)){
            instagramAction=ThemeBuilder.Companion.getInstance().getInstagramAction();
        }
        if (TextUtils.isEmpty(facebookUrl)){
            facebookUrl=ThemeBuilder.Companion.getInstance().getFacebookUri();
        }
        if (TextUtils.isEmpty(facebookAction)){
            facebookAction=ThemeBuilder.Companion.getInstance().getFacebookAction();
        }
        if (TextUtils.isEmpty(twitterUrl)){
            twitterUrl=ThemeBuilder.Companion.getInstance().getTwitterUri();
        }
        if (TextUtils.isEmpty(twitterAction)){
            twitterAction=ThemeBuilder.Companion.getInstance().getTwitterAction();
        }
        if (TextUtils.isEmpty(googleUrl)){

        }
        if (TextUtils.isEmpty(googleAction)){

        }

        // This runs after the theme fallback, so Instagram or Twitter is hidden only when neither
        // XML nor ThemeBuilder gave a URL, and this overrides a true visible flag. Example:
        // instagramVisible is true, there is no instagramUrl attribute and the theme returns "",
        // so the icon ends up GONE. Facebook and YouTube keep the visibility set above.
        if(TextUtils.isEmpty(instagramUrl)){
            iv_instagram.setVisibility(GONE);
        }
        if(TextUtils.isEmpty(twitterUrl)){
            iv_twitter.setVisibility(GONE);
        }
    }

    /**
     * Compares the clicked id with each icon id in turn; the ids are distinct, so at most one
     * branch runs.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_instagram){
            jumpInstagram();
        }
        if(v.getId() == R.id.iv_google){

        }
        if(v.getId() == R.id.iv_facebook){
            jumpFacebook();
        }
        if(v.getId() == R.id.iv_twitter){
            jumpTwitter();
        }
        if(v.getId() == R.id.iv_youtube){
            jumpYoutube();

        }
    }
    /**
     * getPackageInfo throws when the package is not installed, so startActivity is reached only
     * when the app is present. The intent itself names no package, so the system picks a handler
     * for facebookUrl. Any exception, whether from the lookup or from startActivity, switches to
     * facebookAction.
     */
    private void jumpFacebook(){
        try {
            //先尝试着通过fb打开
            ContextHolder.getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            // The package lookup uses the context from ContextHolder, while the activity is
            // started from this view's context.
            this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
        }catch (Exception e){
            //没有安装fb，则通过浏览器打开
            this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookAction)));
        }
    }
    /**
     * Same pattern as jumpFacebook, using the Twitter package name with twitterUrl and
     * twitterAction.
     */
    private void jumpTwitter(){
        try {
            //先尝试着通过Twitter打开
            ContextHolder.getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
            this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl)));
        }catch (Exception e){
            //没有安装Twitter，则通过浏览器打开
            this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterAction)));
        }
    }
    /**
     * setPackage pins the intent to the Instagram app, so startActivity throws when that app is
     * missing or cannot handle the URI. That exception is the only thing that triggers the
     * fallback; there is no separate package lookup.
     */
    private void jumpInstagram(){
        Uri uri = Uri.parse(instagramUrl);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            this.getContext().startActivity(likeIng);
        }catch (Exception e){
            //没有安装Instagram，则通过浏览器打开
            this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramAction)));
        }
    }
    /**
     * Same pinned-intent pattern as jumpInstagram, aimed at the YouTube app with youtubeUrl and
     * youtubeAction.
     */
    private void jumpYoutube(){
        Uri uri = Uri.parse(youtubeUrl);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.google.android.youtube");
        try {
            this.getContext().startActivity(likeIng);
        }catch (Exception e){
            //没有安装YouTube，则通过浏览器打开
            this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeAction)));
        }

    }
}
