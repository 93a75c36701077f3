/*
 * Rewinds this handler's chunk index to 0 and writes an empty packet; its empty prefix means
 * handle always forwards instead of processing here.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.impl.AndroidBle;

public class ResetHandler extends BaseHandler {

    @Override
    protected String getPrefix() {
        return "";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {
        index = 0;
        // 写一个空包
        AndroidBle.getInstance().write(new byte[]{});
    }
}
