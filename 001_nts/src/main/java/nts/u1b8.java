package nts;

/** A named field: name ᾇ, value ʯ and its code ン. */
public class u1b8 {

  public u1f3b ᾇ = new u1f3b();
  public u1f3b ʯ = new u1f3b();
  public int ン;
}
