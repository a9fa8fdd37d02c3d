package nts;

/** A named field: name ᾇ, value ʯ and its code ン. */
public class NamedField {

  public TextBuffer ᾇ = new TextBuffer();
  public TextBuffer ʯ = new TextBuffer();
  public int ン;
}
