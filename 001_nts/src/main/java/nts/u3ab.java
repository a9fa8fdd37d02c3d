package nts;

/** Ed25519 point that holds a verification result. */
public class u3ab extends u30bb {
}
