/*
 * Holds device type codes as strings: "1" for android, "2" for ios.
 */
package com.obtafen.serviceApi;

public @interface DeviceType {
    String android ="1";
    String ios ="2";
}
