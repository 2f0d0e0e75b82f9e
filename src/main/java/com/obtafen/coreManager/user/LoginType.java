/*
 * Source-only @IntDef that limits annotated ints to three sign-in types: email 0, Google 1 and
 * Facebook 2.
 */
package com.obtafen.coreManager.user;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {LoginType.EMAIL_LOGIN_TYPE, LoginType.GOOGLE_LOGIN_TYPE, LoginType.FACEBOOK_LOGIN_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface LoginType {
    int EMAIL_LOGIN_TYPE = 0;
    int GOOGLE_LOGIN_TYPE = 1;
    int FACEBOOK_LOGIN_TYPE = 2;
}
