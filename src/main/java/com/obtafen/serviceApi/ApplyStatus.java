/*
 * Holds string status constants: "1" for passed and "2" for un_passed.
 */
package com.obtafen.serviceApi;

public @interface ApplyStatus {

    String un_passed ="2";
    String passed ="1";

}
