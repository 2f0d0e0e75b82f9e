/*
 * Runs a two-level camera settings screen: a first list of setting rows and a second list of
 * possible values for one row, sliding between them and sending the chosen value to a connected
 * 3559 device. onCreate gathers the singletons, the work mode argument and the connected solution
 * type, and onCreateView builds both lists before asking the subclass to load settings through the
 * new or old CGI path. Subclasses fill settingList, bind each row, record the menu being edited
 * through the setters and call doSelecting. A click in the value list leads to onSelectParam,
 * which sends the value, updates both lists and the working-state cache, then slides back with
 * toBack. Request disposables are collected and cleared in onDestroy, and two helpers show dialogs
 * for SD formatting and factory reset.
 */
package com.obtafen.actioncamera.ui.camera.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.album.RefreshMediaListRxEvent;
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog;
import com.obtafen.actioncamera.widget.SeetingGuideLinearLayoutManager;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.dataModel.ParamItem;
import com.obtafen.coreManager.dataModel.SettingItem;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.factory.LoadingFactory;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.hisi.Hi3559ComnCGIManager;
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager;
import com.obtafen.coreManager.hisi.Hi3559NewCGIManager;
import com.obtafen.coreManager.hisi.Hi3559OldCGIManager;
import com.obtafen.coreManager.hisi.Hi3559ParamsManager;
import com.obtafen.coreManager.hisi.RequestHiCGICallback;
import com.obtafen.coreManager.hisi.newCGI.Hi3559NewCGIService;
import com.obtafen.hisiApi.bean.FormatSDBean;
import com.talbelia.apemancore.animationFactory.AnimationUtils;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.rv.SuperAdapter;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.ApiHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.talbelia.rxhttp.rx.RxBus;
import com.ly.genjidialog.GenjiDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The abstract members are called from here: getTabTitle and one of the two loaders once per view
 * creation, and fillOutSettingItemData each time a setting row is bound.
 */
public abstract class BaseSettingDialogFragment extends Fragment {
    private String TAG = "BaseSettingDialogFragment";
    /**
     * Created lazily by addDispose, so it stays null until the first request is registered;
     * unDispose checks for that null.
     */
    protected CompositeDisposable mCompositeDisposable;
    protected View rootView;
    /**
     * One loading dialog is shared by every request; each request callback dismisses it, and
     * onDestroy dismisses it once more.
     */
    protected LoadingFactory themeLoadingDialog;
    /**
     * rv is the first-level list of settings and rv_params the list of values for one setting;
     * toBack and doSelecting swap which of them is visible.
     */
    protected RecyclerView rv, rv_params;
    protected Context context;
    // 用于表示当前标题栏回退按钮
    protected FrameLayout root_left;
    //用于表示当前标题栏文本框
    protected TextView tv_title;
    // 设置的具体Item
    protected List<SettingItem> settingList = new ArrayList<>();
    // 设置Item具体的可选值
    protected List<ParamItem> paramItemList = new ArrayList<>();
    protected SeetingGuideLinearLayoutManager linearLayoutManager;
    //适配器
    protected SuperAdapter settingAdapter;
    //CGI 接口服务类
    protected Hi3559NewCGIService hi3559NewCGIService;
    //设备管理
    protected IDevManager devManager;
    //设备连接管理
    protected IDevConnectManager devConnectManager;
    //当前设备连接的方案，如 "3559"
    protected String devSolutionType;
    //3559相机工作状态管理
    protected Hi3559DevWorkingManager hi3559DevWorkingManager;
    //拍摄工作模式
    protected String workMode;
    //params设置
    protected SuperAdapter paramsAdapter;
    protected SeetingGuideLinearLayoutManager paramsLinearLayoutManager;
    protected Hi3559ParamsManager hi3559ParamsManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything after super.onCreate runs once per instance, before onCreateView.
        // getArguments() must be non-null or the workMode read throws. The context and
        // devSolutionType captured here are reused by every later request and dialog.
        super.onCreate(savedInstanceState);
        //拍摄类型
        workMode = this.getArguments().getString("workMode");
        //获取CGI接口服务类
        hi3559NewCGIService = ApiHelper.getInstance().getAPIService(Hi3559NewCGIService.class);
        //实例化设备管理工具
        devManager = DevManager.getInstance();
        //实例化设备连接管理工具
        devConnectManager = DevConnectManager.Companion.getInstance();
        //实例化3559设备管理工具
        hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance();
        //实例化Param管理工具
        hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
        // Activity和Fragment关联的上下文Context
        context = getContext();
        // 当前连接设备的方案类型
        devSolutionType = devConnectManager.getAliveDevSolutionType();
        //loading dialog
        themeLoadingDialog = ThemeBuilder.Companion.getInstance().getLoadingFactory();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it.
        rootView = inflater.inflate(R.layout.fragment_comm_setting, container, false);
        root_left = rootView.findViewById(R.id.root_left);
        tv_title = rootView.findViewById(R.id.tv_title);
        rv = rootView.findViewById(R.id.rv);
        rv_params = rootView.findViewById(R.id.rv_params);
        // The back button in the title bar always returns to the first-level list.
        root_left.setOnClickListener(v -> toBack());

