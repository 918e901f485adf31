package cn.alrilia.c.a;

import java.io.IOException;

/**
 * Thrown when the bytes are not a valid message.
 */
public class d extends IOException {
    /**
     * The description becomes the exception message exactly as given.
     */
    public d(String description) {
        super(description);
    }
}
