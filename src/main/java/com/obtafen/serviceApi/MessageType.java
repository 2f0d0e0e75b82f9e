/*
 * Source-only IntDef naming the message categories that message-list and unread-count calls
 * accept, so lint flags any other int.
 */
package com.obtafen.serviceApi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息类型
 */
@IntDef({MessageType.msgType07, MessageType.msgType14, MessageType.msgType15 , MessageType.msgType16 , MessageType.msgType01})
@Retention(RetentionPolicy.SOURCE)
public @interface MessageType {
    int msgType01 = 1 ;//舞力消息
    int msgType07 = 7 ;//系统消息
    int msgType14 = 14 ;//FAQ
    int msgType15 = 15 ;//反馈
    int msgType16 = 16 ;//执照安全
}
