/*
 * Message list screen built on a base activity that manages a recycler view, swipe refresh and
 * multi-state (loading, empty, error, content) views. render decides the source: cached messages
 * when there is no network or the device connection type is 0 or 1, the presenter's paged server
 * request when the user is logged in, and the empty state otherwise. Server pages come back
 * through renderMessageList, which appends to the shared items list and ends paging when a page is
 * short. Tapping an item marks it read locally and on the server.
 */
package com.obtafen.actioncamera.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreRlfdActivity;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.contract.MessageViewContract;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.presenter.MessagePresenter;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.MessageData;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.NetworkUtil;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.multview.MultViewEventsListener;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;
import com.talbelia.rxhttp.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;
import java.util.TreeSet;

import me.drakeet.multitype.MultiTypeAdapter;

public class MessageListActivity extends BaseCoreRlfdActivity<MessagePresenter,
        MessageViewContract.View,
        BaseRecyclereView,
        BaseSwipeRefreshLayout,
        BaseMultiStateView>
        implements MessageViewContract.View,
        TitleBarView.TitleBarEventsListenter,
        TitleBarView.TitleBarRigthTextListenter, MessageViewBinder.ItemClickListener {
    /**
     * The bundle is empty; the screen needs no arguments.
     */
    public static void startMessageListActivity(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * User store shared by the cache fallback and the local read marking.
     */
    protected UserManager obtafenUserManager = CameraUserManager.getDefault();
    LinearLayout rootView;
    TitleBarView titlebar;
    BaseMultiStateView multiStateView;
    BaseSwipeRefreshLayout swipe_refresh_layout;
    BaseRecyclereView recyclereView;

    @Override
    protected BaseRecyclereView registerRecyclerView() {
        return recyclereView;
    }

    @Override
    protected RecyclerView.LayoutManager registerLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseSwipeRefreshLayout registerSwipeRefreshLayout() {
        return swipe_refresh_layout;
    }

    @Override
    protected BaseMultiStateView registerMultiStateView() {
        return multiStateView;
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }
    @Override
    public void initView(Bundle bundle) {
        rootView = findViewById(R.id.rootView);
        titlebar = findViewById(R.id.titlebar);
        multiStateView= findViewById(R.id.multiStateView);
        swipe_refresh_layout=findViewById(R.id.swipe_refresh_layout);
        recyclereView= findViewById(R.id.rv);
        // The views are looked up before the base setup, so the register methods that return these
        // fields already hold them when it runs.
        super.initView(bundle);
        // Pull-to-refresh is turned off; new pages come only from load-more and the error view's
        // retry.
        setSwipeToRefreshEnabled(false);
        titlebar.setTitle(getString(R.string.title_message));
        titlebar.setTitleBarEventsListenter(this);
        titlebar.setTitleBarRigthTextListenter(this);
        initMultView();
        // The same set object is handed to the binder, so the activity and the binder share one
        // selection state.
        selectedSet = new TreeSet<>();

        MultiTypeAdapter adapter1 = adapter;
        messageViewBinder=new MessageViewBinder(selectedSet);
        adapter1.register(MessageData.class, messageViewBinder);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        messageViewBinder.setItemClickListener(this);

    }

    private void initMultView(){

        // Empty view listeners do nothing, while the error view retries by showing loading and
        // calling loadData.
        loadingMSVView.setLoadingBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        emptyMultView
                .setActionText(null)
                .setTipText("")
                .setTipsImage(themeFactory.getEmptyMessageResId())
                .setTipTextColor(ContextCompat.getColor(context,R.color.white))
                .setMultViewEventsListener(new MultViewEventsListener() {
                    @Override
                    public void onEventRefresh() {

                    }

                    @Override
                    public void onClickAction() {

                    }
                });
        errorMultView
                .setTipText("")
                .setTipsImage(themeFactory.getNotNetworkResId())
                .setTipTextColor(ContextCompat.getColor(context,R.color.white))
                .setMultViewEventsListener(new MultViewEventsListener() {
                    @Override
                    public void onEventRefresh() {
                        setMultLoading();
                        loadData(true,1);
                    }

                    @Override
                    public void onClickAction() {
                        setMultLoading();
                        loadData(true,1);
                    }
                });
    }

    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter(this);
    }
    private TreeSet<MessageData> selectedSet;
    /**
     * Page size sent to the server; a page with fewer items than this marks the end of the list.
     */
    private int loadCounts=20;
    private MessageViewBinder messageViewBinder;
    /**
     * Fallback when no server request is made; a null or empty cache goes through
     * notFoundMessageList, which ends paging.
     */
    private void renderCache(){
        List<MessageData> cacheMessageDataList=obtafenUserManager.getCacheMessageDataList();
        if (cacheMessageDataList == null|| cacheMessageDataList.size()==0) {
            notFoundMessageList();
        } else {
            setMultContent();
            items.addAll(cacheMessageDataList);
            adapter.notifyDataSetChanged();
            loadEnd();
        }
    }

    @Override
    public void render() {
        renderMessage();
    }
    private Observable<Boolean> observable_ping;
    private void renderMessage(){
        if (!NetworkUtil.isNetworkAvailable(context)){
            renderCache();
        }else{
            int connectType = DevConnectManager.Companion.getInstance().getDevConnectType();
            // For connection types 0 and 1 the server is not queried, and the cache is shown as
            // when offline.
            if (connectType == 0 || connectType == 1) {
                renderCache();
            } else {
                // A logged-out user gets the empty state and no request; a logged-in user starts
                // paging from time 0.
                if (CameraUserManager.getDefault().isLogin()) {
                    setMultLoading();
                    loadMessage(0);
                } else {
                    setMultEmpty();
                }
            }
        }

    }
    /**
     * The third argument is fixed at 1, so the page number passed into loadData is never
     * forwarded.
     */
    private void loadMessage(int lastTime){
        setMultLoading();
        mPresenter.loadMessageList(loadCounts,lastTime,1);
    }
    @Override
    protected void loadData(boolean isRefresh, final int page) {
        int lastTime = 0;
        // The time of the last loaded item serves as the paging cursor; with fewer than two items
        // the request starts again from 0.
        if(items.size()>1){
            MessageData MessageData = (MessageData) items.get(items.size() -1);
           lastTime =
                   MessageData.getTime();
        }
        loadMessage(lastTime);
    }
    @Override
    public void renderMessageList(List<MessageData> messageList) {
        setMultContent();
        items.addAll(messageList);
        adapter.notifyDataSetChanged();
        // With 20 as the page size, a page of 12 ends load-more, while a full page of 20 only
        // stops the spinner so another page can be asked for.
        if(messageList.size()<loadCounts){
            loadEnd();
        } else {
            notifyLoadingFinished();
        }
    }
    @Override
    public void notFoundMessageList() {
        // No messages means nothing more to page through, so loading stops and load-more is
        // closed.
        loadEnd();

    }
    /**
     * Stops the spinner and closes load-more, so the list asks for no further pages.
     */
    private void loadEnd() {
        notifyLoadingFinished();
        //加载更多结束
        setLoadmoreEnd(true);
    }

    @Override
    public void rightIconEvent() {

    }

    @Override
    public void backEvent() {
        // If the main screen is still on the stack, finishing returns to it; otherwise it is
        // started first, so back never leaves the app with no main screen.
        if (ActivityManageHelper.getInstance().haveActivity(themeFactory.getMainActivity())) {
            finish();
        } else {
            startActivity(context, themeFactory.getMainActivity());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(),activity);
        rootView.setBackgroundResource(themeFactory.getThemeBackGroundResource());
        titlebar.setBackIcon(themeFactory.getNavBackResId());
        titlebar.setTitleTextColor(themeFactory.getTitleTextColor());
        titlebar.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.comn_activity_title_rv_list;
    }

    @Override
    public void recvRxEvents(Object o) {

    }
    @Override
    public void netReConnected(int dataType, String descrption) {


    }
    @Override
    public void netDisConnected() {

    }

    @Override
    public void onClickRightText(String rightText) {
        // The right text toggles between two labels: "download all" resumes every task and
        // switches the label to "pause all", and "pause all" does the reverse.
        if(rightText.equals(getString(R.string.download_all))){
            DownloadTasksManager.getInstance().resumeAllDownloadTaskList();
            titlebar.setRightText(getString(R.string.pause_all_downloaded));
        }else  if(rightText.equals(getString(R.string.pause_all_downloaded))){
            DownloadTasksManager.getInstance().pauseAllTask();
            titlebar.setRightText(getString(R.string.download_all));
        }
    }

    @Override
    public void onItemView(int position, MessageData messageData) {
        // The read flag is saved to the local store and set on the list item before the server
        // call, so the row updates even if the request fails.
        obtafenUserManager.updateMessageReaded(messageData.getId());
        ((MessageData)items.get(position)).setStatus(1);
        adapter.notifyDataSetChanged();
        // The server request is registered with addDispose so it is tied to this screen's
        // disposables; every callback is empty, so the result is ignored.
        addDispose(ServiceCoreApiManager.getInstance()
                .flagMessageReaded(messageData.getId()+"",1, new HttpRequestCallback<BaseResponse>() {

                    @Override
                    public void requesting() {
                    }

                    @Override
                    public void requestSuccess(BaseResponse result) {
                    }

                    @Override
                    public void requestError(ApiException e) {
                    }

                    @Override
                    public void requestDataEmpty() {
                    }
                }));

    }
}
