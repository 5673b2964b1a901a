/*
 * Converts a hex string into bytes, two characters per byte, after upper-casing the input and
 * checking every character against the hex digits.
 */
package com.dalvira.yuntai.util;

public class HexUtil2 {
    /**
     * hexToBytes
     */
    public static byte[] hexToBytes(String ascii) {
        // Null or empty input yields null, as does any non-hex character in the check below.
        if (ascii == null || ascii.isEmpty()) return null;
        String hexStr = "0123456789ABCDEF";
        String upperCase = ascii.toUpperCase();
        // An odd length drops the last character, so "ABC" gives the single byte 0xAB.
        int bytelen = upperCase.length() / 2;
        char[] achar = upperCase.toCharArray();

        for (int i = 0; i < upperCase.length(); i++) {
            if (hexStr.indexOf(achar[i]) == -1) {
                return null;
            }
        }

        byte[] bytes = new byte[bytelen];

        for (int i = 0; i < bytelen; i++) {
            bytes[i] = (byte) ((hexCharToByte(achar[i * 2]) << 4) | (hexCharToByte(achar[i * 2 + 1])));
        }

        return bytes;
    }

    /**
     * hexCharToByte
     */
    public static byte hexCharToByte(char ch) {
        String hexStr = "0123456789ABCDEF";
        // Returns the digit's value 0–15; a character that is not a hex digit gives -1 cast to a
        // byte.
        return (byte) (hexStr.indexOf(ch));
    }
}
