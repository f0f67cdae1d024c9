// Stand-in for okio's Buffer under the short name the code uses: a byte sink backed by okio.Buffer.
package d;

import java.io.OutputStream;

public final class e extends OutputStream {
    private final okio.Buffer buffer = new okio.Buffer();

    @Override
    public void write(int b) {
        buffer.writeByte(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        buffer.write(b, off, len);
    }

    /** Reads out all bytes written so far. */
    public byte[] x() {
        return buffer.readByteArray();
    }
}
