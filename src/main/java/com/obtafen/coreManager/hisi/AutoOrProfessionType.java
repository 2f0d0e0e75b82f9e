/*
 * Two int constants for source-level annotation checks: auto mode is 1, professional mode is 2.
 */
package com.obtafen.coreManager.hisi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自动模式 或 专业模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AutoOrProfessionType {
    int AutoType = 1;//自动模式
    int ProfessionType = AutoType+1;//专业模式
}
