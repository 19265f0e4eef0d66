/*
 * Turns text into a keyed, time-tagged token. encodeWithKey first Base64-encodes the UTF-8 text
 * with android.util.Base64. authCodeWithExpiry then derives RC4 keys from MD5 hex digests of the
 * key, prefixes ten zeros and a 16-char digest check, runs the RC4 keystream over it, and returns
 * a 4-char tag followed by Base64Codec output. The DECODE branch reverses this and checks the zero
 * prefix and the digest before returning the payload.
 */
package com.zaltavik.analysis.utils.codec;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthCodec {
    private static final String EMPTY = "";
    private static final String BLANK = "";

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, always 32 chars, or
     * null when MD5 is unavailable.
     */
    public static String digestHex(String data) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] digest = instance.digest(data.getBytes());
        String result = toHex(digest);
        return result;
    }

    private static String digestNumber(long data) {
        return digestHex(String.valueOf(data));
    }

    /**
     * Invalid Base64 makes Base64Codec.decode return null, so new String throws and the
     * exception's message is returned in place of decoded text.
     */
    private static String base64Decode(String data) {
        try {
            return new String(Base64Codec.decode(data));
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static String base64Encode(String data) {
        try {
            return new String(Base64Codec.encode(data.getBytes()));
        } catch (Throwable th) {
            return null;
        }
    }

    private static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The & 0xff reads the byte as unsigned, and one-digit results get a leading zero:
            // byte 10 becomes "0a" and -1 becomes "ff".
            String hex = Integer.toHexString(data[i] & 0xff);
            if (hex.length() == 1) {
                sb.append("0");
                sb.append(hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    private static String substr(String data, int begin, int len) {
        return data.substring(begin, begin + len);
    }

    private static String substrFrom(String data, int begin) {
        // A positive begin cuts from the start, and zero or negative counts from the end: begin -4
        // on a 32-char hex string keeps the last 4 chars, while begin 0 returns "".
        return begin > 0 ? data.substring(begin) : data.substring(data.length() + begin);
    }

    private static long currentTime() {
        return System.currentTimeMillis();
    }

    private static String lastTenDigits(String num, long data) {
        // Left-pads with zeros and keeps the last 10 digits, so 0 gives "0000000000" and 123 gives
        // "0000000123".
        String final_num = "0000000000" + data;
        return final_num.substring(final_num.length() - 10);
    }

    private static String authCode(String data, String type, String key) {
        return authCodeWithExpiry(data, type, key, 0);
    }

    private static String authCodeWithExpiry(String str, String type, String key, int expiry) {
        // The key is replaced by its 32-char hex digest. keya hashes its first 16 chars and keyb
        // hashes its last 16.
        key = digestHex(key);
        String keya = digestHex(substr(key, 0, 16));
        String keyb = digestHex(substr(key, 16, 16));
        // In DECODE mode the first 4 input chars are the tag. In ENCODE mode they are replaced by
        // the last 4 hex chars of the MD5 of the current millisecond time, so the same input
        // encodes differently from one millisecond to the next.
        String keyc = substr(str, 0, 4);
        String timeKey = substrFrom(digestNumber(currentTime()), -4);
        if (!type.equals("DECODE")) {
            keyc = timeKey;
        }
        // 32 + 32 = 64 chars, so key_length is 64.
        String cryptkey = keya + digestHex(keya + keyc);
        int key_length = cryptkey.length();
        String data = base64Decode(substrFrom(str, 4));
        if (!type.equals("DECODE")) {
            // The ENCODE plaintext is ten zeros, then 16 digest chars of str plus keyb, then str;
            // an 8-char str gives 34 chars.
            data = lastTenDigits("", 0L) + substr(digestHex(str + keyb), 0, 16) + str;
        }
        int string_length = data.length();
        StringBuffer result = new StringBuffer();

        // RC4 key scheduling
        int[] arrayStart = new int[256];
        for (int i = 0; i < 256; i++) {
            arrayStart[i] = i;
        }
        int[] keyArray = new int[256];
        for (int i = 0; i <= 255; i++) {
            // Cycles the cryptkey char codes, so each of the 64 chars appears four times in the
            // 256 slots.
            keyArray[i] = cryptkey.charAt(i % key_length);
        }
        int j = 0;
        int temp;
        for (int i = 0; i < 256; i++) {
            j = (j + arrayStart[i] + keyArray[i]) % 256;
            temp = arrayStart[i];
            arrayStart[i] = arrayStart[j];
            arrayStart[j] = temp;
        }

        // RC4 keystream applied to the data
        int a = 0;
        int b = 0;
        for (int k = 0; k < string_length; k++) {
            a = (a + 1) % 256;
            b = (b + arrayStart[a]) % 256;
            temp = arrayStart[a];
            arrayStart[a] = arrayStart[b];
            arrayStart[b] = temp;
            result.append((char) (data.charAt(k) ^ arrayStart[(arrayStart[a] + arrayStart[b]) % 256]));
        }
        if (type.equals("DECODE")) {
            String res = result.substring(0, result.length());
            // Decoding succeeds only when the first 10 chars parse to 0 and chars 10–25 match the
            // digest of the remaining text with keyb; otherwise "" is returned. Non-digit chars
            // make parseInt throw, and nothing here catches it.
            if (Integer.parseInt(substr(res, 0, 10)) == 0
                    && substr(res, 10, 16).equals(substr(digestHex(substrFrom(res, 26) + keyb), 0, 16))) {
                return substrFrom(res, 26);
            }
            return "";
        }
        // The result is the 4-char tag the decoder reads back, followed by the Base64 of the RC4
        // output.
        return keyc + base64Encode(result.toString());
    }

    /**
     * An empty key still goes through digestHex, so it yields a full 32-char key digest.
     */
    public static String encodeNoKey(String text) {
        return encodeWithKey(text, "");
    }

    public static String encodeWithKey(String text, String key) {
        String result = null;
        try {
            // key + "" turns a null key into "null". Base64.DEFAULT wraps lines and appends a
            // newline, and those chars become part of the encoded plaintext. Any failure prints
            // the trace and returns null.
            result = authCode(Base64.encodeToString(text.getBytes("utf-8"),Base64.DEFAULT), "ENCODE", key + "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
