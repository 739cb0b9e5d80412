// Stand-in for the ID-card reader SDK's Util helper (com.dallavex, a Bluetooth ID-card reader
// device). Only the hex dump that Communication logs with.
package com.dallavex;

public class Util {

    /**
     * 前 len 个字节转成连续的十六进制大写字符串，如 {0xAA, 0x01} -> "AA01"
     */
    public static String toHexStringNoSpace(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        if (data == null) {
            return sb.toString();
        }
        int n = Math.min(Math.max(len, 0), data.length);
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
