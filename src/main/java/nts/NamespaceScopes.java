package nts;

import java.util.ArrayList;
import java.util.List;

/**
 * Namespace scopes: ᇁ holds a list of declarations for each open element from the outermost one that declared
 * any; る is the current element's list (null until it declares one); ሂ counts the elements opened since the
 * last list.
 */
public class NamespaceScopes {

	public final ArrayList<List> ᇁ = new ArrayList<>();
	public List る;
	public int ሂ;

	/** Adds a declaration of the current element, opening its list (and empty ones for the elements between). */
	public void ᇁ(NamespaceDeclaration declaration) {
		if (る == null) {
			for (int i = 1; i < ሂ; i++) {
				ᇁ.add(new ArrayList());
			}
			ᇁ.add(る = new ArrayList());
			ሂ = 0;
		}
		る.add(declaration);
	}

	/** The innermost declaration of prefix; with none, an empty URI for "" and null for others. */
	public NamespaceDeclaration ᇁ(String prefix) {
		for (int i = ᇁ.size() - 1; i >= 0; i--) {
			List list = ᇁ.get(i);
			for (int j = list.size() - 1; j >= 0; j--) {
				if (((NamespaceDeclaration) list.get(j)).prefix.equals(prefix)) {
					return (NamespaceDeclaration) list.get(j);
				}
			}
		}
		return prefix.isEmpty() ? new NamespaceDeclaration("", "") : null;
	}
}
