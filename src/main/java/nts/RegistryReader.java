package nts;

import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.prefs.Preferences;

/**
 * Process execution + Queries of Windows Registry.
 */
public class RegistryReader {
  /**
   * HKEY_CURRENT_USER reads go through this instance, and the native registry methods are invoked
   * on it.
   */
  public static Preferences userRoot = Preferences.userRoot();
  /**
   * HKEY_LOCAL_MACHINE reads go through this instance instead of userRoot.
   */
  public static Preferences systemRoot = Preferences.systemRoot();
  /** Runtime class of the preferences root, holding the native registry methods. **/
  public static Class<? extends Preferences> preferencesClass = 
    userRoot.getClass();

  /** Constant HKEY_CURRENT_USER. **/
  private static final int HKEY_CURRENT_USER = 0x80000001;
  /** Constant HKEY_LOCAL_MACHINE. **/
  private static final int HKEY_LOCAL_MACHINE = 0x80000002;
  /** Access mask for reading a key. **/
  private static final int KEY_READ = 0x20019;
  /** Status returned when a key was opened. **/
  private static final int REG_SUCCESS = 0;

  /** Main function to read a registry node.
    * @param hive Node e.g. HKEY_CURRENT_USER.
    * @param rpath Path where the node is located.
    * @param rkey Key of value to query.
    * @return return string value at query
    * @throws u2dcc if an exception occurs.
    */
  public static String readRegistry (final int hive, 
                                     final String rpath,
                                     final String rkey) throws u2dcc {

    // Only the two hive constants are accepted. Any other value throws, with the hive number in
    // the message.
    if (hive == HKEY_LOCAL_MACHINE) {
      return readValue(systemRoot, hive, rpath, rkey);
    } if (hive == HKEY_CURRENT_USER) {
      return readValue(userRoot, hive, rpath, rkey);
    }
    throw new u2dcc(0, 
                    u13cf.Ȱ(398, 33, 8) + hive + ")");
  }

  /** Open The Registry Using Reflection.
    * @param prefs preferences object
    * @param hive node
    * @param valueKey the path to the requested key value
    * @param value the value to be read
    * @return the value read, or null if the key can't be opened
    * @throws u2dcc if an exception occured
    */
  public static String readValue (final Preferences prefs, 
                                  final int hive, 
                                  final String valueKey,
                                  final String value) throws u2dcc {

    // The choice is fixed once, at class load. Handles are int or long to match whichever native
    // signatures the static block found.
    if (!useLongMethods) {
      try {
        /* open the key */
        Integer hkey = new Integer(hive);
        // The native open takes the key path as a zero-terminated byte array.
        byte[] byteValueKey = toNullTerminated(valueKey);
        int[] ret =
        (int[])openKey.invoke(
                 prefs, hkey, byteValueKey, new Integer(KEY_READ));
        // ret[0] is the key handle and ret[1] the status. On failure the method returns null
        // before a handle is used, so nothing is left to close.
        if (ret[1] != REG_SUCCESS) return null;

        /* read value */
        Integer retVal = new Integer(ret[0]);
        byte[] byteValue = toNullTerminated(value);
        byte[] valb = (byte[]) queryValue.invoke(prefs, retVal, byteValue);

        /* close the key */
        closeKey.invoke(prefs, retVal);
        // trim() strips chars up to U+0020, so the trailing zero byte goes too. A null native
        // result falls back to the external query.
        return valb != null ? new String(valb).trim() :
                              execQuery(hive, valueKey, value);

      } catch (Exception e) {
        // Any reflective failure becomes u2dcc carrying the cause's message. That includes a null
        // Method when no lookup succeeded.
        throw new u2dcc(0, 
                        u13cf.Ȱ(986, 23, 1) + e.getMessage() + ")");
      }
    } else {
      // This is the same sequence as the int branch, with long handles.
      try {
        /* open the key */
        Long hkey = new Long(hive);
        byte[] byteValueKey = toNullTerminated(valueKey);
        long[] ret =
        (long[])openKeyLong.invoke(
                 prefs, hkey, byteValueKey, new Integer(KEY_READ));
        if (ret[1] != REG_SUCCESS) return null;

        /* read value */
        Long retVal = new Long(ret[0]);
        byte[] byteValue = toNullTerminated(value);
        byte[] valb = (byte[]) queryValueLong.invoke(prefs, retVal, byteValue);

        /* close the key */
        closeKeyLong.invoke(prefs, retVal);

        return valb != null ? new String(valb).trim() :
                              execQuery(hive, valueKey, value);
      } catch (Exception e) {
        throw new u2dcc(0, 
                        u13cf.Ȱ(1009, 23, 74) + e.getMessage() + ")");
      }
    }
  }

