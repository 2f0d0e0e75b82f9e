/*
 * Main-screen presenter that serves the view contract's model calls through two actions. It checks
 * whether the app may post notifications and, if not, asks the user through a tips dialog. It also
 * tells the view to prompt sharing when downloaded files are waiting in the user cache. Both
 * actions read shared singletons rather than presenter state, so after construction they can run
 * in any order.
 */
package com.obtafen.actioncamera.ui.main;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.obtafen.actioncamera.dialogFactory.PermissionTipsDialog;
import com.obtafen.coreManager.contract.MainViewContract;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.fastdev.utils.NotificationsUtils;

import java.util.ArrayList;

public class MainPresenter extends BasePresenter<MainViewContract.Model,
        MainViewContract.View> implements MainViewContract.Model {
    public MainPresenter(MainViewContract.View mainContractView) {
        super(mainContractView);
    }

    private IDevManager devmanager= DevManager.getInstance();
    /**
     * Application context taken once when the presenter is built; the permission check and the
     * dialog both use it instead of an activity context.
     */
    private Context context= ContextHolder.getContext();
    @Override
    public void start() {

    }
    @Override
    public void debug() {

    }
    /**
     * 校验推送权限
     */
    @Override
    public void checkNotificationPermisson(FragmentManager fm) {
        boolean havePermission= NotificationsUtils.check(context);
        Log.i(TAG, "havePermission:" + havePermission);
        // Only a missing permission opens the dialog; the null third argument passes no extra
        // callback.
        if (!havePermission){
          PermissionTipsDialog permissionTipsDialog=new PermissionTipsDialog();
            permissionTipsDialog.requestOpenPushPerm(context,fm,
                    null);

        }
    }
    /**
     * 提醒分享
     */
    @Override
    public void remindShareLastDownloadFile() {
        ArrayList<String> cacheWillShareLocalFiles = CameraUserManager.getDefault().getCacheWillShareLocalFiles();
        // The reminder fires only when the cache holds at least one file, and the view is called
        // back through the handler after a 1000 ms delay rather than at once.
        if (cacheWillShareLocalFiles != null && cacheWillShareLocalFiles.size() > 0) {
            weakHandler.postDelayed(() -> {
                        ((MainViewContract.View) mContractView).remindShareLastDownloadFile();
                    }
                    , 1000);


        }
    }
}
