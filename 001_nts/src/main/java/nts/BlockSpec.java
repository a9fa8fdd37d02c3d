package nts;

public class BlockSpec extends CipherSpec {
  public int rounds = 0;
  public int direction = 0;

  public BlockSpec() {
    keySizes = new SizeRange[]{new SizeRange(128, 128, 0)};
    blockSizes = new SizeRange[]{new SizeRange(64, 64, 0)};
    rounds = 64;
    ivBits = 64;
    blockBits = 64;
    keyBits = 128;
    blockMode = 1;
    paddingMode = 1;
  }

  @Override
  public void generateKey() throws EngineException {
    setKey(CipherFactory.randomBytes(keyBits / 8));
  }

  @Override
  public void generateIv() throws EngineException {
    setIv(CipherFactory.randomBytes(ivBits / 8));
  }

  @Override
  public Transform createEncryptor(byte[] key, byte[] nonce)
      throws EngineException {
    return new RoundsTransform(key, nonce, blockMode, paddingMode,
        rounds, direction, blockBits);
  }

  @Override
  public Transform createDecryptor(byte[] key, byte[] nonce)
      throws EngineException {
    return new InverseRoundsTransform(key, nonce, blockMode, paddingMode,
        rounds, direction, blockBits);
  }
}
