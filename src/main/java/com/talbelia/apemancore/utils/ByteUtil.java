package com.talbelia.apemancore.utils;

/**
 * Byte array conversions.
 */
public class ByteUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex, two characters per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0".
     */
    public static String bytes2Hex(byte[] bytes) {
        if (bytes == null) {
            // Null gives an empty string, not null.
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask keeps v in 0..255. A negative byte would otherwise sign-extend, and v >>> 4
            // would index far past the table.
            int v = bytes[i] & 0xff;
            out[i * 2] = HEX_DIGITS[v >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[v & 0x0f];
        }
        return new String(out);
    }
}
