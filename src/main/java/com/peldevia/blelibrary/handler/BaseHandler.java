/*
 * A chain of handlers for hex reply strings received from the device: each handler processes
 * strings that start with its own prefix and passes every other string to next. Subclasses supply
 * the prefix and the processing. writeChunk lets them send one entry of AndroidBle's byte list to
 * the device in pieces of at most 20 bytes.
 */
package com.peldevia.blelibrary.handler;

import com.peldevia.blelibrary.impl.AndroidBle;

public abstract class BaseHandler {
    // 链式调用的下一个处理器
    public BaseHandler next;
    /**
     * Position in AndroidBle's byte list used by writeChunk callers; each handler instance keeps
     * its own value.
     */
    protected int index;

    protected abstract String getPrefix();

    protected abstract void process(String recvOrder, int handlerType);

    public final void handle(String recvOrder, int handlerType) {
        // An empty prefix never matches, so handlers that return "" are never processed through
        // handle and always forward. Any string that reaches a non-matching handler requires next
        // to be set.
        if (!getPrefix().isEmpty() && recvOrder.startsWith(getPrefix())) {
            process(recvOrder, handlerType);
        } else {
            next.handle(recvOrder, handlerType);
        }
    }

    // 按20字节分包写入，包间隔50ms
    protected void writeChunk(final int index) {
        // Runs on a new thread so the 50 ms sleeps between pieces do not block the caller. The
        // index parameter, not the field, selects the entry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 列表为空或索引越界时不写数据
                if (AndroidBle.getInstance().getByteList().size() > 0 && index < AndroidBle.getInstance().getByteList().size()) {
                    try {
                        byte[] chunk = (byte[]) AndroidBle.getInstance().getByteList().get(index);
                        byte[] first;
                        byte[] second;
                        byte[] third;

                        // Entries of up to 20 bytes, including empty ones, go out in one write.
                        // Entries of 21 to 60 bytes are split into 20-byte pieces plus a
                        // remainder, so 45 bytes become writes of 20, 20 and 5. Entries over 60
                        // bytes match no branch and nothing is written.
                        if (chunk.length <= 20) {
                            AndroidBle.getInstance().write(chunk);
                        } else if (chunk.length <= 40 && chunk.length > 20) {
                            first = new byte[20];
                            second = new byte[chunk.length - 20];

                            for (int i = 0; i <= 19; i++) {
                                first[i] = chunk[i];
                            }
                            for (int i = 0; i < chunk.length - 20; i++) {
                                second[i] = chunk[i + 20];
                            }
                            AndroidBle.getInstance().write(first);
                            Thread.sleep(50);
                            AndroidBle.getInstance().write(second);
                        } else if (chunk.length <= 60 && chunk.length > 40) {
                            first = new byte[20];
                            second = new byte[20];
                            third = new byte[chunk.length - 40];

                            for (int i = 0; i <= 19; i++) {
                                first[i] = chunk[i];
                                second[i] = chunk[i + 20];
                            }
                            for (int i = 0; i < chunk.length - 40; i++) {
                                third[i] = chunk[i + 40];
                            }
                            AndroidBle.getInstance().write(first);
                            Thread.sleep(50);
                            AndroidBle.getInstance().write(second);
                            Thread.sleep(50);
                            AndroidBle.getInstance().write(third);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

}
