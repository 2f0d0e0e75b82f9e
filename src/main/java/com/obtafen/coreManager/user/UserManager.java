/*
 * Holds the signed-in user's session state behind an abstract API, with one shared instance
 * reached through static methods. init stores a UserConfig statically, and it must run before
 * getDefault. getDefault lazily builds a CameraUserManager from that config and keeps it only
 * through a WeakReference. Subclasses implement the token, user, message, push-token, settings and
 * share-cache operations, and call notifyUserInfoChanged or notifyTokenChanged to fan changes out
 * to listeners registered with addSessionStateChangedListener. Builder assembles the UserConfig
 * that is handed to init.
 */
package com.obtafen.coreManager.user;

import android.app.Application;

import com.obtafen.coreManager.callback.UserStateChangedListener;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.MessageData;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.UserToken;
import com.obtafen.serviceApi.WarrantyBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class UserManager {

    /**
     * Weak only: once no caller holds the manager it can be collected, and the next getDefault
     * builds a fresh one from the current sConfig.
     */
    protected static WeakReference<CameraUserManager> managerWeakReference;

    /**
     * Shared by every call to getDefault; it stays null until init runs.
     */
    protected static UserConfig sConfig;

    /**
     * 初始化方法
     */
    public static void init(UserConfig config) {
        // A second init replaces the earlier config; System.gc only asks the runtime for a
        // collection and does not force one.
        if (sConfig != null) {
            sConfig = null;
            System.gc();
        }
        sConfig = config;
    }

    /**
     * 使用默认的方式
     */
    public static CameraUserManager getDefault() {

        // Throws NullPointerException with this message when init has not been called, before any
        // manager is created.
        Objects.requireNonNull(sConfig, "请初始化Session配置");
        CameraUserManager manager = managerWeakReference == null ? null : managerWeakReference.get();
        if (manager == null) {
            synchronized (UserManager.class) {
                // Read again under the class lock so that two threads racing past the first check
                // create only one manager between them.
                manager = managerWeakReference == null ? null : managerWeakReference.get();
                if (manager == null) {
                    manager = new CameraUserManager(sConfig);
                    managerWeakReference = new WeakReference<>(manager);
                }
            }
        }
        // The local variable holds the manager strongly, so it cannot be collected before return.
        return manager;
    }

    public void clear() {

    }


    /**
     * Kept in an ArrayList, so adding a listener twice makes it notified twice, and remove drops
     * only one occurrence.
     */
    protected final List<UserStateChangedListener> mSessionStateChangedListeners = new ArrayList<UserStateChangedListener>();


    public abstract boolean isLogin();

    /**
     * The caller picks T at the call site; the matching concrete type comes from the token class
     * set in the Builder.
     */
    public abstract <T> T getUserToken();//getUserToken

    public abstract <T> T getUser();

    public abstract <T> void saveUserToken(T token);

    public abstract <T> void setUser(T user);

    public abstract boolean updateMessageReaded(int primaryKey);

    public abstract void updateMessageUnReadSize(int unReadSize);

    public abstract List<MessageData> updateCacheMessageDataList(List<MessageData> messageDataList);

    public abstract int getUnReadMessageSize();

    /**
     * Setter half of a pair: putFCMTokenStatu() with no argument reads the flag back, and
     * putUmengTokenStatu works the same way.
     */
    public abstract void putFCMTokenStatu(boolean havePut);

    public abstract void registerFCMPush(boolean isOpen, CameraUserManager.CallbackDisposable mCompositeDisposable, HttpRequestCallback<BaseResponse> callback);

    /**
     * Returns the request's Disposable so the caller can cancel it, unlike registerFCMPush, which
     * takes a container for it.
     */
    public abstract Disposable registerUmengPush(boolean isOpen, HttpRequestCallback<BaseResponse> callback);

    public abstract boolean putFCMTokenStatu();

    public abstract boolean putUmengTokenStatu();

    public abstract String getFCMToken();

    public abstract String getUmengToken();

    public abstract void saveFCMToken(String token);

    public abstract void saveUmengToken(String token);


    public abstract List<MessageData> getCacheMessageDataList();

    public abstract void cacheUserMessageList(List<MessageData> messageDataList);

    public abstract void putUmengTokenStatu(boolean haveSend);

    public abstract void saveCountryNodeServerBaseUrl(String nodeServerBaseUrl, String countryCode);

    public abstract String getCountryNodeServerBaseS3Url(String countryCode);

    public abstract String getCountryNodeServerBaseWebUrl(String countryCode);

    public abstract String getSign(String userToken, boolean isForHead);

    public abstract String getUserAccout();

    public abstract void openExperiencePlan(boolean isOpen);

    public abstract void openNotifycationPush(boolean isOpen);

    public abstract boolean isOpenExperiencePlan();

    public abstract boolean isOpenNotifycationPush();

    public abstract String getEffectPushChannel();

    public abstract void setEffectPushChannel(String effectPushChannel);

    public abstract String getConfigurePushChannel();

    public abstract void setConfigurePushChannel(String configurePushChannel);

    public abstract String getCropAvatorStoragePath();

    public abstract void updateRemindChangeWifiPermission(boolean need);

    public abstract boolean haveRemindChangeWifiPermission();

    public abstract void cacheWillShareLocalFiles(ArrayList<String> willShareLocalFiles);

    public abstract ArrayList<String> getCacheWillShareLocalFiles();

    public abstract void cacheWillShareUnDownloadFiles(ArrayList<FileInfoBean> willShareUnDownloadFiles);

    public abstract ArrayList<FileInfoBean> getCacheWillShareUnDownloadFiles();

    public abstract void doShareCacheWillLocalFiles();

    public abstract void reLogin(Class<?> it);

    public abstract String getUserLastCountryCode(String userAccout);

    public abstract void openAutoConnectCamera(boolean enable);

    public abstract boolean isAutoConnectCamera();

    public abstract void cacheUserWarranty(List<WarrantyBean> warranty);

    public abstract List<WarrantyBean> getCacheUserWarranty();

    public abstract void saveUserLastCountryCode(String userAccout, String countryCode);

    /**
     * 设置语言
     */
    public abstract void settingLanguage(String language);

    /**
     * 获取应用语言
     */
    public abstract String getSettingLanguage();

    /**
     * 获取应用语言
     */
    public abstract Locale getSettingLocale();


    public void addSessionStateChangedListener(UserStateChangedListener listener) {
        mSessionStateChangedListeners.add(listener);
    }

    public void removeSessionStateChangedListener(UserStateChangedListener listener) {
        mSessionStateChangedListeners.remove(listener);
    }


    /**
     * Iterates the live list, so a listener must not add or remove listeners inside its callback,
     * or the ArrayList iterator throws ConcurrentModificationException.
     */
    protected void notifyUserInfoChanged() {
        for (UserStateChangedListener listener : mSessionStateChangedListeners) {
            listener.onUserInfoChanged(this);
        }
    }

    protected void notifyTokenChanged() {
        for (UserStateChangedListener listener : mSessionStateChangedListeners) {
            listener.onTokenInfoChanged(this);
        }
    }


    /**
     * Protected, so instances come only from subclasses such as the one getDefault creates.
     */
    protected UserManager() {

    }


    public static class Builder {

        /**
         * A single config object that every setter mutates and that build returns as is, so calls
         * made after build still change the returned config.
         */
        private final UserConfig mConfig = new UserConfig();

        /**
         * Sets the default token and user classes, so tokenClass and userClass are only needed to
         * override them.
         */
        public Builder() {
            mConfig.setUserTokenClass(UserToken.class);
            mConfig.setUserClass(UserInfo.class);
        }


        public UserManager.Builder tokenClass(Class<?> tokenClass) {
            mConfig.setUserTokenClass(tokenClass);
            return this;
        }

        public UserManager.Builder userClass(Class<?> userClass) {
            mConfig.setUserClass(userClass);
            return this;
        }

        public UserManager.Builder name(String name) {
            mConfig.setConfigName(name);
            return this;
        }


        public UserManager.Builder withContext(Application context) {
            mConfig.setApplication(context);
            return this;
        }


        public UserConfig build() {
            return mConfig;
        }

    }

    //userPrivacyPolicyUrl
    public String getUserPrivacyPolicyUrl() {
        return "file:///android_asset/PrivacyPolicy_index.html";
    }

    //getUserTermsofserviceUrl
    public String getUserTermsofserviceUrl() {
        return "file:///android_asset/TermsOfService_index.html";
    }

}
