/*
 * Command order of type STOP_REAL with no data added here.
 */
package com.peldevia.blelibrary.model;

public class StopRealOrder extends CommandOrder{
    public StopRealOrder() {
        super(TYPE.STOP_REAL);
    }
}
