package com.alvalin.baselibrary.utils;

import java.nio.charset.StandardCharsets;

public class RC4Util {

    /**
     * RC4 with the UTF-8 bytes of key. RC4 XORs the data with a key stream, so the same call both
     * encrypts and decrypts. The input array is left unchanged.
     */
    public static byte[] RC4Base(byte[] input, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // key-scheduling
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        // key stream XOR data
        byte[] out = new byte[input.length];
        int x = 0;
        int y = 0;
        for (int n = 0; n < input.length; n++) {
            x = (x + 1) & 0xFF;
            y = (y + s[x]) & 0xFF;
            int t = s[x];
            s[x] = s[y];
            s[y] = t;
            out[n] = (byte) (input[n] ^ s[(s[x] + s[y]) & 0xFF]);
        }
        return out;
    }
}
