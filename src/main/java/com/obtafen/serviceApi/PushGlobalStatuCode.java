/*
 * Names integer codes that identify kinds of push notification, kept as a source-only IntDef so
 * lint can flag other literals where the annotation is used. Every value listed here is in the
 * 2000s.
 */
package com.obtafen.serviceApi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//eg. pushStatuCode
@IntDef( {PushGlobalStatuCode.freeTryoutPushCode,PushGlobalStatuCode.WarrantyReviewPushCode, PushGlobalStatuCode.systemActivityPushCode,
        PushGlobalStatuCode.generalSystemMessagePushCode,PushGlobalStatuCode.handleFeedbackPushCode,PushGlobalStatuCode.accountOtherLoginPushCode})
@Retention(RetentionPolicy.SOURCE)
public @interface PushGlobalStatuCode {
    //8开头 -云发 2开头-云套
    int generalSystemMessagePushCode = 2000; //系统消息通知
    int handleFeedbackPushCode = 2008; //处理反馈/工单/客户服务
    int accountOtherLoginPushCode = 2011; //账号在别处登录
    int systemActivityPushCode = 2017 ;//系统-云套-活动-疑难工单
    int WarrantyReviewPushCode = 2018 ;//系统-云套-审核质保
    int freeTryoutPushCode = 2019; //免费产品提醒
}
