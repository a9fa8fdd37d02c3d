package nts;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

/** HTTP/2 frames of one stream, fed as received bytes. */
public class ProtocolHandlerTest {

  @Test
  public void initialWindowSizeMovesStreamWindow() {
    ProtocolHandler h = new ProtocolHandler(new Http2Connection(new ByteArrayOutputStream()));
    h.state = 1;
    // WINDOW_UPDATE of 100 on stream 1, then SETTINGS_INITIAL_WINDOW_SIZE = 70000
    byte[] frames = {0, 0, 4, 8, 0, 0, 0, 0, 1, 0, 0, 0, 100,
        0, 0, 6, 4, 0, 0, 0, 0, 0, 0, 4, 0, 1, 0x11, 0x70};
    h.feed(frames, frames.length);
    assertEquals(70000 + 100, h.windowSize);
  }
}
