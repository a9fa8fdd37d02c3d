/*
 * Runs SHA-256, HMAC-SHA-256 and MGF1 through CryptoFunctions and Mgf1Generator and compares hex
 * output with fixed expected strings. It also checks that a name built by u308b fails to resolve
 * with u45a.
 */
package nts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** SHA-256, HMAC-SHA-256 and MGF1 through the registry, against published vectors. */
public class DigestRegistryTest {

  private static byte[] ascii(String s) {
    return s.getBytes(StandardCharsets.US_ASCII);
  }

  private static String hex(byte[] b) {
    StringBuilder sb = new StringBuilder();
    // Formatter adds 256 to a negative byte for %x, so 0xff prints as "ff", always two digits.
    for (byte x : b)
      sb.append(String.format("%02x", x));
    return sb.toString();
  }

  @Test
  public void sha256Abc() throws Exception {
    // FIPS 180-2, appendix B.1
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
        hex(CryptoFunctions.ሂ("SHA-256").る(ascii("abc"))));
  }

  @Test
  public void hmacSha256() throws Exception {
    // RFC 4231 test case 2, then case 6 (key longer than a block)
    Hmac mac = CryptoFunctions.る("HmacSHA256");
    mac.ሂ(ascii("Jefe"));
    mac.ᇁ(ascii("what do ya want for nothing?"), 0, 28);
    assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", hex(CryptoFunctions.ᇁ(mac)));

    // 131 bytes is longer than the 64-byte SHA-256 block, so this key takes the hash-key-first
    // path.
    byte[] key = new byte[131];
    java.util.Arrays.fill(key, (byte) 0xaa);
    // The first mac is reused with a new key, so the expected value also proves that nothing from
    // the first message carries over.
    mac.ሂ(key);
    assertEquals("60e431591ee0b67f0d8a26aacbf5b77f8e0bc6213728c5140546040f0ee37f54",
        hex(mac.る(ascii("Test Using Larger Than Block-Size Key - Hash Key First"))));
  }

  /**
   * The timeout turns a loop that never ends into a failure.
   */
  @Test(timeout = 10000)
  public void mgf1() throws Exception {
    // MGF1("bar", 50) with SHA-256 (the toolkit's Sha256) and SHA-1 (a platform digest)
    Mgf1Generator mgf = new Mgf1Generator();
    mgf.ᇁ("SHA-256");
    assertEquals("382576a7841021cc28fc4c0948753fb8312090cea942ea4c4e735d10dc724b155f9f6069f289d61daca0cb814502ef04eae1",
        hex(mgf.ᇁ(ascii("bar"), 50)));
    // The same generator is switched to SHA-1 between calls.
    mgf.ᇁ("SHA-1");
    assertEquals("bc0c655e016bc2931d85a2e675181adcef7f581f76df2739da74faac41627be2f7f415c89e983fd0ce80ced9878641cb4876",
        hex(mgf.ᇁ(ascii("bar"), 50)));
  }

  @Test
  public void hiddenNameResolvesToNothing() {
    try {
      CryptoFunctions.ሂ(u308b.ᇁ(0, 4, 92));
      fail();
    } catch (u45a expected) {
    }
  }
}
