/*
 * Holds a fixed file name for a temporary crop image.
 */
package com.obtafen.coreManager.global;

/**
 * 用户配置信息的静态字段
 */
public class Constants {
    public static final String avator_fileName = "ObtafenCrop_croptemp.jpg";

}
