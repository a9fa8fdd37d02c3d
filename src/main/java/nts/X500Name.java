package nts;

/** Name: a SEQUENCE OF relative names (RelativeDistinguishedName); क़ is the same list as ᤐ. */
public class X500Name extends SequenceNode {

  public java.util.Vector क़ = ᤐ;
}
