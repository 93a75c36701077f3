package com.peldevia.blelibrary.model;

/**
 * An order to send: type high byte first, the data, then the sum of those bytes low byte first.
 */
public class TxOrder extends Order {

    public TxOrder(TYPE type) {
        super(type);
    }

    public byte[] toBytes() {
        byte[] data = getData();
        byte[] packet = new byte[data.length + 4];
        packet[0] = (byte) (getType().getValue() >> 8);
        packet[1] = (byte) getType().getValue();
        System.arraycopy(data, 0, packet, 2, data.length);
        int sum = 0;
        for (int i = 0; i < packet.length - 2; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[packet.length - 2] = (byte) sum;
        packet[packet.length - 1] = (byte) (sum >> 8);
        return packet;
    }
}
