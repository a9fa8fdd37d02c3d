package nts;

/** ComponentBase with the method names that its subclasses call. */
public class ProcessorBase extends ComponentBase {
  /** Restricted mode for the readable-named components. */
  public static boolean legacy;

  public ProcessorBase(Object owner) {
    super(owner);
  }

  /** Gets or sets a setting by name. */
  public String option(SettingAccess setting) {
    return ᇁ(setting);
  }

  /** Error event; nothing to tell here. */
  public void onError(int code, String text) {
  }
}
