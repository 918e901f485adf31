/*
 * Unit tests for e, run through Sample, a subclass whose serialized size and merge step the tests
 * control. They check that the byte array length follows the reported size, that unwritten space
 * throws, that parsing hands a reader to mergeFrom and returns the same object, and that the text
 * form lists the public fields.
 */
package cn.alrilia.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageTest {

    public static class Sample extends e {
        public int id = 7;
        public String name = "alpha";
        /**
         * size and merged are package-private, so a listing of public fields leaves them out and
         * only id and name are expected.
         */
        int size;
        a merged;

        @Override
        protected int getSerializedSize() {
            return size;
        }

        @Override
        public e mergeFrom(a input) {
            merged = input;
            return this;
        }
    }

    @Test
    public void toByteArrayGivesExactlyTheSerializedSize() {
        Sample sample = new Sample();
        assertEquals(0, e.toByteArray(sample).length);
        // The test also expects cachedSize to hold the size just used, 0 here.
        assertEquals(0, sample.cachedSize);
    }

    @Test(expected = IllegalStateException.class)
    public void toByteArrayFailsWhenPartIsLeftUnwritten() {
        Sample sample = new Sample();
        // Sample writes no bytes, so a reported size of 3 leaves the whole array unwritten, and
        // the test expects an IllegalStateException.
        sample.size = 3;
        e.toByteArray(sample);
    }

    @Test
    public void parseFromMergesTheBytesIntoTheMessage() {
        Sample sample = new Sample();
        // Even an empty array is expected to reach mergeFrom, which records the reader it was
        // given.
        assertSame(sample, e.parseFrom(sample, new byte[0]));
        assertTrue(sample.merged != null);
    }

    @Test
    public void toStringListsThePublicFields() {
        String text = new Sample().toString();
        assertTrue(text, text.startsWith("Sample {"));
        assertTrue(text, text.contains(" id=7;") && text.contains(" name=alpha;"));
    }
}
