/*
 * Two fixed strings that other code can reuse instead of repeating literals.
 */
package nts;

/** Shared text constants. */
public final class Constants {
  public static final String STRING_EMPTY = "";
  public static final String STRING_COLON = ": ";
}
