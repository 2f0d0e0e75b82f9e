package com.obtafen.actioncamera.rxEvents;

// 登录成功
public class LoginSuccessRxEvent {
}
