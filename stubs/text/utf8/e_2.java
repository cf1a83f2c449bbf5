package text.utf8;

import okio.ByteString;

/** Stands for Okio's okio.ByteString. */
public final class e_2 {
    private final ByteString byteString;

    public e_2(ByteString byteString) {
        this.byteString = byteString;
    }

    /** The bytes of the ByteString (its internal array in Okio, a copy here). */
    public byte[] e() {
        return byteString.toByteArray();
    }
}
