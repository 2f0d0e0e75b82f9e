/*
 * Shows the download task list as a RecyclerView whose rows are bound by DownloadListViewBinder,
 * with a title bar button that pauses or resumes all tasks. render fetches the shared
 * DownloadTasksManager, hooks a full adapter refresh to it and asks the presenter for the list,
 * which comes back through renderDownloadList or notFoundDownloadList. Per-task progress arrives
 * as DownLoadUpdateRxEvent in recvRxEvents and refreshes just the matching rows, while row actions
 * return through the DownLoadActionListener methods. Pull-to-refresh is off, and loading more is
 * ended once the list has loaded.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.cameraAlbum.viewBinder.DownloadListViewBinder;
import com.obtafen.coreManager.base.BaseCoreRlfdActivity;
import com.obtafen.coreManager.callback.DownLoadActionListener;
import com.obtafen.coreManager.contract.DownloadListViewContract;
import com.obtafen.coreManager.fileDownloadManager.DownLoadUpdateRxEvent;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManagerModel;
import com.obtafen.coreManager.presenter.DownloadListPresenter;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.multview.MultViewEventsListener;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import butterknife.BindView;

/**
 * The generic arguments tell BaseCoreRlfdActivity which presenter, view contract, list, refresh
 * and state views it drives; the register methods below hand it the bound instances.
 */
