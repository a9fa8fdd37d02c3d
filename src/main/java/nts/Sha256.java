/*
 * Computes a SHA-256 digest incrementally. ሂ(byte[], int, int) copies input into the 64-byte
 * buffer, counts bits in countHigh:countLow, and runs processBlock each time the buffer fills.
 * processBlock folds the block into the eight state words and resets bufferPos. ሂ() pads the last
 * block, appends the bit count and writes state out big-endian. After that, finished makes later
 * ሂ() calls return the same state without padding again. ᾇ() restores the starting state and must
 * run before the instance hashes a new message.
 */
package nts;

public class Sha256 extends DigestEngine {
  /**
   * One round constant for each of the 64 rounds in processBlock, indexed by the round number.
   */
  public static final int[] K = {
      1116352408, 1899447441, -1245643825, -373957723, 961987163, 1508970993,
      -1841331548, -1424204075, -670586216, 310598401, 607225278, 1426881987, 1925078388, -2132889090,
      -1680079193, -1046744716, -459576895, -272742522, 264347078, 604807628, 770255983, 1249150122, 1555081692,
      1996064986, -1740746414, -1473132947, -1341970488, -1084653625, -958395405, -710438585, 113926993,
      338241895, 666307205, 773529912, 1294757372, 1396182291, 1695183700, 1986661051, -2117940946, -1838011259,
      -1564481375, -1474664885, -1035236496, -949202525, -778901479, -694614492, -200395387, 275423344, 430227734,
      506948616, 659060556, 883997877, 958139571, 1322822218, 1537002063, 1747873779, 1955562222, 2024104815,
      -2067236844, -1933114872, -1866530822, -1538233109, -1090935817, -965641998
  };

  public int[] state = new int[8];
  public int bufferPos = 0;
  public byte[] buffer = new byte[64];
  /**
   * Together these form a 64-bit message length in bits, with the low 32 bits in countLow.
   */
  public int countHigh = 0, countLow = 0;
  public boolean finished = false, lengthOverflow = false;

  public Sha256() {
    super();
    ᇁ = 256;
    ᾇ();
  }

  /**
   * Copies every field that drives hashing, so the copy continues from the same point. The
   * target's own arrays are filled in, not replaced.
   */
  public void copyTo(Sha256 sha) {
    for(int i = 0; i < state.length; i++) {
      sha.state[i] = state[i];
    }
    sha.bufferPos = bufferPos;
    for(int i = 0; i < buffer.length; i++) {
      sha.buffer[i] = buffer[i];
    }
    sha.countHigh = countHigh;
    sha.countLow = countLow;
    sha.finished = finished;
    sha.lengthOverflow = lengthOverflow;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // The new instance gets the starting state from its constructor before copyTo overwrites it.
    Sha256 sha256 = new Sha256();
    copyTo(sha256);
    return sha256;
  }

  @Override
  public void ᾇ() {
    bufferPos = countLow = countHigh = 0;
    state[0] = 1779033703;
    state[1] = -1150833019;
    state[2] = 1013904242;
    state[3] = -1521486534;
    state[4] = 1359893119;
    state[5] = -1694144372;
    state[6] = 528734635;
    state[7] = 1541459225;
    finished = lengthOverflow = false;
  }

