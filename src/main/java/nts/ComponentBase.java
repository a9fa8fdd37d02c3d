package nts;

/** Base of the toolkit's components: shared switches, settings by name, and event hooks. */
public class ComponentBase {
  /** Restricted mode: the platform's (JCA) implementations are used. */
  public static boolean ष;
  /** Allows DES and random padding. */
  public static boolean ᒢ;
  /** Lowers the smallest key that CipherEngine accepts. */
  public static boolean ӓ;
  /** The container that the random generator comes from (2 picks the other name). */
  public static int ᅥ;
  /** Context handed to TlsCipherSuite when it builds a suite (none by default). */
  public static Object क़;
  /** The empty array. */
  public static final byte[] ભ = new byte[0];

  /** The owner is not kept: nothing here calls back to it. */
  public ComponentBase(Object owner) {
  }

  /** Gets or sets a setting by name. Subclasses handle theirs; any name that reaches here is unknown. */
  public String ᇁ(SettingRequest setting) {
    throw new u2dcc("Unknown setting: " + setting.name);
  }

  /** Error event; the base has no listener to tell. */
  public void ᇁ(int code, String text) {
  }

  /** Releases what the component holds; the base holds nothing. */
  public void ᇁ(boolean release) {
  }

  /** Flush hook, run after each pass when asked; nothing is pending in the base. */
  public void ン() {
  }

  /** Status hook; the base keeps no status. */
  public void ン(String status) {
  }
}
