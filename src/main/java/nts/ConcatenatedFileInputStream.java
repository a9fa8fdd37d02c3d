package nts;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Implementation of a concatenated input stream.
  * This stream auto-opens next stream if at end-of-file.
  * <br/>Example, call with "xx.log??" and you get:
  * <br/>xx.log00
  * <br/>xx.log01
  * <br/>xx.log02
  * <br>etc.
  */
public class ConcatenatedFileInputStream extends InputStream {
    /** Stream we're proxying. */
    public InputStream stream;
    /** Filename template. */
    public String pattern = "";
    /** Support for incrementing counters. */
    public boolean hasCounter = false;
    /** Current value of increment. */
    public int counter = 0;

    /** New ConcatenatedFileInputStream. A run of '?' in the name is replaced by a counter,
      * so "foobar?" produces foobar0, then foobar1, etc.
      * @param name filename
      * @throws u2dcc if can't open (unless we've been open and at end)
      */
    public ConcatenatedFileInputStream(String name) throws u2dcc {
        // The template is kept so each later open expands it with the next counter.
        this.pattern = name;

        // Open first file (if there is one).
        open(name);
    }

    @Override
    public int read() throws IOException {
        // Open next file (if there).
        if ((hasCounter) && (this.available() == 0)) {
            // At the end of a counted file the next one is opened. Once the sequence ends,
            // hasCounter is false and read returns -1.
            open(this.pattern);
        }
        return (stream == null) ? -1 : stream.read();
    }

    @Override
    public int read(final byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(final byte[] b, final int off,
                    final int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if ((off < 0) || (off > b.length) || (len < 0) ||
                (off + len > b.length) || (off + len < 0)) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return 0;
        }

        // An IOException on the first byte propagates. Later ones end the loop and the bytes read
        // so far are returned.
        int c = read();
        if (c == -1) {
            return -1;
        }
        b[off] = (byte) c;

        int i = 1;
        try {
            for (; i < len; i++) {
                c = read();
                if (c == -1) {
                    break;
                }
                b[off + i] = (byte) c;
            }
        } catch (IOException ee) {
        }
        return i;
    }

    @Override
    public long skip(final long n) throws IOException {
        return stream.skip(n);
    }

    @Override
    public int available() throws IOException {
        if ((hasCounter) && (stream.available() == 0)) {
            open(this.pattern);
        }
        return (stream == null) ? 0 : stream.available();
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            stream.close();
        }
    }

    @Override
    public void mark(final int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public void reset() throws IOException {
        stream.reset();
    }

    @Override
    public boolean markSupported()  {
        return stream.markSupported();
    }

    /** Open up next file.
      * @param name filename
      * @throws u2dcc if fail to open
      */
    public final void open(final String name) throws u2dcc {
        try {
            // The previous file is closed before the next is opened, and a close failure is raised
            // as code 304.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ioe) {
            throw new u2dcc(304,
            u13cf.Ṑ(1448, 20, 7)
                                     + name + "\".");
        }

        // No counter? Then just open up file.
        String s = name;

        // A '?' at index 0 does not start a counter. Only the first run of '?' is replaced.
        if (s.indexOf("?") > 0) {
            this.hasCounter = true;
            // Get wildcard as "??????".
            String wc = "";
            int j = s.indexOf("?");
            while ((j < s.length()) && (s.charAt(j) == '?')) {
                wc += s.charAt(j++);
            }

            // Format counter as a string, left-zero-padded out to length of wc.
            String cs = StringBuilderHelper.ᇁ("").append(this.counter).toString();
            // Zero padding to the run width: counter 7 with "??" gives "07". Counter 123 stays
            // "123", wider than the run.
            while (wc.length() > cs.length()) {
                cs = StringBuilderHelper.る("0", cs);
            }
            s = s.substring(0, j - wc.length())
                + cs
                + s.substring(j);
            // The counter advances on every expansion, so after opening xx.log00 it is 1.
            this.counter++;
        }

        // Open up file.
        boolean exist = new File(s).exists();
        // With a counter the value is already at least 1 here, so this check only applies to plain
        // names. A missing counted file goes to the catch, which throws for the first one.
        if ((this.counter == 0) && ! exist) {
            throw new u2dcc(4,
                        u13cf.Ṑ(1468, 6, 96)
                                     + s
                                     + u13cf.Ṑ(1474, 17, 63));
        }
        try {
            stream = new BufferedInputStream(new FileInputStream(s));
        } catch (IOException e) {
            // A plain name (counter 0) or the first counted file (counter 1) must open. A later
            // counted file that fails to open means we ran out of files: say we're done.
            if (this.counter <= 1) {
                throw new u2dcc(4,
                  u13cf.Ṑ(1491, 18, 89) +
                  s + u13cf.Ṑ(1509, 14, 122));
            }
            // A failed counted open ends the sequence. A null stream makes read return -1,
            // clearing hasCounter stops further opens, and the counter goes back to the last file
            // opened.
            stream   = null;
            hasCounter = false;
            this.counter--;
        }
    }
}
