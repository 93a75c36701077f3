/*
 * Handles replies that begin with 0d40: it parses the reply and, when the reply reports success,
 * reads a RegisterOrder from it and passes its interval value to the update listener's
 * batteryStatus callback.
 */
package com.peldevia.blelibrary.handler.impl;

import com.peldevia.blelibrary.handler.BaseHandler;
import com.peldevia.blelibrary.help.CallbackDispatcher;
import com.peldevia.blelibrary.impl.AndroidBle;
import com.peldevia.blelibrary.inter.OnUpdateDataListener;
import com.peldevia.blelibrary.model.RegisterOrder;
import com.peldevia.blelibrary.model.RxOrder;

public class BatteryHandler extends BaseHandler {

    @Override
    protected void process(String recvOrder, int handlerType) {
        // Read once and captured as final for the posted Runnables. When no listener is set the
        // reply is still parsed, but no callback is made.
        final OnUpdateDataListener listener = AndroidBle.getInstance().getOnUpdateDataListener();
        if (recvOrder.startsWith("")) {
            try {
                RxOrder rxOrder = RxOrder.parse(recvOrder);
                if (rxOrder.isSuccess()) {
                    final RegisterOrder order = RegisterOrder.parse(rxOrder);

                    // 回调电量状态
                    if (listener != null) {
                        // Posted to the dispatcher's handler so the listener runs on that
                        // handler's thread instead of the thread that called handle.
                        CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.batteryStatus(order.getInterval());
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, so a malformed reply gets no callback at
                // all.
                e.printStackTrace();
            }
        } else {
            if (listener != null) {
                CallbackDispatcher.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(-2);
                    }
                });
            }
        }
    }


    @Override
    protected String getPrefix() {
        return "0d40";
    }

}
