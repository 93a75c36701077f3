/*
 * Command order of type GET_TIME with no data added here.
 */
package com.peldevia.blelibrary.model;

public class GetTimeOrder extends CommandOrder {
    public GetTimeOrder() {
        super(TYPE.GET_TIME);
    }
}
