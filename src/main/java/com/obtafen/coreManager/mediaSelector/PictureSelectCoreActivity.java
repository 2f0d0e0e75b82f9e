/*
 * Shows a photo-source dialog over an empty, transparent screen, then turns the user's choice into
 * a new profile photo. The crop settings read from the launching intent in initView are later
 * passed unchanged to PictureSelectUtils.onActivityResult. Taking a photo and choosing from the
 * album both go through one permission check, and onRequestPermissionsResult finishes it when the
 * system dialog was needed. Once a picture path comes back, three requests run one inside another:
 * fetch an upload URL, upload the file to it, then update the user's photo on the server. On full
 * success the cached user is updated and the local path is returned to the caller with RESULT_OK;
 * cancel, denial and most failures finish the activity without a result.
 */
package com.obtafen.coreManager.mediaSelector;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.dialogFactory.UpdateAvatorDialog;
import com.obtafen.coreManager.permission.AppPermissions;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.UpdateUserinfoBody;
import com.obtafen.serviceApi.UploadPreFileSignBean;
import com.obtafen.serviceApi.UserInfo;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.utils.FileUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;

import java.io.File;

import okhttp3.ResponseBody;

public class PictureSelectCoreActivity extends BaseCoreActivity {


    /**
     * Intent extra keys a caller may set; initView supplies the defaults for any that are missing.
     */
    public static final String CROP_HEIGHT = "crop_Height";
    public static final String CROP_WIDTH = "crop_width";
    public static final String RATIO_WIDTH = "ratio_Width";
    public static final String RATIO_HEIGHT = "ratio_Height";
    public static final String ENABLE_CROP = "enable_crop";

    /**
     * Filled once in initView and only read later, when the picture result is handed to
     * PictureSelectUtils.
     */
    private boolean mCropEnabled;
    private int mCropWidth;
    private int mCropHeight;
    private int mRatioWidth;
    private int mRatioHeight;

