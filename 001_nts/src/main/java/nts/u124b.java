package nts;

/** Name: a SEQUENCE OF relative names (u3b3); क़ is the same list as ᤐ. */
public class u124b extends SequenceNode {

  public java.util.Vector क़ = ᤐ;
}
