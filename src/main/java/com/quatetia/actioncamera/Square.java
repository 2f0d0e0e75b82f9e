package com.quatetia.actioncamera;

/**
 * One numbered cell of the debug gallery grid.
 */
public class Square {

    /**
     * Fixed at construction; a cell's number never changes.
     */
    public final int number;

    public Square(int number) {
        this.number = number;
    }
}
