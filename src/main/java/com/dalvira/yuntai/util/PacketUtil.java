/*
 * Builds and reads hex-text frames for the device protocol. Each frame is a fixed header, a state
 * field, a checksum, an optional payload and a fixed trailer. Helpers convert between bytes, ints,
 * longs, binary strings and little-endian floats.
 */
package com.dalvira.yuntai.util;

/**
 * 通讯协议辅助工具
 */
public class PacketUtil {
    public static String headerHex = "4a443130";
    public static String trailerHex = "43616e6f6e";
    /**
     * The lazy ".*?" makes the pattern match from a header to the nearest following trailer, so
     * back-to-back frames are matched one at a time.
     */
    public static String framePattern = headerHex + ".*?" + trailerHex;

    /**
     * Builds header + state + checksum [+ payload] + trailer. The checksum is the bitwise NOT of
     * the 8-bit sum of the payload bytes, as two lowercase hex digits: payload "0102" sums to
     * 0x03, giving "fc". payload must be non-empty hex, otherwise hexToBytes yields null.
     */
    public static String buildFrame(String state, String payload) {
        byte[] bs = HexUtil2.hexToBytes(payload);
        byte bc = 0;
        // The byte sum wraps modulo 256, e.g. 0xF0 + 0x20 gives 0x10.
        for (int i = 0; i < bs.length; i++) {
            bc += bs[i];
        }
        String sum = Integer.toHexString(((byte) (~bc)) & 0xFF);
        if (sum.length() == 1) {
            sum = "0" + sum;
        }
        //根据实际情况拼接帧数据
        if (state.endsWith("0000") && payload.equals("00")) {
            state = state + sum;
        } else {
            state = state + sum + payload;
        }
        String msg = headerHex + state + trailerHex;
        return msg.trim();
    }

    /**
     * 拨码状态提取
     */
    public static Long parseCode(String msg) {
        // Reads the two hex characters right after the header as a number, e.g. "4a443130"
        // followed by "1f…" gives 31.
        return hexToLong(msg.substring(headerHex.length(), headerHex.length() + 2));
    }

    /**
     * byte 转 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes positive, so byte -1 becomes "ff" rather than
            // a sign-extended value.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString().toLowerCase().trim();
    }

    public static String intToHex(int i) {
        // Pads only to two digits; values above 0xFF give longer strings, and -1 gives "ffffffff".
        String hex = Integer.toHexString(i).toLowerCase();
        if (hex.length() == 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    public static Long hexToLong(String value) {
        // Throws NumberFormatException for text that is not valid hex.
        return Long.valueOf(value, 16);
    }

    /**
     * 16进制转2进制(但是前边的0不会被省略掉)
     */
    public static String hexToBinary(String hex) {
        String result = null;
        // Null or odd-length input returns null. Otherwise each digit becomes four bits, zeros
        // kept, e.g. "a3" gives "10100011".
        if (hex != null && hex.length() % 2 == 0) {
            result = "";
            for (int i = 0; i < hex.length(); i++) {
                String bin = "0000" + Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
                result += bin.substring(bin.length() - 4);
            }
        }
        return result;
    }

    /**
     * float转换为byte[]
     */
    public static byte[] floatToBytes(float a) {
        int fbit = Float.floatToIntBits(a);
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            // This yields the big-endian bytes of the float's bits, which the loop below reverses
            // into little-endian order. Example: 1.0f has bits 0x3F800000 and returns {0x00, 0x00,
            // 0x80, 0x3F}.
            b[i] = (byte) (fbit >> (24 - i * 8));
        }
        int len = b.length;
        byte[] dest = new byte[len];
        System.arraycopy(b, 0, dest, 0, len);
        byte temp;
        for (int i = 0; i < len / 2; i++) {
            temp = dest[i];
            dest[i] = dest[len - i - 1];
            dest[len - i - 1] = temp;
        }
        return dest;
    }
}
