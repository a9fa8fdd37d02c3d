package nts;

import java.math.BigInteger;

public class uf42 extends u41a {

  public BigInteger ᾇ;
  public BigInteger ʯ;
  public BigInteger ン;
  public BigInteger ದ;
  public BigInteger ᵏ;
  public BigInteger ભ;
  public BigInteger ట;
  public BigInteger ⶵ;

  public uf42() {
    ᾇ = null;
    ʯ = null;
    ン = null;
    ದ = null;
    ᵏ = null;
    ભ = null;
    ట = null;
    ⶵ = null;
    ሂ = 1;
  }

  @Override
  public int ᇁ() {
    return (ᾇ != null) ? ᾇ.bitLength() :
      0;
  }

}
