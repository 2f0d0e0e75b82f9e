/*
 * Declares the configuration a verification-code input widget must support: digit count, spacing,
 * underline height and colors, selected background, and a listener for code changes. The listener
 * gets per-edit details plus a separate callback when input completes.
 */
package com.talbelia.apemancore.widget;

/**
 * Colors and sizes are passed as plain ints. The listener's onVerCodeChanged takes the same four
 * parameters as a text-change event.
 */
public interface VerificationAction {

    /**
     * 设置验证码即将输入的数量
     */
    void setFigures(int number);

    /**
     * 设置内部控件的外边距
     */
    void setVerCodeMargin(int margin);

    /**
     * 底部线条的高度
     */
    void setBottomLineHeight(int height);

    /**
     * 底部线条正常情况颜色
     */
    void setBottomNormalColor(int color);

    /**
     * 底部线条输入数字后颜色
     */
    void setBottomSelectedColor(int color);

    /**
     * 选中数字后的背景颜色
     */
    void setSelectedBackgroundColor(int color);

    /**
     * 验证码变化的回调
     */
    void setOnVerificationCodeChangedListener (OnVerificationCodeChangedListener onVerificationCodeChangedListener);

    /**
     * 验证码回调接口
     */
    interface OnVerificationCodeChangedListener {

        /**
         * 输入的时候
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 输入完成后的回调
         */
        void onInputCompleted(CharSequence s);
    }
}
