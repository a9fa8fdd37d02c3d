/*
 * Holds eight BigInteger values, all null after construction, and sets the inherited ሂ to 1; ᇁ()
 * reports the bit length of ᾇ, or 0 while ᾇ is unset.
 */
package nts;

import java.math.BigInteger;

public class RsaParameters extends KeyParameters {

  public BigInteger ᾇ;
  public BigInteger ʯ;
  public BigInteger ン;
  public BigInteger ದ;
  public BigInteger ᵏ;
  public BigInteger ભ;
  public BigInteger ట;
  public BigInteger ⶵ;

  public RsaParameters() {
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
