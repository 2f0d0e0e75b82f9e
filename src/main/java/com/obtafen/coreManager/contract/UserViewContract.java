/*
 * MVP contract for the user screen. The model refreshes user info, loads the unread count and
 * pages of messages, checks warranty, synchronizes the authentication state, registers push and
 * shows an avatar in a CircleImageView. The view shows the login type, nickname, avatar or its
 * absence, the red-dot count, warranty status and a not-logged-in state.
 */
package com.obtafen.coreManager.contract;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

import de.hdodenhof.circleimageview.CircleImageView;

public interface UserViewContract {

    interface Model extends IModel{

        void debug();

        void loadMessaeUnReadSize();

        /**
         * Takes the same rows, time and messageType arguments as
         * MessageViewContract.Model.loadMessageList.
         */
        void loadMessageList(int rows, int time, int messageType);

        void refreshUserInfo();

        void getWarranty(boolean appuncher);

        void synchronizeUserAuthedProcess(boolean appuncherRequestCheckedSuccess);

        void registerPush();

        /**
         * pathHasChanged matches the flag in View.showAvator, so the view can pass it straight
         * back to the model.
         */
        void glideShowAvator(String avatarPath,CircleImageView imageView,boolean pathHasChanged);
    }

    interface View extends IContractView{

        void isfoundWarranty(boolean found);

        void showLoginType(int loginType);

        void showUserNickname(String nickname);
        //已上传头像
        void showAvator(String avatarPath,boolean pathHasChanged);
        //尚未上传头像
        void notUploadAvator();
        //刷新红点数量
        void refreshReadTipNumber(int messageSize);

        void notLogin();
    }
}
