/*
 * Keeps the signed-in session and the app's settings in the default MMKV store. User and token are
 * kept as Gson JSON, each with an in-memory copy that is filled on first read. Region server URLs,
 * share queues, the warranty and message caches, the unread counter, push tokens and flags,
 * language and toggles are stored the same way. It also builds HMAC request signatures from the
 * ThemeBuilder platform settings plus the stored token, shares queued files through a
 * FileProvider, and sends push tokens to the service API. setUser and saveUserToken must run
 * before isLogin, getUser or signed requests can see a session. clear drops the session keys and
 * the memory copies, while settings and device push tokens are kept.
 */
package com.obtafen.coreManager.user;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.permission.AppPermissions;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.MessageData;
import com.obtafen.serviceApi.RegionNodeBaseUrlBean;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.UserToken;
import com.obtafen.serviceApi.WarrantyBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.utils.ByteUtil;
import com.talbelia.apemancore.utils.FileUtils;
import com.talbelia.apemancore.utils.ShareManager;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.utils.AppInfoUtil;
import com.talbelia.fastdev.utils.FileUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CameraUserManager extends UserManager {
    private String TAG = "CameraUserManager";

    /**
     * Every value this class persists lives in this default MMKV instance.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected MMKV mmkv;
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected final UserConfig mConfig;
    protected final Gson mGson = new Gson();
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected SharedPreferences mSharedPreferences;

    private Context context;
    private String configName;

    protected Object mUserInfo;
    protected Object mUserToken;

    /**
     * The config's application must be an Application instance, because it is cast to one for the
     * package name and preferences; if it is null, requireNonNull throws with the message given.
     */
    public CameraUserManager(UserConfig config) {
        this.mConfig = config;
        this.context = config.getApplication();
        this.mmkv = MMKV.defaultMMKV();
        Objects.requireNonNull(this.context, "默认使用的SessionManger为偏好，请初始化Context");
        this.configName = config.getConfigName();
        // When no config name is set, the preferences file becomes the package name plus
        // ".session", for example "<package>.session".
        if (TextUtils.isEmpty(configName)) {
            configName = ((Application) this.context).getPackageName() + ".session";
        }
        mSharedPreferences = ((Application) context).getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isLogin() {
        return getUser() != null;
    }

    @Override
    public void clear() {
        // The base class clears its state first, and then the in-memory copies are nulled so that
        // later getters read MMKV again and find nothing.
        super.clear();
        mUserInfo = null;
        mUserToken = null;
        // Only the signed-in user's data goes: the language, notification and push settings and
        // the phone's push tokens stay for the next sign-in.
        mmkv.removeValuesForKeys(new String[]{"users", "token", "cacheWillShareLocalFiles", "cacheWillShareUnDownloadFiles",
                "cacheUserWarranty", "cacheUserMessageData", "unReadNumber", "putFCMTokenStatu", "putUmengTokenStatu"});
        mmkv.clearMemoryCache();
        // The temporary crop image is deleted only when read/write permission is held; without it
        // the file stays on disk.
        if (AppPermissions.haveRWPerm(context)) {
            String dirPath = getCropAvatorStoragePath();
            if (FileUtil.isFileExist(dirPath + "ObtafenCrop_croptemp.jpg")) {
                FileUtil.delete(dirPath + "ObtafenCrop_croptemp.jpg");
            }
        }
    }

    @Override
    public void reLogin(Class<?> clz) {
        clear();
        // FLAG_ACTIVITY_NEW_TASK is needed because the context is the Application, not an
        // Activity.
        Intent intent = new Intent(context, clz).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public <T> T getUser() {
        // With no user class configured there is nothing to parse into, so no session is ever
        // reported.
        if (mConfig.getUserClass() == null) {
            return null;
        }
        // The cached object wins. Otherwise "users" is parsed twice: one copy is cached and a
        // second, separate object is returned, so only later calls get the cached instance. Parse
        // failures return null. The unchecked cast means a caller's T that does not match the
        // configured class fails outside this method.
        try {
            if (mUserInfo != null) {
                return (T) mUserInfo;
            }
            String s = mmkv.decodeString("users", null);
            if (!TextUtils.isEmpty(s)) {
                mUserInfo = mGson.fromJson(s, mConfig.getUserClass());
                return mGson.fromJson(s, mConfig.getUserClass());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getUserAccout() {
        // Assumes the configured user class is UserInfo.
        UserInfo body = getUser();
        if (body != null) {
            return body.getAccount();
        } else {
            return null;
        }
    }

    @Override
    public <T> void setUser(T userInfo) {
        // Null is ignored, so this cannot be used to sign out; use clear.
        if (userInfo == null) {
            return;
        }
        // The JSON is written before the memory copy is set and listeners are notified, so a
        // listener calling getUser sees the new user.
        String objectStr = mGson.toJson(userInfo);
        mmkv.encode("users", objectStr);
        mUserInfo = userInfo;
        notifyUserInfoChanged();
    }

    @Override
    public <T> void saveUserToken(T userToken) {
        if (userToken == null) {
            return;
        }
        // Same order as setUser: persist, cache, then notify token listeners.
        String objectStr = mGson.toJson(userToken);
        mmkv.encode("token", objectStr);
        mUserToken = userToken;
        notifyTokenChanged();
    }

    /**
     * get user token
     *
     * @param <T> user token
     * @return user token
     */
    @Override
    public <T> T getUserToken() {
        // Same lookup as getUser, but the cached token is checked outside the try block, and a
        // stored token is parsed into the configured token class.
        if (mConfig.getUserTokenClass() == null) {
            return null;
        }
        if (mUserToken != null) {
            return (T) mUserToken;
        }
        try {
            String s = mmkv.decodeString("token", null);
            if (!TextUtils.isEmpty(s)) {
                mUserToken = mGson.fromJson(s, mConfig.getUserTokenClass());
                return mGson.fromJson(s, mConfig.getUserTokenClass());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void saveCountryNodeServerBaseUrl(String nodeCountryCode, String nodeUrl) {
        // The key is the country code plus "_nodeBaseUrl" (code "US" gives "US_nodeBaseUrl"). The
        // URL string is stored as given and must be RegionNodeBaseUrlBean JSON for the two getters
        // below.
        mmkv.encode(nodeCountryCode + "_nodeBaseUrl", nodeUrl);
    }

    @Override
    public String getCountryNodeServerBaseWebUrl(String nodeCountryCode) {
        // Returns "" when nothing is stored or the stored text does not parse into a bean.
        String baseUrl = mmkv.decodeString(nodeCountryCode + "_nodeBaseUrl", null);
        RegionNodeBaseUrlBean bean = (RegionNodeBaseUrlBean) GsonHelper.jsonToBean(baseUrl, RegionNodeBaseUrlBean.class);
        if (bean != null) {
            return bean.getWeb();
        }
        return "";
    }

    @Override
    public String getCountryNodeServerBaseS3Url(String nodeCountryCode) {
        String baseUrl = mmkv.decodeString(nodeCountryCode + "_nodeBaseUrl", null);
        RegionNodeBaseUrlBean bean = (RegionNodeBaseUrlBean) GsonHelper.jsonToBean(baseUrl, RegionNodeBaseUrlBean.class);
        if (bean != null) {
            return bean.getS3();
        }
        return "";
    }

    @Override
    public void saveUserLastCountryCode(String key, String countryCode) {
        // The caller picks the key; reading a missing key gives "".
        mmkv.encode(key, countryCode);
    }

    @Override
    public String getUserLastCountryCode(String key) {
        String countryCode = mmkv.decodeString(key, "");
        return countryCode;
    }

    @Override
    public String getSign(String apiUrl, boolean tokenEnable) {
        ThemeBuilder instance = ThemeBuilder.Companion.getInstance();
        // The signed message starts as app ID plus apiUrl. If tokenEnable is set and a token
        // exists, apiUrl is reused to hold api_token, and uid plus api_token are appended: app ID
        // "A", url "/u", uid "9", token "t" give "A/u9t". Without tokenEnable, orin stays "" and
        // only "A/u" is signed.
        StringBuffer param = new StringBuffer();
        param.append(instance.getPlatformAppID());
        param.append(apiUrl);
        String orin = "";
        if (tokenEnable) {
            UserToken userToken = getUserToken();
            if (userToken != null) {
                orin = userToken.getUid();
                apiUrl = userToken.getApi_token();
            } else {
                orin = "";
                apiUrl = "";
            }
        }

        if (!TextUtils.isEmpty(orin) && !TextUtils.isEmpty(apiUrl)) {
            orin = param.append(orin).append(apiUrl).toString();
        } else {
            orin = param.toString();
        }
        String key = "";

        // HMAC uses the ThemeBuilder algorithm keyed by the app secret's bytes in the platform
        // default charset. The digest becomes a hex string, and that hex text is Base64-encoded
        // without line breaks. A bad key or algorithm leaves the result as "".
        try {
            Mac mac = Mac.getInstance(instance.getPlatformSignAlgorithm());
            SecretKeySpec secret = new SecretKeySpec(instance.getPlatformAppIDSecret().getBytes(), instance.getPlatformSignAlgorithm());
            mac.init(secret);
            String orignHex = ByteUtil.bytes2Hex(mac.doFinal(orin.getBytes()));
            key = Base64.encodeToString(orignHex.getBytes(), Base64.NO_WRAP);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }

    @Override
    public void cacheWillShareLocalFiles(ArrayList<String> localFiles) {
        // Null is stored as "", which the getter treats as an empty queue and answers with null.
        if (localFiles == null) {
            mmkv.encode("cacheWillShareLocalFiles", "");
        } else {
            mmkv.encode("cacheWillShareLocalFiles", GsonHelper.toJsonString(localFiles));
        }
    }

    @Override
    public ArrayList<String> getCacheWillShareLocalFiles() {
        // Returns null, not an empty list, when nothing is queued.
        String userInfo = mmkv.decodeString("cacheWillShareLocalFiles", null);
        if (!TextUtils.isEmpty(userInfo)) {
            ArrayList<String> beans = (ArrayList<String>) GsonHelper.parserJsonToArrayBeans(userInfo, String.class);
            return beans;
        }
        return null;
    }

    @Override
    public void cacheWillShareUnDownloadFiles(ArrayList<FileInfoBean> unDownloadFiles) {
        mmkv.encode("cacheWillShareUnDownloadFiles", GsonHelper.toJsonString(unDownloadFiles));

    }

    @Override
    public ArrayList<FileInfoBean> getCacheWillShareUnDownloadFiles() {
        // Returns null when nothing is cached.
        String unDownloadFiles = mmkv.decodeString("cacheWillShareUnDownloadFiles", null);
        if (!TextUtils.isEmpty(unDownloadFiles)) {
            ArrayList<FileInfoBean> beans = (ArrayList<FileInfoBean>) GsonHelper.parserJsonToArrayBeans(unDownloadFiles, FileInfoBean.class);
            return beans;
        }
        return null;

    }

    @Override
    public void cacheUserWarranty(List<WarrantyBean> warrantyBeans) {
        mmkv.encode("cacheUserWarranty", GsonHelper.toJsonString(warrantyBeans));
    }

    @Override
    public List<WarrantyBean> getCacheUserWarranty() {
        // Returns null when no warranty list is cached.
        String unDownloadFiles = mmkv.decodeString("cacheUserWarranty", null);
        if (!TextUtils.isEmpty(unDownloadFiles)) {
            List<WarrantyBean> beans = (List<WarrantyBean>) GsonHelper.parserJsonToArrayBeans(unDownloadFiles, WarrantyBean.class);
            return beans;
        } else
            return null;
    }

    @Override
    public void cacheUserMessageList(List<MessageData> messageDataList) {
        mmkv.encode("cacheUserMessageData", GsonHelper.toJsonString(messageDataList));
    }

    @Override
    public List<MessageData> getCacheMessageDataList() {
        // Unlike the other cache getters, this one returns a new empty list when nothing is
        // cached, so callers can add to the result directly.
        String cacheMessageData = mmkv.decodeString("cacheUserMessageData", null);
        if (!TextUtils.isEmpty(cacheMessageData)) {
            List<MessageData> preMessages = (List<MessageData>) GsonHelper.parserJsonToArrayBeans(cacheMessageData, MessageData.class);
            return preMessages;
        } else {
            return new ArrayList<>();
        }

    }

    @Override
    public List<MessageData> updateCacheMessageDataList(List<MessageData> newDataList) {
        // Merges by id and always returns null. Cached entries are kept as they are, with their
        // read status, and only unseen ids are appended in order. A cache of ids [1,2] with new
        // ids [2,3] becomes [1,2,3]. With an empty cache, the new list is stored whole without
        // checking for duplicates.
        List<MessageData> preMessageDataList = getCacheMessageDataList();
        if (preMessageDataList.size() == 0) {
            preMessageDataList.addAll(newDataList);
            CameraUserManager.getDefault().cacheUserMessageList(preMessageDataList);
            return null;
        }
        for (MessageData newMessageData : newDataList) {
            int newDataId = newMessageData.getId();
            boolean changeCache = false;
            for (MessageData insideMessageData : preMessageDataList) {
                if (insideMessageData.getId() == newDataId) {
                    changeCache = true;
                    break;
                }
            }
            // A message appended earlier in this loop is already in the list, so a repeated id
            // further on in newDataList is skipped.
            if (!changeCache) {
                preMessageDataList.add(newMessageData);
            }
        }
        CameraUserManager.getDefault().cacheUserMessageList(preMessageDataList);
        return null;
    }

    @Override
    public int getUnReadMessageSize() {
        // Returns 0 when the cache is empty. Otherwise the answer is the stored "unReadNumber"
        // counter, not a count of message statuses.
        List<MessageData> preMessageDataList = getCacheMessageDataList();
        int unRead = 0;
        if (preMessageDataList == null) {
            return unRead;
        }
        if (preMessageDataList.size() == 0) {
            return unRead;
        }
        for (MessageData messageData : preMessageDataList) {
            messageData.getStatus();
        }
        unRead = mmkv.decodeInt("unReadNumber");
        return unRead;
    }

    @Override
    public boolean updateMessageReaded(int id) {
        List<MessageData> preMessageDataList = getCacheMessageDataList();
        if (preMessageDataList == null) {
            return false;
        }
        if (preMessageDataList.size() == 0) {
            return false;
        }
        boolean updated = false;
        for (MessageData messageData : preMessageDataList) {
            if (messageData.getId() == id) {
                messageData.setStatus(1);
                updated = true;
                break;
            }
        }
        cacheUserMessageList(preMessageDataList);
        int oldUnread = mmkv.decodeInt("unReadNumber");
        if (oldUnread > 1) {
            oldUnread--;
        } else {
            oldUnread = 0;
        }
        updateMessageUnReadSize(oldUnread);
        return updated;
    }

    @Override
    public void updateMessageUnReadSize(int unReadNumber) {
        mmkv.encode("unReadNumber", unReadNumber);
    }

    @Override
    public void putFCMTokenStatu(boolean statue) {
        mmkv.encode("putFCMTokenStatu", statue);
    }

    @Override
    public boolean putFCMTokenStatu() {
        return mmkv.decodeBool("putFCMTokenStatu", false);

    }

    @Override
    public void saveFCMToken(String token) {
        // Kept under a key that clear does not remove, so the device token survives sign-out.
        mmkv.encode("saveFCMToken", token);
    }

    @Override
    public String getFCMToken() {
        String token = mmkv.decodeString("saveFCMToken", "");
        return token;
    }

    @Override
    public void putUmengTokenStatu(boolean statue) {
        mmkv.encode("putUmengTokenStatu", statue);
    }

    @Override
    public boolean putUmengTokenStatu() {
        return mmkv.decodeBool("putUmengTokenStatu", false);

    }

    @Override
    public void saveUmengToken(String token) {
        mmkv.encode("saveUmengToken", token);
    }

    @Override
    public String getUmengToken() {
        String token = mmkv.decodeString("saveUmengToken", "");
        return token;
    }

    @Override
    public void doShareCacheWillLocalFiles() {
        List<String> localFiles = getCacheWillShareLocalFiles();
        // Nothing is shared when nothing has been cached, because the getter returns null.
        if (localFiles == null) {
            return;
        }
        // Each path becomes a content Uri under the "<package>.fileprovider" authority.
        // FileProvider throws if a path is not covered by that provider's configuration.
        String providerStr = AppInfoUtil.getPackageName(context) + ".fileprovider";
        ArrayList<Uri> imageUriList = new ArrayList<>();
        for (String localFile : localFiles) {
            Uri resultUri = FileProvider.getUriForFile(context, providerStr, new File(localFile));
            imageUriList.add(resultUri);
        }
        ShareManager.getInstance().openShare(ActivityManageHelper.getInstance().currentActivity(), imageUriList);
        // The queue is emptied after the share sheet opens, so the same files are offered only
        // once.
        cacheWillShareLocalFiles(null);
    }

    @Override
    public boolean isOpenExperiencePlan() {
        // Read through the SharedPreferences getter with a default of true.
        return mmkv.getBoolean("user_ExperiencePlan", true);
    }

    @Override
    public void openExperiencePlan(boolean open) {
        mmkv.encode("user_ExperiencePlan", open);
    }

    @Override
    public boolean haveRemindChangeWifiPermission() {
        return mmkv.decodeBool("remindChangeWifiPermission", false);
    }

    @Override
    public void updateRemindChangeWifiPermission(boolean remind) {
        mmkv.encode("remindChangeWifiPermission", remind);
    }

    @Override
    public boolean isOpenNotifycationPush() {
        // Push notifications count as enabled until the user turns them off.
        return mmkv.decodeBool("user_OpenNotifycationPush", true);
    }

    @Override
    public void openNotifycationPush(boolean open) {
        mmkv.encode("user_OpenNotifycationPush", open);
    }

    @Override
    public boolean isAutoConnectCamera() {
        return mmkv.decodeBool("isAutoConnectCamera", false);
    }

    @Override
    public void openAutoConnectCamera(boolean autoConnect) {
        mmkv.encode("isAutoConnectCamera", autoConnect);
    }

    @Override
    public String getSettingLanguage() {
        // Without a saved choice, the language of the locale from LanguageHelper is returned.
        Locale local = LanguageHelper.getLocal(context);
        String settingLanguage = local.getLanguage();
        return mmkv.decodeString("settingLanguage", settingLanguage);
    }

    @Override
    public Locale getSettingLocale() {
        // The stored language code is turned into a Locale by
        // LanguageHelper.getSettingLocalCovert.
        String settingLanguage = CameraUserManager.getDefault().getSettingLanguage();
        Locale settingLocalCovert = LanguageHelper.getSettingLocalCovert(settingLanguage);

        Log.i("LanguageHelper", "getSettingLocale locale --> " + settingLocalCovert.getLanguage() + " Country: " + settingLocalCovert.getCountry());
        return settingLocalCovert;
    }

    @Override
    public void settingLanguage(String language) {
        mmkv.encode("settingLanguage", language);
    }

    @Override
    public Disposable registerUmengPush(boolean refresh, HttpRequestCallback<BaseResponse> userPutPushtoken) {
        // Returns null without a request when: no user is signed in, no token is stored, the token
        // was already sent and refresh is false, or the configured channel is set to something
        // other than "Umeng". Type 5 is sent for this channel.
        boolean login = isLogin();
        if (!login) {
            return null;
        }
        String deviceToken = getUmengToken();
        if (deviceToken.isEmpty()) {
            return null;
        }
        if (putUmengTokenStatu() && !refresh) {
            Log.i(TAG, "Umeng  deviceToken have put to obtafen application server and dont update");
            return null;
        }
        Disposable disposable = null;
        String channel = getConfigurePushChannel();
        // An empty configured channel lets both Umeng and FCM register.
        if (TextUtils.isEmpty(channel) || channel.equals("Umeng")) {
            disposable = ServiceCoreApiManager.getInstance().userPutPushToken(5, deviceToken, userPutPushtoken);
        }
        return disposable;
    }

    @Override
    public void registerFCMPush(boolean refresh, CallbackDisposable callbackDisposable, HttpRequestCallback<BaseResponse> userPutPushtoken) {
        // Runs asynchronously on the Firebase task. The token is saved before the login check, so
        // it is available even when nobody is signed in.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                InstanceIdResult instanceIdResult = Objects.requireNonNull(task.getResult());
                String deviceToken = instanceIdResult.getToken();

                // save firebase token
                saveFCMToken(deviceToken);

                Log.i(TAG, "onSuccess, FCM - deviceToken received");
                boolean login = isLogin();
                //1. user is nologin
                if (!login) {
                    return;
                }

                if (putFCMTokenStatu() && !refresh) {
                    Log.i(TAG, "FCM  deviceToken have put to obtafen application server and dont update");
                    return;
                }
                String channel = getConfigurePushChannel();
                // Type 2 is sent for FCM. The Disposable reaches the caller only through
                // callbackDisposable, and only when a request is made.
                if (TextUtils.isEmpty(channel) || channel.equals("FCM")) {
                    Disposable registerSuccess = ServiceCoreApiManager.getInstance().userPutPushToken(2, deviceToken, userPutPushtoken);
                    callbackDisposable.callbackDisposable(registerSuccess);
                }
            } else {
                // A failed token lookup is reported to a non-null callback as an empty result.
                if (userPutPushtoken != null) {
                    userPutPushtoken.requestDataEmpty();
                }
            }
        });
    }

    @Override
    public String getCropAvatorStoragePath() {
        AppPermissions.haveRWPerm(context);
        // Returns the storage root with a trailing separator; clear appends the crop file name to
        // it.
        String dirPath = FileUtils.getRootPath() + File.separator;
        return dirPath;
    }

    @Override
    public String getEffectPushChannel() {
        // Kept apart from the configured channel; the register methods read only the configured
        // one.
        return mmkv.decodeString("effectPushChannel", "");
    }

    @Override
    public void setEffectPushChannel(String effectPushChannel) {
        mmkv.encode("effectPushChannel", effectPushChannel);
    }

    @Override
    public void setConfigurePushChannel(String configurePushChannel) {
        mmkv.encode("configurePushChannel", configurePushChannel);
    }

    @Override
    public String getConfigurePushChannel() {
        // "" means no channel is configured, and then both register methods go ahead.
        return mmkv.decodeString("configurePushChannel", "");
    }

    /**
     * Hands the FCM registration request's Disposable back to the caller, because registerFCMPush
     * returns before the asynchronous request starts.
     */
    public interface CallbackDisposable {
        public void callbackDisposable(Disposable disposable);
    }

}
