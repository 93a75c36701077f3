/*
 * Resends the byte-list entry at this handler's current index without advancing it; because its
 * prefix is empty, handle never processes here and always forwards.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;

public class ChunkRetryHandler extends BaseHandler {

    @Override
    protected String getPrefix() {
        return "";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {
        writeChunk(index);
    }
}