  @Override
  public byte[] ሂ() {
    int i;
    if (!finished) {
      // The 0x80 marker plus the 8-byte length fit only while bufferPos is at most 55. Past that,
      // the marker and zeros fill this block, processBlock empties it, and the length goes into a
      // second block. With bufferPos 60, 0x80 goes at 60, bytes 61 to 63 become zero, and then
      // bytes 0 to 55 of the next block become zero.
      if (bufferPos > 55) {
        buffer[bufferPos++] = (byte) 128;
        while(bufferPos < 64)
          buffer[bufferPos++] = (byte) 0;
        processBlock();
        while(bufferPos < 56)
          buffer[bufferPos++] = (byte) 0;
      } else {
        buffer[bufferPos++] = (byte) 128;
        while(bufferPos < 56)
          buffer[bufferPos++] = (byte) 0;
      }
      // The bit count is stored big-endian in the last eight bytes of the block.
      buffer[56] = (byte) (countHigh >>> 24);
      buffer[57] = (byte) (countHigh >>> 16);
      buffer[58] = (byte) (countHigh >>> 8);
      buffer[59] = (byte) countHigh;
      buffer[60] = (byte) (countLow >>> 24);
      buffer[61] = (byte) (countLow >>> 16);
      buffer[62] = (byte) (countLow >>> 8);
      buffer[63] = (byte) countLow;
      processBlock();
      for(i = 0; i < buffer.length; i++)
        buffer[i] = (byte) 0;
      countHigh = countLow = 0;
      finished = true;
    }
    // The output is ᇁ / 8 bytes long, which is 32 with the constructor's 256. Byte i comes from
    // word i / 4, highest byte first. For i = 5, (3 - 5) & 3 is 2, which shifts to 16, so it is
    // the second byte of state[1].
    る = new byte[ᇁ / 8];
    for(i = 0; i < る.length; i++)
      る[i] = (byte) (state[i >>> 2] >>> (((3 - i) & 3) << 3));
    return る;
  }

  @Override
  public void ሂ(byte[] b, int off, int len) {
    if (b != null) {
      // Each byte adds 8 to countLow, and when countLow wraps to 0 the carry goes to countHigh. If
      // countHigh also wraps, lengthOverflow ends the loop and the remaining bytes are not taken
      // in.
      while(len > 0 && !lengthOverflow) {
        len--;
        buffer[bufferPos++] = b[off++];
        if ((countLow += 8) == 0)
          if (++countHigh == 0)
            lengthOverflow = true;
        if (bufferPos == 64)
          processBlock();
      }
    } else {
      // A null array is rejected even when len is 0.
      throw new InvalidArgumentException(u308b.ᇁ("koym", 0, 4, 11));
    }
  }

  /**
   * Rotates x right by n bits; every caller passes n between 2 and 25.
   */
  public final int rotr(int x, int n) {
    return ((x >>> n) | (x << (32 - n)));
  }

  public final void processBlock() {
    int a, b, c, d, e, f, g, h;
    int i, temp1, temp2;
    int[] temp = new int[64];
    // Bytes are signed, so each shifted value is masked to keep sign extension out of the other
    // byte positions. Words are read big-endian.
    for(i = 0; i < 16; i++) {
      temp[i] = (buffer[i * 4] << 24) & 0xff000000;
      temp[i] |= (buffer[i * 4 + 1] << 16) & 0x00ff0000;
      temp[i] |= (buffer[i * 4 + 2] << 8) & 0x0000ff00;
      temp[i] |= buffer[i * 4 + 3] & 0x000000ff;
    }
    // Extends the 16 words to 64, using the earlier words at distances 2, 7, 15 and 16.
    for(i = 16; i < 64; i++) {
      temp1 = rotr(temp[i - 15], 7) ^ rotr(temp[i - 15], 18) ^ (temp[i - 15] >>> 3);
      temp2 = rotr(temp[i - 2], 17) ^ rotr(temp[i - 2], 19) ^ (temp[i - 2] >>> 10);
      temp[i] = temp[i - 16] + temp1 + temp[i - 7] + temp2;
    }
    a = state[0];
    b = state[1];
    c = state[2];
    d = state[3];
    e = state[4];
    f = state[5];
    g = state[6];
    h = state[7];
    for(i = 0; i < 64; i++) {
      temp1 = h + (rotr(e, 6) ^ rotr(e, 11) ^ rotr(e, 25)) + ((e & f) ^ ((~e) & g)) + K[i] + temp[i];
      temp2 = (rotr(a, 2) ^ rotr(a, 13) ^ rotr(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
      h = g;
      g = f;
      f = e;
      e = d + temp1;
      d = c;
      c = b;
      b = a;
      a = temp1 + temp2;
    }
    state[0] += a;
    state[1] += b;
    state[2] += c;
    state[3] += d;
    state[4] += e;
    state[5] += f;
    state[6] += g;
    state[7] += h;
    // Resetting bufferPos lets both the input loop and the padding in ሂ() start the next block at
    // index 0.
    bufferPos = 0;
  }
}
