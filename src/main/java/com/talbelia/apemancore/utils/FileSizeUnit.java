/*
 * Formats byte counts and bytes-per-second rates as short strings, picking B, KB, MB or GB by
 * powers of 1024.
 */
package com.talbelia.apemancore.utils;

import android.annotation.SuppressLint;

/**
 * <pre>
 *     desc   : 公共类 - 文件大小转换单位
 * </pre>
 */
public class FileSizeUnit {


    /**
     * 文件大小转换单位
     *
     * @param filesize 文件大小
     * @return 返回换算后大小
     */
    @SuppressLint("DefaultLocale")
    public static String formatFilezie(long filesize) {
        // Only a starting value, since every branch below replaces it.
        String strFileSize = "0";

        // The thresholds are 1024, 1024² and 1024³. Any value below 1024, negatives included,
        // prints as whole bytes. Larger values are divided as floats and shown with one decimal in
        // the default locale, e.g. 1536 → 1.5 → "1.5KB", 5242880 → "5.0MB".
        if (filesize < 1024L) {
            // B
            strFileSize = String.format("%1$d", filesize) + "B";
        } else if (filesize < 1024L * 1024L) {
            // KB
            strFileSize = String.format("%1$.1f", (float) filesize / 1024f) + "KB";
        } else if (filesize < 1024L * 1024L * 1024L) {
            // MB
            strFileSize = String.format("%1$.1f", (float) filesize / 1024f / 1024f) + "MB";
        } else {
            // GB
            strFileSize = String.format("%1$.1f", (float) filesize / 1024f / 1024f / 1024f) + "GB";
        }
        return strFileSize;
    }


    /**
     * 传输速度转换单位
     *
     * @param filesize 每秒传输的字节数
     * @return 返回换算后速度
     */
    @SuppressLint("DefaultLocale")
    public static String formatFileSpeed(long filesize) {
        String strFileSize = "0";
        // Uses the same unit steps as formatFilezie with "/s" added, e.g. 500 → "500B/s", 2048 →
        // "2.0KB/s".
        if (filesize < 1024L) {
            // B
            strFileSize = String.format("%1$d", filesize) + "B/s";
        } else if (filesize < 1024L * 1024L) {
            // KB
            strFileSize = String.format("%1$.1f", (float) filesize / 1024f) + "KB/s";
        } else if (filesize < 1024L * 1024L * 1024L) {
            // MB
            strFileSize = String.format("%1$.1f", (float) filesize / 1024f / 1024f) + "MB/s";
        } else {
            // GB
            strFileSize = String.format("%1$.1f", (float) filesize / 1024f / 1024f / 1024f) + "GB/s";
        }
        return strFileSize;
    }

}
