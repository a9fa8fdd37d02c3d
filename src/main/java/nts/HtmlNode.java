package nts;

import java.util.StringTokenizer;
import java.util.Vector;

/** A node of HtmlTokenizer's tree: its name, attributes, namespace declarations, text, children, and offsets into the kept input. */
public class HtmlNode {

	/** Parent. */
	public HtmlNode ᾇ;
	public TagName tag;
	/** Attributes and namespace declarations. */
	public Vector ట, ભ;
	/** Content start, content end, and the offset after the end tag. */
	public int Ⲱ, ᥝ, Љ;
	/** The text of the node. */
	public String ᤐ = "";
	public final Vector<HtmlNode> children = new Vector<>();

	public HtmlNode(HtmlNode parent, TagName tag, Vector attributes, Vector nsDecls, int tokenStart, int contentStart) {
		ᾇ = parent;
		this.tag = tag;
		ట = attributes;
		ભ = nsDecls;
		Ⲱ = contentStart;
	}

	public void ᇁ(HtmlNode child) {
		children.add(child);
	}

	public String ሂ() {
		return ᤐ;
	}

	/** Loads the node when it is selected: it is whole once parsed, so nothing is left to load. */
	public void る() {
	}

	/**
	 * Follows the path's steps ("name", "*", "name[n]" with n from 1, ".", ".."); when absolute, the first step
	 * names this node itself. Each step takes the first (or n-th) match; null when one matches nothing.
	 */
	public HtmlNode ᇁ(StringTokenizer steps, boolean absolute) {
		String step = steps.nextToken();
		int n = 1;
		int bracket = step.indexOf('[');
		if (bracket > 0) {
			n = Integer.parseInt(step.substring(bracket + 1, step.indexOf(']')));
			step = step.substring(0, bracket);
		}
		HtmlNode next = null;
		if (step.equals(".")) {
			next = this;
		} else if (step.equals("..")) {
			next = ᾇ;
		} else if (absolute) {
			next = n == 1 && named(step) ? this : null;
		} else {
			for (HtmlNode child : children) {
				if (child.named(step) && --n == 0) {
					next = child;
					break;
				}
			}
		}
		return next == null || !steps.hasMoreTokens() ? next : next.ᇁ(steps, false);
	}

	private boolean named(String name) {
		return name.equals("*") || name.equals(tag.ᾇ) || name.equals(tag.ᇁ);
	}
}
