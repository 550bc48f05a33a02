/*
 * Converts between byte arrays and standard Base64 text (alphabet A–Z, a–z, 0–9, '+', '/', with
 * '=' padding) using two lookup tables built once in the static initializer. encode packs each
 * 3-byte group into 4 table characters and pads a final group of one or two bytes. decode first
 * strips spaces, tabs, CR and LF, then reverses the mapping four characters at a time, giving the
 * last group separate handling for padding. decode returns null when the length left after
 * whitespace removal is not a multiple of four or when its character and padding checks fail, and
 * a null argument yields null from either method.
 */
package com.belvitro.iqoo.payment.util;

public final class Base64 {
    /**
     * Indexed by character code below 128; holds the 6-bit value 0–63 for alphabet characters and
     * -1 for everything else, including '='.
     */
    private static final byte[] decodeTable;
    /**
     * Inverse of decodeTable: maps a 6-bit value 0–63 to its alphabet character.
     */
    private static final char[] encodeTable;

    static {
        int i;
        decodeTable = new byte[128];
        encodeTable = new char[64];
        // Every entry starts at -1 so any character the following loops don't assign is rejected
        // by isBase64Char.
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        // 'A'..'Z' (65..90) map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; e.g. 'z'
        // (122) becomes 122-97+26 = 51.
        for (i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (i = 122; i >= 97; i--) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48; i--) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }
        // '+' (43) and '/' (47) take the last two values.
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        // Fills encodeTable in the same order, so encodeTable[decodeTable[c]] == c for every
        // alphabet character.
        i = 0;
        while (i <= 25) {
            encodeTable[i] = (char) (i + 65);
            i++;
        }
        i = 26;
        int j = 0;
        while (i <= 51) {
            encodeTable[i] = (char) (j + 97);
            i++;
            j++;
        }
        i = 52;
        j = 0;
        while (i <= 61) {
            encodeTable[i] = (char) (j + 48);
            i++;
            j++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Only these four characters count as whitespace; any other separator is left in the data and
     * checked as an alphabet character.
     */
    private static boolean isWhiteSpace(char octect) {
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t';
    }

    private static boolean isPadding(char octect) {
        return octect == '=';
    }

    /**
     * The range test runs first because decodeTable has only 128 entries; a char of 0x80 or above
     * would otherwise index past its end.
     */
    private static boolean isBase64Char(char octect) {
        if (octect >= '\u0080' || decodeTable[octect] == -1) {
            return false;
        }
        return true;
    }

    // Compacts the array in place and returns the number of non-whitespace characters.
    private static int removeWhiteSpace(char[] data) {
        // A null array counts as zero characters.
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        // Kept characters are shifted left over removed ones; slots past the returned count keep
        // stale values and must be ignored.
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                int newSize2 = newSize + 1;
                data[newSize] = data[i];
                newSize = newSize2;
            }
        }
        return newSize;
    }

    public static byte[] decode(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        // toCharArray gives a fresh array, so the in-place whitespace removal leaves the caller's
        // string untouched.
        char[] charData = base64Data.toCharArray();
        int len = removeWhiteSpace(charData);
        // Only the first len entries are valid after compaction; a count not divisible by four
        // can't form whole groups, so the input is rejected.
        if (len % 4 != 0) {
            return null;
        }
        int numberQuadruple = len / 4;
        // Empty or all-whitespace input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        byte b1;
        byte b2;
        byte b3;
        byte b4;
        char d1;
        char d2;
        char d3;
        char d4;
        int dataIndex = 0;
        // Sized for full groups; when the last group carries padding, the result is copied into a
        // shorter array below.
        byte[] decodedData = new byte[(numberQuadruple * 3)];
        int encodedIndex = 0;
        int i = 0;
        // Every group except the last must consist of four alphabet characters, so '=' anywhere
        // before the final group returns null.
        while (i < numberQuadruple - 1) {
            int dataIndex2 = dataIndex + 1;
            d1 = charData[dataIndex];
            if (!isBase64Char(d1)) {
                return null;
            }
            dataIndex = dataIndex2 + 1;
            d2 = charData[dataIndex2];
            if (!isBase64Char(d2)) {
                return null;
            }
            dataIndex2 = dataIndex + 1;
            d3 = charData[dataIndex];
            if (!isBase64Char(d3)) {
                return null;
            }
            dataIndex = dataIndex2 + 1;
            d4 = charData[dataIndex2];
            if (!isBase64Char(d4)) {
                return null;
            }
            b2 = decodeTable[d1];
            b1 = decodeTable[d2];
            b3 = decodeTable[d3];
            b4 = decodeTable[d4];
            int encodedIndex2 = encodedIndex + 1;
            // Four 6-bit values a,b,c,d become three bytes: (a<<2)|(b>>4), ((b&15)<<4)|(c>>2), and
            // (c<<6)|d, with the byte cast dropping bits above the eighth; here b2 holds the first
            // value and b1 the second.
            decodedData[encodedIndex] = (byte) ((b2 << 2) | (b1 >> 4));
            encodedIndex = encodedIndex2 + 1;
            decodedData[encodedIndex2] = (byte) (((b1 & 15) << 4) | ((b3 >> 2) & 15));
            encodedIndex2 = encodedIndex + 1;
            decodedData[encodedIndex] = (byte) ((b3 << 6) | b4);
            i++;
            encodedIndex = encodedIndex2;
        }
        // Final group: its first two characters must be alphabet characters, else the method falls
        // through to return null.
        int dataIndex2 = dataIndex + 1;
        d1 = charData[dataIndex];
        if (isBase64Char(d1)) {
            dataIndex = dataIndex2 + 1;
            d2 = charData[dataIndex2];
            if (isBase64Char(d2)) {
                b1 = decodeTable[d1];
                b3 = decodeTable[d2];
                dataIndex2 = dataIndex + 1;
                d3 = charData[dataIndex];
                d4 = charData[dataIndex2];
                // No padding: the group decodes to three bytes as in the loop, and the full-size
                // array is returned.
                if (isBase64Char(d3) && isBase64Char(d4)) {
                    b2 = decodeTable[d3];
                    b4 = decodeTable[d4];
                    int encodedIndex2 = encodedIndex + 1;
                    decodedData[encodedIndex] = (byte) ((b1 << 2) | (b3 >> 4));
                    encodedIndex = encodedIndex2 + 1;
                    decodedData[encodedIndex2] = (byte) (((b3 & 15) << 4) | ((b2 >> 2) & 15));
                    decodedData[encodedIndex] = (byte) ((b2 << 6) | b4);
                    return decodedData;
                } else if (!isPadding(d3) || !isPadding(d4)) {
                    // Reaching here means the last two are not both '='; only a value followed by
                    // '=' is accepted, so '=' then a value, or a non-alphabet fourth character,
                    // returns null.
                    if (isPadding(d3) || !isPadding(d4)) {
                        return null;
                    }
                    b2 = decodeTable[d3];
                    // The third value's low two bits fall outside the last byte and must be zero;
                    // e.g. "TWE=": T=19, W=22, E=4 gives (19<<2)|(22>>4)=77 and (6<<4)|(4>>2)=97,
                    // i.e. "Ma".
                    if ((b2 & 3) != 0) {
                        return null;
                    }
                    // i equals the number of groups the loop decoded (numberQuadruple-1), so i*3
                    // bytes are already filled and encodedIndex points just past them.
                    byte[] tmp = new byte[((i * 3) + 2)];
                    System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                    int encodedIndex2 = encodedIndex + 1;
                    tmp[encodedIndex] = (byte) ((b1 << 2) | (b3 >> 4));
                    tmp[encodedIndex2] = (byte) (((b3 & 15) << 4) | ((b2 >> 2) & 15));
                    return tmp;
                } else if ((b3 & 15) != 0) {
                    return null;
                } else {
                    byte[] tmp = new byte[((i * 3) + 1)];
                    System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                    tmp[encodedIndex] = (byte) ((b1 << 2) | (b3 >> 4));
                    return tmp;
                }
            }
        }
        return null;
    }

    /**
     * Output length is 4*ceil(n/3) characters, e.g. 5 bytes give 8 characters.
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int numberBitGroups = binaryData.length << 3;
        // An empty array encodes to the empty string, not null.
        if (numberBitGroups == 0) {
            return "";
        }
        // Since numberBitGroups counts bits, lastBitGroup is 0, 8 or 16, meaning zero, one or two
        // bytes left after whole triplets.
        int lastBitGroup = numberBitGroups % 24;
        int numberTriplet = numberBitGroups / 24;
        int numberQuadruple;
        if (lastBitGroup != 0) {
            numberQuadruple = numberTriplet + 1;
        } else {
            numberQuadruple = numberTriplet;
        }
        char[] encodedData = new char[(numberQuadruple << 2)];
        byte k = (byte) 0;
        byte l = (byte) 0;
        byte b1 = (byte) 0;
        byte b2 = (byte) 0;
        byte b3;
        byte b4;
        int encodedIndex = 0;
        int dataIndex = 0;
        int dataIndex2;
        int encodedIndex2;
        for (int i = 0; i < numberTriplet; i++) {
            dataIndex2 = dataIndex + 1;
            b1 = binaryData[dataIndex];
            dataIndex = dataIndex2 + 1;
            b2 = binaryData[dataIndex2];
            dataIndex2 = dataIndex + 1;
            b3 = binaryData[dataIndex];
            byte val1 = (byte) (b2 & 15);
            byte val2 = (byte) (b1 & 3);
            // Unsigned right shift emulated for negative bytes
            if ((b1 & ~0x7f) == 0) {
                k = (byte) (b1 >> 2);
            } else {
                // For a negative byte the arithmetic shift fills the top bits with ones; XOR with
                // 0xc0 clears the two sign-filled bits of the low byte, e.g. 0xFF: (-1>>2)^0xc0
                // has low byte 0x3F = 63, as an unsigned shift would give.
                k = (byte) ((b1 >> 2) ^ 0xc0);
            }
            if ((b2 & ~0x7f) == 0) {
                l = (byte) (b2 >> 4);
            } else {
                // Same idea for a 4-bit shift: 0xf0 clears the four sign-filled bits, leaving the
                // high nibble of b2 in 0..15.
                l = (byte) ((b2 >> 4) ^ 240);
            }
            if ((b3 & ~0x7f) == 0) {
                b4 = (byte) (b3 >> 6);
            } else {
                // A 6-bit shift leaves only two real bits; 0xfc clears the six sign-filled ones,
                // so b4 is 0..3.
                b4 = (byte) ((b3 >> 6) ^ 0xfc);
            }
            // The four characters take bits 7–2 of byte one; bits 1–0 of byte one with bits 7–4 of
            // byte two; bits 3–0 of byte two with bits 7–6 of byte three; and bits 5–0 of byte
            // three.
            encodedIndex2 = encodedIndex + 1;
            encodedData[encodedIndex] = encodeTable[k];
            encodedIndex = encodedIndex2 + 1;
            encodedData[encodedIndex2] = encodeTable[l | (val2 << 4)];
            encodedIndex2 = encodedIndex + 1;
            encodedData[encodedIndex] = encodeTable[b4 | (val1 << 2)];
            encodedData[encodedIndex2] = encodeTable[b3 & 63];
            encodedIndex = encodedIndex2 + 1;
            dataIndex = dataIndex2;
        }
        // One byte left: two characters plus "=="; e.g. 77 gives 77>>2=19 ('T') and (77&3)<<4=16
        // ('Q'), so "TQ==".
        if (lastBitGroup == 8) {
            b1 = binaryData[dataIndex];
            b4 = (byte) (b1 & 3);
            if ((b1 & ~0x7f) == 0) {
                k = (byte) (b1 >> 2);
            } else {
                k = (byte) ((b1 >> 2) ^ 0xc0);
            }
            encodedIndex2 = encodedIndex + 1;
            encodedData[encodedIndex] = encodeTable[k];
            encodedIndex = encodedIndex2 + 1;
            encodedData[encodedIndex2] = encodeTable[b4 << 4];
            encodedData[encodedIndex] = (char) 61;
            encodedData[encodedIndex + 1] = (char) 61;
        } else if (lastBitGroup == 16) {
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            b4 = (byte) (b2 & 15);
            b3 = (byte) (b1 & 3);
            if ((b1 & ~0x7f) == 0) {
                k = (byte) (b1 >> 2);
            } else {
                k = (byte) ((b1 >> 2) ^ 0xc0);
            }
            if ((b2 & ~0x7f) == 0) {
                l = (byte) (b2 >> 4);
            } else {
                l = (byte) ((b2 >> 4) ^ 240);
            }
            encodedIndex2 = encodedIndex + 1;
            encodedData[encodedIndex] = encodeTable[k];
            encodedIndex = encodedIndex2 + 1;
            encodedData[encodedIndex2] = encodeTable[l | (b3 << 4)];
            encodedData[encodedIndex] = encodeTable[b4 << 2];
            encodedData[encodedIndex + 1] = (char) 61;
        }
        return new String(encodedData);
    }
}
