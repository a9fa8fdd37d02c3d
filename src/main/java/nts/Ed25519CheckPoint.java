package nts;

/** Ed25519 point that holds a verification result. */
public class Ed25519CheckPoint extends Ed25519Point {
}
