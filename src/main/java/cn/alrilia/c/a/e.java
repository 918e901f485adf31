/*
 * Abstract base for message objects that convert to and from byte arrays. Subclasses must supply
 * mergeFrom and may override getSerializedSize and writeTo. toByteArray sizes a buffer from
 * getSerializedSize, records that size in cachedSize, then has writeTo fill the buffer. parseFrom
 * feeds bytes to mergeFrom on an instance the caller passes in and returns that same instance.
 */
package cn.alrilia.c.a;

import cn.alrilia.a.c.j;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class e
{
  /**
   * Stays -1 until toByteArray stores the length of the array it allocated.
   */
  protected volatile int cachedSize = -1;

  private static e parseFrom(e message, byte[] data, int offset, int length){
    try {
      a input = a.a(data, 0, length);
      message.mergeFrom(input);
      input.a(0);
      return message;
    }catch (d invalid){
      // sneakyThrow rethrows the checked d unchanged, so callers receive it without a throws
      // clause.
      throw sneakyThrow(invalid);
    }
    catch (IOException e) {
      throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).");
    }
  }

  public static final byte[] toByteArray(e message)
  {
    // With the default getSerializedSize of 0, this yields an empty array and writeTo has nothing
    // to fill.
    byte[] result = new byte[message.getSerializedSize()];
    message.cachedSize = result.length;
    try {
      b output = b.a(result, 0, result.length);
      message.writeTo(output);
      output.a();
      return result;
    }
    catch (IOException e) {
      throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
    }
  }

  protected int getSerializedSize()
  {
    return 0;
  }

  public abstract e mergeFrom(a input);

  public void writeTo(b output)
    throws c
    , UnsupportedEncodingException
  {
  }

  public String toString()
  {
    return j.a(this);
  }



  public static final e parseFrom(e message, byte[] data)
  {
    return parseFrom(message, data, 0, data.length);
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

}
