/*
 * IntDef that limits an int to the three email-code action values 0, 1 and 2. With SOURCE
 * retention, the check exists only for lint at compile time.
 */
package com.obtafen.coreManager.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
    EmailCodeActionType.ForLoginVerifyEmailcode,
    EmailCodeActionType.ForRetrivePasswd,
    EmailCodeActionType.ForChangePasswd
})
@Retention(RetentionPolicy.SOURCE)
public @interface EmailCodeActionType {
    public static final int ForLoginVerifyEmailcode = 0;
    public static final int ForRetrivePasswd = 1;
    public static final int ForChangePasswd = 2;
}