public class DownloadListActivity extends BaseCoreRlfdActivity<DownloadListPresenter, DownloadListViewContract.View,
        BaseRecyclereView, BaseSwipeRefreshLayout, BaseMultiStateView> implements DownloadListViewContract.View,
        TitleBarView.TitleBarEventsListenter
        , TitleBarView.TitleBarRigthTextListenter, DownLoadActionListener {
    @BindView(R.id.rv_content)
    BaseRecyclereView recyclereView;
    @BindView(R.id.swipe_refresh_layout)
    BaseSwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.multiStateView)
    BaseMultiStateView multiStateView;
    @BindView(R.id.titlebar)
    TitleBarView titlebar;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Assigned in render, so renderDownloadList and the pause and resume handlers rely on render
     * having run first.
     */
    private DownloadTasksManager downloadTasksManager;
    /**
     * Shared with DownloadListViewBinder, which receives it at construction; as a TreeSet it keeps
     * its models ordered by their comparison.
     */
    private TreeSet<DownloadTasksManagerModel> selectedSet;
    private String TAG = "DownloadListActivity";
    private DownloadListViewBinder downloadListViewBinder;


    public static void startDownloadListActivity(Context context) {
        Intent intent = new Intent(context, DownloadListActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BaseRecyclereView registerRecyclerView() {
        return this.recyclereView;
    }

    @Override
    protected RecyclerView.LayoutManager registerLayoutManager() {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    protected BaseSwipeRefreshLayout registerSwipeRefreshLayout() {
        return this.swipe_refresh_layout;
    }

    @Override
    protected BaseMultiStateView registerMultiStateView() {
        return this.multiStateView;
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= 19) {
            //布局延伸到状态栏下，且系统栏显隐时布局保持稳定
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int disConnectTime, String netIntelligentSwitch) {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.comn_activity_title_rv_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Swipe refresh is disabled, but the base class still drives the loading and multi-state
        // views set up in initMultView.
        setSwipeToRefreshEnabled(false);
        titlebar.setTitle(getString(R.string.title_download_list));
        titlebar.setTitleBarEventsListenter(this);
        titlebar.setTitleBarRigthTextListenter(this);
        initMultView();
        selectedSet = new TreeSet<>();
        // The binder is registered for DownloadTasksManagerModel items and then given this
        // activity as its action listener, so pause and resume taps reach the methods below.
        // Change animations are turned off so each notifyItemChanged from a progress update
        // redraws the row without a cross-fade.
        adapter.register(DownloadTasksManagerModel.class, downloadListViewBinder = new DownloadListViewBinder(selectedSet));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        downloadListViewBinder.setDownloadListViewBinder(this);
    }

    @Override
    public void render() {
        downloadTasksManager = DownloadTasksManager.getInstance();
        // Each data change the manager posts refreshes the whole adapter. onCreate runs after the
        // listener is added, and loadDownloadList runs last so the manager is set when
        // renderDownloadList queries it.
        downloadTasksManager.addPostNotifyDataChangedListener(() -> adapter.notifyDataSetChanged());
        downloadTasksManager.onCreate();
        mPresenter.loadDownloadList();
    }

    @Override
    public DownloadListPresenter initPresenter() {
        return new DownloadListPresenter(this);
    }

    @Override
    protected void loadData(boolean threeTimes, int pageNumber) {

    }

    @Override
    public void recvRxEvents(Object event) {
        if (event instanceof DownLoadUpdateRxEvent) {
            DownLoadUpdateRxEvent downLoadUpdateRxEvent = (DownLoadUpdateRxEvent) event;
            String url = downLoadUpdateRxEvent.getDownloadUrl();
            int percent = downLoadUpdateRxEvent.getFormatPercent();
            int statu = downLoadUpdateRxEvent.getDownLoadStatu();

            // Rows are matched by download URL, and every match, not just the first, gets the new
            // percent, status and speed, with only that position rebound.
            int size = items.size();
            for (int index = 0; index < size; index++) {
                Object obj = items.get(index);
                if (obj instanceof DownloadTasksManagerModel) {
                    DownloadTasksManagerModel model = (DownloadTasksManagerModel) obj;
                    if (model.getDownloadUrl().equals(url)) {
                        model.setDownload_progress(percent);
                        model.setDownLoadStatus(statu);
                        model.setSpeed(downLoadUpdateRxEvent.getSpeed());
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }


    }


    private void initMultView() {
        this.loadingMSVView.setLoadingBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // The empty state shows only an image and white tip text, and its refresh and action
        // callbacks do nothing.
        this.emptyMultView.setTipText("")
                .setActionText(null)
                .setTipsImage(R.drawable.viewstate_no_download)
                .setTipTextColor(ContextCompat.getColor(context, R.color.white))
                .setMultViewEventsListener(new MultViewEventsListener() {
                    @Override
                    public void onEventRefresh() {
                    }

                    @Override
                    public void onClickAction() {
                    }
                });//设置监听器

        this.errorMultView.setTipText("")
                .setTipsImage(R.drawable.viewstate_net_exception)
                .setTipTextColor(ContextCompat.getColor(context, R.color.white))
                .setMultViewEventsListener(new MultViewEventsListener() {
                    // Both retry paths on the error state switch to the loading view and call
                    // loadData as a refresh of page 1.
                    @Override
                    public void onEventRefresh() {
                        DownloadListActivity.this.setMultLoading();
                        DownloadListActivity.this.loadData(true, 1);
                    }

                    @Override
                    public void onClickAction() {
                        DownloadListActivity.this.setMultLoading();
                        DownloadListActivity.this.loadData(true, 1);
                    }
                });//设置监听器
    }

    @Override
    public void renderDownloadList(List<DownloadTasksManagerModel> modelList) {
        // Task states are read only when the manager reports it is ready; otherwise no task counts
        // as downloading.
        Boolean isFoundDownloadingTask = false;
        List<DownloadTasksManagerModel> downloadingList = new ArrayList<>();
        for (DownloadTasksManagerModel model : modelList) {
            if (downloadTasksManager.isReady()) {
                int id = model.getId();
                long tempFileLength = downloadTasksManager.getTotal(id);
                long currentSoFar = downloadTasksManager.getSoFar(id);
                boolean isDownload = downloadTasksManager.isDownloaded(id);
                int downLoadStatus = downloadTasksManager.getStatus(id, model.getPath());
                // 3 表示下载中
                if (downLoadStatus == 3) {
                    isFoundDownloadingTask = true;
                    downloadingList.add(model);
                }
                Log.i(TAG, "------id:" + id + " totalSize:" + tempFileLength + " soFar:" + currentSoFar + " isDownload:" + isDownload + " downloadStatus:" + downLoadStatus);
            }
        }

        // The models are appended to items rather than replacing them; the whole list is then
        // redrawn and further loading is ended.
        items.addAll(modelList);
        adapter.notifyDataSetChanged();
        loadEnd();

        if (isFoundDownloadingTask) {
            Log.i(TAG, "Found Downloading Task size:" + downloadingList.size());
            // The right text offers pause only when every task is downloading. For example, 3 of 3
            // downloading shows the pause label, while 2 of 3, or none, shows download all.
            if (downloadingList.size() == modelList.size()) {
                titlebar.setRightText(getString(R.string.pause_all_downloaded));
            } else {
                titlebar.setRightText(getString(R.string.download_all));
            }
        } else {
            Log.i(TAG, "Not Found Downloading Task! All Task is Paused ! ");
            titlebar.setRightText(getString(R.string.download_all));
        }
    }

    @Override
    public void notFoundDownloadList() {
        loadEnd();
    }

    private void loadEnd() {
        // notifyLoadingFinished closes the loading state, and setLoadmoreEnd(true) marks that no
        // more pages follow, since the list arrives in one call.
        notifyLoadingFinished();
        setLoadmoreEnd(true);
    }


    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }

    @Override
    public void onClickRightText(String textString) {
        // The title bar text doubles as the toggle state: the tapped label picks resume-all or
        // pause-all and is then swapped for the opposite label. Text matching neither string does
        // nothing.
        if (textString.equals(getString(R.string.download_all))) {
            DownloadTasksManager.getInstance().resumeAllDownloadTaskList();
            titlebar.setRightText(getString(R.string.pause_all_downloaded));
        } else if (textString.equals(getString(R.string.pause_all_downloaded))) {
            DownloadTasksManager.getInstance().pauseAllTask();
            titlebar.setRightText(getString(R.string.download_all));
        }
    }

    @Override
    public void pauseDownload(int ID, DownloadTasksManagerModel imgSetFile, int position) {
        // Pausing passes the whole model to the manager, whereas resuming passes only the task ID;
        // neither handler uses position.
        downloadTasksManager.pauseDownloadTask(imgSetFile);
    }

    @Override
    public void resumeDownload(int ID, DownloadTasksManagerModel imageSetBean, int position) {
        downloadTasksManager.resumeDownloadTask(ID);
    }

    @Override
    public void deleteDownload(int ID, DownloadTasksManagerModel imageSetBean, int position) {
        //Do nothing..
    }


    @Override
    protected void renderTheme() {
        // The status bar text colour follows the theme setting, and the root background and title
        // bar colours come from resources.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
        rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_normal));
        titlebar.setBackIcon(R.drawable.nav_return)
                .setTitleTextColor(R.color.theme_text_color)
                .setRightTextColor(R.color.theme_text_color);
    }
}
