/*
 * Implements standard Base64 over A–Z, a–z, 0–9, '+' and '/', with '=' padding and no line breaks
 * in the output. The static block builds both lookup tables once, when the class loads. encode
 * walks 3-byte groups, then pads a 1- or 2-byte tail. decode strips whitespace in place and
 * requires a multiple of 4 chars. It decodes every quadruple but the last strictly, and handles
 * padding only in the last one. A null or malformed input to decode gives null.
 */
package com.zaltavik.analysis.utils.codec;

final class Base64Codec {
    private static final char PAD = '=';
    private static final int ASCII_LIMIT = 128;
    private static final int SIGN = -128;
    private static final boolean CHUNKED = false;
    /**
     * Indexed by ASCII code. Each entry holds a 6-bit value, or -1 for chars outside the alphabet,
     * including '='.
     */
    private static final byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    private static final char[] ENCODE_TABLE = new char[64];
    private static final int CHARS_PER_BLOCK = 4;
    private static final int BITS_TWO_BYTES = 16;
    private static final int BITS_PER_BLOCK = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int ALPHABET_LENGTH = 64;
    static {
        int i;
        for(i = 0; i < ASCII_LIMIT; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // Maps each range onto consecutive values: 'C' (67) becomes 2, 'c' (99) becomes 28 and '7'
        // (55) becomes 59.
        for(i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte)(i - 65);
        }

        for(i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte)(i - 97 + 26);
        }

        for(i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte)(i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        // Inverse of DECODE_TABLE: indices 0–25 are uppercase letters, 26–51 lowercase letters,
        // and 52–61 digits.
        for(i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char)(65 + i);
        }

        i = 0;

        int j;
        for(j = 26; j <= 51; ++j) {
            ENCODE_TABLE[j] = (char)(97 + i);
            ++i;
        }

        i = 0;

