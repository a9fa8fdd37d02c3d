package nts;

import java.nio.charset.StandardCharsets;

/** A buffer that is both text and bytes: each character is one byte (ISO-8859-1) in the byte view. */
public class TextBuffer {
  private final StringBuilder sb = new StringBuilder();

  /** Empties the buffer. */
  public void ದ() {
    sb.setLength(0);
  }

  /** Sets the text. */
  public void ʯ(String s) {
    sb.setLength(0);
    sb.append(s);
  }

  /** Sets the bytes. */
  public void ᾇ(byte[] b) {
    ʯ(new String(b, StandardCharsets.ISO_8859_1));
  }

  /** Sets the first n bytes of b. */
  public void ሂ(byte[] b, int n) {
    ʯ(new String(b, 0, n, StandardCharsets.ISO_8859_1));
  }

  /** Copies the other buffer. */
  public void ᇁ(TextBuffer other) {
    ʯ(other.ᇁ());
  }

  /** Sets the length: cut, or padded with zero bytes. */
  public void ʯ(int n) {
    sb.setLength(n);
  }

  /** Drops the first n characters. */
  public void ン(int n) {
    sb.delete(0, n);
  }

  /** The text. */
  public String ᇁ() {
    return sb.toString();
  }

  /** The bytes. */
  public byte[] る() {
    return ᇁ().getBytes(StandardCharsets.ISO_8859_1);
  }

  /** The length. */
  public int ン() {
    return sb.length();
  }

  /** The character at i. */
  public char る(int i) {
    return sb.charAt(i);
  }

  /** Does the buffer hold exactly the first n bytes of b? */
  public boolean る(byte[] b, int n) {
    return ᇁ().equals(new String(b, 0, n, StandardCharsets.ISO_8859_1));
  }

  /** Is the text s? */
  public boolean る(String s) {
    return ᇁ().equals(s);
  }

  /** Is the text s, ignoring case? */
  public boolean ሂ(String s) {
    return ᇁ().equalsIgnoreCase(s);
  }

  /** Where s first occurs in the text, or -1. */
  public int ᾇ(String s) {
    return sb.indexOf(s);
  }

  /** Replaces every occurrence of a with b. */
  public void ᇁ(String a, String b) {
    ʯ(ᇁ().replace(a, b));
  }

  /** Appends text. */
  public void ᇁ(String s) {
    sb.append(s);
  }

  /** Appends the first n characters of s. */
  public void る(String s, int n) {
    sb.append(s, 0, n);
  }

  /** Appends formatted text. */
  public void ᇁ(String format, Object[] args) {
    sb.append(String.format(format, args));
  }

  /** Appends formatted text. */
  public void る(String format, Object[] args) {
    ᇁ(format, args);
  }

  /** Appends one byte. */
  public void ᇁ(byte b) {
    sb.append((char) (b & 0xFF));
  }

  /** Appends bytes. */
  public void ᇁ(byte[] b) {
    sb.append(new String(b, StandardCharsets.ISO_8859_1));
  }

  /** Appends bytes. */
  public void る(byte[] b) {
    ᇁ(b);
  }
}
