/*
 * Integer codes for the -type query of capability and parameter requests, as IHi3559OldCGI marks
 * its type arguments. The numbers restart in three groups, so a code means something only together
 * with the work mode sent beside it.
 */
package com.obtafen.coreManager.hisi.oldCGI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CapabilityConfigType {
    int CONFIG_MULTI_RESOLUTION = 0;//拍照模式图像大小配置
    int CONFIG_MULTI_BURST_RATE = 1;//拍照模式连拍速率配置
    int CONFIG_MULTI_TIMELAPSE_INTERVAL = 2;//拍照模式延时间隔配置
    /**
     * Same wording as code 1 but a separate value, 3.
     */
    int CONFIG_MULTI_CONTINUOUS_RATE = 3;//拍照模式连拍速率配置
    /**
     * Numbering restarts at 0, so this equals CONFIG_MULTI_RESOLUTION and the compiler cannot tell
     * them apart.
     */
    int CONFIG_VIDEO_VIDEO_RESOLUTION = 0;//录像模式图像大小配置
    int CONFIG_VIDEO_TIMELAPSE_INTERVAL= 1;//录像模式（录像快延模式）延时间隔配置
    int CONFIG_VIDEO_PHOTO_SNAP_MODE = 2;//录像模式（录像拍照模式）单拍、连拍配置
    int CONFIG_VIDEO_PHOTO_SNAP_INTERVAL = 3;//录像模式（录像拍照模式）抓拍时间间隔配置
    int CONFIG_VIDEO_PHOTO_PHOTO_RESOLUTION = 4;//录像模式（录像拍照模式）拍照图像大小配置
    int CONFIG_VIDEO_PHOTO_VIDEO_RESOLUTION = 5;//录像模式（录像拍照模式）录像图像大小配置
    int CONFIG_VIDEO_PHOTO_MODE = 6;//录像模式（录像拍照模式）拍照方式配置
    int CONFIG_VIDEO_LOOP_TYPE = 7;//录像模式（录像循环录像模式）录像切分时间配置
    /**
     * A third group starts again at 0.
     */
    int CONFIG_PHOTO_RESOLUTION = 0;//拍照（单拍、定时拍照模式）
    int CONFIG_PHOTO_TIMER = 1;//设置定时
    int CONFIG_PHOTO_SCENE = 2;//设置场景模式
}
