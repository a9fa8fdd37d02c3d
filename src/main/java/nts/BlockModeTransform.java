package nts;

/**
 * Block-mode base of the native transforms (BlockEncryptor encrypts, BlockDecryptor decrypts). Modes (ン): 1 CBC, 2 ECB,
 * 3 CFB, 4 OFB (both 8-bit when feedbackBits is 8), 5 CBC with ciphertext stealing, 6 CTR. Padding
 * (ದ): 1 none, 2 count bytes, 3 zeros, 4 zeros then count, 5 random then count.
 */
public abstract class BlockModeTransform implements CipherTransform {
  public byte[] ᾇ; // work block, transformed in place by the block function
  public int る; // block length in bytes
  public byte[] ʯ; // IV, chaining register or counter
  public int ン; // mode
  public int ದ; // padding
  public boolean ᵏ; // the whole input goes through ⶵ in one pass (stream ciphers)
  public boolean ᇁ; // keyed
  public int ట; // bytes held back in ભ
  public byte[] ભ; // held-back input (up to two blocks for mode 5)
  public int ⶵ; // position in the current counter block
  public int feedbackBits;

  public BlockModeTransform(byte[] iv, int blockLen, int ivLen, int mode, int padding, int feedbackBits) {
    る = blockLen;
    ᾇ = new byte[blockLen];
    ʯ = iv == null ? new byte[ivLen] : iv.clone();
    ン = mode;
    ದ = padding;
    this.feedbackBits = feedbackBits;
    ભ = new byte[2 * blockLen];
  }

  // the modes, each on (in, pos, len, out, outPos)
  public abstract void ᵏ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // ECB

  public abstract void ʯ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // CBC

  public abstract void ట(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // OFB

  public abstract void ᾇ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // OFB-8

  public abstract void ሂ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // CFB-8

  public abstract void ભ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // CFB

  public abstract void ⶵ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // one pass

  public abstract void ン(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception; // CTR

  public int ᇁ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception {
    if (ᵏ) {
      ⶵ(in, pos, len, out, outPos);
      return len;
    }
    if (ン == 3 || ン == 4 || ン == 6) {
      る(in, pos, len, out, outPos);
      return len;
    }
    return ದ(in, pos, len, out, outPos);
  }

  /** Transforms the whole blocks of the held-back bytes and the input and holds back the rest: for mode 5 the last one to two blocks. Returns the bytes written. */
  public int ದ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception {
    int total = ట + len;
    int done = ン == 5 ? Math.max(0, (total - る - 1) / る) * る : total - total % る;
    byte[] all = new byte[total];
    System.arraycopy(ભ, 0, all, 0, ట);
    System.arraycopy(in, pos, all, ట, len);
    if (done > 0)
      る(all, 0, done, out, outPos);
    ట = total - done;
    System.arraycopy(all, done, ભ, 0, ట);
    return done;
  }

  /** Runs the mode (ン) over the input. */
  public void る(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception {
    switch (ン) {
      case 1:
      case 5:
        ʯ(in, pos, len, out, outPos);
        break;
      case 2:
        ᵏ(in, pos, len, out, outPos);
        break;
      case 3:
        if (feedbackBits == 8)
          ሂ(in, pos, len, out, outPos);
        else
          ભ(in, pos, len, out, outPos);
        break;
      case 4:
        if (feedbackBits == 8)
          ᾇ(in, pos, len, out, outPos);
        else
          ట(in, pos, len, out, outPos);
        break;
      case 6:
        ン(in, pos, len, out, outPos);
        break;
      default:
        throw new u45a("block mode " + ン + " is not supported here");
    }
  }

  /** Adds one to the big-endian counter. */
  public void る(byte[] ctr) {
    for (int i = ctr.length - 1; i >= 0 && ++ctr[i] == 0; i--)
      ;
  }
}
