package nts;

/** A digest that takes one numeric setting (CipherProcessor modes 17 to 20). */
public abstract class ParamEngine extends DigestEngine {
  public abstract void setParam(int param);
}
