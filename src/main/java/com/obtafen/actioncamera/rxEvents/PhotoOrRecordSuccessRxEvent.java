/*
 * Event carrying one integer count, stored as given.
 */
package com.obtafen.actioncamera.rxEvents;

public class PhotoOrRecordSuccessRxEvent {
    public int number;

    public PhotoOrRecordSuccessRxEvent(int num){
        this.number = num;
    }
}