        for(j = 52; j <= 61; ++j) {
            ENCODE_TABLE[j] = (char)(48 + i);
            ++i;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isBase64Char(char c) {
        // The range check runs first, so a non-ASCII char never indexes past the 128-entry table.
        return c < ASCII_LIMIT && DECODE_TABLE[c] != -1;
    }

    Base64Codec() {
    }

    protected static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        } else {
            // Example: 5 bytes make 40 bits, which is one full triplet plus 16 leftover bits, so
            // the output has (1+1)*4 = 8 chars.
            int lengthDataBits = binaryData.length * BITS_PER_BYTE;
            if (lengthDataBits == 0) {
                return "";
            } else {
                int fewerThan24bits = lengthDataBits % BITS_PER_BLOCK;
                int numberTriplets = lengthDataBits / BITS_PER_BLOCK;
                int totalNumberOfCharacters = fewerThan24bits != 0 ? (numberTriplets + 1) * CHARS_PER_BLOCK : numberTriplets * CHARS_PER_BLOCK;
                char[] encodedData = new char[totalNumberOfCharacters];
                int encodedIndex = 0;
                int dataIndex = 0;

                for(int i = 0; i < numberTriplets; ++i) {
                    byte k = binaryData[dataIndex++];
                    byte l = binaryData[dataIndex++];
                    byte m = binaryData[dataIndex++];
                    byte lowL = (byte)(l & 15);
                    byte lowK = (byte)(k & 3);
                    // Unsigned right shifts of the sign-extended bytes
                    byte val1 = (k & SIGN) == 0 ? (byte)(k >> 2) : (byte)(k >> 2 ^ 192);
                    byte val2 = (l & SIGN) == 0 ? (byte)(l >> 4) : (byte)(l >> 4 ^ 240);
                    byte val3 = (m & SIGN) == 0 ? (byte)(m >> 6) : (byte)(m >> 6 ^ 252);
                    encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                    // The low 2 bits of k become the top bits of the second 6-bit index, and the
                    // low 4 bits of l become the top of the third.
                    encodedData[encodedIndex++] = ENCODE_TABLE[val2 | lowK << 4];
                    encodedData[encodedIndex++] = ENCODE_TABLE[val3 | lowL << 2];
                    encodedData[encodedIndex++] = ENCODE_TABLE[m & 63];
                }

                // One leftover byte yields two chars plus "==", and two leftover bytes yield three
                // chars plus "=".
                if (fewerThan24bits == BITS_PER_BYTE) {
                    byte k = binaryData[dataIndex];
                    byte lowK = (byte)(k & 3);
                    byte val1 = (k & SIGN) == 0 ? (byte)(k >> 2) : (byte)(k >> 2 ^ 192);
                    encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                    encodedData[encodedIndex++] = ENCODE_TABLE[lowK << 4];
                    encodedData[encodedIndex++] = PAD;
                    encodedData[encodedIndex++] = PAD;
                } else if (fewerThan24bits == BITS_TWO_BYTES) {
                    byte k = binaryData[dataIndex];
                    byte l = binaryData[dataIndex + 1];
                    byte lowL = (byte)(l & 15);
                    byte lowK = (byte)(k & 3);
                    byte val1 = (k & SIGN) == 0 ? (byte)(k >> 2) : (byte)(k >> 2 ^ 192);
                    byte val2 = (l & SIGN) == 0 ? (byte)(l >> 4) : (byte)(l >> 4 ^ 240);
                    encodedData[encodedIndex++] = ENCODE_TABLE[val1];
                    encodedData[encodedIndex++] = ENCODE_TABLE[val2 | lowK << 4];
                    encodedData[encodedIndex++] = ENCODE_TABLE[lowL << 2];
                    encodedData[encodedIndex++] = PAD;
                }

                return new String(encodedData);
            }
        }
    }

    protected static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        } else {
            char[] base64Data = encoded.toCharArray();
            // Compacts the array in place and counts only non-whitespace chars, so "QUJD\n" counts
            // as 4.
            int len = stripWhitespace(base64Data);
            if (len % CHARS_PER_BLOCK != 0) {
                return null;
            } else {
                int numberQuadruple = len / CHARS_PER_BLOCK;
                if (numberQuadruple == 0) {
                    return new byte[0];
                } else {
                    // Reserves 3 bytes per quadruple; padded endings are copied into a shorter
                    // array.
                    byte[] decodedData = new byte[numberQuadruple * 3];
                    int encodedIndex = 0;
                    int dataIndex = 0;

                    int i;
                    // Every quadruple except the last must be free of padding, and any char
                    // outside the alphabet gives null.
                    for(i = 0; i < numberQuadruple - 1; ++i) {
                        if (!isBase64Char(base64Data[dataIndex++]) || !isBase64Char(base64Data[dataIndex++]) || !isBase64Char(base64Data[dataIndex++]) || !isBase64Char(base64Data[dataIndex++])) {
                            return null;
                        }

                        int b1 = DECODE_TABLE[base64Data[dataIndex - 4]];
                        int b2 = DECODE_TABLE[base64Data[dataIndex - 3]];
                        int b3 = DECODE_TABLE[base64Data[dataIndex - 2]];
                        int b4 = DECODE_TABLE[base64Data[dataIndex - 1]];
                        // Rebuilds three bytes from four 6-bit values: all of b1 plus the top 2
                        // bits of b2, then the low 4 bits of b2 plus the top 4 of b3, then the low
                        // 2 bits of b3 plus b4.
                        decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
                        decodedData[encodedIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
                        decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);
                    }

                    // The last quadruple may carry padding
                    char d1 = base64Data[dataIndex++];
                    char d2 = base64Data[dataIndex++];
                    if (!isBase64Char(d1) || !isBase64Char(d2)) {
                        return null;
                    } else {
                        byte b1 = DECODE_TABLE[d1];
                        byte b2 = DECODE_TABLE[d2];
                        char d3 = base64Data[dataIndex++];
                        char d4 = base64Data[dataIndex++];
                        if (!isBase64Char(d3) || !isBase64Char(d4)) {
                            if (isPadding(d3) && isPadding(d4)) {
                                // With "==" only one byte is encoded, so b2's low 4 bits must be
                                // zero. For "QQ==", 'Q' is 16 and passes, and the byte is 16<<2 |
                                // 16>>4 = 65.
                                if ((b2 & 15) != 0) {
                                    return null;
                                } else {
                                    // After the loop i equals numberQuadruple - 1, so i*3 is the
                                    // number of bytes already written, and that equals
                                    // encodedIndex.
                                    byte[] tmp = new byte[i * 3 + 1];
                                    System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                                    tmp[encodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                                    return tmp;
                                }
                            } else if (!isPadding(d3) && isPadding(d4)) {
                                byte b3 = DECODE_TABLE[d3];
                                // With a single "=" two bytes are encoded, so b3's low 2 bits must
                                // be zero.
                                if ((b3 & 3) != 0) {
                                    return null;
                                } else {
                                    byte[] tmp = new byte[i * 3 + 2];
                                    System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                                    tmp[encodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                                    tmp[encodedIndex + 1] = (byte)((b3 >> 2 & 15) | (b2 & 15) << 4);
                                    return tmp;
                                }
                            } else {
                                // Any other non-alphabet ending, such as '=' in the third position
                                // only, gives null.
                                return null;
                            }
                        } else {
                            byte b3 = DECODE_TABLE[d3];
                            byte b4 = DECODE_TABLE[d4];
                            decodedData[encodedIndex++] = (byte)(b1 << 2 | b2 >> 4);
                            decodedData[encodedIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
                            decodedData[encodedIndex++] = (byte)(b3 << 6 | b4);
                            return decodedData;
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites the array front to back and returns the kept count; a null array gives 0.
     */
    private static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        } else {
            int bytes = data.length;
            int len = 0;

            for(int index = 0; index < bytes; ++index) {
                if (!isWhitespace(data[index])) {
                    data[len++] = data[index];
                }
            }

            return len;
        }
    }

    private static boolean isPadding(char octect) {
        return octect == PAD;
    }

    private static boolean isWhitespace(char octect) {
        // Only space, CR, LF and tab are skipped; every other char is left for the alphabet check.
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t';
    }
}
