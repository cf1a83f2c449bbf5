/*
 * Checks Utf8.size, which counts the UTF-8 bytes of the chars between two indexes. Covers its
 * default-argument bridge, unpaired surrogates and rejected bounds.
 */
package lb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class Utf8SizeTest {
    @Test
    public void countsTheUtf8BytesOfEachKindOfChar() {
        // 1 + 2 + 3 + 4 bytes
        assertEquals(10L, Utf8.size("a\u00e9\u20ac\ud83d\ude00", 0, 5));
        // the bridge with mask 3 measures the whole string
        assertEquals(10L, Utf8.size$default("a\u00e9\u20ac\ud83d\ude00", 7, 1, 3, null));
        assertEquals(2L, Utf8.size$default("x\u00e9", 1, 0, 2, null));
    }

    @Test
    public void countsAnUnpairedSurrogateAsOneByte() {
        // "a", a lone high surrogate and "b" count 1 + 1 + 1 = 3 bytes.
        assertEquals(3L, Utf8.size("a\ud83db", 0, 3));
        // a high surrogate whose low half lies past endIndex is unpaired
        assertEquals(1L, Utf8.size("\ud83d\ude00", 0, 1));
    }

    @Test
    public void refusesBadBounds() {
        // A negative start, an end before the start and an end past the length are all rejected.
        assertThrows(IllegalArgumentException.class, () -> Utf8.size("abc", -1, 2));
        assertThrows(IllegalArgumentException.class, () -> Utf8.size("abc", 2, 1));
        assertThrows(IllegalArgumentException.class, () -> Utf8.size("abc", 0, 4));
    }
}
