/*
 * Four chip constants; None comes first, so its ordinal is 0.
 */
package com.obtafen.coreManager;

public enum  Chip {

    None,
    MStart,
    AllwV5,
    Icatch;
}
