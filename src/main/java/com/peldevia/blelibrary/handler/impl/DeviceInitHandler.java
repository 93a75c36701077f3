/*
 * Answers each value it is given by writing the same fixed 12-byte frame through the AndroidBle
 * singleton.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.impl.AndroidBle;

public class DeviceInitHandler extends BaseHandler {
    @Override
    protected String getPrefix() {
        return "fceb0d0a0000000001fe0b0c";
    }

    @Override
    protected void process(String value, int code) {
        // Neither value nor code is read, so every call sends exactly these bytes.
        byte[] b = {(byte)0xfc, (byte)0x0b, (byte)0x0d, (byte)0x0a, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x01, (byte)0x1e, (byte)0x0b, (byte)0x0c };
        AndroidBle.getInstance().write(b);
    }
}
