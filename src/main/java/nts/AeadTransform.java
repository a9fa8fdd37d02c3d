package nts;

/** An AEAD transform: the tag after encryption, or the tag that decryption expects. */
public interface AeadTransform extends CipherTransform {

  byte[] ᇁ();

  void ᇁ(byte[] tag);
}
