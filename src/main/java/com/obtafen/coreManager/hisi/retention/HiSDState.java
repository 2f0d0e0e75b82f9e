/*
 * Four SD card states as upper-case words, each value equal to its field name.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiSDState {
    String SDOK = "SDOK";
    String SDFULL = "SDFULL";
    String SDERROR = "SDERROR";
    String SDNONE = "SDNONE";
}
