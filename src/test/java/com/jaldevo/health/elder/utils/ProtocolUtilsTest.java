package com.jaldevo.health.elder.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 153-155: the meters' command builders, byte and hex helpers, value conversions. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolUtilsTest {

    @Test
    public void buildsScaleFrameWithXorChecksum() {
        // the scale's user frame as WeightActivity sends it: height 170, age 66
        String frame = ProtocolUtils.buildSendData("03", "00", "00", HexUtils.intToHex(170), HexUtils.intToHex(66), "01");
        // 03^00^00^AA^42^01 = EA; the header is left out of the checksum
        assertEquals("FE030000AA4201ea", frame);
        assertArrayEquals(new byte[]{(byte) 0xFE, 0x03, 0x00, 0x00, (byte) 0xAA, 0x42, 0x01, (byte) 0xEA},
                ProtocolUtils.hexToBytes(frame));
        // a checksum below 0x10 is one digit
        assertEquals("FE" + "0A0300000000" + "9", ProtocolUtils.buildSendData("0A", "03", "00", "00", "00", "00"));
    }

    @Test
    public void buildsAnswerWithTimeAndSum() {
        long before = System.currentTimeMillis();
        byte[] command = ProtocolUtils.buildResponseCommand((byte) 0x5A, (byte) 0x0B, (byte) 0x05);
        assertEquals(11, command.length);
        assertEquals(0x5A, command[0]);
        assertEquals(0x0B, command[1]);
        assertEquals(0x05, command[2]);
        byte sum = 0;
        for (int i = 0; i < 8; i++) {
            sum += command[i];
        }
        assertEquals(sum, command[8]);
        assertEquals(0, command[9]);
        Calendar sent = Calendar.getInstance();
        sent.clear();
        sent.set(2000 + command[3], command[4] - 1, command[5], command[6], command[7]);
        assertTrue(Math.abs(sent.getTimeInMillis() - before) < 120_000);
    }

    @Test
    public void readsAndWritesBytes() {
        // low byte first; a negative low byte does not spill into the high one
        assertEquals(0x1234, ProtocolUtils.readShort(new byte[]{0, 0, 0x34, 0x12}, 2));
        assertEquals(0x01FF, ProtocolUtils.readShort(new byte[]{(byte) 0xFF, 0x01}, 0));
        assertEquals(Short.MIN_VALUE, ProtocolUtils.readShort(new byte[]{0, (byte) 0x80}, 0));

        assertArrayEquals(new byte[]{(byte) 0xFE, 0x1A}, ProtocolUtils.hexToBytes("FE1A"));
        assertArrayEquals(new byte[]{(byte) 0xFE}, ProtocolUtils.hexToBytes("FE1"));
        // the scale's ready packet, as WeightActivity compares it
        byte[] ready = ProtocolUtils.hexToBytes("FD31000000000031");
        assertEquals("FD 31 00 00 00 00 00 31 ", ProtocolUtils.bytesToHexString(ready).toString());
        assertNull(ProtocolUtils.bytesToHexString(new byte[0]));
        assertNull(ProtocolUtils.bytesToHexString(null));
    }

    @Test
    public void convertsMeterValues() {
        // the scale's fields, read as WeightActivity reads them
        assertEquals(65.0, ProtocolUtils.parseTenths(HexUtils.bytesToHex(new byte[]{0x06, 0x50})), 1e-9);
        assertEquals(0.235, ProtocolUtils.parseMilliUnit(HexUtils.bytesToHex(new byte[]{0x02, 0x35})), 1e-9);
        assertEquals(2.5 / 65.0, ProtocolUtils.parseTenthsScaled(HexUtils.bytesToHex(new byte[]{0x25}), 65.0), 1e-9);
        assertEquals(0.45, ProtocolUtils.parseMilliValue(HexUtils.bytesToHex(new byte[]{0x04, 0x50})), 1e-9);
        assertEquals("08", ProtocolUtils.extractNumeric(HexUtils.bytesToHex(new byte[]{0x08})));
        assertEquals(0.55, ProtocolUtils.parseMilliReading(HexUtils.bytesToHex(new byte[]{0x05, 0x50})), 1e-9);
        assertEquals(1450, ProtocolUtils.parseInteger(HexUtils.bytesToHex(new byte[]{0x14, 0x50})));
        // hex letters are no digits
        assertEquals(25, ProtocolUtils.parseInteger("0A25"));

        // the glucose meter's mg/dL, as BsActivity reads it, shown in mmol/L with one decimal
        Locale.setDefault(Locale.US);
        int mgdl = ProtocolUtils.readShort(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0x64, 0x00}, 9);
        assertEquals("5.6", ProtocolUtils.formatMmolValue(mgdl + ""));
        assertEquals("5.0", ProtocolUtils.formatMmolValue("90"));
    }

    @Test
    public void missingOrBadValues() {
        // a field the packet lacked reads 0; so does a zero weight for the bone share
        String none = HexUtils.bytesToHex(new byte[0]);
        assertEquals(0.0, ProtocolUtils.parseTenths(none), 0);
        assertEquals(0.0, ProtocolUtils.parseMilliReading("--"), 0);
        assertEquals(0, ProtocolUtils.parseInteger(none));
        assertEquals(0.0, ProtocolUtils.parseTenthsScaled("25", 0), 0);
    }
}
