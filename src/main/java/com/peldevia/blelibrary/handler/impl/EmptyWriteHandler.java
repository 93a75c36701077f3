/*
 * Writes a zero-length packet to the device when processed; its empty prefix makes handle always
 * pass strings on to next instead.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.impl.AndroidBle;

public class EmptyWriteHandler extends BaseHandler {


    @Override
    protected String getPrefix() {
        return "";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {
        AndroidBle.getInstance().write(new byte[]{});
    }
}
