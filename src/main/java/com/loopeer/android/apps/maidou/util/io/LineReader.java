/*
 * Reads lines from an input stream through its own byte buffer, returning each line without its LF
 * or a CR just before it. readLine first scans the buffered bytes, and a line that runs past a
 * refill is gathered in a growing byte stream. readLine and close both lock on the input stream,
 * and after close every readLine throws. At the end of the stream fillBuffer throws EOFException,
 * which ends readLine, so bytes after the last LF are never returned as a line.
 */
package com.loopeer.android.apps.maidou.util.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

    private static final byte CR = '\r';

    private static final byte LF = '\n';

    private final InputStream inputStream;

    /**
     * Doubles as the open flag: null once closed.
     */
    private byte[] buf;

    /**
     * pos and end bound the unread bytes buf[pos..end); end becomes -1 when a refill inside
     * readLine hits the end of the stream.
     */
    private int pos;

    private int end;

    private final Charset charset;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Any charset other than IoUtils.DEFAULT_CHARSET is rejected.
        if (!(charset.equals(IoUtils.DEFAULT_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = inputStream;
        this.charset = charset;
        buf = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            // The null check makes a second close do nothing instead of closing the stream again.
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // Refills only when no unread bytes remain; the first call starts with pos and end
            // both 0.
            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // Drops a CR just before the LF, so "ab\r\n" yields "ab"; the i != pos check
                    // keeps the CR test from reading the byte before the line start.
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    // Skips past the LF so the next call starts on the following line.
                    pos = i + 1;
                    return res;
                }
            }

            // Sized for the unread tail plus 80 bytes, so short line endings fit without growing.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // A CR that ended one buffer, with its LF at the start of the next, lands at
                    // the end of the collected bytes and is trimmed here.
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                // Saves the unread tail before it is overwritten by the refill.
                out.write(buf, pos, end - pos);

                // Marks the buffer drained, so isEndOfInput reports true if the refill below
                // throws EOFException.
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // When the LF is the first byte of the new buffer there is nothing more to
                        // copy.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * True only after a refill inside readLine has hit the end of the stream.
     */
    public boolean isEndOfInput() {
        return end == -1;
    }

    private void fillBuffer() throws IOException {
        // read may return fewer bytes than the buffer holds; only the first result bytes are
        // scanned.
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
