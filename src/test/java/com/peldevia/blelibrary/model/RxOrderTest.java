/*
 * Checks that RxOrder.parse splits a hex packet into type, success flag and data, and that it
 * rejects each kind of malformed input with its own exception class. The public static packet
 * helper appends a valid checksum, so most cases only spell out the packet body. BleDataUtilsTest
 * imports this helper to build its own packets.
 */
package com.peldevia.blelibrary.model;

import com.peldevia.blelibrary.exception.CheckCodeException;
import com.peldevia.blelibrary.exception.EvenLengthException;
import com.peldevia.blelibrary.exception.InvalidLengthException;
import com.peldevia.blelibrary.exception.InvalidTypeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 135: packet parse and checksum. */
@RunWith(RobolectricTestRunner.class)
public class RxOrderTest {

    /** Appends the checksum: the byte sum, low byte first. */
    public static String packet(String hex) {
        // Each hex pair adds as an unsigned 0–255 value. For "1f70e3a801020304" the sum is 0x224,
        // which gives the suffix "2402" in the literal packet below. An odd-length input makes
        // substring throw on the last pair.
        int sum = 0;
        for (int i = 0; i < hex.length(); i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return hex + String.format("%02x%02x", sum & 0xFF, (sum >> 8) & 0xFF);
    }

    @Test
    public void parsesTypeResultAndData() throws Exception {
        RxOrder order = RxOrder.parse("1f70e3a8010203042402");
        assertEquals(Order.TYPE.VERSION, order.getType());
        assertTrue(order.isSuccess());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, order.getData());

        // Only the checksum is computed here. The test expects a failed result with zero data
        // bytes.
        RxOrder failed = RxOrder.parse(packet("0f609786"));
        assertEquals(Order.TYPE.Alpha, failed.getType());
        assertFalse(failed.isSuccess());
        assertEquals(0, failed.length());
    }

    @Test
    public void hisResultFieldIsData() throws Exception {
        // For this type, the four bytes after the first two all come back as data, and success
        // still holds.
        RxOrder order = RxOrder.parse(packet("2b20" + "0102" + "0304"));
        assertTrue(order.isSuccess());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, order.getData());
    }

    @Test
    public void rejectsBadPackets() throws Exception {
        expect(InvalidLengthException.class, "");
        // A five-byte packet fails on length like the empty one. A digit count that is not even
        // gets its own exception.
        expect(InvalidLengthException.class, "1f70e3a824");
        expect(EvenLengthException.class, "1f70e3a8010203042402a");
        // This is the first packet of parsesTypeResultAndData with one data byte changed, so the
        // stored 2402 no longer matches the sum.
        expect(CheckCodeException.class, "1f70e3a8010203052402");
        expect(InvalidTypeException.class, packet("ffffe3a8"));
    }

    /**
     * Passes only if parse throws exactly the given class, since a subclass fails the equality
     * check. fail() throws an AssertionError, which is not an Exception, so it escapes the catch
     * and fails the test.
     */
    private static void expect(Class<? extends Exception> type, String packet) {
        try {
            RxOrder.parse(packet);
            fail(packet);
        } catch (Exception e) {
            assertEquals(type, e.getClass());
        }
    }
}
