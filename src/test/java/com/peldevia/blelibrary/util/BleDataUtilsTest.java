/*
 * Exercises the BleDataUtils decoders on RxOrder packets built with RxOrderTest.packet: real-time
 * and history records, the history header, device time, version strings, register settings, hex
 * conversion and length checks. Multi-byte fields are written little-endian through le, so the
 * expected numbers stay readable in the source. History records are decoded against a reference
 * RtcTime, and one test crosses a year boundary to check which year each record gets.
 */
package com.peldevia.blelibrary.util;

import com.peldevia.blelibrary.exception.InvalidLengthException;
import com.peldevia.blelibrary.model.DataBean;
import com.peldevia.blelibrary.model.DataType;
import com.peldevia.blelibrary.model.HisOrder;
import com.peldevia.blelibrary.model.RegisterOrder;
import com.peldevia.blelibrary.model.RtcTime;
import com.peldevia.blelibrary.model.RxOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.peldevia.blelibrary.model.RxOrderTest.packet;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** Job 136: record and field decoding. */
@RunWith(RobolectricTestRunner.class)
public class BleDataUtilsTest {

    /**
     * Emits the value one byte at a time, least significant first. For example, le(72, 2) gives
     * "4800", and any bits above 8 * bytes are dropped.
     */
    private static String le(long value, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", (value >> (8 * i)) & 0xFF));
        }
        return sb.toString();
    }

    @Test
    public void decodesRealTimeRecord() throws Exception {
        // Packs the year offset from 2000 at bit 27, the month at 23, the day at 17, the hour at
        // 12, the minute at 6 and the second in the low six bits. This is the layout the expected
        // RtcTime(2024, 3, 5, 7, 9, 30) implies.
        long rtc = (24L << 27) | (3 << 23) | (5 << 17) | (7 << 12) | (9 << 6) | 30;
        RxOrder order = RxOrder.parse(packet("0d4ae3a8" + le(rtc, 4) + "0100" + le(72, 2)));
        List<DataBean> records = BleDataUtils.parseRecords(order, null);
        assertEquals(1, records.size());
        assertEquals(new RtcTime(2024, 3, 5, 7, 9, 30), records.get(0).getRtcTime());
        assertEquals(DataType.Type01, records.get(0).getDataType());
        assertEquals(72, records.get(0).getDataA());
    }

    @Test
    public void decodesHistoryRecordsAcrossTheYear() throws Exception {
        // Each history record is three little-endian bytes: month at bit 20, day at 15, hour at
        // 10, minute at 4 and a low nibble, which is 4 here and 8 below for Type4A and Type4D. One
        // value byte follows, here 0x10 = 16.
        String jan = le((1 << 20) | (2 << 15) | (3 << 10) | (4 << 4) | 4, 3) + "10";
        // Month 12 with zero day, hour and minute and a low nibble of 0x0f. The test expects this
        // record to produce nothing, leaving two records.
        String skipped = le((12 << 20) | 0x0f, 3) + "00";
        String dec = le((12 << 20) | (31 << 15) | (23 << 10) | (59 << 4) | 8, 3) + "05";
        RxOrder order = RxOrder.parse(packet("2b20" + jan + skipped + dec));
        // With 2024-12-31 as reference, the January record lands in 2025 and the December one in
        // 2024. Seconds come back as 0 because the record has no seconds field.
        List<DataBean> records = BleDataUtils.parseRecords(order, new RtcTime(2024, 12, 31, 0, 0, 0));
        assertEquals(2, records.size());
        assertEquals(new RtcTime(2025, 1, 2, 3, 4, 0), records.get(0).getRtcTime());
        assertEquals(DataType.Type4A, records.get(0).getDataType());
        assertEquals(16, records.get(0).getDataA());
        assertEquals(new RtcTime(2024, 12, 31, 23, 59, 0), records.get(1).getRtcTime());
        assertEquals(DataType.Type4D, records.get(1).getDataType());
    }

    @Test
    public void decodesHeaderTimeVersionAndRegister() throws Exception {
        // Eight data bytes: a four-byte sequence followed by a four-byte count.
        HisOrder header = BleDataUtils.parseHeader(RxOrder.parse(packet("2b20" + le(100, 4) + le(900, 4))));
        assertEquals(100, header.getSequence());
        assertEquals(900, header.getCount());

        // Here the time uses one byte per field: 0x18 = 24, 3, 5, 7, 9 and 0x1e = 30.
        assertEquals(new RtcTime(2024, 3, 5, 7, 9, 30), BleDataUtils.parseTime(RxOrder.parse(packet("1a10e3a8" + "18030507091e"))));

        // parseVersion takes raw hex with no checksum and builds three strings from the data bytes
        // 1, 2, 3, 4.
        assertArrayEquals(new String[]{"1.2.4", "3", "1.2.3.4"}, BleDataUtils.parseVersion("1f70e3a801020304"));

        // Four zero bytes, then 85 and 16 as two-byte fields. Only the first is checked, as the
        // interval.
        RegisterOrder register = RegisterOrder.parse(RxOrder.parse(packet("2a10e3a8" + "00000000" + le(85, 2) + le(16, 2))));
        assertEquals(85, register.getInterval());
    }

    @Test
    public void hexConversion() {
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, BleDataUtils.hexToBytes("0aFF"));
        assertEquals("0aff", BleDataUtils.bytesToHex(new byte[]{0x0a, (byte) 0xff}));
        // Empty input gives null in both directions, not an empty array or string. A type pair
        // with no match also gives null.
        assertNull(BleDataUtils.hexToBytes(""));
        assertNull(BleDataUtils.bytesToHex(new byte[0]));
        assertNull(DataType.valueOf(0, 0x22));
    }

    @Test
    public void shortOrdersAreRejected() throws Exception {
        // Five data bytes, fewer than the eight that parseHeader and RegisterOrder.parse read
        // successfully in decodesHeaderTimeVersionAndRegister.
        RxOrder shortOrder = RxOrder.parse(packet("2a10e3a8" + "0102030405"));
        try {
            // Two time bytes, where parseTime read six in the passing case.
            BleDataUtils.parseTime(RxOrder.parse(packet("1a10e3a8" + "1803")));
            fail();
        } catch (InvalidLengthException expected) {
        }
        try {
            BleDataUtils.parseHeader(shortOrder);
            fail();
        } catch (InvalidLengthException expected) {
        }
        try {
            RegisterOrder.parse(shortOrder);
            fail();
        } catch (InvalidLengthException expected) {
        }
    }
}
