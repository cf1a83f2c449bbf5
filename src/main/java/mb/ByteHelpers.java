/*
 * Byte and text helpers over okio types. They map a UTF-8 code point index to a UTF-16 char index,
 * copy a ByteString slice into a Buffer, and convert hex digits. codePointIndexToCharIndex and
 * decodeHexDigit are public entry points that delegate to private implementations, and
 * hexDigitChars exposes the shared digit table. The mapping decodes bytes front to back, counting
 * code points and chars. It stops at the requested index, at the first rejected code point, or at
 * a malformed sequence.
 */
package mb;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;

public abstract class ByteHelpers {
    /**
     * Lowercase hex digits, returned by hexDigitChars as this same array, so callers must not change its
     * contents.
     */
    private static final char[] HEX_DIGIT_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // Maps a code point index of the UTF-8 bytes to the index of its UTF-16 char; returns -1 when a
    // control character other than CR or LF, or a malformed sequence, comes before that index.
    private static final int mapCodePointIndex(byte[] bytes, int codePointIndex) {
        // byteIndex walks the input, charCount holds UTF-16 units so far, and codePointCount holds
        // code points decoded before byteIndex.
        int length = bytes.length;
        int byteIndex = 0;
        int charCount = 0;
        int codePointCount = 0;
        while (byteIndex < length) {
            byte first = bytes[byteIndex];
            // A non-negative byte is a single-byte code point in the range 0 to 127.
            if (first >= 0) {
                // Fast path for a run of single-byte code points.
                int nextCount = codePointCount + 1;
                // The target check comes before validation, so a control character's own index
                // still maps. For "a\tb", index 1 returns 1, but index 2 returns -1 because the
                // tab is rejected first.
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if ((first != 10 && first != 13 && (first >= 0 && first <= 31 || 127 <= first && first <= 159))
                        || first == 65533) {
                    return -1;
                }
                charCount += first < 65536 ? 1 : 2;
                byteIndex++;
                // Consumes any following single-byte code points without going back to the outer
                // dispatch; a negative byte ends the run and leaves codePointCount current.
                while (true) {
                    codePointCount = nextCount;
                    if (byteIndex >= length) {
                        break;
                    }
                    byte next = bytes[byteIndex];
                    if (next < 0) {
                        break;
                    }
                    byteIndex++;
                    nextCount = codePointCount + 1;
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    if ((next != 10 && next != 13 && (next >= 0 && next <= 31 || 127 <= next && next <= 159))
                            || next == 65533) {
                        return -1;
                    }
                    charCount += next < 65536 ? 1 : 2;
                }
                continue;
            }
            int nextCount;
            // An arithmetic shift of the signed byte gives -2 only for a 110xxxxx lead, e.g. 0xC3
            // is -61 and -61 >> 5 is -2.
            if (first >> 5 == -2) {
                // Two-byte sequence.
                int lastIndex = byteIndex + 1;
                // A truncated sequence still maps when it is exactly the target; otherwise the
                // result is -1.
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte second = bytes[lastIndex];
                // A continuation byte must have the form 10xxxxxx.
                if ((second & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                // The XOR with 0xf80 cancels the marker bits and the sign extension. For C3 A9:
                // 0xFFFFFFA9 ^ 0xF80 ^ 0xFFFFF0C0 = 0xE9, i.e. é.
                int codePoint = second ^ 0xf80 ^ first << 6;
                // Values below 128 are overlong two-byte encodings and are rejected.
                if (codePoint < 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if ((codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && codePoint <= 31 || 127 <= codePoint && codePoint <= 159))
                        || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                byteIndex += 2;
            } else if (first >> 4 == -2) {
                // Three-byte sequence.
                int lastIndex = byteIndex + 2;
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte second = bytes[byteIndex + 1];
                if ((second & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte third = bytes[lastIndex];
                if ((third & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                int codePoint = third ^ 0xfffe1f80 ^ second << 6 ^ first << 12;
                // Values below 2048 are overlong three-byte encodings.
                if (codePoint < 2048) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                // Values from 0xD800 to 0xDFFF are surrogates, which are not valid when encoded
                // directly.
                if (55296 <= codePoint && codePoint <= 57343) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if ((codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && codePoint <= 31 || 127 <= codePoint && codePoint <= 159))
                        || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                byteIndex += 3;
            } else {
                // The shift yields -2 only for an 11110xxx lead. A stray continuation byte or a
                // lead of 0xF8 or above is malformed.
                if (first >> 3 != -2) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                // Four-byte sequence.
                int lastIndex = byteIndex + 3;
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte second = bytes[byteIndex + 1];
                if ((second & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte third = bytes[byteIndex + 2];
                if ((third & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                byte fourth = bytes[lastIndex];
                if ((fourth & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                int codePoint = fourth ^ 0x381f80 ^ third << 6 ^ second << 12 ^ first << 18;
                // Values above 0x10FFFF lie outside Unicode; values below 0x10000 (checked further
                // down) are overlong.
                if (codePoint > 1114111) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                if (55296 <= codePoint && codePoint <= 57343) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                if (codePoint < 65536) {
                    if (codePointCount == codePointIndex) {
                        return charCount;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return charCount;
                }
                if ((codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && codePoint <= 31 || 127 <= codePoint && codePoint <= 159))
                        || codePoint == 65533) {
                    return -1;
                }
                // A four-byte code point is at least 0x10000, so it takes two chars, e.g. U+1F600
                // adds 2.
                charCount += codePoint < 65536 ? 1 : 2;
                byteIndex += 4;
            }
            codePointCount = nextCount;
        }
        // When the bytes run out, the total char count is returned, whether the index equals the
        // code point count or exceeds it.
        return charCount;
    }

    public static final void write(ByteString source, Buffer buffer, int offset, int byteCount) {
        // The whole ByteString is copied to an array, then only bytes offset through offset +
        // byteCount - 1 are written.
        buffer.write(source.toByteArray(), offset, byteCount);
    }

    public static final int codePointIndexToCharIndex(byte[] bytes, int codePointIndex) {
        return ByteHelpers.mapCodePointIndex(bytes, codePointIndex);
    }

    public static final int decodeHexDigit(char c) {
        return ByteHelpers.hexDigitValue(c);
    }

    private static final int hexDigitValue(char c) {
        int value;
        if ('0' <= c && c <= '9') {
            // Digits subtract 48 ('0'), and letters map to 10 to 15 from base 97 or 65, e.g. 'c'
            // gives 99 - 97 + 10 = 12, and 'C' gives 67 - 65 + 10 = 12.
            value = c - 48;
        } else {
            int base = 97;
            if (!('a' <= c && c <= 'f')) {
                base = 65;
                if (!('A' <= c && c <= 'F')) {
                    // Any character outside 0-9, a-f and A-F throws instead of returning a
                    // sentinel.
                    throw new IllegalArgumentException(Intrinsics.stringPlus("Unexpected hex digit: ", Character.valueOf(c)));
                }
            }
            value = c - base + 10;
        }
        return value;
    }

    public static final char[] hexDigitChars() {
        return HEX_DIGIT_CHARS;
    }
}
