package com.obtafen.coreManager;

/**
 * Description：事件：监测生效的设置
 */
public class RxbusEventUpdateEffectiveSetting {
}
