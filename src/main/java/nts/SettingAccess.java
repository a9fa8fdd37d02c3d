package nts;

/** SettingRequest with the member names that its callers use. */
public class SettingAccess extends SettingRequest {
  /** Same as ሂ. */
  public boolean reading;

  public SettingAccess(String name, String value, boolean reading) {
    this.name = name;
    る = value;
    ሂ = this.reading = reading;
  }

  public boolean named(String n) {
    return ᇁ(n);
  }

  public boolean boolValue() {
    return ᾇ();
  }

  public int intValue() {
    return ʯ();
  }
}
