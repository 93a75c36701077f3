/*
 * Robolectric tests check three things. TimeUtils turns a local date-time string into Unix seconds
 * and formats the current clock as yyyyMMddHHmmss. RtcTime prints to the minute and compares all
 * six fields. A SetTimeOrder frame holds a two-byte header, the date and a little-endian byte sum.
 */
package com.peldevia.blelibrary.util;

import android.os.SystemClock;

import com.peldevia.blelibrary.model.Order;
import com.peldevia.blelibrary.model.RtcTime;
import com.peldevia.blelibrary.model.SetTimeOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 138: time helpers and the set-time payload. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void convertsAndFormatsTimes() throws Exception {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds, so dividing by 1000 gives whole seconds; month 2 is
        // March because Calendar months start at 0.
        calendar.clear();
        calendar.set(2020, 2, 5, 7, 9, 30);
        assertEquals(calendar.getTimeInMillis() / 1000, TimeUtils.toUnixSeconds("2020-03-05 07:09:30"));

        // under Robolectric the platform clock is the one SystemClock sets
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
        assertEquals("20200305070930", TimeUtils.getNowTimeString());

        // RtcTime takes a 1-based month, unlike Calendar.
        RtcTime rtc = new RtcTime(2020, 3, 5, 7, 9, 30);
        assertEquals("2020-03-05 07:09", rtc.toDateString());
        assertTrue(rtc.equals(new RtcTime(2020, 3, 5, 7, 9, 30)));
        assertFalse(rtc.equals(new RtcTime(2020, 3, 5, 7, 9, 31)));
        // A String never equals an RtcTime, not even its own date string.
        assertFalse(rtc.equals("2020-03-05 07:09"));
    }

    @Test
    public void setTimeOrderCarriesTheClock() {
        Calendar before = Calendar.getInstance();
        byte[] frame = BleDataUtils.hexToBytes(new SetTimeOrder(Order.TYPE.SET_TIME).toHexString());
        assertEquals(10, frame.length);
        assertEquals("1b20", BleDataUtils.bytesToHex(new byte[]{frame[0], frame[1]}));
        // The year is stored as an offset from 2000, so 2020 gives byte 20.
        assertEquals(before.get(Calendar.YEAR) - 2000, frame[2]);
        assertEquals(before.get(Calendar.MONTH) + 1, frame[3]);
        assertEquals(before.get(Calendar.DAY_OF_MONTH), frame[4]);
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += frame[i] & 0xFF;
        }
        // The checksum is the unsigned sum of the first eight bytes, low byte first: a sum of
        // 0x01A3 gives frame[8] = 0xA3 and frame[9] = 0x01.
        assertEquals(sum, (frame[8] & 0xFF) + ((frame[9] & 0xFF) << 8));
    }
}
