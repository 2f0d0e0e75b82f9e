/*
 * Integer feedback states, held as implicitly static final annotation members.
 */
package com.obtafen.serviceApi;

public @interface FeedbackStatus {

    int handleing =1; //处理中
    int handled = 2; //已处理

}
