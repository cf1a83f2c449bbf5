package mb;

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
        assertEquals(0, b_2.a(bytes, 0));
        assertEquals(3, b_2.a(bytes, 3));
        // the emoji takes two chars
        assertEquals(5, b_2.a(bytes, 4));
        // past the end gives the whole UTF-16 length
        assertEquals(6, b_2.a(bytes, 99));
    }

    @Test
    public void stopsAtControlCharactersButNotLineBreaks() {
        assertEquals(-1, b_2.a(utf8("a\u0001b"), 2));
        assertEquals(1, b_2.a(utf8("a\u0001b"), 1));
        assertEquals(3, b_2.a(utf8("a\r\nb"), 3));
        assertEquals(-1, b_2.a(utf8("a\u0085b"), 2));
    }

    @Test
    public void stopsAtMalformedSequences() {
        // truncated two-byte, bad continuation, overlong, encoded surrogate, past U+10FFFF
        assertEquals(-1, b_2.a(new byte[] {'a', (byte) 0xc3}, 5));
        assertEquals(-1, b_2.a(new byte[] {(byte) 0xe2, 'a', 'b'}, 5));
        assertEquals(-1, b_2.a(new byte[] {(byte) 0xc0, (byte) 0x80}, 5));
        assertEquals(-1, b_2.a(new byte[] {(byte) 0xed, (byte) 0xa0, (byte) 0x80}, 5));
        assertEquals(-1, b_2.a(new byte[] {(byte) 0xf4, (byte) 0x90, (byte) 0x80, (byte) 0x80}, 5));
        assertEquals(-1, b_2.a(new byte[] {(byte) 0xff}, 5));
        // a malformed sequence at the index asked for still gets its index
        assertEquals(1, b_2.a(new byte[] {'a', (byte) 0xff}, 1));
    }

    @Test
    public void readsHexDigits() {
        assertEquals(0, b_2.b('0'));
        assertEquals(10, b_2.b('a'));
        assertEquals(12, b_2.b('C'));
        assertEquals(15, b_2.b('f'));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> b_2.b('g'));
        assertEquals("Unexpected hex digit: g", e.getMessage());
        assertEquals("0123456789abcdef", new String(b_2.f()));
    }

    @Test
    public void writesByteStringBytesIntoBuffer() {
        Buffer buffer = new Buffer();
        b_2.d(ByteString.encodeUtf8("hello"), buffer, 1, 3);
        assertEquals("ell", buffer.readUtf8());
    }
}
