package nts;

public class ue96 {

  public u13b4 ᇁ;
  public u53c る;

  public ue96(u13b4 structure) {
    ᇁ = null;
    る = null;
    ᇁ = structure;
    る = new u53c();
    u2cbc.ᇁ(る, ᇁ.ⶵ.ⶵ.क़);
  }

  /**
   * Parses msg into a new u13b4 before its nested field is read.
   */
  public ue96(byte[] msg) {
    ᇁ = null;
    る = null;
    ᇁ = new u13b4();
    る = new u53c();
    ᇁ.ᇁ(msg);
    u2cbc.ᇁ(る, ᇁ.ⶵ.ⶵ.क़);
  }

}
