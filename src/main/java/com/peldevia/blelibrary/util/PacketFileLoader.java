/*
 * Reads a text file line by line and turns each line into a byte packet with a 1-based index and a
 * checksum. The hex padding helper gives that index a fixed width of four digits.
 */
package com.peldevia.blelibrary.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PacketFileLoader {

    /**
     * Turns each line of the file into a packet: the line's bytes, CR LF, a 2-byte index,
     * a 2-byte checksum and the trailer 0x0B 0x0C.
     */
    public static ArrayList<byte[]> buildPackets(String path) throws IOException {
        ArrayList<byte[]> packets = new ArrayList<>();
        ArrayList<String> rawPackets = readLines(path);
        LogUtils.logError("FitSleepSDK", "" + rawPackets.size());
        for (int i = 0; i < rawPackets.size(); i++) {
            char[] charArray = rawPackets.get(i).toCharArray();
            System.out.println(charArray.length);
            // Eight extra bytes: CR LF, two index bytes, two checksum bytes and two trailer bytes.
            byte[] bytes = new byte[charArray.length + 8];
            for (int j = 0; j < charArray.length; j++) {
                // Each char is narrowed to its low 8 bits, so characters above 0xFF lose their
                // high bits.
                bytes[j] = (byte) charArray[j];
            }
            bytes[bytes.length - 8] = 0x0D;
            bytes[bytes.length - 7] = 0x0A;
            // The packet index is 1-based, and i = 0 becomes "0001", then 0x00 0x01. Beyond 0xFFFF
            // lines, padHex returns "" and substring throws StringIndexOutOfBoundsException.
            String crc = padHex(Integer.toHexString(i + 1));
            bytes[bytes.length - 6] = (byte) Integer.parseInt(crc.substring(0, 2), 16);
            bytes[bytes.length - 5] = (byte) Integer.parseInt(crc.substring(2, 4), 16);
            int sum = 0;
            // The content and CR LF bytes are added as signed Java bytes, so values of 0x80 and
            // above subtract. The index bytes are added below as unsigned values.
            for (int j = 0; j < bytes.length - 6; j++) {
                sum = sum + bytes[j];
            }
            sum = sum + Integer.parseInt(crc.substring(0, 2), 16) + Integer.parseInt(crc.substring(2, 4), 16);
            // High byte, then low byte of the sum. For line "A", the sum is 65+13+10+0+1 = 89,
            // giving 0x00 0x59, and the packet is 9 bytes long.
            bytes[bytes.length - 4] = (byte) (sum >> 8);
            bytes[bytes.length - 3] = (byte) sum;
            bytes[bytes.length - 2] = 0x0B;
            bytes[bytes.length - 1] = 0x0C;
            packets.add(bytes);
        }
        return packets;
    }

    /**
     * Left-pads a hex string to exactly four digits, so "1" becomes "0001" and "" becomes "0000".
     * Strings longer than four digits become "".
     */
    public static String padHex(String str) {
        switch (str.length()) {
            case 1:
                str = "000" + str;
                break;
            case 2:
                str = "00" + str;
                break;
            case 3:
                str = "0" + str;
                break;
            case 4:
                break;
            case 0:
                str = "0000";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    private static ArrayList<String> readLines(String path) throws IOException {
        ArrayList<String> result = new ArrayList<>();
        File file = new File(path);
        // A missing path or a directory is reported as FileNotFoundException before any stream is
        // opened.
        if (file.isDirectory() || !file.exists()) {
            throw new FileNotFoundException();
        }
        InputStream inputStream = new FileInputStream(file);
        // Decodes with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            result.add(line);
        }
        inputStream.close();
        return result;
    }
}
