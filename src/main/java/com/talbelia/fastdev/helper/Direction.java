/*
 * Four direction constants, each running from one screen edge to the opposite one.
 */
package com.talbelia.fastdev.helper;

/**
 *自定义转场动画方向
 */
public enum  Direction {
    LEFT_TO_RIGHT,TOP_TO_BOTTOM,RIGHT_TO_LEFT,BOTTOM_TO_TOP
}
