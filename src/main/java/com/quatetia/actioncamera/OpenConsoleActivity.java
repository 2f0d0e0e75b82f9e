/*
 * Debug console screen that shows device, app, account and push-token details and offers buttons
 * that open demo screens, settings pages and notifications. initView binds every view and hooks
 * the end icons of the language and push text fields. render then fills the info labels, the
 * current language and push channel, and the Google Play services status. Tapping either end icon
 * flips the shared mIsExpand flag, rotates that icon and opens a list dialog anchored under its
 * field; dismissing the dialog flips the flag back and rotates the icon home. Choosing a language
 * saves it, applies the locale and restarts the app, while choosing a push channel saves it and
 * registers with that service.
 */
package com.quatetia.actioncamera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.allen.library.SuperTextView;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.callback.DialogShowDismissListener;
import com.obtafen.coreManager.dataModel.SelectBean;
import com.obtafen.coreManager.dialogFactory.ListSelectDialog;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.notifycation.AppNotificationHelper;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.webview.CommWebViewActivity;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.UserToken;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.onactivityresult.Proxy;
import com.talbelia.apemancore.utils.MyDateUtils;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.helper.RebootHelper;
import com.talbelia.fastdev.helper.StatusBarHelper;
import com.talbelia.fastdev.utils.AppInfoUtil;
import com.talbelia.fastdev.utils.DateUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OpenConsoleActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    /**
     * Log tag used by every Log.i call in this class.
     */
    private String TAG = "OpenConsoleActivity";
	//views
	TitleBarView titlebar;
    TextFieldBoxes text_language;
    TextFieldBoxes text_push;
    ExtendedEditText et_language;
    ExtendedEditText et_push;
    AppCompatImageButton language_switcher;
    AppCompatImageButton pushChannel_switcher;
    SuperTextView st_check_support_google_service;
    TextView tv_coutrycode;
    TextView tv_appid;
    TextView tv_sign;
    TextView tv_zone;
    TextView tv_phonecode;
    TextView tv_api_token;
    TextView tv_uid;
    TextView tv_baseurl;
    TextView tv_umeng_pushtoken;
    TextView tv_fcm_pushtoken;
    TextView tv_phone_model;
    TextView tv_phone_version;
    TextView tv_phone_brand;
    TextView tv_phone_screen;
    TextView tv_version_code;
    TextView tv_version_name;
    //animation
    public boolean mIsExpand = false;
    /**
     * mDuration only acts as a switch in startSwitcherAnimation: at zero it forces
     * DEFAULT_DURATION, otherwise the expand or collapse duration is used.
     */
    private int mDuration = 300;
    private int mExpandDuration = DEFAULT_DURATION;
    private int mCollapseDuration = DEFAULT_DURATION;
    private static final int DEFAULT_DURATION = 300;

    /**
     * Opens the console with a bare Intent, so the screen takes no input from the caller.
     */
    public static void startConsoleFunctionActivity(Context context){
		context.startActivity(new Intent(context,OpenConsoleActivity.class));
	}


	/**
	 * Runs before the layout is set: the stable and fullscreen layout flags let content draw
	 * behind the status bar, and setTransparentForWindow is then applied to this activity.
	 */
	@Override
	protected void beforeSetContent() {
		super.beforeSetContent();
		//透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setTransparentForWindow(this);

	}

	@Override
	public int getLayoutId(Bundle bundle) {
		return R.layout.debug_activity_function;
	}

	/**
	 * Binds every view that render, the selectors and the click handlers use, so it must run
	 * before any of them.
	 */
	@Override
	public void initView(Bundle bundle) {
	    StatusBarHelper.setColor(activity, ContextCompat.getColor(context,R.color.md_cyan_800));
        titlebar = (TitleBarView)findViewById(R.id.titlebar);
        text_language = (TextFieldBoxes)findViewById(R.id.text_language);
        text_push = (TextFieldBoxes)findViewById(R.id.text_push);
        et_language = (ExtendedEditText)findViewById(R.id.et_language);
        et_push = (ExtendedEditText)findViewById(R.id.et_push);
        st_check_support_google_service = (SuperTextView)findViewById(R.id.st_check_support_google_service);
        tv_coutrycode = (TextView)findViewById(R.id.tv_coutrycode);
        tv_appid = (TextView)findViewById(R.id.tv_appid);
        tv_sign = (TextView)findViewById(R.id.tv_sign);
        tv_zone = (TextView)findViewById(R.id.tv_zone);
        tv_phonecode = (TextView)findViewById(R.id.tv_phonecode);
        tv_api_token = (TextView)findViewById(R.id.tv_api_token);
        tv_uid = (TextView)findViewById(R.id.tv_uid);
        tv_baseurl = (TextView)findViewById(R.id.tv_baseurl);
        tv_umeng_pushtoken = (TextView)findViewById(R.id.tv_umeng_pushtoken);
        tv_fcm_pushtoken = (TextView)findViewById(R.id.tv_fcm_pushtoken);
        tv_phone_model = (TextView)findViewById(R.id.tv_phone_model);
        tv_phone_version = (TextView)findViewById(R.id.tv_phone_version);
        tv_phone_brand = (TextView)findViewById(R.id.tv_phone_brand);
        tv_phone_screen = (TextView)findViewById(R.id.tv_phone_screen);
        tv_version_code = (TextView)findViewById(R.id.tv_version_code);
        tv_version_name = (TextView)findViewById(R.id.tv_version_name);

        titlebar.setTitleBarEventsListenter(this);
        // The end icon inside the language box is the button that opens the selector; the
        // reference is kept because the dialog's dismiss callback animates the same button back.
        language_switcher = text_language.getEndIconImageButton();
        language_switcher.setOnClickListener(v -> selectLanguage(v));

        pushChannel_switcher = text_push.getEndIconImageButton();
        pushChannel_switcher.setOnClickListener(v -> selectPushChannel(v));
	}

	/**
	 * Fills the screen once the views are bound; the JSON steps at the end only write to the log
	 * and change nothing on screen.
	 */
	@Override
	public void render() {
        //显示基础信息
        showBasicInfo();
        //输入框初始化信息
        et_language.setText(userManager.getSettingLanguage());
        // An empty effective channel means the push registration never reached the server, so only
        // a hint is shown instead of a value.
        String pushChannel = userManager.getEffectPushChannel();
        if(TextUtils.isEmpty(pushChannel)){
            et_push.setHint("推送未成功PUT到Apeman服务器");
        }else{
            et_push.setText("生效推送通道: " + pushChannel);
        }

        //测试Google服务支持性
        int isGoogleServiceSupport = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS, including a missing, disabled or outdated Play services
        // install, is shown as Un-Support.
        if(isGoogleServiceSupport == ConnectionResult.SUCCESS){
            st_check_support_google_service.setRightString("Support");
        }else{
            st_check_support_google_service.setRightString("Un-Support");
        }
        //测试Json字符串处理

        String str = context.getString(R.string.debugStringJson_normal);
        String str_split = context.getString(R.string.debugStringJson_split);
        // The serialised string is then stripped of every backslash and passed to subString to
        // drop its outer quotes, and each stage is logged.
        String str1 = GsonHelper.toJsonString(str);
        //转换掉json中包含的反斜杠
        str1 = str1.replaceAll("\\\\","");
        Log.i(TAG,"去掉字符串中包含的反斜杠 json : "+str1);
        //去掉json前后的双引号
        String cleanJson = subString(str1);
        Log.i(TAG,"去除字符串前后的双引号json : "+cleanJson);
    }

    /**
     * Each label keeps the prefix text it already has and gets its value appended, so calling this
     * again on the same views would append the values a second time; empty push tokens are shown
     * as None.
     */
    private void showBasicInfo(){
        String umengToken = userManager.getUmengToken();
        String fcm_pushToken = userManager.getFCMToken();
        if(TextUtils.isEmpty(umengToken)){
            umengToken = "None";
        }
        if(TextUtils.isEmpty(fcm_pushToken)){
            fcm_pushToken  = "None";
        }
        tv_umeng_pushtoken.setText("Umeng_PushToken: " + umengToken);
        tv_fcm_pushtoken.setText("FCM_PushToken: " + fcm_pushToken);
        Log.i(TAG,"Umeng_PushToken: " + umengToken);
        Log.i(TAG,"fcm_pushToken: " + fcm_pushToken);
        //添加国家信息
        tv_coutrycode.setText(tv_coutrycode.getText().toString() + SystemUtil.GetCountryZipCode(context));
        //BASE URL
        String countryNodeServerBaseWebUrl = CameraUserManager.getDefault().
                getCountryNodeServerBaseWebUrl(SystemUtil.GetCountryZipCode(context));
        // When the country code has no node URL, the global base host from ThemeBuilder is shown
        // instead.
        if(TextUtils.isEmpty(countryNodeServerBaseWebUrl)){
            countryNodeServerBaseWebUrl = ThemeBuilder.Companion.getInstance().getGlobalBaseHost();
        }
        tv_baseurl.setText(tv_baseurl.getText().toString() + countryNodeServerBaseWebUrl);
        //AppID
        tv_appid.setText(tv_appid.getText().toString()+ThemeBuilder.Companion.getInstance().getPlatformAppID());
        //Sign
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign is built from the current Unix time in seconds and the login state, e.g.
        // 1234567890123 ms / 1000 gives "1234567890", so it changes on every visit.
        boolean autoLogin = userManager.isLogin();
        String currentlySign = userManager.getSign(time,autoLogin);
        tv_sign.setText(tv_sign.getText().toString() + currentlySign);
        //ZONE
        tv_zone.setText(tv_zone.getText().toString() + SystemUtil.getCurrentTimezone());
        //PhoneCode
        tv_phonecode.setText(tv_phonecode.getText().toString() + SystemUtil.getUUID(context));
        //LoginToken
        if(userManager.isLogin()){
           // The token is only read while logged in, and the cast expects getUserToken to return a
           // UserToken.
           UserToken token = (UserToken) userManager.getUserToken();
           String uid = token.getUid();
           String api_token = token.getApi_token();
           tv_api_token.setText(tv_api_token.getText().toString() + api_token);
           tv_uid.setText(tv_uid.getText().toString() + uid);
        }else{
           tv_api_token.setText(tv_api_token.getText().toString() + "UN-Login");
            tv_uid.setText(tv_uid.getText().toString() + "UN-Login");
        }

        //Android Phone info
        tv_phone_model.setText(tv_phone_model.getText().toString() +  Build.MODEL);
        tv_phone_version.setText(tv_phone_version.getText().toString() +  Build.VERSION.RELEASE);
        tv_phone_brand.setText(tv_phone_brand.getText().toString() +  Build.BRAND);
        // Screen size is shown as width*height, e.g. 1080*2340.
        tv_phone_screen.setText(tv_phone_screen.getText().toString() +  DisplayHelper.getScreenWidth(context)+"*"+DisplayHelper.getScreenHeight(context));
        tv_version_code.setText(tv_version_code.getText().toString() +  AppInfoUtil.getVerCode(ContextHolder.getContext()));
        tv_version_name.setText(tv_version_name.getText().toString() +  AppInfoUtil.getVerName(ContextHolder.getContext()));
    }
    /**
     * Removes every double quote anywhere in the input, unlike subString, which works only on the
     * first and last characters.
     */
    public static String stringReplace(String input){

	    return input.replace("\"","");
    }
    /**
     * Drops a leading double quote if the string starts with one, then drops the final character,
     * which for the quoted JSON built in render is the closing quote; e.g. "abc" with both quotes
     * becomes abc.
     */
    private String subString(String value){
        if(value.indexOf("\"")==0){
            value = value.substring(1);
        }
        value.lastIndexOf("\"");
        value.length();
        value = value.substring(0,value.length()-1);
        return value;
    }

	@Override
	public Object initPresenter() {
		return null;
	}

    @Override
    public void backEvent() {
        finish();
    }

    /**
     * Flips mIsExpand before animating so the icon turns to its open angle; the dialog's dismiss
     * callback flips the flag again and turns it back.
     */
    public void selectLanguage(View view){
        mIsExpand = !mIsExpand;
        startSwitcherAnimation(language_switcher);
        showLanguageSelector();
    }

    /**
     * Follows the same open sequence as selectLanguage and shares mIsExpand with it, so the
     * rotation direction of each icon depends on the flag's current state.
     */
    public void selectPushChannel(View view){
        mIsExpand = !mIsExpand;
        startSwitcherAnimation(pushChannel_switcher);
        showPushChannelSelector();
    }

    /**
     * Repeats the Play services check from render on demand, updating the row and showing a toast
     * with the result.
     */
    public void st_check_support_google_service(View view){
        int isGoogleServiceSupport = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if(isGoogleServiceSupport == ConnectionResult.SUCCESS){
            ToastHelper.showLong(context,"support");
            st_check_support_google_service.setRightString("Support");
        }else{
            st_check_support_google_service.setRightString("Un-Support");
            ToastHelper.showLong(context,"Un-Support");
        }
    }

    /**
     * Launches the RxJava2 demo with request code 1 through the Proxy helper, whose listener
     * receives the result; here it only logs resultCode.
     */
    public void openRxjava2method(View view){
        Proxy.INSTANCE.with(ContextHolder.getContext()).listener((requestCode, resultCode, data) -> {
            Log.i(TAG,"resultCode:"+resultCode);
            return null;
        }).launch(new Intent(context
                , RxJava2DemoCoreActivity.class),1);
    }

    /**
     * On Android 6.0 and later, opens the overlay permission screen for this package, reading the
     * action name from Settings by reflection; any exception falls back to the app's details page.
     * On older versions the method does nothing.
     */
    public void openDrawOverlaySettings(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Field field = null;
            try {
                field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                Intent intent = new Intent(field.get(null).toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // 保险方案
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }

    }

    public void webViewDebug(View view){
        // The address can be set through the app.debug.web system property; otherwise a fixed
        // default page opens with the title Hello.
        CommWebViewActivity.OpenCommWebViewActivity(context,System.getProperty("app.debug.web", "http://www.baidu.com"),"Hello");
    }

    public void openMultiSelectable(View view){
        startActivity(context,MultiSelectableActivity.class);
    }

    public void openGoogleLogin(View view){
        startActivity(context,FacebookLoginSimpleCoreActivity.class);
    }

    public void openFacebookLogin(View view){
        startActivity(context,GoogleServerAuthCodeActivity.class);
    }

    public void openDebugSlider(View view){
        startActivity(new Intent(activity, MyDebugSliderCoreActivity.class));
    }

    public void openDebugDialog(View view){
        startActivity(new Intent(activity, DebugDialogActivity.class));
    }
    public void openSocketDebug(View view){
        startActivity(new Intent(activity, SocketDemoCoreActivity.class));
    }

    public void openDebugLaout(View view){
        startActivity(new Intent(activity, DebugLayoutActivity.class));
    }


    public void openSeekbarDemo(View view){
        startActivity(new Intent(activity, SeekbarDemoActivity.class));
    }

    /**
     * Both notification buttons send fixed title and content text.
     */
    public void showNotifycationInBoxStyle(View view){
        AppNotificationHelper.getInstance().sendNotificationInboxStyle("Obtafen Message Title","Message content");
    }

    public void showNotifycation(View view){
        AppNotificationHelper.getInstance().showNotification(ContextHolder.getContext(),"Obtafen Message Title","Message content");
    }


    /**
     * 显示语言选择框
     */
    private void showLanguageSelector(){
        // Options come from support_language_array; the entry equal to the saved language setting
        // is marked selected, and if none matches, no entry is marked.
        String[] mode_strs = LanguageHelper.getStringArray(R.array.support_language_array);
        List<SelectBean> beans = new ArrayList<>();
        String settingLanguage = userManager.getSettingLanguage();
        for (String mode_str : mode_strs) {
            SelectBean bean = new SelectBean();
            bean.name = mode_str;
            if(bean.name.equals(settingLanguage)){
                bean.select = true;
            }
            beans.add(bean);
        }


        // The dialog is as wide as the language box and 50 dp tall per option (e.g. 4 options give
        // 200 dp before conversion to px), and it is anchored to the box's bottom line.
        ListSelectDialog.Builder builder = new ListSelectDialog.Builder();
        builder.setContext(context)
                .setFragmentManager(getSupportFragmentManager())
                .setDialogWidth(text_language.getWidth())
                .setDialogHeight(DisplayHelper.dp2px(context,50 * beans.size()))
                .setTargetView(text_language.getBottomLine())
                .setDismiss(true)
                .setListData(beans)
                .setDialogShowDismissListener(new DialogShowDismissListener() {
                    @Override
                    public void onDialogShow() {
                    }
                    @Override
                    public void onDialogDismiss() {
                        // Whenever the dialog reports dismissal, the flag flips back and the icon
                        // rotates to its resting angle.
                        mIsExpand = !mIsExpand;
                        startSwitcherAnimation(language_switcher);
                    }
                })
                .setDialogSelectCallback((s) -> {
                    et_language.setText(s);
                    // Shadows the activity's context field with ContextHolder's context, which the
                    // locale switch and restart then use.
                    Context context = ContextHolder.getContext();
                    //保存设置语言
                    userManager.settingLanguage(s);
                    // Order matters: the choice is saved first so getSettingLocale returns the new
                    // locale, then the locale is applied and the app is restarted.
                    LanguageHelper.switchLanguage(context,userManager.getSettingLocale());
                    RebootHelper.restartApp(context);
                }).create().show();
	}


    private void showPushChannelSelector(){
        // Only these two names are offered, and they must match the case labels in the selection
        // callback exactly.
        String[] strings = {"Umeng","FCM"};
        List<SelectBean> beans = new ArrayList<>();
        // The effective channel, not the configured one, decides which entry starts selected.
        String pushChannel = userManager.getEffectPushChannel();
        for (String s : strings) {
            SelectBean bean = new SelectBean();
            bean.name = s;
            if(bean.name.equals(pushChannel)){
                bean.select = true;
            }
            beans.add(bean);
        }

        ListSelectDialog.Builder builder = new ListSelectDialog.Builder();
        builder.setContext(context)
                .setFragmentManager(getSupportFragmentManager())
                .setDialogWidth(text_push.getWidth())
                .setDialogHeight(DisplayHelper.dp2px(context,50 * beans.size()))
                .setTargetView(text_push.getBottomLine())
                .setDismiss(true)
                .setListData(beans)
                .setDialogShowDismissListener(new DialogShowDismissListener() {
                    @Override
                    public void onDialogShow() {
                    }
                    @Override
                    public void onDialogDismiss() {
                        mIsExpand = !mIsExpand;
                        startSwitcherAnimation(pushChannel_switcher);
                    }
                })
                .setDialogSelectCallback((s) -> {
                    et_push.setText(s);
                    //set push config
                    userManager.setConfigurePushChannel(s);
                    String selectPushChannelName = s;
                    // A name that matches neither case registers nothing.
                    switch (selectPushChannelName) {
                        case "Umeng":
                            userManager.registerUmengPush(true,new HttpRequestCallback<BaseResponse>() {
                                @Override
                                public void requestDataEmpty() {
                                    dismissLoading();
                                }

                                @Override
                                public void requestError(ApiException e) {
                                    dismissLoading();
                                    ToastHelper.showLong(context,"Error code："+e.getCode()
                                            +"\n"+"Error msg: "+e.getMessage());
                                }
                                @Override
                                public void requestSuccess(BaseResponse baseResponse) {
                                    dismissLoading();
                                    // Only code 1000 counts as success; any other code shows the
                                    // server's code and message in a toast.
                                    if(baseResponse.getCode() == 1000){
                                        et_push.setText(s);
                                    }else {
                                        ToastHelper.showLong(context,"接口执行错误：Code"+baseResponse.getCode()
                                                +"\n"+"Error msg: "+baseResponse.getMsg());
                                    }

                                }
                                @Override
                                public void requesting() {
                                }
                            });
                            break;
                        case "FCM":
                            //Rxjava绑定生命周期
                            showLoading("");
                            userManager.registerFCMPush(true,
                                    (disposable)->addDispose(disposable)
                                    ,new HttpRequestCallback<BaseResponse>() {
                                @Override
                                public void requestDataEmpty() {
                                    dismissLoading();
                                }
                                @Override
                                public void requestError(ApiException e) {
                                    dismissLoading();
                                    ToastHelper.showLong(context,"Error code："+e.getCode()
                                            +"\n"+"Error msg: "+e.getMessage());
                                }
                                @Override
                                public void requestSuccess(BaseResponse baseResponse) {
                                    dismissLoading();
                                    if(baseResponse.getCode() == 1000){
                                        et_push.setText(s);
                                    }else {
                                        ToastHelper.showLong(context,"接口执行错误：Code"+baseResponse.getCode()
                                                +"\n"+"Error msg: "+baseResponse.getMsg());
                                    }

                                }
                                @Override
                                public void requesting() {
                                }
                            });
                            break;
                    }


                }).create().show();
    }

    /**
     * Parses a fixed yyyyMMddHHmmss stamp two ways and logs both: MyDateUtils.getLongTime gives
     * the long value, while the DateUtil chain parses, converts to long and reformats as
     * yyyy/MM/dd HH:mm:ss. The expected text is logged afterwards for comparison.
     */
    public void debugTimeParse(){
        String rawTime = "20200309155221";
        long timeStamp = MyDateUtils.getLongTime(rawTime);
        String convertTime = DateUtil.longToString(DateUtil.dateToLong(DateUtil.stringToDate(rawTime,"yyyyMMddHHmmss")),"yyyy/MM/dd HH:mm:ss");
        Log.i(TAG,"convertTime "+convertTime +" dataLong:"+timeStamp  );
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("2020/03/09 15:52:21");
        Log.i(TAG,"stringBuilder "+stringBuilder );
    }

    /**
     * 启动动画
     *
     * @param v View
     */
    public void startSwitcherAnimation(View v) {
        // With mDuration fixed at 300 the first branch is never taken, so mIsExpand picks the
        // duration: true uses mExpandDuration, false uses mCollapseDuration, both 300 ms.
        RotateAnimation animation = createRotateAnimation(v, mDuration == 0 ? DEFAULT_DURATION : mIsExpand ? mExpandDuration : mCollapseDuration);
        v.startAnimation(animation);
    }



    /**
     * 构造旋转动画
     * 创建自旋转动画
     *
     * @param v        for calculate pivotX & pivotY
     * @param duration anim duration ms  value bigger slow, zero to no animation.
     * @return animation
     */
    private RotateAnimation createRotateAnimation(View v, int duration) {
        //围绕自已中心轴传一半即可
        final int pivotX = v.getWidth() >> 1;
        // Pivots are half the view size via a right shift, e.g. a 48 px wide icon turns about x =
        // 24, so it spins in place.
        final int pivotY = v.getHeight() >> 1;

        // Opening turns the icon from 0 to -180 degrees and closing turns it from -180 back to 0;
        // setFillAfter keeps the final angle so the icon stays flipped while the dialog is open.
        float fromRotate = mIsExpand ? 0.0f : -180.0f;

        float toRotate = mIsExpand ? -180.0f : 0.0f;
        RotateAnimation animation = new RotateAnimation(fromRotate, toRotate, pivotX, pivotY);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }
	
	
	/**
	 * These base-class and title bar hooks have no work to do on this screen.
	 */
	@Override
	protected void renderTheme() {
	}

    @Override
    public void recvRxEvents(Object o) {
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int i, String s) {

    }

    @Override
    public void rightIconEvent() {

    }
	

}