    /**
     * Each code is both the permission request code and the marker for which action to run once
     * access is granted: 103 opens the camera and 104 opens the album.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 103;
    private static final int REQUEST_OPEN_ALUMB_PERMISSIONS_CODE = 104;


    @Override
    protected void beforeSetContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window's content lay out behind the status bar while keeping insets stable,
            // so only the dialog is visible over the caller.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        this.setTransparentForWindow(this);
    }

    @Override
    protected void renderTheme() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_empty;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With no extras the picture is cropped to 200 by 200 at a 1:1 ratio.
        mCropEnabled = getIntent().getBooleanExtra(ENABLE_CROP, true);
        mCropWidth = getIntent().getIntExtra(CROP_WIDTH, 200);
        mCropHeight = getIntent().getIntExtra(CROP_HEIGHT, 200);
        mRatioWidth = getIntent().getIntExtra(RATIO_WIDTH, 1);
        mRatioHeight = getIntent().getIntExtra(RATIO_HEIGHT, 1);
    }


    @Override
    public void render() {
        //显示图片选择对话框
        UpdateAvatorDialog updateAvatorDialog = new UpdateAvatorDialog();
        // Cancel closes with the exit animation and sets no result, so the caller receives
        // RESULT_CANCELED.
        updateAvatorDialog.show(this, getSupportFragmentManager(), new UpdateAvatorDialog.OnClickListenerCallback(){

            @Override
            public void onTakePhoto() {
                checkOpenAlbumCameraPremission(REQUEST_CAMERA_PERMISSION_CODE);
            }

            @Override
            public void onChooseAlbum() {
                checkOpenAlbumCameraPremission(REQUEST_OPEN_ALUMB_PERMISSIONS_CODE);
            }

            @Override
            public void onCancel() {
                PictureSelectCoreActivity.this.finish();
                PictureSelectCoreActivity.this.overridePendingTransition(0,R.anim.activity_out);
            }
        });
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        PictureSelectUtils.getByAlbum(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant counts only when the number of results equals the length of the permission array
        // requested for this SDK level and the last result is granted. A shorter result array, for
        // example an interrupted request, takes the denied branch.
        int grantLength = grantResults.length;
        switch (requestCode) {

            case REQUEST_CAMERA_PERMISSION_CODE: {
                // The SDK split must match the one in checkOpenAlbumCameraPremission, because the
                // length check compares against the array that was actually requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (grantLength == AppPermissions.OPEN_ALUMB_PERMISSIONS_33.length && grantResults[grantLength - 1] == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        deniedTofinish("You have denied the App permission to open camera. To use it again, please open it in the system-related settings.");
                    }
                } else {
                    if (grantLength == AppPermissions.OPEN_ALUMB_PERMISSIONS.length && grantResults[grantLength - 1] == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        deniedTofinish("You have denied the App permission to open camera. To use it again, please open it in the system-related settings.");
                    }
                }

            }
            break;
            case REQUEST_OPEN_ALUMB_PERMISSIONS_CODE: {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (grantLength == AppPermissions.OPEN_ALUMB_PERMISSIONS_33.length && grantResults[grantLength - 1] == PackageManager.PERMISSION_GRANTED) {
                        openAlbum();
                    } else {
                        deniedTofinish("You have denied the App permission to get storage permissions. To use it again, please open it in the system-related settings.");
                    }
                } else {
                    if (grantLength == AppPermissions.OPEN_ALUMB_PERMISSIONS.length && grantResults[grantLength - 1] == PackageManager.PERMISSION_GRANTED) {
                        openAlbum();
                    } else {
                        deniedTofinish("You have denied the App permission to get storage permissions. To use it again, please open it in the system-related settings.");
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the message, opens this app's page in the system settings so the user can grant access
     * there, and finishes without setting a result.
     */
    private void deniedTofinish(String errmsg) {
        ToastHelper.showLong(this.context, errmsg);
        Intent deniedIntent = new Intent();
        deniedIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getApplicationContext().getPackageName(), null);
        deniedIntent.setData(uri);
        startActivity(deniedIntent);
        PictureSelectCoreActivity.this.finish();
        PictureSelectCoreActivity.this.overridePendingTransition(0,R.anim.activity_out);
    }

    public void openCamera() {
        PictureSelectUtils.getByCamera(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is RESULT_CANCELED. finish() only schedules closing, so the code below
        // still hands the same result to PictureSelectUtils.
        if(resultCode == 0&&(requestCode==17||requestCode==18||requestCode==19)){
            this.finish();
        }
        // Returns the path of the final picture, cropped or not according to the intent settings.
        // A null or empty path stops handling here and leaves the activity open.
        String picturePath = PictureSelectUtils.onActivityResult(this, requestCode, resultCode, data,
                mCropEnabled, mCropWidth, mCropHeight, mRatioWidth, mRatioHeight);
        if (TextUtils.isEmpty(picturePath)) return;



        /*
        1.获取pre singlen 签名，再上传头像
         */
        File avatarFile = new File(picturePath);
        // The upload name is the file's MD5 plus the current milliseconds with a fixed .png
        // suffix, giving "<md5>_<millis>.png". That same name goes to the upload-URL request, the
        // profile update and the cached user, so the three stay in step.
        String fileMd5 = FileUtil.getFileMD5Str(avatarFile);
        long time = System.currentTimeMillis();
        String fileName = fileMd5 + "_" + time + ".png";
        // Each later request starts only from the success callback of the one before it. The
        // loading indicator appears here and is dismissed on final success or on an error.
        ServiceCoreApiManager.getInstance().uploadPreFileSignBean(picturePath, fileName, new HttpRequestCallback<BaseResponse<UploadPreFileSignBean>>() {
            @Override
            public void requesting() {
                showLoading("");
            }

            @Override
            public void requestSuccess(BaseResponse<UploadPreFileSignBean> uploadPreFileSignBeanBaseResponse) {

                // The URL returned by the first request is where the file itself is uploaded.
                String initUrl = uploadPreFileSignBeanBaseResponse.getData().getUrl();
                ServiceCoreApiManager.getInstance().UploadFile(picturePath, initUrl, new HttpRequestCallback<ResponseBody>() {
                    @Override
                    public void requesting() {

                    }

                    @Override
                    public void requestSuccess(ResponseBody responseBody) {
                        /*
                        2.请求更新用户信息
                         */
                        UpdateUserinfoBody updateUserinfoBody = new UpdateUserinfoBody();
                        // The profile stores the generated file name, not the upload URL or the
                        // local path.
                        updateUserinfoBody.setPhoto(fileName);

                        ServiceCoreApiManager.getInstance().updateUserInfo(updateUserinfoBody, new HttpRequestCallback<BaseResponse>() {
                            @Override
                            public void requesting() {

                            }

                            @Override
                            public void requestSuccess(BaseResponse userInfoBaseResponse) {
                                int code = userInfoBaseResponse.getCode();
                                // Only code 1000 counts as success. Any other code shows the code
                                // and the server message, then finishes without a result.
                                if (code == 1000) {
                                    /*
                                    3.更新登录管理用户信息
                                     */
                                    UserInfo latestUserInfo = (UserInfo) userManager.getUser();
                                    latestUserInfo.setPhoto(fileName);
                                    userManager.setUser(latestUserInfo);
                                    dismissLoading();
                                    Intent datas = new Intent();
                                    // The caller reads the local path of the chosen picture from
                                    // the "image_Path" extra.
                                    datas.putExtra("image_Path", picturePath);
                                    PictureSelectCoreActivity.this.setResult(RESULT_OK, datas);
                                    PictureSelectCoreActivity.this.finish();
                                } else {
                                    String errorMsg = userInfoBaseResponse.getMsg();
                                    ToastHelper.showShort(context, "code：" + code + "\n" + "msg：" + errorMsg);
                                    PictureSelectCoreActivity.this.finish();
                                }
                            }

                            @Override
                            public void requestDataEmpty() {
                                PictureSelectCoreActivity.this.finish();
                            }

                            @Override
                            public void requestError(ApiException apiErrorEntity) {
                                dismissLoading();
                                ToastHelper.showShort(context, apiErrorEntity.getMessage());
                                PictureSelectCoreActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void requestDataEmpty() {
                        PictureSelectCoreActivity.this.finish();
                    }

                    @Override
                    public void requestError(ApiException apiErrorEntity) {
                        dismissLoading();
                        ToastHelper.showShort(context, apiErrorEntity.getMessage());
                        PictureSelectCoreActivity.this.finish();
                    }
                });


            }

            @Override
            public void requestDataEmpty() {
                PictureSelectCoreActivity.this.finish();
            }

            @Override
            public void requestError(ApiException apiErrorEntity) {
                // Unlike the later failures, a failed upload-URL request does not finish the
                // activity.
                dismissLoading();
                ToastHelper.showShort(context, apiErrorEntity.getMessage());
            }
        });
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int networkType, String networkMessage) {

    }

    /**
     * 检查打开相册或者拍照权限，如果没有，提示权限失败
     */
    private void checkOpenAlbumCameraPremission(int permissionRequest) {
        // When AppPermissions reports the needed access is already held, the action runs at once
        // and no system dialog or result callback follows.
        boolean haveOpenAlbumPerm = AppPermissions.haveOpenAlbumPerm(context);
        if (haveOpenAlbumPerm) {
            if (permissionRequest == REQUEST_CAMERA_PERMISSION_CODE) {
                openCamera();
            } else if (permissionRequest == REQUEST_OPEN_ALUMB_PERMISSIONS_CODE) {
                openAlbum();
            }
            return;
        }
        // Set when any permission is not granted and shouldShowRequestPermissionRationale is true,
        // meaning the user denied it before. The user is then sent to system settings instead of
        // being asked again. All five checks run whatever the SDK level or requested action, and
        // each hit shows its own toast.
        boolean tohastopFinish = false;

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ToastHelper.showLong(this.context, "you have cutdown the permission");
            tohastopFinish = true;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            ToastHelper.showLong(this.context, "you have cutdown the permission");
            tohastopFinish = true;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
            ToastHelper.showLong(this.context, "you have cutdown the permission");
            tohastopFinish = true;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_MEDIA_IMAGES")) {
            ToastHelper.showLong(this.context, "you have cutdown the permission");
            tohastopFinish = true;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_MEDIA_VIDEO")) {
            ToastHelper.showLong(this.context, "you have cutdown the permission");
            tohastopFinish = true;
        }
        if (tohastopFinish) {
            deniedTofinish("You have cutdown the permission,please open perissions from system settings");
        } else {
            // The array requested here must match the one onRequestPermissionsResult measures
            // against for the same SDK level, and the action code comes back as the request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(activity, AppPermissions.OPEN_ALUMB_PERMISSIONS_33,
                        permissionRequest);
            } else {
                ActivityCompat.requestPermissions(activity, AppPermissions.OPEN_ALUMB_PERMISSIONS,
                        permissionRequest);
            }
        }
    }

    /**
     * 接收RxEvents的方法
     */
    @Override
    public void recvRxEvents(Object rxEvnetMessageEvent) {

    }

    @Override
    public Object initPresenter() {
        // No presenter is used.
        return null;
    }
}
