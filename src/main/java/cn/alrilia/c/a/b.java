package cn.alrilia.c.a;

/**
 * Writes a message into a range of bytes.
 */
public final class b {
    private final byte[] buffer;
    private final int limit;
    private int position;

    /**
     * limit is one past the last writable byte. For example, offset 4 and length 3 give limit 7.
     */
    private b(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static b a(byte[] buffer, int offset, int length) {
        return new b(buffer, offset, length);
    }

    /**
     * Throws when part of the range is left unwritten.
     */
    public void a() {
        // Passes only when position has reached limit exactly, so every byte of the range was
        // written.
        if (limit - position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}
