/*
 * Source-retained int constants for a device's connection state; zero and one mean connecting and
 * connected, and negative values mean the device cannot connect or has lost its connection.
 */
package com.obtafen.coreManager.connectManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceConnectStatus {

    int DEV_CONNECTING = 0;//连接中
    int DEV_CONNECTED = 1;//已连接
    int DEV_CANT_CONNECT = -1;//无法连接
    int DEV_LOST_CONNECT = -2;//丢失连接

}
