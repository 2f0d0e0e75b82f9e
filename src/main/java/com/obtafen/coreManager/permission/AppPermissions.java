package com.obtafen.coreManager.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The permission sets the app asks for and checks. The *_33 sets are the Android 13+ (media)
 * forms of the storage sets. In the album/camera sets CAMERA is last: callers judge a request by
 * the last grant result.
 */
public class AppPermissions {

    /** Needed to read WiFi scan results. */
    public static final String[] WIFISCAN_NEEDED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /** Needed to turn WiFi on and off and add networks. */
    public static final String[] WIFI_OPENCLOSE_NEEDED_PERMISSIONS = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };

    /** Reading and writing photos/videos in shared storage, before Android 13. */
    public static final String[] READWRITE_STOREGE_NEEDED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Reading photos/videos in shared storage, Android 13+. */
    public static final String[] READWRITE_STOREGE_NEEDED_PERMISSIONS_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /** Picking a picture from the album or taking one with the camera, before Android 13. */
    public static final String[] OPEN_ALUMB_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /** Picking a picture from the album or taking one with the camera, Android 13+. */
    public static final String[] OPEN_ALUMB_PERMISSIONS_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA
    };

    /** Whether the storage set for this Android version is granted. */
    public static boolean haveRWPerm(Context context) {
        return allGranted(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? READWRITE_STOREGE_NEEDED_PERMISSIONS_33 : READWRITE_STOREGE_NEEDED_PERMISSIONS);
    }

    /** Whether the album/camera set for this Android version is granted. */
    public static boolean haveOpenAlbumPerm(Context context) {
        return allGranted(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? OPEN_ALUMB_PERMISSIONS_33 : OPEN_ALUMB_PERMISSIONS);
    }

    /** Opens the system page where the user turns this app's notifications on. */
    public static void openNotitycationPush(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
