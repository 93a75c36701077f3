/*
 * Callbacks for link-up, service discovery, and disconnection with an error code.
 */
package com.peldevia.blelibrary.inter;

public interface OnConnectionListener {
    /**
     * 已经连上Gatt
     */
    void onConnect();

    /**
     * 发现服务
     */
    void onServicesDiscovered();

    /**
     * 断开连接
     */
    void onDisconnect(int error_code);
}
