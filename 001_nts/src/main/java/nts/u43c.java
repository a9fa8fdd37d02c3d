package nts;

/** An AEAD transform: the tag after encryption, or the tag that decryption expects. */
public interface u43c extends u1507 {

  byte[] ᇁ();

  void ᇁ(byte[] tag);
}
