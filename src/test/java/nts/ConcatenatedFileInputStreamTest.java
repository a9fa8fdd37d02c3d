/*
 * Writes a00 as "ab" and a01 as "c". One read of eight bytes must return 3 bytes, "abc", across
 * both files. A pattern whose first file, b00, does not exist must throw u2dcc when the stream is
 * built.
 */
package nts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** The counted file stream: "x??" reads x00, x01, ... as one stream. */
public class ConcatenatedFileInputStreamTest {

  @Test
  public void countedFilesAndMissingFirst() throws Exception {
    File dir = Files.createTempDirectory("ConcatenatedFileInputStream").toFile();
    Files.write(new File(dir, "a00").toPath(), "ab".getBytes());
    Files.write(new File(dir, "a01").toPath(), "c".getBytes());
    ConcatenatedFileInputStream in = new ConcatenatedFileInputStream(dir + "/a??");
    byte[] b = new byte[8];
    assertEquals(3, in.read(b));
    assertEquals("abc", new String(b, 0, 3));
    in.close();

    try {
      new ConcatenatedFileInputStream(dir + "/b??");
      fail("a missing first file must be reported");
    } catch (u2dcc expected) {
    }
  }
}
