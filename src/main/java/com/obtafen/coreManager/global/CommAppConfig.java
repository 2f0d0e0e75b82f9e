package com.obtafen.coreManager.global;

/**
 * 通用的配置
 */
public class CommAppConfig {
    
    //默认的直连上网处理ssid的标识
    public static final String SSID_FLAG                  = "Obtafen";
    //默认的摄像头网络ip
    public static final String DEV_DEFAULT_HOST           = "192.168.0.1";        //默认摄像头ip
    //视频缩略图的上级目录
    public static final String video_thumb_path           = "videoThumb";
    //相册文件名
    public static final String Download_AlbumName         = "Obtafen";
    //相册路径
    public static final String Album_download_SD_path     = "Obtafen/";

    /**
     * The address a camera connection goes to: the one the code names, unless the system property
     * "app.camera.host" points camera connections elsewhere (a run points it at this machine).
     */
    public static String cameraHost(String namedHost) {
        return System.getProperty("app.camera.host", namedHost);
    }


}
