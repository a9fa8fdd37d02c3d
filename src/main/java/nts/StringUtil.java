package nts;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/** String and byte helpers: text and bytes, hex, base64 and PEM, big-endian reads, splitting. */
public class StringUtil {

  /** Is the text null or empty? */
  public static boolean ట(String s) {
    return s == null || s.length() == 0;
  }

  /** Are the two texts equal, ignoring case? */
  public static boolean る(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  /** Are the two arrays equal? */
  public static boolean ᇁ(byte[] a, byte[] b) {
    return Arrays.equals(a, b);
  }

  /** The text from index start on. */
  public static String ᇁ(String s, int start) {
    return s.substring(start);
  }

  /** The text from start to end. */
  public static String ᇁ(CharSequence s, int start, int end) {
    return s.subSequence(start, end).toString();
  }

  /** The number as decimal text. */
  public static String ᾇ(int n) {
    return String.valueOf(n);
  }

  /** The value as upper-case hex, padded with zeros to the given number of digits. */
  public static String ᇁ(long value, int digits) {
    StringBuilder sb = new StringBuilder(Long.toHexString(value).toUpperCase());
    while (sb.length() < digits) {
      sb.insert(0, '0');
    }
    return sb.toString();
  }

  /** The value as hex (see ᇁ(long,int)) of its 32 bits, with a "0x" prefix when asked. */
  public static String ᇁ(int value, int digits, boolean prefix) {
    return (prefix ? "0x" : "") + ᇁ(value & 0xFFFFFFFFL, digits);
  }

  /** The value of hex text. */
  public static long ⶵ(String hex) {
    return Long.parseLong(hex, 16);
  }

  /** The text's characters as bytes, one byte each (ISO-8859-1). */
  public static byte[] ᇁ(String s) {
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  /** The bytes as characters, one each (ISO-8859-1). */
  public static String ᇁ(byte[] b) {
    return new String(b, StandardCharsets.ISO_8859_1);
  }

  /** The text as UTF-8 bytes. */
  public static byte[] ದ(String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  /** The text as UTF-8 bytes. */
  public static byte[] ᵏ(String s) {
    return s.getBytes(StandardCharsets.UTF_8);
  }

  /** The UTF-8 bytes as text. */
  public static String ᵏ(byte[] b) {
    return new String(b, StandardCharsets.UTF_8);
  }

  /** The UTF-8 bytes as text. */
  public static String ભ(byte[] b) {
    return new String(b, StandardCharsets.UTF_8);
  }

  /** Are the bytes valid UTF-8? */
  public static boolean Љ(byte[] b) {
    try {
      StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b));
      return true;
    } catch (CharacterCodingException e) {
      return false;
    }
  }

  /** A one-byte array holding n (a length prefix). */
  public static byte[] ᇁ(int n) {
    return new byte[] {(byte) n};
  }

  /** A copy of len bytes from off. */
  public static byte[] ᾇ(byte[] b, int off, int len) {
    return Arrays.copyOfRange(b, off, off + len);
  }

  /** The big-endian number in len bytes from off. */
  public static int ሂ(byte[] b, int off, int len) {
    int v = 0;
    for (int i = 0; i < len; i++) {
      v = (v << 8) | (b[off + i] & 0xFF);
    }
    return v;
  }

  /** The bytes as base64 text, in bytes. */
  public static byte[] ᾇ(byte[] b) {
    return Base64.getEncoder().encode(b);
  }

  /** The bytes as a PEM block with the given label, in bytes. */
  public static byte[] る(byte[] der, String label) {
    String body = Base64.getMimeEncoder(64, new byte[] {'\r', '\n'}).encodeToString(der);
    return ᇁ("-----BEGIN " + label + "-----\r\n" + body + "\r\n-----END " + label + "-----");
  }

  /** Decodes encoded text (code 8, the only one callers use, is hex) from all of the bytes. */
  public static byte[] ᇁ(int encoding, byte[] text) {
    return ᇁ(encoding, text, 0, text.length);
  }

  /** Decodes encoded text (code 8, the only one callers use, is hex) from len bytes at off. */
  public static byte[] ᇁ(int encoding, byte[] text, int off, int len) {
    byte[] out = new byte[len / 2];
    for (int i = 0; i < out.length; i++) {
      out[i] = (byte) (Character.digit(text[off + 2 * i], 16) << 4 | Character.digit(text[off + 2 * i + 1], 16));
    }
    return out;
  }

  /** The text, or "" for null. */
  public static String ン(String s) {
    return s == null ? "" : s;
  }

  /** The parts of the text between the separators (all of them, as they are). */
  public static String[] ሂ(String s, String sep) {
    return ᇁ(s, sep, false, true);
  }

  /** The parts of the text between the separators, trimmed if asked, empty ones kept if asked. */
  public static String[] ᇁ(String s, String sep, boolean trim, boolean keepEmpty) {
    ArrayList<String> parts = new ArrayList<>();
    int start = 0;
    while (true) {
      int end = s.indexOf(sep, start);
      String part = s.substring(start, end < 0 ? s.length() : end);
      if (trim) {
        part = part.trim();
      }
      if (keepEmpty || part.length() > 0) {
        parts.add(part);
      }
      if (end < 0) {
        return parts.toArray(new String[0]);
      }
      start = end + sep.length();
    }
  }
}
