/*
 * Reads a channel string appended to the end of an APK file. readChannel checks the file's last
 * bytes against MAGIC, reads the two-byte little-endian length in front of them, and decodes that
 * many preceding bytes as UTF-8. The two helpers decode the byte order and compare the marker. Any
 * failure is printed and yields null.
 */
package com.bytedance.ies.channel;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ApkChannelReader {

  /**
   * Marker that must fill the last MAGIC.length bytes of the file.
   */
  static final byte[] MAGIC = new byte[] { 0x6c, 0x74, 0x6c, 0x6f, 0x76, 0x65, 0x7a, 0x68 };

  /**
   * Reads two bytes at the current position as a signed little-endian short, so lengths above
   * 32767 come back negative.
   */
  private static short readLittleEndianShort(DataInput reader) throws IOException {
    final byte[] bs = new byte[2];
    reader.readFully(bs);
    ByteBuffer buf = ByteBuffer.wrap(bs);
    buf = buf.order(ByteOrder.LITTLE_ENDIAN);
    return buf.getShort(0);
  }

  private static boolean matchesMagic(byte[] bytes) {
    if (bytes.length != MAGIC.length) {
      return false;
    }
    for (int i = 0; i < MAGIC.length; i++) {
      if (bytes[i] != MAGIC[i]) {
        return false;
      }
    }
    return true;
  }

  // The file ends with: [channel bytes][2-byte little-endian channel length][magic]
  public static String readChannel(File apk) {
    // Example: in a 1000-byte file the marker sits at 992 to 999 and the length at 990 and 991; a
    // length of 12 places the channel at 978 to 989.
    RandomAccessFile reader = null;
    String vendor = null;
    try {
      reader = new RandomAccessFile(apk, "r");
      // Read and check the trailing magic
      final long eocdMagicPos = reader.length() - MAGIC.length;
      final byte[] eocdMagic = new byte[MAGIC.length];
      // For a file shorter than the marker the position is negative, seek throws, and null is
      // returned.
      reader.seek(eocdMagicPos);
      reader.readFully(eocdMagic);
      if (!matchesMagic(eocdMagic)) {
        throw new Exception("zip v1 magic not found");
      }
      // Read the channel info length
      final long commentLengthPos = eocdMagicPos - 2;
      reader.seek(commentLengthPos);
      final short commentLength = readLittleEndianShort(reader);
      // Zero, or a negative value from a raw length over 32767, means there is no channel.
      if (commentLength <= 0) {
        throw new Exception("zip channel info not found");
      }
      // A length longer than the data before it makes this position negative; seek then throws and
      // null is returned.
      final long commentPos = commentLengthPos - commentLength;
      reader.seek(commentPos);
      final byte[] vendorBytes = new byte[commentLength];
      reader.readFully(vendorBytes);
      vendor = new String(vendorBytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs on every path, so the file is closed whether or not a channel was read.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return vendor;
  }

}
