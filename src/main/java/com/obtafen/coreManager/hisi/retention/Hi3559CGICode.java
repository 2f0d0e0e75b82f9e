/*
 * CGI result codes held as strings: "Success" or one of four negative numbers in text, so matching
 * goes by string, not integer.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559CGICode {
    String Success = "Success";
    String CGI_FORMAT_ERROR = "-5555";
    String CGI_CMD_ERROR = "-4444";
    String CGI_UNREG = "-3333";
    String CGI_Action_Failed = "-2222";
}