  /**
   * Each char is cast to one byte, so only chars up to 0xFF survive intact, e.g. "ab" gives {97,
   * 98, 0}. An empty string gives {0}; null throws.
   */
  public static byte[] toNullTerminated(String valueKey) {
    byte[] ret = new byte[valueKey.length() + 1];
    for (int i = 0; i < valueKey.length(); ++ i) {
      ret[i] = (byte)valueKey.charAt(i);
    }
    ret[valueKey.length()] = 0;
    return ret;
  }

  /* whether the long-handle variants of the methods are in use */
  public static boolean useLongMethods = false;

  /* methods */
  public static Method openKey = null;
  public static Method openKeyLong = null;
  public static Method closeKey = null;
  public static Method closeKeyLong = null;
  public static Method queryValue = null;
  public static Method queryValueLong = null;
  public static Method queryInfoKey1 = null;
  public static Method queryInfoKey1Long = null;
  public static Method flushKey = null;
  public static Method flushKeyLong = null;
  public static Method queryInfoKey2 = null;
  public static Method queryInfoKey2Long = null;
  public static Method deleteKey = null;
  public static Method deleteKeyLong = null;
  public static Method putValue = null;
  public static Method putValueLong = null;
  public static Method deleteValue = null;
  public static Method createKey = null;
  public static Method deleteValueLong = null;
  public static Method createKeyLong = null;

  static {
    // The int lookups run first. The long variant is tried only if one of these throws.
    try { /* variant taking int key handles */

    openKey = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(0, 17, 96), 
      new Class[] { int.class, byte[].class, int.class });
    if (openKey != null) openKey.setAccessible(true);

    closeKey = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(17, 18, 127), 
      new Class[] {int.class});
    if (closeKey != null) closeKey.setAccessible(true);

