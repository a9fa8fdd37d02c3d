package nts;

/** A request to get (ሂ) or set a setting, by name, with the value as text (る). */
public class SettingRequest {
  public String name;
  public String る;
  public boolean ሂ;

  /** Is this the named setting (ignoring case)? */
  public boolean ᇁ(String n) {
    return name.equalsIgnoreCase(n);
  }

  public boolean ᾇ() {
    return Boolean.parseBoolean(る);
  }

  public int ʯ() {
    return Integer.parseInt(る);
  }

  public long ン() {
    return Long.parseLong(る);
  }
}
