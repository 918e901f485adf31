package cn.alrilia.c.a;

/**
 * Reads a message from a range of bytes.
 */
public final class a {
    private final byte[] buffer;
    private final int limit;
    private int position;
    private int lastTag;

    /**
     * limit is one past the last byte of the range. For example, offset 2 and length 5 give limit
     * 7.
     */
    private a(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static a a(byte[] data, int offset, int length) {
        return new a(data, offset, length);
    }

    /**
     * Throws when the last tag read is not the given value.
     */
    public void a(int value) throws d {
        // Compares with the tag most recently read, so it only means something right after a tag
        // has been read.
        if (lastTag != value) {
            throw new d("Protocol message end-group tag did not match expected tag.");
        }
    }
}
