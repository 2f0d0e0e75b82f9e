/*
 * Sets a TextView's text with fallbacks for when the given string is null or empty, as
 * TextUtils.isEmpty defines it.
 */
package com.talbelia.apemancore.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 外链使用的一些工具方法集合类
 */
public class TextViewUtil {


    /**
     * Title:TextView插入数据
     *
     * @param textView
     * @param text
     */
    public static void bindText(TextView textView, String text) {
        // Null or "" clears the view. Text made only of spaces is not empty and is shown as it is.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    /**
     * Title:TextView插入数据
     *
     * @param textView
     * @param text
     * @param emptyText
     */
    public static void bindText(TextView textView, String text, String emptyText) {
        // emptyText is used as given, without its own emptiness check.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(emptyText);
        }
    }

    /**
     * Title: TextView插入数据,主副文本
     */
    public static void bindText(TextView textView, String text, String subText, String emptyText) {
        // Tries text, then subText, then emptyText. For example, a null text with subText "abc"
        // shows "abc".
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            if (!TextUtils.isEmpty(subText)) {
                textView.setText(subText);
            } else {
                textView.setText(emptyText);
            }
        }
    }


}
