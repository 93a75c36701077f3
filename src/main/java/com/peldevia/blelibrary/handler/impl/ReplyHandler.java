package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;

public class ReplyHandler extends BaseHandler {
    @Override
    protected String getPrefix() {
        return "fc1b0d0a00000000012e0b0c";
    }

    @Override
    protected void process(String value, int handlerType) {
        // Each reply with this prefix triggers writing the chunk at index.
        writeChunk(index);
    }
}
