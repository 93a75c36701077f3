/*
 * Checks that PacketFileLoader.buildPackets turns each line of a text file into one byte packet,
 * and that padHex widens an index to four hex digits. Each expected packet is the line's bytes, CR
 * LF, a two-byte line index counting from 1, a zero byte, a one-byte sum and then 0x0B 0x0C.
 */
package com.peldevia.blelibrary.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Job 139: firmware packet builder. */
@RunWith(RobolectricTestRunner.class)
public class PacketFileLoaderTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void buildsOnePacketPerLine() throws Exception {
        File file = folder.newFile("fw.txt");
        // Two lines; the test expects the single character on the second line to come out as the
        // byte 0xFF.
        Files.write(file.toPath(), "AB\n\u00ff\n".getBytes(StandardCharsets.UTF_8));
        List<byte[]> packets = PacketFileLoader.buildPackets(file.getPath());
        assertEquals(2, packets.size());
        // 'A' + 'B' + CR + LF + index 1 = 155
        assertArrayEquals(new byte[]{'A', 'B', 0x0D, 0x0A, 0x00, 0x01, 0x00, (byte) 0x9B, 0x0B, 0x0C}, packets.get(0));
        // bytes add up signed: -1 + CR + LF + index 2 = 24
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x0D, 0x0A, 0x00, 0x02, 0x00, 0x18, 0x0B, 0x0C}, packets.get(1));
    }

    @Test
    public void padsIndexToFourDigits() {
        assertEquals("0000", PacketFileLoader.padHex(""));
        assertEquals("000a", PacketFileLoader.padHex("a"));
        assertEquals("1234", PacketFileLoader.padHex("1234"));
        // Input longer than four digits yields an empty string instead of being truncated.
        assertEquals("", PacketFileLoader.padHex("12345"));
    }

    @Test
    public void missingFileOrFolderFails() throws Exception {
        // Both a path that does not exist and an existing directory must raise
        // FileNotFoundException rather than some other IOException.
        for (String path : new String[]{folder.getRoot() + "/none.txt", folder.getRoot().getPath()}) {
            try {
                PacketFileLoader.buildPackets(path);
                fail(path);
            } catch (FileNotFoundException expected) {
            }
        }
    }
}
