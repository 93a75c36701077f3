/*
 * Reports a finished upgrade by posting onSuccess to CallbackDispatcher's Android Handler. The
 * callback therefore runs on that handler's looper thread rather than on the thread that received
 * the data.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnUpgradeListener;

public class UpgradeSuccessHandler extends BaseHandler{
    @Override
    protected String getPrefix() {
        return "fc0c0d0a00000000011f0b0c";
    }

    @Override
    protected void process(String value, int index) {
        // Captured as final for the Runnable. The listener present now is the one called, even if
        // it is replaced before the post runs.
        final OnUpgradeListener onUpgradeListener = AndroidBle.getInstance().getOnUpgradeListener();

        // With no listener registered, the success is dropped silently.
        if (onUpgradeListener != null) {
            CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onUpgradeListener.onSuccess();
                }
            });
        }
    }
}
