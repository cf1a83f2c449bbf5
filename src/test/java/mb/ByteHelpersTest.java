package mb;

import static mb.ByteHelpers.codePointIndexToCharIndex;
import static mb.ByteHelpers.decodeHexDigit;
import static mb.ByteHelpers.hexDigitChars;
import static mb.ByteHelpers.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

public class ByteHelpersTest {
    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void mapsCodePointIndexToCharIndex() {
        byte[] bytes = utf8("a\u00e9\u20ac\ud83d\ude00b");
        assertEquals(0, codePointIndexToCharIndex(bytes, 0));
        assertEquals(3, codePointIndexToCharIndex(bytes, 3));
        // the emoji takes two chars
        assertEquals(5, codePointIndexToCharIndex(bytes, 4));
        // past the end gives the whole UTF-16 length
        assertEquals(6, codePointIndexToCharIndex(bytes, 99));
    }

    @Test
    public void stopsAtControlCharactersButNotLineBreaks() {
        assertEquals(-1, codePointIndexToCharIndex(utf8("a\u0001b"), 2));
        assertEquals(1, codePointIndexToCharIndex(utf8("a\u0001b"), 1));
        assertEquals(3, codePointIndexToCharIndex(utf8("a\r\nb"), 3));
        assertEquals(-1, codePointIndexToCharIndex(utf8("a\u0085b"), 2));
    }

    @Test
    public void stopsAtMalformedSequences() {
        // truncated two-byte, bad continuation, overlong, encoded surrogate, past U+10FFFF
        assertEquals(-1, codePointIndexToCharIndex(new byte[] {'a', (byte) 0xc3}, 5));
        assertEquals(-1, codePointIndexToCharIndex(new byte[] {(byte) 0xe2, 'a', 'b'}, 5));
        assertEquals(-1, codePointIndexToCharIndex(new byte[] {(byte) 0xc0, (byte) 0x80}, 5));
        assertEquals(-1, codePointIndexToCharIndex(new byte[] {(byte) 0xed, (byte) 0xa0, (byte) 0x80}, 5));
        assertEquals(-1,
                codePointIndexToCharIndex(new byte[] {(byte) 0xf4, (byte) 0x90, (byte) 0x80, (byte) 0x80}, 5));
        assertEquals(-1, codePointIndexToCharIndex(new byte[] {(byte) 0xff}, 5));
        // a malformed sequence at the index asked for still gets its index
        assertEquals(1, codePointIndexToCharIndex(new byte[] {'a', (byte) 0xff}, 1));
    }

    @Test
    public void readsHexDigits() {
        assertEquals(0, decodeHexDigit('0'));
        assertEquals(10, decodeHexDigit('a'));
        assertEquals(12, decodeHexDigit('C'));
        assertEquals(15, decodeHexDigit('f'));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> decodeHexDigit('g'));
        assertEquals("Unexpected hex digit: g", e.getMessage());
        assertEquals("0123456789abcdef", new String(hexDigitChars()));
    }

    @Test
    public void writesByteStringBytesIntoBuffer() {
        Buffer buffer = new Buffer();
        write(ByteString.encodeUtf8("hello"), buffer, 1, 3);
        assertEquals("ell", buffer.readUtf8());
    }
}
