/*
 * Source-only IntDef restricting read flags, such as the argument to flagMessageReaded, to 1
 * (read) or 0 (unread).
 */
package com.obtafen.serviceApi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息已读未读
 */
@IntDef({MessageReadStatus.msg_readed,MessageReadStatus.msg_unRead})
@Retention(RetentionPolicy.SOURCE)
public @interface MessageReadStatus {
    int msg_readed = 1;
    int msg_unRead = 0;
}
