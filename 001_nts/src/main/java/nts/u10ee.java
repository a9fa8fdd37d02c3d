package nts;

/** The to-be-signed part of a certificate; ⶵ is its subject (field5). */
public class u10ee extends OptionalSequence {

  public u124b ⶵ = field5;
}
