package com.elbelix.victure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.factory.LoadingFactory;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.ActivityManageHelper;

/**
 * Fills ThemeBuilder with the Victure Colorlife brand: names, server and API signing settings,
 * colours, icons, the loading dialog and the main / login screens. Runs first in
 * CameraApplication.onCreate, before anything reads the theme.
 *
 * The cloud host comes from the system property "app.server.host" (a base URL ending in '/'),
 * so a run can point the app at its own server; the signing app id / secret likewise from
 * "app.platform.appid" / "app.platform.secret".
 */
public class VictureBuildLoader {

    /** The brand name the code checks for its V2 requests and Victure screens. */
    public static final String BRAND_NAME = "Victure Colorlife";
    /**
     * This is used when "app.server.host" is not set. It keeps the trailing '/' that the base URL
     * needs.
     */
    private static final String DEFAULT_SERVER_HOST = "http://localhost:8080/";

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static class Holder {
        private static final VictureBuildLoader INSTANCE = new VictureBuildLoader();
    }

    public static VictureBuildLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * ContextHolder must already hold a context, because the package name and the colours are read
     * from it.
     */
    public void init(Class<? extends Activity> mainActivity, Class<? extends Activity> loginActivity) {
        Context context = ContextHolder.getContext();
        // Colour setters receive resolved colour ints from ContextCompat.getColor, and
        // setLineColorResId receives one too. Only setTitleTextColor and
        // setThemeBackGroundResource receive colour resource ids.
        ThemeBuilder.Companion.getInstance()
                .setApplicationID(context.getPackageName())
                .setDebugMode(false)
                .setBrandName(BRAND_NAME)
                .setOfficailWebsite("https://www.example.com/")
                .setSupportEmail("support@example.com")
                // the About screen's follow icons (SocialmediaFollowView): the networks' pages
                .setFacebookUri("https://www.facebook.com/")
                .setFacebookAction("https://www.facebook.com/")
                .setTwitterUri("https://twitter.com/")
                .setTwitterAction("https://twitter.com/")
                .setInstagramUri("https://www.instagram.com/")
                .setInstagramAction("https://www.instagram.com/")
                .setYoutubeUri("https://www.youtube.com/")
                .setYoutubeAction("https://www.youtube.com/")
                .setGlobalBaseHost(System.getProperty("app.server.host", DEFAULT_SERVER_HOST))
                .setPlatformAppID(System.getProperty("app.platform.appid", "app"))
                .setPlatformAppIDSecret(System.getProperty("app.platform.secret", "app-secret"))
                .setPlatformSignAlgorithm("HmacSHA256")
                .setMainActivity(mainActivity)
                .setReLoginJumpActivity(loginActivity)
                .setLoadingFactory(new VictureLoadingFactory())
                .setStatuBarUseDart(false)
                .setHelpIsGif(true)
                .setThemeColor(ContextCompat.getColor(context, R.color.theme_color))
                .setThemeTextColor(ContextCompat.getColor(context, R.color.theme_text_color))
                // a colour resource: its readers hand it to TitleBarView.setTitleTextColor(@ColorRes)
                .setTitleTextColor(R.color.theme_text_color)
                .setThemeTextHintColor(ContextCompat.getColor(context, R.color.theme_hint_text_color))
                .setLineColorResId(ContextCompat.getColor(context, R.color.preference_item_splitLine))
                .setThemeBackGroundResource(R.color.theme_background_color)
                .setNavBackResId(R.drawable.nav_return)
                .setNavBackWhiteResId(R.drawable.default_nav_return)
                .setNavCancelResId(R.drawable.default_nav_cancel)
                .setNavDownloadResId(R.drawable.nav_download)
                .setMoreResId(R.drawable.nav_more)
                .setDeleteResId(R.drawable.default_delete)
                .setArrowDownResId(R.drawable.default_arrow_down)
                .setArrowRightResId(R.drawable.arrow_right_gray)
                .setUsereDefaultAvatarResId(R.drawable.default_avatar)
                .setThemeLightButtonResId(R.drawable.btn_light_style)
                .setThemeNormalButtonResId(R.drawable.btn_normal_style)
                .setCheckboxSelectedResId(R.drawable.list_selected)
                .setCheckboxUnSelectResId(R.drawable.list_un_select)
                .setObtafenA100ResId(R.drawable.support_obtafen_a100)
                .setNotNetworkResId(R.drawable.viewstate_net_exception)
                .setOtherLoginHeaderResId(R.drawable.tip_warming_small)
                .setHelpBootResId(R.drawable.help_boot_animtion)
                .setHelpOpenWIFIResId(R.drawable.help_wifi_animation)
                .setAutoModeResId(R.drawable.mode_auto)
                .setAutoModeOnResId(R.drawable.mode_auto_on)
                .setParamAutoOff(R.drawable.mode_auto)
                .setParamAutoOn(R.drawable.mode_auto_on)
                // the optics menu's column headers (HisiOpticsSettingsDialog)
                .setModeEvResId(R.drawable.shortcut_ctrl_ev)
                .setModeISOResId(R.drawable.shortcut_ctrl_iso)
                .setModeWBResId(R.drawable.shortcut_ctrl_wb)
                .setModeScnResId(R.drawable.shortcut_ctrl_scene);
    }

    /**
     * The app-wide loading indicator: a spinner dialog over the screen in front, shown and closed
     * on the main thread (callers may be on any thread). The text is not shown.
     */
    private static class VictureLoadingFactory extends LoadingFactory {

        /**
         * Every read and write of dialog happens in runnables posted here, which keeps the field
         * on the main thread. Posting also keeps the calls in order, so a dismiss posted after a
         * show runs after it.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private Dialog dialog;

        @Override
        public void showLoading(String text) {
            mainHandler.post(() -> {
                // With no activity in front, or one that is finishing, there is nothing to attach
                // a dialog to, so the request is dropped.
                Activity activity = ActivityManageHelper.getInstance().currentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // If a spinner is already showing over this activity, a repeated call does not
                // stack a second one.
                if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                    return;
                }
                // A spinner owned by an earlier activity is closed before a new one is made for
                // the current activity.
                closeDialog();
                Dialog loading = new Dialog(activity);
                // The owner is recorded so that closeDialog can check the activity is still alive
                // before dismissing.
                loading.setOwnerActivity(activity);
                // Back cannot close the spinner; only dismissLoading does.
                loading.setCancelable(false);
                loading.setContentView(new ProgressBar(activity));
                if (loading.getWindow() != null) {
                    loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                loading.show();
                // The dialog is stored only after show(), so closeDialog never sees one that was
                // never shown.
                dialog = loading;
            });
        }

        @Override
        public void dismissLoading() {
            mainHandler.post(this::closeDialog);
        }

        private void closeDialog() {
            if (dialog != null) {
                Activity owner = dialog.getOwnerActivity();
                // The dismiss is skipped when the owner is destroyed, because its window is
                // already gone. The reference is dropped either way.
                if (dialog.isShowing() && owner != null && !owner.isDestroyed()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }
    }
}
