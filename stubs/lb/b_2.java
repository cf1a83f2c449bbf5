package lb;

import okio.Buffer;

/** Stands for Okio's okio.Buffer; it writes into the real buffer it is given. */
public final class b_2 {
    private final Buffer buffer;

    public b_2(Buffer buffer) {
        this.buffer = buffer;
    }

    /** write(bytes, offset, byteCount) */
    public b_2 M(byte[] source, int offset, int byteCount) {
        buffer.write(source, offset, byteCount);
        return this;
    }
}
