package nts;

/** OBJECT IDENTIFIER; ⶵ is its dotted text. */
public class u2c4b extends u1665 {

  public String ⶵ = "";

  public u2c4b() {
    ᇁ = 6;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    out.る(ⶵ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    ⶵ = new BerStream(java.util.Arrays.copyOfRange(data, ሂ, ン)).readOidString();
    return ᇁ(data, i + ದ);
  }
}