    queryValue = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(35, 22, 65), 
      new Class[] {int.class, byte[].class});
    if (queryValue != null) queryValue.setAccessible(true);

    queryInfoKey1 = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(57, 19, 4), 
      new Class[] { int.class, int.class, int.class });
    if (queryInfoKey1 != null) queryInfoKey1.setAccessible(true);

    flushKey = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(76, 23, 39), 
      new Class[] {int.class});
    if (flushKey != null) flushKey.setAccessible(true);

    queryInfoKey2 = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(99, 19, 61), 
      new Class[] { int.class, int.class, int.class });
    if (queryInfoKey2 != null) queryInfoKey2.setAccessible(true);

    deleteKey = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(118, 21, 1), 
      new Class[] { int.class, byte[].class });
    if (deleteKey != null) deleteKey.setAccessible(true);

    putValue = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(139, 20, 116), 
      new Class[] { int.class, byte[].class, byte[].class });
    if (putValue != null) putValue.setAccessible(true);

    deleteValue = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(159, 21, 2), 
      new Class[] { int.class, byte[].class });
    if (deleteValue != null) deleteValue.setAccessible(true);
    
    createKey = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(180, 19, 9), 
      new Class[] { int.class, byte[].class });
    if (createKey != null) createKey.setAccessible(true);

    } catch (Exception e) {

    // This block runs only inside the catch of the int lookups.
    try { /* variant taking long key handles */

    openKeyLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(199, 17, 49), 
      new Class[] { long.class, byte[].class, int.class });
    if (openKeyLong != null) openKeyLong.setAccessible(true);

    closeKeyLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(216, 18, 66),
      new Class[] {long.class});
    if (closeKeyLong != null) closeKeyLong.setAccessible(true);

    queryValueLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(234, 22, 61), 
      new Class[] {long.class, byte[].class});
    if (queryValueLong != null) queryValueLong.setAccessible(true);

    queryInfoKey1Long = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(256, 19, 49), 
      new Class[] { long.class, int.class, int.class });
    if (queryInfoKey1Long != null) queryInfoKey1Long.setAccessible(true);

    flushKeyLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(275, 23, 88), 
      new Class[] {long.class});
    if (flushKeyLong != null) flushKeyLong.setAccessible(true);

    queryInfoKey2Long = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(298, 19, 53), 
      new Class[] { long.class, int.class, int.class });
    if (queryInfoKey2Long != null) queryInfoKey2Long.setAccessible(true);

    deleteKeyLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(317, 21, 13), 
      new Class[] { long.class, byte[].class });
    if (deleteKeyLong != null) deleteKeyLong.setAccessible(true);

    putValueLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(338, 20, 102), 
      new Class[] { long.class, byte[].class, byte[].class });
    if (putValueLong != null) putValueLong.setAccessible(true);

    deleteValueLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(358, 21, 119), 
      new Class[] { long.class, byte[].class });
    if (deleteValueLong != null) deleteValueLong.setAccessible(true);
    
    createKeyLong = preferencesClass.getDeclaredMethod(
      u13cf.Ȱ(379, 19, 125), 
      new Class[] { long.class, byte[].class });
    if (createKeyLong != null) createKeyLong.setAccessible(true);

    // This is set only after every long lookup succeeded, so a partial set leaves the int methods
    // in use.
    useLongMethods = true;
    } catch (Exception e2) {
    }
    }
  }


  /** StreamGobbler.
    */
  public static class StreamGobbler extends Thread {
    /** Our stream. */
    public InputStream stream;
    /**
     * Each byte read is written as one char.
     */
    public StringWriter output = new StringWriter();

    /** Normal Constructor.
      * @param anI set the inputstream
      */
    public StreamGobbler(InputStream anI) {
      stream = anI;
    }

    @Override
    public void run() {
      try {
        // The stream is read a byte at a time until end of stream. An exception just stops reading
        // and keeps what was gathered.
        for (int c; (c = stream.read()) != -1; ) {
          output.write(c);
        }
      } catch (Exception x) {
      }
    }
  }

  /* ------------------------
     Run a command with arguments
     and return output.
     ------------------------ */
  public static final String execQuery(int hkey,
    String valueKey, String value) {
    String result = null;
    // A hive prefix is added to the path; other hive values leave the path unchanged.
    if (hkey == HKEY_CURRENT_USER) {
      valueKey = u13cf.Ȱ(1252, 18, 77) + valueKey;
    }
    if (hkey == HKEY_LOCAL_MACHINE) {
      valueKey = u13cf.Ȱ(1270, 19, 12) + valueKey;
    }
    StreamGobbler out;
    Process proc = null;
    try {
      // Add query, Valuename of key & obj
      proc = Runtime.getRuntime().exec(u13cf.Ȱ(1289, 10, 63) +
                            '"' + valueKey + u13cf.Ȱ(1299, 5, 124) + value);
      // capture output
      out = new StreamGobbler(proc.getInputStream());
      // The reader starts before waitFor, so the process can't stall on a full output pipe.
      out.start();
      proc.waitFor();
      // join makes sure all output is in before it is parsed.
      out.join();
    } catch (Exception x) {
      // A launch or wait failure gives null, unlike the "" returned when parsing finds nothing.
      return null;
    } finally {
      // The pipes and the process are released on every path, so repeated queries keep no handles.
      if (proc != null) {
        try {
          proc.getOutputStream().close();
          proc.getErrorStream().close();
          proc.getInputStream().close();
        } catch (Exception x) {
        }
        proc.destroy();
      }
    }
    try {
      // Split output into the value type and the value that follows it
      result = out.output.toString();
      int indexa = result.indexOf(u13cf.Ȱ(1304, 4, 20));
      // Index 0 is treated as not found, the same as -1.
      if (indexa <= 0) return "";
      // The type name ends at the first space after it, and everything after that is the value.
      int indexb = result.indexOf(" ", indexa);
      if (indexb <= 0) return "";
      String kind = result.substring(indexa, indexb).trim();
      result = result.substring(indexb).trim();
      // For this type, a 0x/0X value loses its prefix and goes to StringUtil.ⶵ. Without the prefix it
      // falls through and returns the trimmed text.
      if (kind.equals(u13cf.Ȱ(1308, 9, 3))) {
        if (result.startsWith("0x") || result.startsWith("0X")) {
          result = result.substring(2);
          return "" + StringUtil.ⶵ(result);
        }
      } else {
          return result;
      }
    } catch (Exception x) {
      // A parse failure yields a single space.
      result = " ";
    }
    return result;
  }
}
