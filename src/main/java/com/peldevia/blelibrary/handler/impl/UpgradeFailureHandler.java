/*
 * Reports a failed upgrade with code -6 to the listener AndroidBle holds. The callback is posted
 * to CallbackDispatcher's Android Handler, so it runs on that handler's looper thread and not on
 * the caller's.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnUpgradeListener;

public class UpgradeFailureHandler extends BaseHandler{
    @Override
    protected String getPrefix() {
        return "fcee0d0a0000000002010b0c";
    }

    @Override
    protected void process(String value, int index) {
        // Declared final so the anonymous Runnable can capture it. The listener is read once, so a
        // listener swapped later still receives this callback.
        final OnUpgradeListener onUpgradeListener = AndroidBle.getInstance().getOnUpgradeListener();

        // With no listener registered, the failure is dropped silently.
        if (onUpgradeListener != null) {
            CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onUpgradeListener.onFailure(-6);
                }
            });
        }
    }
}
