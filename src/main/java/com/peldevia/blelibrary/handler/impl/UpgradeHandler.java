/*
 * Advances through AndroidBle's byte list one entry per processed reply, reports progress to the
 * upgrade listener and sends the next entry. Because its prefix is empty, handle never processes
 * here itself.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnUpgradeListener;

public class UpgradeHandler extends BaseHandler {

    @Override
    protected String getPrefix() {
        return "";
    }

    @Override
    protected void process(String recvOrder, int handlerType) {
        // Incremented before use, so with 10 entries the first reply reports 0.1 and sends entry
        // 1. After the tenth reply, progress is 1.0 and writeChunk sends nothing because index 10
        // is out of range.
        index++;

        final float progress = ((float) index) / AndroidBle.getInstance().getByteList().size();

        final OnUpgradeListener listener = AndroidBle.getInstance().getOnUpgradeListener();

        if (listener != null) {
            CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpgradeChange(progress);
                }
            });
        }
        writeChunk(index);
    }

}
