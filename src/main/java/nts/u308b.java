package nts;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.alrovan.ipworks3ds.sdk.Severity;

import java.io.File;

/**
 * The string pool, and small helpers that its callers share.
 * <p>
 * The code hides its strings as calls of the form (offset, length, key) into a table that is not part of
 * this project. Because that table is missing, every pool form here returns a placeholder made from its
 * arguments, not the text: never null, the same for the same arguments and different for different ones.
 * Nothing here decodes anything. The other pool names (uf4b, u13cf, ud94, u123f, ud3a, StringPool,
 * StringTable, StringCodec, Messages) are this class under other names.
 */
public class u308b {

    /** The one primitive: the string at (offset, length, key) of the given table, as a placeholder. */
    public static String ᇁ(String table, int offset, int length, int key) {
        String tag = table == null || table.length() == 0 ? "" : Integer.toHexString(table.hashCode()) + "/";
        return "\u00ab" + tag + offset + "." + length + "." + key + "\u00bb";
    }

    public static String ᇁ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String る(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ሂ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ᤐ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ದ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String क़(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String Ⲱ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String Ȱ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ン(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ᵏ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ぞ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ⶵ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ጊ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String Ṑ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ʯ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ᾇ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String ભ(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String get(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String fetch(int offset, int length, int key) { return ᇁ("", offset, length, key); }
    public static String decode(int offset, int length, int key) { return ᇁ("", offset, length, key); }

    /** A touch reached a view while its window was obscured by another one: a security finding. */
    public static void ᇁ() {
        SdkService.INSTANCE.warn("SM05", "A touch came through a window that another app covers", Severity.MEDIUM);
    }

    /** Sets up the window of the HTML challenge screen: the form stays above the keyboard (onCreate made it secure). */
    public static void ᇁ(Window window, Intent intent) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Does the file exist? */
    public static boolean る(String path) {
        return new File(path).exists();
    }

    /** The file's length in bytes. */
    public static long ሂ(String path) {
        return new File(path).length();
    }

    /** Appends the first len bytes of data to out as hex text. */
    public static void ᇁ(byte[] data, int len, TextBuffer out) {
        ᇁ(data, 0, len, out);
    }

    /** Appends len bytes of data from off to out as hex text. */
    public static void ᇁ(byte[] data, int off, int len, TextBuffer out) {
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < off + len; i++) {
            sb.append(Character.forDigit((data[i] >> 4) & 15, 16)).append(Character.forDigit(data[i] & 15, 16));
        }
        out.ᇁ(sb.toString());
    }

    /** Appends the text to out as it is. */
    public static void ᇁ(String text, TextBuffer out) {
        out.ᇁ(text);
    }

    /** Appends the bytes of hex text to out. */
    public static void ሂ(String hex, TextBuffer out) {
        out.ᇁ(StringUtil.ᇁ(8, StringUtil.ᇁ(hex)));
    }

    /** Is the text hex (an even number of hex digits)? */
    public static boolean ᾇ(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!ᇁ(text.charAt(i))) {
                return false;
            }
        }
        return text.length() % 2 == 0;
    }

    /** Is c a hex digit? */
    public static boolean ᇁ(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** Appends n random bytes to out. */
    public static void ᇁ(TextBuffer out, int n) {
        byte[] b = new byte[n];
        new java.security.SecureRandom().nextBytes(b);
        out.ᇁ(b);
    }
}
