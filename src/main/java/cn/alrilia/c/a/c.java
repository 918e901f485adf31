package cn.alrilia.c.a;

import java.io.IOException;

/**
 * Thrown when the writer runs out of space.
 */
public class c extends IOException {
    /**
     * Both values are indexes into the writer's buffer, reported at the point where writing
     * stopped.
     */
    public c(int position, int limit) {
        super("Out of space: position " + position + ", limit " + limit + ".");
    }
}
