/*
 * Collects a feedback message and a contact from the user, offers a product and a feedback type
 * picked from lists fetched from the server, and submits the feedback after a server-side check.
 * render fetches both lists together and fills the display name lists, the cached entities and the
 * current names. The two selector methods change only the shown text and the current name strings.
 * commitFeedback later maps those names back to ids through the caches. The submit button's
 * enabled state is recomputed by watchers on the message and contact fields, and
 * FeedbackActivity_ViewBinding assigns the view fields and routes the button click to
 * commitFeedback.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.callback.DialogShowDismissListener;
import com.obtafen.coreManager.dataModel.SelectBean;
import com.obtafen.coreManager.dialogFactory.ListSelectDialog;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.FeedbackCommitBody;
import com.obtafen.serviceApi.FeedbackCommitBodyV2;
import com.obtafen.serviceApi.FeedbackFQAType;
import com.obtafen.serviceApi.SupportProduct;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.animationFactory.SwitchAnimationHelper;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.StringUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    private String TAG = "FeedbackActivity";
    /**
     * Each helper tracks whether its own selector icon is expanded. The selector methods flip
     * mIsExpand before animating, once when the dialog opens and again when it is dismissed, so
     * the icon ends in its starting state.
     */
    private SwitchAnimationHelper productSwitchAnimationHelper = new SwitchAnimationHelper();
    private SwitchAnimationHelper feedbackSwitchAnimationHelper = new SwitchAnimationHelper();
    /**
     * 公用商品列表
     */
    //显示成string，方便选择
    List<String> supportList = new ArrayList<>();
    //保存实体数据
    List<SupportProduct> cacheSupportProductList = new ArrayList<>();
    //当前选的 商品 字符
    String curSupportValue = "";

    /**
     * 反馈类型列表
     */
    //显示成string，方便选择
    List<String> feedbackList = new ArrayList<>();

    /**
     * 反馈 数据
     */
    //保存实体数据
    List<FeedbackFQAType> cacheFeedbackFQATypeList = new ArrayList<>();
    //当前选的 反馈类型 字符
    String curFeedbackValue = "";


    /**
     * Takes no extras; the lists are loaded from the server in render and the contact comes from
     * the logged-in user.
     */
    public static void startFeedbackActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    /**
     * FeedbackActivity_ViewBinding sets every view field below except the two switchers, which
     * initView takes from the text boxes' end icons.
     */
    TitleBarView titlebar;

    AppCompatButton bt_next;

    EditText et_edit;
    CheckBox cb_agree;
    TextFieldBoxes text_contact_box;
    /**
     * Contact input, prefilled with the account when logged in. commitFeedback requires it to be
     * an email or a mobile number.
     */
    ExtendedEditText ex_extend;

    TextFieldBoxes text_product;
    /**
     * Shows the chosen product name; curSupportValue holds the same text for the id lookup at
     * submit time.
     */
    ExtendedEditText et_product;

    TextFieldBoxes text_feedtype;
    ExtendedEditText et_feedtype;


    AppCompatImageButton product_switcher;
    AppCompatImageButton feedback_switcher;


    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // 内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= 19) {
            int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(options);
        }
        setTransparentForWindow(this);
    }

    @Override
    protected void renderTheme() {
        // Picks dark or light status-bar text from the theme so it stays readable over the
        // transparent bar.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        text_contact_box.setLabelTextSize(14);
        // Fires when the contact box changes. The button is enabled only when the contact text and
        // the trimmed message are both non-empty; if either is empty, the button gets the hint
        // colour and is disabled.
        text_contact_box.setSimpleTextChangeWatcher((text, hasFocus) -> {
            if (TextUtils.isEmpty(text)) {
                bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_hint_text_color));
                bt_next.setEnabled(false);
                bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_normal_style));
                return;
            }
            String content = et_edit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_hint_text_color));
                bt_next.setEnabled(false);
                bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_normal_style));
                return;
            }

            bt_next.setTextColor(ContextCompat.getColor(context, R.color.white));
            bt_next.setEnabled(true);
            bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_light_style));
        });

        cb_agree.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
        // Checks the same pair from the message side. Both watchers are needed because either
        // field may be the last one edited.
        et_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_hint_text_color));
                    bt_next.setEnabled(false);
                    bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_un_next_corner));
                    return;
                }
                String contact = ex_extend.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_hint_text_color));
                    bt_next.setEnabled(false);
                    bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_normal_style));
                    return;
                }
                bt_next.setTextColor(ContextCompat.getColor(context, R.color.white));
                bt_next.setEnabled(true);
                bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_light_style));
            }
        });
        if (userManager.isLogin()) {
            // Prefilling the contact lets a logged-in user submit without typing it, though the
            // button stays disabled until a message is entered.
            ex_extend.setText(userManager.getUserAccout());
        }

        // The switchers come from the boxes' end icons rather than from binding, so this must run
        // after binding and before any selector opens, because the selectors animate these
        // buttons.
        product_switcher = text_product.getEndIconImageButton();
        product_switcher.setOnClickListener(v -> {
            showSupportProductSelector();
        });
        feedback_switcher = text_feedtype.getEndIconImageButton();
        feedback_switcher.setOnClickListener(v -> {
            showSupportFeedbackSelector();
        });

    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    /**
     * 同时获取两个网络接口
     */
    private class NetModel {
        /**
         * Holds both responses so the zip below can emit them as one item.
         */
        public BaseResponse<List<SupportProduct>> listProductBaseResponse;
        public BaseResponse<List<FeedbackFQAType>> listFeedbackTypeBaseResponse;
    }

    /**
     * Called by the base class. It requests the product list and the feedback-type list together
     * and applies them only after both have arrived.
     */
    @Override
    public void render() {
        //        只需要获取商品列表和类型列表
        Observable<BaseResponse<List<SupportProduct>>> productResp = ServiceCoreApiManager.getInstance().getSupportProductList();
        Observable<BaseResponse<List<FeedbackFQAType>>> typeResp = ServiceCoreApiManager.getInstance().getFeedbackFQAType();
        showLoading("");
        // zip emits one NetModel after each source has emitted once. If either request errors, the
        // combined stream errors and neither list is applied.
        Observable<NetModel> zipResp = Observable.zip(productResp, typeResp, (listProductBaseResponse, listFeedbackTypeBaseResponse) -> {
            NetModel netModel = new NetModel();
            netModel.listProductBaseResponse = listProductBaseResponse;
            netModel.listFeedbackTypeBaseResponse = listFeedbackTypeBaseResponse;
            return netModel;
        });
        //合并网络获取接口，
        zipResp.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NetModel>() {
                    @Override
                    public void accept(NetModel netModel) throws Exception {
                        BaseResponse<List<SupportProduct>> productBaseResponse = netModel.listProductBaseResponse;
                        BaseResponse<List<FeedbackFQAType>> typeBaseResponse = netModel.listFeedbackTypeBaseResponse;
                        // Only code 1000 is used. With any other code, that list and its text box
                        // keep their current state.
                        if (productBaseResponse.getCode() == 1000) {
                            List<SupportProduct> data = productBaseResponse.getData();
                            if (data != null && data.size() > 0) {
                                // The cache and the name list are rebuilt from the same data in
                                // the same order, so a name can be traced back to its entity.
                                cacheSupportProductList.clear();
                                cacheSupportProductList.addAll(data);
                                supportList.clear();
                                // The first entry becomes the default. A user who never opens the
                                // selector submits the first product's id.
                                curSupportValue = data.get(0).getName();
                                for (SupportProduct product : data) {
                                    supportList.add(product.getName());
                                }
                                et_product.setText(curSupportValue);
                            } else {
                                // An accepted but empty list hides the box. With no earlier data
                                // the cache stays empty, so commitFeedback finds no id and stops
                                // with its service-error toast.
                                text_product.setVisibility(View.GONE);
                            }
                        }
                        // The same handling as for products, applied to the feedback types, with
                        // the first type as the default.
                        if (typeBaseResponse.getCode() == 1000) {
                            List<FeedbackFQAType> supportProductList = typeBaseResponse.getData();
                            if (supportProductList != null && supportProductList.size() > 0) {
                                cacheFeedbackFQATypeList.clear();
                                cacheFeedbackFQATypeList.addAll(supportProductList);
                                feedbackList.clear();
                                curFeedbackValue = supportProductList.get(0).getName();
                                for (FeedbackFQAType fqaType : supportProductList) {
                                    feedbackList.add(fqaType.getName());
                                }
                                et_feedtype.setText(curFeedbackValue);
                            } else {
                                text_feedtype.setVisibility(View.GONE);
                            }
                        }
                        // Loading is dismissed here after success, and in doOnError below after
                        // failure.
                        dismissLoading();
                    }
                }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                }, throwable -> {
                    // Errors are only logged here; the doOnError above has already hidden the
                    // loading view.
                    Log.d(TAG, "Feedback Get Info Exception ：" + throwable.toString());
                });
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void recvRxEvents(Object event) {

    }


    @Override
    public void netReConnected(int hasNet, String netName) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }

    /**
     * Runs on a debounced click of the submit button. The checks run in this order: logged in, a
     * message of at least 10 trimmed characters, a contact that is an email or a mobile number,
     * then a resolvable product id and type id. The first check that fails shows a toast and
     * returns before any request is made.
     */
    public void commitFeedback() {
        if (!userManager.isLogin()) {
            //you should login first
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_login_first));
            return;
        }
        String contact = ex_extend.getText().toString().trim();
        String content = et_edit.getText().toString().trim();
        // For example, "too short" is 9 characters after trimming and is rejected, while a
        // 10-character message passes.
        if (content.length() < 10) {
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.feedback_enter_more));
            return;
        }
        boolean emailflag = StringUtil.isEmail(contact);
        boolean phoneflag = StringUtil.isMobileNO(contact);
        if (!emailflag && !phoneflag) {
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_invalid_contact));
            return;
        }

        String productId = "";
        String feedId = "";
        // Names are mapped back to ids by exact match against the cached entities. The product
        // loop stops at the first match, while the type loop keeps going, so if type names repeat,
        // the last match supplies the id.
        for (SupportProduct product : cacheSupportProductList) {
            if (product.getName().equals(curSupportValue)) {
                productId = product.getId();
                break;
            }
        }
        for (FeedbackFQAType type : cacheFeedbackFQATypeList) {
            if (type.getName().equals(curFeedbackValue)) {
                feedId = type.getId();
            }
        }
        // Either id stays empty when its list never loaded or the current name has no match.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(feedId)) {
            ToastHelper.showShort(context, "Service Error. Please try later！");
            return;
        }

        // The feedback request is started only from the flatMap below, after the permission check
        // lets a response through.
        Observable<BaseResponse> checkFeedbacReponse2 = ServiceCoreApiManager.getInstance().getCheckUserCanCommitFeedbackObs();
        Observable<BaseResponse> feedbackReponse;
        // version2
        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")){
            FeedbackCommitBodyV2 feedbackCommitBody = new FeedbackCommitBodyV2(Integer.parseInt(feedId),
                    Integer.parseInt(productId),
                    contact, content, null);
           feedbackReponse = ServiceCoreApiManager.getInstance().commitFeedbackV2(feedbackCommitBody);
        }else {
            // Every other brand sends the ids as the strings taken from the cache.
            FeedbackCommitBody commitBody = new FeedbackCommitBody(feedId, productId, contact, content, null);
            feedbackReponse = ServiceCoreApiManager.getInstance().commitFeedback(commitBody);
        }
        // From this point every path (a stopped check, an error, or a final response) dismisses
        // loading.
        showLoading("");
        addDispose(checkFeedbacReponse2.observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                if (baseResponse.getCode() == 1901) {
                    ToastHelper.showShort(context, baseResponse.getMsg());
                    return;
                }
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // ApiException.handleException turns the throwable into a message fit for a toast.
                ApiException exception = ApiException.handleException(throwable);
                ToastHelper.showShort(context, exception.getMessage());
                dismissLoading();
            }
        }).takeWhile(new Predicate<BaseResponse>() {
            @Override
            public boolean test(BaseResponse baseResponse) throws Exception {
                if (baseResponse.getCode() == 1000) {
                    return true;
                }
                ToastHelper.showShort(context, baseResponse.getMsg());
                dismissLoading();
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(baseResponse -> feedbackReponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    dismissLoading();
                    int code = baseResponse.getCode();
                    // With code 1000, a long success toast is shown and the screen closes after a
                    // 500 ms delay posted through weakHandler. Code 1901 shows a fixed message,
                    // and any other code shows the raw code and the server message.
                    if (code == 1000) {
                        ToastHelper.showLong(context, LanguageHelper.getString(R.string.feedback_success));
                        weakHandler.postDelayed(()->{
                            finish();
                        },500);
                    } else if (code == 1901) {
                        ToastHelper.showShort(context, LanguageHelper.getString(R.string.feedback_more_msg));
                    } else {
                        ToastHelper.showShort(context, "code:" + code + "\nmsg:" + baseResponse.getMsg());
                    }
                }, throwable -> {
                    dismissLoading();
                    ApiException exception = ApiException.handleException(throwable);
                    ToastHelper.showShort(context, exception.getMessage());
                })
        );
    }


    /**
     * 商品产品选择
     */
    private void showSupportProductSelector() {
        // Opens a dropdown under the product box that lists supportList with the current value
        // marked. Picking an entry updates only the shown text and curSupportValue; commitFeedback
        // resolves the id from the name later.
        productSwitchAnimationHelper.mIsExpand = !productSwitchAnimationHelper.mIsExpand;
        productSwitchAnimationHelper.startSwitcherAnimation(product_switcher);
        final List<SelectBean> list = new ArrayList<>();
        for (String s : supportList) {
            SelectBean s1 = new SelectBean();
            s1.name = s;
            // Matching is by name, so if names repeat, every matching entry is marked.
            if (s1.name.equals(curSupportValue)) {
                s1.select = true;
            }
            list.add(s1);
        }
        ListSelectDialog.Builder builder = new ListSelectDialog.Builder();
        // The dialog is as wide as the text box and anchored to its bottom line, with 60 dp of
        // height per entry. For example, 4 products give 240 dp before conversion to pixels.
        ListSelectDialog selectDialog = builder.setContext(context)
                .setFragmentManager(getSupportFragmentManager())
                .setDialogWidth(text_product.getWidth())
                .setDialogHeight(DisplayHelper.dp2px(context, list.size() * 60))
                .setTargetView(text_product.getBottomLine())
                .setDismiss(true)
                .setListData(list)
                .setDialogShowDismissListener(new DialogShowDismissListener() {
                    @Override
                    public void onDialogShow() {

                    }

                    @Override
                    public void onDialogDismiss() {
                        // Flipping the flag again on dismiss turns the icon back, whether the
                        // dialog closed through a pick or otherwise.
                        productSwitchAnimationHelper.mIsExpand = !productSwitchAnimationHelper.mIsExpand;
                        productSwitchAnimationHelper.startSwitcherAnimation(product_switcher);
                    }
                })
                .setDialogSelectCallback(value -> {
                    // The shown text and curSupportValue are set together so that what the user
                    // sees is what gets submitted.
                    et_product.setText(value);
                    curSupportValue = value;
                }).create();
        selectDialog.show();
    }

    /**
     * Follows the same flow as the product selector, but works on feedbackList, curFeedbackValue,
     * the feedback-type box and its own animation helper.
     */
    private void showSupportFeedbackSelector() {
        feedbackSwitchAnimationHelper.mIsExpand = !feedbackSwitchAnimationHelper.mIsExpand;
        feedbackSwitchAnimationHelper.startSwitcherAnimation(feedback_switcher);
        final List<SelectBean> list = new ArrayList<>();
        for (String s : feedbackList) {
            SelectBean s1 = new SelectBean();
            s1.name = s;
            if (s1.name.equals(curFeedbackValue)) {
                s1.select = true;
            }
            list.add(s1);
        }
        ListSelectDialog.Builder builder = new ListSelectDialog.Builder();
        ListSelectDialog selectDialog = builder.setContext(context)
                .setFragmentManager(getSupportFragmentManager())
                .setDialogWidth(text_feedtype.getWidth())
                .setDialogHeight(DisplayHelper.dp2px(context, list.size() * 60))
                .setTargetView(text_feedtype.getBottomLine())
                .setDismiss(true)
                .setListData(list)
                .setDialogShowDismissListener(new DialogShowDismissListener() {
                    @Override
                    public void onDialogShow() {

                    }

                    @Override
                    public void onDialogDismiss() {
                        feedbackSwitchAnimationHelper.mIsExpand = !feedbackSwitchAnimationHelper.mIsExpand;
                        feedbackSwitchAnimationHelper.startSwitcherAnimation(feedback_switcher);
                    }
                })
                .setDialogSelectCallback(value -> {
                    et_feedtype.setText(value);
                    curFeedbackValue = value;
                }).create();
        selectDialog.show();
    }
}
