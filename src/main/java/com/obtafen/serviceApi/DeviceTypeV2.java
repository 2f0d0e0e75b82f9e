/*
 * The same device codes as int constants: 1 androidV2, 2 iosV2.
 */
package com.obtafen.serviceApi;

public @interface DeviceTypeV2 {
    int androidV2 = 1;
    int iosV2 = 2;
}