        // The title is set and both adapters are created before the loaders run, so settingAdapter
        // and paramsAdapter are already non-null when a subclass loader is called.
        setTitle(getTabTitle());
        //设置分设置项目的Item
        initSettingList();
        //设置应对单选的Item
        initParamsRv();

        // Switching on a null String throws, so devSolutionType must be set. Any value other than
        // "3559" loads nothing and leaves both lists empty.
        switch (devSolutionType) {
            case "3559":
                // The same new-or-old check decides which CGI manager onSelectParam uses later.
                if (devConnectManager.isHi3559NewAppSolutionType()) {
                    // 请求“最新版”的相机参数
                    asynHiNewSettingsData();
                } else {
                    // 请求“老版”的相机参数
                    asynHiOldSettingsData();
                }
                break;
            default:
        }
        return rootView;
    }

    /**
     * 请求“老版”的相机参数
     */
    public abstract void asynHiOldSettingsData();


    /**
     * 请求“最新版”的相机参数
     */
    public abstract void asynHiNewSettingsData();

    //获取Tab的Title
    public abstract String getTabTitle();

    /**
     * tv_title only exists after onCreateView has run; calling this earlier throws.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Called from the settings adapter for each row bound, with the row's object already cast to
     * SettingItem.
     */
    public abstract void fillOutSettingItemData(SuperTextView superTextView, SettingItem settingItem);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests registered through addDispose are cleared first, then any loading dialog still
        // open is dismissed.
        unDispose();
        themeLoadingDialog.dismissLoading();
    }

    public void addDispose(Disposable disposable) {
        // Lazy creation lets requests be registered at any point without a setup call.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 解绑..
     */
    public void unDispose() {
        if (mCompositeDisposable != null) {
            // clear() disposes the contents but keeps the container usable, so addDispose still
            // works after unDispose. A container that is already disposed is left alone.
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.clear();
            }
        }
    }

    /**
     * != 底层和二级目录的切换方法
     */
    protected void toBack() {
        // Both lists animate at once, with opposite flags for the list coming in and the list
        // going out.
        AnimationUtils.translateToLeft(rv, true);
        AnimationUtils.translateToLeft(rv_params, false);
        // new Handler() binds to the calling thread's Looper, so this must run on the UI thread.
        // The final visibility is applied after 200 ms. root_left is hidden because the
        // first-level list has nothing to go back to.
        new Handler().postDelayed(() -> {
            rv.setVisibility(View.VISIBLE);
            rv_params.setVisibility(View.GONE);
            root_left.setVisibility(View.GONE);
        }, 200);
    }

    /**
     * != 首页配置Item
     */
    private void initSettingList() {
        rv.setHasFixedSize(true);
        linearLayoutManager = new SeetingGuideLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        // The settings adapter is built over settingList. Row binding is left to the subclass
        // through fillOutSettingItemData.
        settingAdapter = SuperAdapter.Companion.create(settingList, 5, 1, R.layout.item_comm_setting, new SuperAdapter.OnViewLoadedListener() {
            @Override
            public void onViewLoaded(@NonNull View itemView, @Nullable Object obj) {
                // 透过显式的方式来进行关联需要绑定的Item
                // 1.找到需要绑定的Item控件
                SuperTextView superTextView = itemView.findViewById(R.id.st_textview);
                //2.填充内容，绑定数据
                SettingItem settingItem = (SettingItem) obj;
                fillOutSettingItemData(superTextView, settingItem);
            }

            @Override
            public void onViewClicked(@NonNull View itemView, @Nullable Object obj, int pos) {
                rv.getChildLayoutPosition(itemView);
            }
        });
        rv.setAdapter(settingAdapter);
    }

    /**
     * != params设置适配器
     */
    private void initParamsRv() {
        rv_params.setHasFixedSize(true);
        paramsLinearLayoutManager = new SeetingGuideLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_params.setLayoutManager(paramsLinearLayoutManager);
        // The value adapter is built over paramItemList, which doSelecting and onSelectParam
        // change in place before notifying this adapter.
        paramsAdapter = SuperAdapter.Companion.create(paramItemList, 5, 1, R.layout.item_params_select, new SuperAdapter.OnViewLoadedListener() {
            @Override
            public void onViewLoaded(@NonNull View itemView, @Nullable Object obj) {
                // 透过显式的方式来进行关联需要绑定的Item
                // 1.找到需要绑定的Item控件
                FrameLayout rootView = itemView.findViewById(R.id.rootView);
                TextView tv_param = itemView.findViewById(R.id.tv_param);
                ImageView iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
                //2.填充内容，绑定数据
                ParamItem paramItem = (ParamItem) obj;
                tv_param.setText(paramItem.getParamNameAlias());
                // The checkbox image mirrors isSelect, so every item whose flag is true is shown
                // as checked.
                if (paramItem.isSelect()) {
                    iv_checkbox.setImageResource(R.drawable.select_on);
                } else {
                    iv_checkbox.setImageResource(R.drawable.select_off);
                }
            }

            @Override
            public void onViewClicked(@NonNull View itemView, @Nullable Object obj, int pos) {
                int p = rv.getChildLayoutPosition(itemView);
                // 表示当前点击的是第几个Item
                Log.i(TAG, "onViewClicked:" + p + " postion：" + pos);
                ParamItem paramItem = (ParamItem) obj;
                String selectParam = paramItem.getParamName();
                String selectParamAlias = paramItem.getParamNameAlias();
                // Tapping the value already marked as selected sends nothing and only slides back.
                // Any other value goes to onSelectParam with p as the index to mark when the
                // request succeeds.
                if (paramItem.isSelect()) {
                    //跳转至前一个
                    toBack();
                } else {
                    onSelectParam(p, selectParam, selectParamAlias);
                }
            }
        });
        rv_params.setAdapter(paramsAdapter);
    }


    /**
     * Sends one chosen value for the menu recorded through the setters. The work mode, menu name
     * and alias must be set before a value is picked, because the first two are sent and the alias
     * picks the rows to update. On success both lists are refreshed, the value is cached in the
     * working-state manager and the screen slides back. On failure a toast is shown and the value
     * list stays open.
     */
    public void onSelectParam(int selectpositon, String selectParam, String selectParamAlias) {
        String configWorkMode = getSettingSupportAnnotationWorkMode();
        String menuName = getMenuName();
        String menuNameAlias = getMenuAliasName();
        Log.i(TAG, "onSelectParam ："
                        + "\nconfigWorkMode : " + configWorkMode
                        + "\nmenuName : " + menuName
                        + "\nmenuNameAlias : " + menuNameAlias
                        + "\nselectParam : " + selectParam
                        + "\nselectParamAlias:" + selectParamAlias
        );
        // Only the "3559" solution sends anything; for any other type the method only logs.
        switch (devSolutionType) {
            case "3559":
                if (devConnectManager.isHi3559NewAppSolutionType()) {
                    // The returned Disposable is registered so onDestroy can clear a request that
                    // is still pending.
                    addDispose(Hi3559NewCGIManager.getInstance().setCurParameter(configWorkMode, menuName, selectParam, new HttpRequestCallback<Boolean>() {
                        @Override
                        public void requesting() {
                            themeLoadingDialog.showLoading("");
                        }

                        @Override
                        public void requestSuccess(@Nullable Boolean isSuccess) {
                            themeLoadingDialog.dismissLoading();
                            //先更新数据
                            for (SettingItem setItem : settingList) {
                                // The getters are read again when the callback runs, not captured
                                // before the request. Every row whose alias equals the current
                                // menu alias is updated. getSettingMenuAliasName must be non-null
                                // or equals throws.
                                if (setItem.getSettingMenuAliasName().equals(getMenuAliasName())) {
                                    setItem.setCurparm(selectParam);
                                    setItem.setCurparmAlias(selectParamAlias);
                                }
                            }
                            settingAdapter.notifyDataSetChanged();

                            // All flags are cleared first so that exactly one item ends up
                            // selected. For example, with three items and selectpositon 2, items 0
                            // and 1 become false and item 2 becomes true. selectpositon must be a
                            // valid index or get throws.
                            for (ParamItem paramItemx : paramItemList) {
                                paramItemx.setSelect(false);
                            }
                            paramItemList.get(selectpositon).setSelect(true);
                            paramsAdapter.notifyDataSetChanged();

                            // The new value is recorded under the same work mode and menu name
                            // that were sent to the device.
                            Hi3559DevWorkingManager.Companion.getInstance().updateCurEffectiveParam(getSettingSupportAnnotationWorkMode(), getMenuName(), selectParam);
                            // The screen slides back only after a success; the failure branches
                            // leave the value list showing.
                            toBack();
                        }

                        @Override
                        public void requestDataEmpty() {
                            // An empty response only closes the loading dialog: no list update, no
                            // cache update and no toast.
                            themeLoadingDialog.dismissLoading();
                        }

                        @Override
                        public void requestError(@Nullable ApiException e) {
                            themeLoadingDialog.dismissLoading();
                            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_setting_failed));
                        }
                    }));
                } else {
                    // The old path does the same work on success, but it has a requestFailed(int)
                    // branch in place of the empty-data branch, and that branch also shows the
                    // failure toast.
                    addDispose(Hi3559OldCGIManager.getInstance().setParamEffectValue(configWorkMode, menuName, selectParam, new RequestHiCGICallback<Boolean>() {
                        @Override
                        public void requesting() {
                            themeLoadingDialog.showLoading("");
                        }

                        @Override
                        public void requestSuccess(@Nullable Boolean isSuccess) {
                            themeLoadingDialog.dismissLoading();
                            //先更新数据
                            for (SettingItem setItem : settingList) {
                                if (setItem.getSettingMenuAliasName().equals(getMenuAliasName())) {
                                    setItem.setCurparm(selectParam);
                                    setItem.setCurparmAlias(selectParamAlias);
                                }
                            }
                            settingAdapter.notifyDataSetChanged();

                            for (ParamItem paramItemx : paramItemList) {
                                paramItemx.setSelect(false);
                            }
                            paramItemList.get(selectpositon).setSelect(true);
                            paramsAdapter.notifyDataSetChanged();

                            Hi3559DevWorkingManager.Companion.getInstance().updateCurEffectiveParam(getSettingSupportAnnotationWorkMode(), getMenuName(), selectParam);
                            toBack();
                        }

                        @Override
                        public void requestFailed(int code) {
                            themeLoadingDialog.dismissLoading();
                            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_setting_failed));
                        }

                        @Override
                        public void requestError(@Nullable ApiException e) {
                            themeLoadingDialog.dismissLoading();
                            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_setting_failed));
                        }
                    }));
                }
                break;
            default:
        }
    }


    /**
     * Slides from the settings list to the value list and rebuilds that list from two parallel
     * lists of names and display aliases. The entry whose name equals currentEffectParam is marked
     * as selected. For example, names ["a","b"], aliases ["A","B"] and current "b" give two items
     * with only "B" checked.
     */
    public void doSelecting(List<String> menuNameList, List<String> menuNameAliasList, String currentEffectParam) {
        // 隐藏一级列表，切换到可选值列表
        AnimationUtils.translateToRight(rv, false);
        AnimationUtils.translateToRight(root_left, false);
        // Both runnables use the same 200 ms delay and run in the order they were posted, so
        // root_left is hidden by the first and ends up VISIBLE after the second.
        new Handler().postDelayed(() -> {
            rv.setVisibility(View.GONE);
            root_left.setVisibility(View.GONE);
        }, 200);
        AnimationUtils.translateToRight(rv_params, true);
        AnimationUtils.translateToRight(root_left, true);
        new Handler().postDelayed(() -> {
            rv_params.setVisibility(View.VISIBLE);
            root_left.setVisibility(View.VISIBLE);
        }, 200);
        List<ParamItem> paramItems = new ArrayList<>();

        // menuNameAliasList must have at least as many entries as menuNameList, or get(i) throws.
        for (int i = 0; i < menuNameList.size(); i++) {
            String paramName = menuNameList.get(i);
            String paramNameAlias = menuNameAliasList.get(i);
            ParamItem paramItem = new ParamItem();
            paramItem.setParamName(paramName);
            paramItem.setParamNameAlias(paramNameAlias);
            // A null currentEffectParam matches nothing, so no item is checked. Duplicate names
            // equal to it are all checked.
            if (paramName.equals(currentEffectParam)) {
                paramItem.setSelect(true);
            }
            paramItems.add(paramItem);
        }

        // The list is replaced in place, not reassigned, so the adapter keeps working on the same
        // object.
        paramItemList.clear();
        paramItemList.addAll(paramItems);
        paramsAdapter.notifyDataSetChanged();
    }


    /**
     * The menu currently being edited, written through the setters below and read by onSelectParam
     * when it sends a value and when its callbacks run.
     */
    private String settingSupportAnnotationWorkMode;
    private String menuName;
    private String menuAliasName;

    /**
     * True while a switch is set back after a failed request, so the flip sends nothing.
     */
    protected boolean revertingSwitch = false;

    /**
     * Sends an on/off value for a switch row. It always uses the new CGI manager, whatever
     * devSolutionType is. On success the value is cached in the working-state manager. On error
     * the switch is set back to its previous state and a toast is shown.
     */
    public void setAysnEffectiveBySwitch(SuperTextView superTextView, boolean isChecked, String settingWorkMode, String menuName, String paramEffectiveValue) {
        if (revertingSwitch) {
            return;
        }
        Hi3559NewCGIManager.getInstance().setCurParameter(settingWorkMode, menuName, paramEffectiveValue, new HttpRequestCallback<Boolean>() {
            @Override
            public void requesting() {
                themeLoadingDialog.showLoading("");
            }

            @Override
            public void requestSuccess(@Nullable Boolean isSuccess) {
                themeLoadingDialog.dismissLoading();
                Hi3559DevWorkingManager.Companion.getInstance().updateCurEffectiveParam(settingWorkMode, menuName, paramEffectiveValue);
            }

            @Override
            public void requestDataEmpty() {
                // An empty response leaves the switch in its new position without updating the
                // cache.
                themeLoadingDialog.dismissLoading();
            }

            @Override
            public void requestError(@Nullable ApiException e) {
                themeLoadingDialog.dismissLoading();
                // The flag is raised only around the flip. This guards against a re-send only if
                // the switch listener calls back into this method synchronously, because the flag
                // is cleared on the very next line.
                revertingSwitch = true;
                superTextView.setSwitchIsChecked(!isChecked);
                revertingSwitch = false;
                ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_setting_failed));
            }
        });
    }

    public String getSettingSupportAnnotationWorkMode() {
        return settingSupportAnnotationWorkMode;
    }

    public void setSettingSupportAnnotationWorkMode(String settingSupportAnnotationWorkMode) {
        this.settingSupportAnnotationWorkMode = settingSupportAnnotationWorkMode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuAliasName() {
        return menuAliasName;
    }

    public void setMenuAliasName(String menuAliasName) {
        this.menuAliasName = menuAliasName;
    }


    /**
     * 格式化SD卡
     */
    public void showFormatSDDialog() {
        // Confirmation dialog where the left action formats the card and the right action cancels.
        // The dialog is closed by the right action or by the format callbacks.
        new ShowTipsDialog.Builder()
                .setContext(context)
                .setShowTitle(false)
                .setTips_content(LanguageHelper.getString(R.string.tips_format_sdcard))
                .setLeftActionText(LanguageHelper.getString(R.string.format))
                .setLeftActionText_color(R.color.theme_hint_text_color)
                .setRightActionText_color(R.color.theme_text_color)
                .setRightActionText(LanguageHelper.getString(R.string.cancel))
                .setImageFlagResId(R.drawable.tip_no_sdcard)
                .setShowImageFlag(true)
                .setDismiss(false)
                .setFragmentManager(getFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onLeftAction(GenjiDialog tipsGenjiDialog, ShowTipsDialog tipsDialogFactory) {
                        // 1.隐藏图片、按钮组、内容改为正在格式化
                        tipsDialogFactory.iv_flag.setVisibility(View.GONE);
                        // While formatting, the image and buttons are hidden, leaving the format
                        // callbacks to close the dialog.
                        tipsDialogFactory.group_button.setVisibility(View.GONE);
                        tipsDialogFactory.tv_content.setText(LanguageHelper.getString(R.string.tips_formating));
                        tipsDialogFactory.labProgressLayout.setVisibility(View.VISIBLE);
                        // Progress shows 50 before the request starts; requesting then switches
                        // the bar to automatic progress.
                        tipsDialogFactory.labProgressLayout.setCurrentProgress(50);
                        Hi3559ComnCGIManager.getInstance().formatSD(new RequestHiCGICallback<FormatSDBean>() {
                            @Override
                            public void requesting() {
                                tipsDialogFactory.labProgressLayout.setAutoProgress(true);
                            }

                            @Override
                            public void requestSuccess(FormatSDBean formatSDBean) {
                                // On success the bar jumps to 100 and download tasks are cleared.
                                // A media-list refresh event is then posted, and the dialog closes
                                // 2000 ms later.
                                tipsDialogFactory.labProgressLayout.setCurrentProgress(100);
                                tipsDialogFactory.tv_content.setText(getString(R.string.success));
                                // 2.清除下载任务
                                DownloadTasksManager.getInstance().clearAllDownloadTask();
                                // 3.刷新相机当前所有文件列表
                                RxBus.getDefault().post(new RefreshMediaListRxEvent(true));
                                // 4.延时关闭对话框
                                new Handler().postDelayed(() -> tipsGenjiDialog.dismissAllowingStateLoss(), 2000);
                            }

                            @Override
                            public void requestFailed(int errorCode) {
                                // On a failure code the dialog is closed and a toast is shown.
                                tipsGenjiDialog.dismissAllowingStateLoss();
                                ToastHelper.showLong(context, LanguageHelper.getString(R.string.tips_format_failed));
                            }

                            @Override
                            public void requestError(@Nullable ApiException e) {
                                tipsGenjiDialog.dismissAllowingStateLoss();
                                // The error code and message are added to the toast only when an
                                // exception object was passed in.
                                if (e != null) {
                                    ToastHelper.showLong(context, LanguageHelper.getString(R.string.tips_format_failed) + ": " + e.getCode() + "\n" + e.getMessage());
                                } else {
                                    ToastHelper.showLong(context, LanguageHelper.getString(R.string.tips_format_failed));
                                }

                            }
                        });
                    }

                    @Override
                    public void onRightAction(GenjiDialog tipsGenjiDialog, ShowTipsDialog tipsDialogFactory) {
                        tipsGenjiDialog.dismissAllowingStateLoss();
                    }
                })
                .create().show();
    }


    /**
     * 恢复出厂设置
     */
    public void showRestCameraDialog() {
        // The prompt text and the left button use the same reset string. The left action starts
        // the reset and the right action cancels.
        new ShowTipsDialog.Builder()
                .setContext(context)
                .setShowTitle(false)
                .setTips_content(LanguageHelper.getString(R.string.reset))
                .setLeftActionText(LanguageHelper.getString(R.string.reset))
                .setLeftActionText_color(R.color.theme_text_color)
                .setRightActionText(LanguageHelper.getString(R.string.cancel))
                .setRightActionText_color(R.color.theme_hint_text_color)
                .setDismiss(false)
                .setFragmentManager(getFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onLeftAction(GenjiDialog tipsGenjiDialog, ShowTipsDialog tipsDialogFactory) {
                        // requesting and the empty-data branch do nothing, so no progress is shown
                        // and the buttons stay visible. A success closes the dialog 200 ms after
                        // showing the success icon. An error shows a warning icon and keeps the
                        // dialog open until cancel is pressed.
                        Hi3559ComnCGIManager.getInstance().recoveryFactoryEquipment(new HttpRequestCallback<Boolean>() {

                            @Override
                            public void requesting() {

                            }

                            @Override
                            public void requestSuccess(@Nullable Boolean isSuccess) {
                                tipsDialogFactory.tv_content.setText(LanguageHelper.getString(R.string.tips_reset_success));
                                tipsDialogFactory.iv_flag.setVisibility(View.VISIBLE);
                                tipsDialogFactory.iv_flag.setImageResource(R.drawable.tip_success_small);
                                new Handler().postDelayed(() -> tipsGenjiDialog.dismissAllowingStateLoss(), 200);
                            }

                            @Override
                            public void requestDataEmpty() {

                            }

                            @Override
                            public void requestError(@Nullable ApiException e) {
                                tipsDialogFactory.iv_flag.setVisibility(View.VISIBLE);
                                tipsDialogFactory.iv_flag.setImageResource(R.drawable.tip_warming_small);
                                tipsDialogFactory.tv_content.setText(LanguageHelper.getString(R.string.tips_reset_failed));
                            }

                        });
                    }

                    @Override
                    public void onRightAction(GenjiDialog tipsGenjiDialog, ShowTipsDialog tipsDialogFactory) {
                        tipsGenjiDialog.dismissAllowingStateLoss();
                    }
                }).create().show();
    }


}
