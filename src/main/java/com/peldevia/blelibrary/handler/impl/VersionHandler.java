/*
 * Splits the reply into a version string array with BleDataUtils.parseVersion and stores it on the
 * AndroidBle singleton. The code argument is not read.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.util.BleDataUtils;

public class VersionHandler extends BaseHandler{
    @Override
    protected String getPrefix() {
        return "1f70e3a8";
    }

    @Override
    protected void process(String value, int code) {
        String[] version = BleDataUtils.parseVersion(value);

        AndroidBle.getInstance().setVersion(version);
    }
}
