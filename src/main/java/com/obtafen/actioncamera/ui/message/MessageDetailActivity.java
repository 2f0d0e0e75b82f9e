/*
 * Screen that shows one message passed in through its Intent. The static starter puts a serialized
 * MessageData under the "messageData" key, and initView reads it back under that key. initView
 * converts the message's loose payload into the bean class chosen by the message type, then fills
 * the title, time, content, image and link views. renderTheme colors the same views, so it relies
 * on initView having already looked them up.
 */
package com.obtafen.actioncamera.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.webview.CommWebViewActivity;
import com.obtafen.serviceApi.FeedbackMsgJson;
import com.obtafen.serviceApi.FreeTrialApplyMsjJson;
import com.obtafen.serviceApi.MessageData;
import com.obtafen.serviceApi.SystemActivityMsgJson;
import com.obtafen.serviceApi.SystemNotificationMsgJson;
import com.obtafen.serviceApi.WarrantyApplyMsgJson;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;

public class MessageDetailActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {

    /**
     * The bundle key must match the one initView reads, or the extras lookup returns no message.
     */
    public static void startMessageDetailActivity(Context context, MessageData messageData) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageData", messageData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    ConstraintLayout root;
    TitleBarView titlebar;
    TextView tv_title;
    TextView tv_time;
    TextView tv_content;
    ImageView iv_img;
    TextView tv_url;
    View line;
    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Lets the layout draw behind the status bar; the check keeps these flags to KitKat and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }
    @Override
    protected void renderTheme() {
        // Status bar text switches between dark and light to suit the theme's background.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(),activity);
        root.setBackgroundResource(themeFactory.getThemeBackGroundResource());
        titlebar.setBackIcon(themeFactory.getNavBackResId());
        titlebar.setTitleTextColor(themeFactory.getTitleTextColor());
        titlebar.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        tv_title.setTextColor(themeFactory.getThemeTextColor());
        tv_content.setTextColor(themeFactory.getThemeTextColor());
        tv_time.setTextColor(themeFactory.getThemeTextHintColor());
        line.setBackgroundColor(themeFactory.getLineColorResId());
    }

    /**
     * Message handed over by the starter; initView expects it to be present in the extras.
     */
    MessageData messageData;
    @Override
    public void initView(Bundle bundle) {
        root =  findViewById(R.id.rootView);
        titlebar =  findViewById(R.id.titlebar);
        tv_title =  findViewById(R.id.tv_title);
        tv_time =  findViewById(R.id.tv_time);
        tv_content =  findViewById(R.id.tv_content);
        iv_img =  findViewById(R.id.iv_img);
        tv_url =  findViewById(R.id.tv_url);
        line = findViewById(R.id.line);

        titlebar.setTitleBarEventsListenter(this);
        Bundle extras = getIntent().getExtras();
        messageData = (MessageData) extras.getSerializable("messageData");
        int type = messageData.getType();
        Object msg1 = messageData.getMsg();
        long time = messageData.getTime();
        // Message time is in seconds and is multiplied to milliseconds for formatting, e.g.
        // 1,700,000,000 s becomes 1,700,000,000,000 ms.
        String timeFromat = LanguageHelper.formatLocaleString(context, time * 1000, "yyyy-MM-dd HH:mm");
        tv_time.setText(timeFromat);
        // Stays empty when a status value matches no branch below, so the content view is then
        // blank.
        String content = "";
        switch (type){
            //反馈
            case 7:
                // The payload arrives as an untyped object, so it is written back to JSON and
                // parsed into the bean for this type; each case below does the same with its own
                // class.
                FeedbackMsgJson msg = GsonHelper.jsonToBean(GsonHelper.toJsonString(msg1),FeedbackMsgJson.class);
                String feed_type_name=msg.getFeed_type_name();
                content=msg.getContent();
                int feedback_status=msg.getFeedback_status();
                String pro_model=msg.getPro_model();
                String msg1Msg=msg.getMsg();
                // Title is the feedback text, the product model and the reply text joined with no
                // separators.
                String title0 = LanguageHelper.getString(R.string.msg_text_feedback)+
                        pro_model+LanguageHelper.getString(R.string.msg_text_reply);
                tv_title.setText(title0);
                // Any status other than 1 counts as replied and shows the reply text; status 1
                // shows the "received, being handled" text instead.
                if (feedback_status!=1){//已回复
                    content=LanguageHelper.getString(R.string.msg_text_question)+":"+content+"\n"+
                            LanguageHelper.getString(R.string.msg_text_reply)+":"+msg1Msg;

                }else//处理中
                {
                    content=LanguageHelper.getString(R.string.msg_text_question)+":"+content+"\n"+
                            LanguageHelper.getString(R.string.msg_text_reply)+":"+
                            LanguageHelper.getString(R.string.msg_text_received_handleing)
                            ;
                }
                // Feedback messages have no image or link, so both views are hidden.
                iv_img.setVisibility(View.GONE);
                tv_url.setVisibility(View.GONE);
                break;
            case 15:
                title0=LanguageHelper.getString(R.string.extended_warranty_review);
                tv_title.setText(title0);
                WarrantyApplyMsgJson msg2 = GsonHelper.jsonToBean(GsonHelper.toJsonString(msg1), WarrantyApplyMsgJson.class);
                String product_name=msg2.getProduct_name();
                String status=msg2.getStatus();
                String extended_warranty_success = LanguageHelper.getString( R.string.you_applied ) ;
                String approved_click_view = LanguageHelper.getString(R.string.approved_click_view);
                String un_pass_review = LanguageHelper.getString(R.string.un_pass_review);
                // Status "1" gives the approved wording and "2" the not-passed wording, each built
                // as prefix, product name and outcome separated by spaces.
                switch (status){
                    case "1":
                        content=extended_warranty_success+" "+product_name+" "+approved_click_view;
                        break;
                    case "2":
                        content=extended_warranty_success+" "+product_name+" "+un_pass_review;
                        break;
                }

                // Every product name, "A100" or not, gets the same themed product image.
                switch (product_name) {
                    case "A100":
                        iv_img.setImageResource(themeFactory.getObtafenA100ResId());
                        break;
                    default:
                        iv_img.setImageResource(themeFactory.getObtafenA100ResId());

                        break;
                }
                // Warranty messages show the product image but no link.
                iv_img.setVisibility(View.VISIBLE);
                tv_url.setVisibility(View.GONE);

                break;
            case 16:
                title0=LanguageHelper.getString(R.string.trial_application);
                tv_title.setText(title0);
                FreeTrialApplyMsjJson msg3 = GsonHelper.jsonToBean(GsonHelper.toJsonString(msg1), FreeTrialApplyMsjJson.class);
                String product_name3=msg3.getProduct_name();
                String status3=msg3.getStatus();
                String free_membership_success = LanguageHelper.getString(R.string.you_applied);
                // Both outcome strings are built up front, and the status switch below picks one
                // of them: "1" for success, "2" for failure.
                String free_membership_suc = free_membership_success + " " + product_name3 + " " +
                        LanguageHelper.getString(R.string.free_membership_product_suc);
                String free_membership_fail =  free_membership_success + " " + product_name3 + " " +  LanguageHelper.getString( R.string.free_membership_product_unsuc);
                switch (status3){
                    case "1":
                        content = free_membership_suc;
                        break;
                    case "2":
                        content = free_membership_fail;
                        break;
                }
                // As in the warranty case, every product name maps to the same themed image.
                switch (product_name3) {
                    case "A100":
                        iv_img.setImageResource(themeFactory.getObtafenA100ResId());
                        break;
                    default:
                        iv_img.setImageResource(themeFactory.getObtafenA100ResId());
                        break;
                }
                iv_img.setVisibility(View.VISIBLE);
                tv_url.setVisibility(View.GONE);
                break;
            // Activity messages may carry a link; the image view's visibility is left as the
            // layout sets it.
            case 14:
                title0=LanguageHelper.getString(R.string.activity_message);
                tv_title.setText(title0);
                SystemActivityMsgJson msg4 = GsonHelper.jsonToBean(GsonHelper.toJsonString(msg1), SystemActivityMsgJson.class);
                content=msg4.getMsg();
                String url=msg4.getUrl();
                // The link view appears only for a non-empty URL; otherwise it is hidden.
                if(!TextUtils.isEmpty(url)){
                    SpannableStringBuilder ssb=new SpannableStringBuilder();
                    ssb.append(url);
                    // The span covers the whole URL text, from 0 to its length, so a tap anywhere
                    // on it opens the in-app web view with the URL passed as both arguments.
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            CommWebViewActivity.OpenCommWebViewActivity(context,url,url);
                        }
                    },0,url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_url.setText(ssb);
                    // Without LinkMovementMethod the TextView would not send touches to the
                    // ClickableSpan.
                    tv_url.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_url.setVisibility(View.VISIBLE);
                }else{
                    tv_url.setVisibility(View.GONE);
                }
                break;

                // Every type not matched above, including unknown ones, is shown as a system
                // notification.
                default:
                    title0=LanguageHelper.getString(R.string.msg_title_system_notification);
                    tv_title.setText(title0);
                    SystemNotificationMsgJson msg5 = GsonHelper.jsonToBean(GsonHelper.toJsonString(msg1), SystemNotificationMsgJson.class);
                    content= msg5.getContent();
                    iv_img.setVisibility(View.GONE);
                    tv_url.setVisibility(View.GONE);
        }
        // Set once after the switch, so each case only has to fill the content variable.
        tv_content.setText(content);

    }

    @Override
    public void rightIconEvent() {

    }

    @Override
    public void backEvent() {
        // Back just closes this screen and returns to whatever opened it.
        finish();
    }

    @Override
    public Object initPresenter() {
        // No presenter; all data comes from the Intent extras.
        return null;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.comn_activity_message_detail;
    }


    @Override
    public void recvRxEvents(Object o) {

    }

    @Override
    public void netReConnected(int connectType, String connectDesc) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void render() {

    }
}
