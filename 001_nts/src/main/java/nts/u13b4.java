package nts;

/** A certificate as an element (of a SET OF certificates); ⶵ is its to-be-signed part. */
public class u13b4 extends Envelope {

  public u10ee ⶵ = header;
}
