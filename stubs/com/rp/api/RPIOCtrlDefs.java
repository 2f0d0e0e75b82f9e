// Stand-in for the Allwinner RP SDK (not served): the IO-control payload layouts. All numbers are
// little-endian 32-bit ints. Commands carry only their fields; every message from the camera (other
// than the search answer, which is the 20-byte uid) starts with an 8-byte header, the message type and
// the result (0 = done), followed by the fields the *Resp classes read.
package com.rp.api;

import java.util.Arrays;

public class RPIOCtrlDefs {
    static final int HEADER_SIZE = 8;

    /** An int at offset, or def when the data is missing or too short (an empty/timed-out answer). */
    static int intAt(byte[] data, int offset, int def) {
        return data != null && data.length >= offset + 4 ? Packet.byteArrayToInt_Little(data, offset) : def;
    }

    static byte[] ints(int... values) {
        byte[] b = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            Packet.intToByteArray_Little(values[i], b, i * 4);
        }
        return b;
    }

    /** bytes copied into a zero-filled buffer of size, cut at size - 1 so a NUL always ends it. */
    static byte[] padded(byte[] bytes, int size) {
        byte[] b = new byte[size];
        System.arraycopy(bytes, 0, b, 0, Math.min(bytes.length, size - 1));
        return b;
    }

    /** A NUL-ended string inside a buffer. */
    static String cString(byte[] data, int offset, int max) {
        if (data == null || data.length <= offset) {
            return "";
        }
        int end = offset;
        int limit = Math.min(data.length, offset + max);
        while (end < limit && data[end] != 0) {
            end++;
        }
        return new String(Arrays.copyOfRange(data, offset, end));
    }

    /** One int value: mode, start/stop, format, reset. */
    public static class AW_cdr_set_cmd {
        public static int getTotalSize() {
            return 4;
        }

        public static byte[] combindContent(int value) {
            return ints(value);
        }
    }

    /** The work mode whose setting values are asked for. */
    public static class AW_V5TP_GetModeCfgData_cmd {
        public static int getTotalSize() {
            return 4;
        }

        public static byte[] combindContent(int mode) {
            return ints(mode);
        }
    }

    /** int mode, int value (an index into the setting's items), the setting's key name (68 bytes). */
    public static class AW_V5TP_SetModeParam_cmd {
        public static final int totalSize = 76;
        static final int KEY_SIZE = 68;

        public static byte[] combindContent(int mode, int value, byte[] key) {
            byte[] b = new byte[totalSize];
            Packet.intToByteArray_Little(mode, b, 0);
            Packet.intToByteArray_Little(value, b, 4);
            System.arraycopy(padded(key, KEY_SIZE), 0, b, 8, KEY_SIZE);
            return b;
        }
    }

    /** A file's path on the camera (256 bytes), to delete. */
    public static class AW_cdr_handle_file {
        public static final int totalSize = 256;

        public static byte[] combindContent(byte[] path) {
            return padded(path, totalSize);
        }
    }

    /** A picture's path on the camera (256 bytes), whose thumbnail the camera is to make. */
    public static class AW_V5TP_GET_PICTURE_THUMB {
        public static final int totalSize = 256;

        public static byte[] combindContent(byte[] path) {
            return padded(path, totalSize);
        }
    }

    /** year, month (1-12), day, hour, minute, second. */
    public static class AW_cdr_set_time {
        public static final int totalSize = 24;

        public static byte[] combindContent(int year, int month, int day, int hour, int minute, int second) {
            return ints(year, month, day, hour, minute, second);
        }
    }

    /** State push (type 1638): header, int state, int value. */
    public static class AW_V5TP_DevStateRESP {
        public final int state;
        public final int value;

        public AW_V5TP_DevStateRESP(byte[] data) {
            state = intAt(data, HEADER_SIZE, -1);
            value = intAt(data, HEADER_SIZE + 4, -1);
        }
    }

    /** Answer to 1636: header, int mode, int work_state, int sdcard_state (0 = card in). */
    public static class AW_V5TP_NowModeStatusResp {
        public final int mode;
        public final int work_state;
        public final int sdcard_state;

        public AW_V5TP_NowModeStatusResp(byte[] data) {
            mode = intAt(data, HEADER_SIZE, -1);
            work_state = intAt(data, HEADER_SIZE + 4, -1);
            sdcard_state = intAt(data, HEADER_SIZE + 8, -1);
        }
    }

    /** Answer to 1617: header, int mode, int count, then count items of int value, int key index. */
    public static class AW_V5TP_ModeCfgDataResp {
        public final int mode;
        public final int count;
        public final byte[] items;

        public AW_V5TP_ModeCfgDataResp(byte[] data) {
            mode = intAt(data, HEADER_SIZE, -1);
            int n = Math.max(0, intAt(data, HEADER_SIZE + 4, 0));
            int start = HEADER_SIZE + 8;
            int available = data == null ? 0 : Math.max(0, (data.length - start) / 8);
            count = Math.min(n, available);
            items = count == 0 ? new byte[0] : Arrays.copyOfRange(data, start, start + count * 8);
        }
    }
}
