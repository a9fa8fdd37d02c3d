/*
 * Incremental markup tokenizer: appendText adds a chunk to the input buffer, and tokenize runs a
 * per-character state machine up to the new end. The state and all offsets are kept in fields, so
 * a token cut by a chunk boundary resumes on the next call. Results go out as calls on an optional
 * HtmlEventHandler. With checkNesting, end tags must match openTags and prefixes resolve through
 * NamespaceScopes and tagStack; with buildTree, an HtmlNode tree is also built, which findNode and
 * selectNode walk by slash-separated paths. When retainText is off, appendText drops input before
 * flushMark, shifts every offset and counts the dropped characters in consumedCount.
 */
package nts;

import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All parsing progress sits in public mutable fields, so each call to tokenize continues exactly
 * where the previous one stopped, and reset() is the way to begin a new document on the same
 * instance.
 */
public class HtmlTokenizer extends ComponentBase {

    /**
     * Applied in PROCESSING_INSTRUCTION to the text after the first space; each match contributes
     * group 1 as a key and group 3 as a value.
     */
    public static RegexPattern ATTRIBUTE_PATTERN = new RegexPattern(u13cf.क़(0, 54, 127), 0);

    /**
     * emitStartTag tests this with StringUtil.る, but only when the tag name has six characters;
     * emitEndTag compares it ignoring case. While inRawText is set, a '<' followed by a name is
     * read back as text, though '</' still opens an end tag.
     */
    public static final String RAW_TEXT_TAG = u13cf.क़(54, 6, 92);

    /**
     * While checkNesting is on, finishAttribute treats an attribute whose name starts with this as
     * a namespace declaration instead of storing it in attributes.
     */
    public static final String NAMESPACE_ATTR_PREFIX = u13cf.क़(60, 5, 72);

    /**
     * Message prefix for error code 201; the offending end tag name is appended after it.
     */
    public static final String END_TAG_ERROR = u13cf.क़(65, 24, 70);

    /**
     * Character classes: bit 1 marks whitespace, bit 2 a name start
     * character and bit 4 a name character.
     **/
    public static final byte[] CHAR_TYPES = new byte[65536];

    static {
        // Filled once for the class; instances share the array until the digitsInNames setting
        // gives one instance a private copy.
        byte[] tbl = CHAR_TYPES;

        // Bit 1 marks space, tab, LF, CR and form feed; every whitespace skip and trim in the
        // tokenizer tests only this bit.
        tbl[0x20] |= 1;
        tbl[0x09] |= 1;
        tbl[0x0A] |= 1;
        tbl[0x0D] |= 1;
        tbl[0x0C] |= 1;

        // Each name-start character also gets bit 4, so the first character of a name also passes
        // the later name-character test.
        tbl[':'] |= 2 | 4;
        tbl['_'] |= 2 | 4;

        for (int i = 'A'; i <= 'Z'; i++) tbl[i] |= 2 | 4;
        for (int i = 'a'; i <= 'z'; i++) tbl[i] |= 2 | 4;

        // Non-ASCII letter ranges; 0xD7 and 0xF7 fall into the gaps and stay unmarked. The table
        // covers only 16-bit code units and no range reaches 0xD800-0xDFFF, so surrogate halves
        // are never name characters.
        for (int i = 0xC0; i <= 0xD6; i++) tbl[i] |= 2 | 4;
        for (int i = 0xD8; i <= 0xF6; i++) tbl[i] |= 2 | 4;
        for (int i = 0xF8; i <= 0x02FF; i++) tbl[i] |= 2 | 4;
        for (int i = 0x0370; i <= 0x037D; i++) tbl[i] |= 2 | 4;
        for (int i = 0x037F; i <= 0x1FFF; i++) tbl[i] |= 2 | 4;
        for (int i = 0x200C; i <= 0x200D; i++) tbl[i] |= 2 | 4;
        for (int i = 0x2070; i <= 0x218F; i++) tbl[i] |= 2 | 4;
        for (int i = 0x2C00; i <= 0x2FEF; i++) tbl[i] |= 2 | 4;
        for (int i = 0x3001; i <= 0xD7FF; i++) tbl[i] |= 2 | 4;
        for (int i = 0xF900; i <= 0xFDCF; i++) tbl[i] |= 2 | 4;
        for (int i = 0xFDF0; i <= 0xFFFD; i++) tbl[i] |= 2 | 4;

        // Characters that may continue a name but not begin one get bit 4 only; the digitsInNames
        // setting can later add bit 2 to the digits.
        tbl['-'] |= 4;
        tbl['.'] |= 4;
        tbl[0xB7] |= 4;
        for (int i = '0'; i <= '9'; i++) tbl[i] |= 4;
        for (int i = 0x0300; i <= 0x036F; i++) tbl[i] |= 4;
        for (int i = 0x203F; i <= 0x2040; i++) tbl[i] |= 4;
    }

    /**
     * Labels for the switch in tokenize; the current one survives in state between calls, so input
     * that ends mid-token resumes in the same state on the next append.
     */
    private static final int TEXT = 0;

    private static final int TAG_NAME = 1;

    /**
     * Entered on the character after '<'; decides between markup and a literal '<'.
     */
    private static final int TAG_OPEN = 2;

    /**
     * Between attributes inside a start tag; whitespace and '/' are skipped here.
     */
    private static final int IN_TAG = 3;

    private static final int ATTR_NAME = 4;

    /**
     * Whitespace after an attribute name; an '=' may still follow.
     */
    private static final int AFTER_ATTR_NAME = 5;

    private static final int BEFORE_ATTR_VALUE = 6;

    private static final int UNQUOTED_VALUE = 7;

    /**
     * Right after a tag, comment, declaration or instruction; whitespace here is sent apart from
     * ordinary text.
     */
    private static final int AFTER_TAG = 8;

    private static final int APOS_VALUE = 11;

    private static final int QUOT_VALUE = 12;

    private static final int END_TAG_NAME = 13;

    /**
     * Each entity state belongs to one context, so after decoding the machine returns to the state
     * in which the '&' was seen.
     */
    private static final int TEXT_ENTITY = 14;

    private static final int UNQUOTED_VALUE_ENTITY = 15;

    private static final int APOS_VALUE_ENTITY = 16;

    private static final int QUOT_VALUE_ENTITY = 17;

    /**
     * Entered when an end tag name is followed by something other than whitespace or '>'.
     */
    private static final int END_TAG_TRAILER = 18;

    /**
     * After '<!-', waiting for the second dash.
     */
    private static final int COMMENT_START = 19;

    private static final int COMMENT = 20;

    private static final int PROCESSING_INSTRUCTION = 21;

    /**
     * After '<!'; the next character picks comment, section or declaration.
     */
    private static final int MARKUP_DECL_OPEN = 22;

    private static final int DECLARATION = 23;

    private static final int CDATA = 24;

    /**
     * After '<![', reading the section name up to '['.
     */
    private static final int SECTION_NAME = 25;

    /**
     * DECL_APOS, DECL_QUOT and DECL_BRACKET skip quoted or bracketed parts of a declaration, so a
     * '>' inside them doesn't end it.
     */
    private static final int DECL_APOS = 26;

    private static final int DECL_QUOT = 27;

    private static final int DECL_BRACKET = 28;

    private static final int END_TAG_CLOSE = 29;

    /**
     * One dash seen inside a comment body; COMMENT_END means two in a row.
     */
    private static final int COMMENT_DASH = 30;

    private static final int COMMENT_END = 31;

    /**
     * Refers to the shared CHAR_TYPES table until digitsInNames is enabled, which copies it first,
     * so other instances keep their classes.
     */
    public byte[] charTypes = CHAR_TYPES;

    /**
     * The current processing state.
     **/
    public int state = TEXT;

    /**
     * Replaced by reset(); tag and attribute names are taken from input through slicer.ᇁ.
     */
    public StringInterner slicer = null;

    /**
     * Name of the start tag being read; set when TAG_NAME ends and used by emitStartTag and by the
     * end half of emitEmptyTag.
     */
    public String tagName = null;

    /**
     * Name of the attribute being read; finishAttribute resets it to "" after storing the
     * attribute.
     */
    public String attrName = null;

    /**
     * The XML input to be processed.
     **/
    public StringBuilder input = null;

    /**
     * Indicates whether the current content should be checked
     * for XML well-formedness in nesting. Gets set to <code>true</code>
     * by {@link #setBuildTree(boolean)}.
     **/
    public boolean checkNesting = false;

    /**
     * Set through setBuildTree, which also turns on checkNesting and retainText, so a tree is
     * always built over a fully kept buffer with nesting checks.
     */
    public boolean buildTree = false;

    /**
     * True if all appended input is kept in the buffer;
     * otherwise already processed input is discarded on append.
     **/
    public boolean retainText = true;

    /**
     * Together with a non-lenient mode, a '<' that does not start markup throws 204 instead of
     * becoming text.
     */
    public boolean strictMarkup = true;

    /**
     * Makes isLenient() true even while checkNesting is on, turning off the character checks that
     * would throw 204.
     */
    public boolean allowMalformed = false;

    /**
     * Lets COMMENT_END accept whitespace or a dash after '--' instead of throwing.
     */
    public boolean allowSpacedComments = false;

    /**
     * Raw names of open start tags, pushed in TAG_NAME under checkNesting; an end tag must equal
     * the last element or emitEndTag throws 201.
     */
    public Vector openTags = null;

    /**
     * Prefix scopes: tokenize clears namespaces.る and increments namespaces.ሂ for each start tag,
     * emitEndTag undoes this, and makeTagInfo and parseQName pass prefixes to namespaces.ᇁ.
     */
    public NamespaceScopes namespaces;

    /**
     * Namespace declarations collected while recordNsDecls is set; handed to each new HtmlNode,
     * and selectNode replaces it with the selected node's list.
     */
    public Vector nsDecls = null;

    public boolean recordNsDecls = true;

    /**
     * True if the current node should be loaded when selected.
     **/
    public boolean loadOnSelect = true;

    /**
     * Keeps track of the current token's attributes.
     **/
    public Vector attributes = null;

    /**
     * The node created while currentNode.ᾇ is null after construction; findNode starts absolute
     * paths here.
     */
    public HtmlNode rootNode = null;

    /**
     * Node that receives text; emitStartTag moves it down to each new node and emitEndTag moves it
     * back to currentNode.ᾇ.
     */
    public HtmlNode currentNode = null;

    /**
     * findNode result for lastPath; an absolute path equal to lastPath is answered from here
     * without a search.
     */
    public HtmlNode cachedNode;

    public String lastPath;

    /**
     * Bit 1: unknown attribute prefixes are reported instead of failing.
     * Bit 2: unknown element prefixes are reported instead of failing.
     **/
    public int flags = 3;

    /**
     * When on, every '\n' in text flushes the pending text with flushText mode 3.
     */
    public boolean emitNewlines = true;

    /**
     * Set by a start tag whose name matches RAW_TEXT_TAG and cleared by the matching end tag.
     */
    public boolean inRawText = false;

    /**
     * Keeps whitespace after tags as part of the following text and stops trailing whitespace from
     * being split off in flushText mode 2.
     */
    public boolean preserveWhitespace = false;

    /**
     * In this class it is only read and written through the setting method.
     */
    public boolean skipDeclarations = false;

    /**
     * The current position in the input string.
     **/
    public int pos = 0;

    /**
     * Offset up to which input has been handed out; appendText discards input before it when
     * retainText is off.
     */
    public int flushMark;

    /**
     * Offset just past the last character of the current token; flushes and emit methods copy it
     * into flushMark.
     */
    public int tokenEnd;

    /**
     * Total characters deleted from the front of input, so consumedCount plus an offset gives a
     * position in the whole stream.
     */
    public int consumedCount;

    /**
     * textStart and textEnd delimit the text not yet flushed; an empty or inverted range means
     * none is pending.
     */
    public int textStart;

    public int textEnd;

    /**
     * nameStart and nameEnd are reused for tag names, attribute names, attribute values, comment
     * bodies, instruction content and section names.
     */
    public int nameStart;

    public int nameEnd;

    /**
     * entityStart and entityEnd delimit the entity name between '&' and its terminator, both
     * excluded.
     */
    public int entityStart;

    public int entityEnd;

    /**
     * Collects the decoded parts of an attribute value that contains entities; usingDecodeBuf
     * tells valueSegment to return it with the literal tail appended.
     */
    public StringBuffer decodeBuf = new StringBuffer();

    public boolean usingDecodeBuf = false;

    /**
     * The starting position of the current token (e.g., first '<' of a tag)
     **/
    public int tokenStart;

    /**
     * Receives every event; when null, tokens are still parsed and the tree is still built, but
     * nothing is reported.
     */
    public HtmlEventHandler handler = null;

    /**
     * If true, ン() is called after each pass over appended input.
     **/
    public boolean autoFlush = true;

    /**
     * Set through the setting method, which also adds or removes bit 2 on the digits in charTypes.
     */
    public boolean digitsInNames = false;

    /**
     * Checked in TEXT, APOS_VALUE and QUOT_VALUE, where a set flag makes '&' an ordinary
     * character.
     */
    public boolean entitiesOff = false;

    public boolean keepPrefix = true;

    /**
     * When true, decodeEntity skips the handler's chance to replace an entity.
     */
    public boolean rawEntities = false;

    /**
     * Keeps one attribute list across tags and discards attribute values and instruction pairs
     * instead of storing them.
     */
    public boolean fragmentMode = false;

    /**
     * When 1, predefined and numeric entities are decoded
     * even if no tree is built.
     **/
    public int entityMode = 0;

    /**
     * One TagName per open element under checkNesting; matchTag pushes and pops it, and the
     * namespace setting fills in URIs of entries already on it.
     */
    public Stack<TagName> tagStack = new Stack<>();

    /**
     * A listener is used only if it is a HtmlEventHandler. The lists must exist before reset() clears them.
     */
    public HtmlTokenizer(Object listener, Object owner) {
        super(owner);
        if (listener instanceof HtmlEventHandler) handler = (HtmlEventHandler) listener;
        openTags = new Vector<>();
        namespaces = new NamespaceScopes();
        attributes = new Vector<>();
        nsDecls = new Vector<>();
        reset();
    }

    /**
     * Drops the buffers, lists and tree; reset() and appendText() then dereference these null
     * fields, so the instance can't be used again.
     */
    @Override
    public void ᇁ(boolean release) {
        openTags = null;
        namespaces = null;
        attributes = null;
        nsDecls = null;
        slicer = null;
        rootNode = null;
        currentNode = null;
        input = null;
    }

    /**
     * Each branch matches one setting name through property.ᇁ. When property.ሂ is set, the branch
     * returns the current value as text; otherwise it stores property.ᾇ(), property.ʯ() or
     * property.る and falls through to return "". Names matched by no branch go to the superclass.
     */
    @Override
    public String ᇁ(SettingRequest property) throws u2dcc {
        if (property.ᇁ(u13cf.क़(89, 26, 91))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append((flags & 1) != 0).toString();
            // Sets or clears only bit 1; for example, flags 3 with false becomes 3 & ~1 = 2, which
            // leaves the element-prefix bit alone.
            flags = property.ᾇ() ? (flags | 1) : (flags & ~1);
        } else if (property.ᇁ(u13cf.क़(115, 24, 0))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append((flags & 2) != 0).toString();
            flags = property.ᾇ() ? (flags | 2) : (flags & ~2);
        } else if (property.ᇁ(u13cf.क़(139, 12, 29))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(retainText).toString();
            retainText = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(151, 22, 14))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(rawEntities).toString();
            rawEntities = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(173, 12, 58))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(allowSpacedComments).toString();
            allowSpacedComments = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(185, 17, 116))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(loadOnSelect).toString();
            loadOnSelect = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(202, 15, 38))) {
            if (property.ሂ)
                return "";
            String value = property.る;
            // The value is split at the first colon: "p:a:b" gives prefix "p" and URI "a:b". A
            // value without a colon changes nothing.
            int colon = value.indexOf(":");
            if (colon > -1) {
                String nsPrefix = value.substring(0, colon);
                String foreignURI = value.substring(colon + 1);
                NamespaceDeclaration decl = new NamespaceDeclaration(foreignURI, nsPrefix);
                if (recordNsDecls)
                    nsDecls.add(decl);
                // While elements are open, the declaration only fills in stacked TagNames whose る
                // equals the prefix and whose ሂ is still empty; with none open, it is registered
                // in namespaces.
                int size = tagStack.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        TagName tag = tagStack.get(i);
                        if (tag.る.equals(nsPrefix) && tag.ሂ.equals(""))
                            tag.ሂ = foreignURI;
                    }
                } else {
                    namespaces.ᇁ(decl);
                }
            }
        } else if (property.ᇁ(u13cf.क़(217, 18, 10))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(preserveWhitespace).toString();
            preserveWhitespace = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(235, 16, 124))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(skipDeclarations).toString();
            skipDeclarations = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(251, 8, 117)) && !property.ሂ) {
            String path = property.る;
            // Query handled only when property.ሂ is false; an empty path, ".", or a missing tree
            // gives "false" without calling findNode.
            boolean found = path != null && !path.equals("") && !path.equals(".")
                    && rootNode != null && findNode(path) != null;
            return StringBuilderHelper.ᇁ("").append(found).toString();
        } else if (property.ᇁ(u13cf.क़(259, 21, 53))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(autoFlush).toString();
            autoFlush = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(280, 17, 80))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(digitsInNames).toString();
            boolean enable = property.ᾇ();
            if (enable) {
                // copy the shared table before changing it
                if (charTypes == CHAR_TYPES) {
                    charTypes = new byte[CHAR_TYPES.length];
                    System.arraycopy(CHAR_TYPES, 0, charTypes, 0, CHAR_TYPES.length);
                }
                for (int i = '0'; i <= '9'; i++)
                    charTypes[i] |= 2;
            } else if (charTypes != CHAR_TYPES) {
                // Bit 2 is removed only from a private copy, since the shared table never had it;
                // bit 4 stays because digits are name characters anyway.
                for (int i = '0'; i <= '9'; i++)
                    charTypes[i] &= ~2;
            }
            digitsInNames = enable;
        } else if (property.ᇁ(u13cf.क़(297, 9, 8)) && property.ሂ) {
            // Read-only; the slice between currentNode.Ⲱ and currentNode.ᥝ is taken only while
            // retainText holds, since otherwise those offsets may lie in discarded input.
            if (currentNode != null && retainText)
                return StringUtil.ᇁ(input, currentNode.Ⲱ, currentNode.ᥝ);
            return "";
        } else if (property.ᇁ(u13cf.क़(306, 7, 104)) && property.ሂ) {
            // Read-only: the input from the last flush mark up to the end of the current token.
            return input.substring(flushMark, tokenEnd);
        } else if (property.ᇁ(u13cf.क़(313, 23, 86))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(entityMode).toString();
            entityMode = property.ʯ();
        } else if (property.ᇁ(u13cf.क़(336, 20, 83)) && property.ሂ) {
            // Gives tokenStart as a stream position: with 100 characters discarded and tokenStart
            // 5, the answer is 105; with retainText on, nothing is discarded, so tokenStart is
            // returned as is.
            if (!retainText)
                return StringBuilderHelper.ᇁ("").append(consumedCount + tokenStart).toString();
            return StringBuilderHelper.ᇁ("").append(tokenStart).toString();
        } else if (property.ᇁ(u13cf.क़(356, 20, 32))) {
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(strictMarkup).toString();
            strictMarkup = property.ᾇ();
        } else if (property.ᇁ(u13cf.क़(376, 23, 70))) {
            if (property.ሂ)
                return allowMalformed ? u13cf.क़(399, 4, 36) : u13cf.क़(403, 5, 75);
            allowMalformed = property.ᾇ();
        } else {
            // Last known name; anything else is passed to the superclass unchanged.
            if (!property.ᇁ(u13cf.क़(408, 17, 51)))
                return super.ᇁ(property);
            if (property.ሂ)
                return StringBuilderHelper.ᇁ("").append(entitiesOff).toString();
            entitiesOff = property.ᾇ();
        }
        return "";
    }

    /**
     * Bit 1 lets parseQName report an unknown attribute prefix as code 203 through ᇁ(int, String)
     * instead of throwing.
     */
    public boolean hasFlag1() {
        return (flags & 1) != 0;
    }

    /**
     * Bit 2 does the same for element prefixes in makeTagInfo with code 202.
     */
    public boolean hasFlag2() {
        return (flags & 2) != 0;
    }

    public String textSegment() {
        return (textEnd <= textStart) ? "" :
                StringUtil.ᇁ(input, textStart, textEnd);
    }

    /**
     * Unlike textSegment, this has no range check, so nameStart must not exceed nameEnd.
     */
    public String nameSegment() {
        return StringUtil.ᇁ(input, nameStart, nameEnd);
    }

    /**
     * Appends to decodeBuf, so it must run once per attribute; finishAttribute calls it once and
     * then clears usingDecodeBuf.
     */
    public String valueSegment() {
        if (usingDecodeBuf) {
            // For a="x&amp;y" the entity state already added "x" and the decoded entity, and
            // nameStart points at "y", so this adds the literal tail "y".
            if (nameStart < nameEnd)
                decodeBuf.append(StringUtil.ᇁ(input, nameStart, nameEnd));
            return decodeBuf.toString();
        }
        return (nameEnd <= nameStart) ? "" :
                StringUtil.ᇁ(input, nameStart, nameEnd);
    }

    public String slice(int begin, int end) {
        return StringUtil.ᇁ(input, begin, end);
    }

    public void setBuildTree(boolean buildTree) {
        // The assignment inside the condition stores the flag first; turning the tree off clears
        // retainText but leaves checkNesting as it was.
        if (this.buildTree = buildTree) {
            checkNesting = true;
            retainText = true;
        } else {
            retainText = false;
        }
    }

    public void appendText(String text) throws u2dcc {
        // An empty lastPath never starts with "/", so the next findNode searches again instead of
        // using a node cached before this input.
        lastPath = "";
        if (retainText)
            input.append(text);
        else {
            // Pending text that began before flushMark is kept: with flushMark 40 and textStart
            // 30, only 30 characters go, and the shift below moves textStart to 0.
            if (state == TEXT && textStart < flushMark) {
                input.delete(0, textStart);
                flushMark = textStart;
                consumedCount += flushMark;

            } else if (flushMark > 0) {
                // Clamped so the delete never runs past the buffer end.
                int fm = (flushMark < input.length()) ? flushMark : input.length();
                input.delete(0, fm);
                consumedCount += fm;
            }

            // Every offset is moved back by the amount removed; offsets that pointed into removed
            // input become 0.
            if (flushMark > 0) {
                nameStart = (nameStart < flushMark) ? 0 : nameStart - flushMark;
                nameEnd = (nameEnd < flushMark) ? 0 : nameEnd - flushMark;
                textStart = (textStart < flushMark) ? 0 : textStart - flushMark;
                textEnd = (textEnd < flushMark) ? 0 : textEnd - flushMark;
                tokenEnd = (tokenEnd < flushMark) ? 0 : tokenEnd - flushMark;
                tokenStart = (tokenStart < flushMark) ? 0 : tokenStart - flushMark;
                pos = (pos < flushMark) ? 0 : pos - flushMark;
                entityStart = (entityStart < flushMark) ? 0 : entityStart - flushMark;
                entityEnd = (entityEnd < flushMark) ? 0 : entityEnd - flushMark;

                // Only an open node (ᥝ still 0) whose Ⲱ lies at or after flushMark is shifted, so
                // its whitespace check in emitEndTag reads the right span.
                if (preserveWhitespace && buildTree && currentNode != null
                        && currentNode.ᥝ == 0
                        && currentNode.Ⲱ >= flushMark)
                    currentNode.Ⲱ = (currentNode.Ⲱ - flushMark);

                flushMark = 0;
            }
            input.append(text);
        }
        // After a normal return, tokenize leaves pos at its boundary, so pos plus the new length
        // is the new end of input.
        int end = pos + text.length();
        tokenize(end);
    }

    public String currentText() {
        // Text gathered for the current node; "" when no node is selected.
        return (currentNode == null) ? "" : currentNode.ᤐ.toString();
    }

    public HtmlNode findNode(String path) {
        // Only absolute paths are answered from the cache; a relative path depends on currentNode,
        // which may have moved.
        if (path.equals(lastPath) && lastPath.startsWith("/"))
            return cachedNode;
        lastPath = path;
        HtmlNode node;
        boolean absoluteXPath = false;
        if (path.startsWith("/")) {
            absoluteXPath = true;
            path = path.substring(1);
        }
        // Relative paths start at currentNode, or at rootNode when none is set.
        node = (absoluteXPath || currentNode == null) ? rootNode : currentNode;
        StringTokenizer st = new StringTokenizer(path, "/");
        // StringTokenizer skips empty segments, so "/" alone or "" returns the start node itself.
        if (st.hasMoreTokens() && node != null)
            node = node.ᇁ(st, absoluteXPath);
        cachedNode = node;
        return node;
    }

    /**
     * Throws 210 when no tree exists and 207 when the path is null, empty, "." or matches nothing.
     */
    public void selectNode(String xpath) throws u2dcc {
        boolean ok = true;
        if (xpath != null && !xpath.equals("") && !xpath.equals("."))
            if (!xpath.equals("") && !xpath.equals(".")) {
                if (rootNode == null) throw new u2dcc(210, u13cf.क़(855, 56, 71));

                HtmlNode node = findNode(xpath);
                if (node != null) {
                    currentNode = node;
                    // attributes and nsDecls now refer to the selected node's own lists, so later
                    // additions go into them.
                    attributes = currentNode.ట;
                    nsDecls = currentNode.ભ;
                    if (loadOnSelect)
                        node.る();
                }
                ok = (node != null);
            } else {
                ok = false;
            }
        if (!ok) throw new u2dcc(207, u13cf.क़(841, 14, 68));
    }

    public void emitChars(String txt) {
        if (handler != null)
            handler.る(txt);
    }

    /**
     * Reports a code and message to the handler; makeTagInfo and parseQName use it to report
     * instead of throwing.
     */
    @Override
    public void ᇁ(int code, String txt) {
        if (handler != null) handler.ᇁ(code, txt);
    }

    public final void reset() {
        state = TEXT;
        inRawText = false;
        tagName = "";
        attrName = "";
        // All offsets restart at 0 for the new empty buffer.
        pos = tokenStart = flushMark = tokenEnd = consumedCount =
                textStart = textEnd = nameStart = nameEnd =
                        entityStart = entityEnd = 0;

        openTags.clear();
        // Scope lists, current list and depth counter are emptied so no prefix survives into the
        // next document.
        namespaces.ᇁ.clear();
        namespaces.る = null;
        namespaces.ሂ = 0;

        rootNode = currentNode = null;
        attributes.clear();
        nsDecls.clear();

        // A new interner and buffer, so names and text from the previous document are not kept.
        slicer = new StringInterner();
        input = new StringBuilder();

        ン(u13cf.क़(425, 5, 74));
    }

    /**
     * Strict character checks apply only while checkNesting is on and allowMalformed is off;
     * without buildTree or checkNesting, every such check is skipped.
     */
    public final boolean isLenient() {
        return !checkNesting || allowMalformed;
    }

    /**
     * Sends the pending text textStart..textEnd according to mode. With nothing pending, it moves
     * textStart to pos, except right after a tag without preserveWhitespace. This is why the calls
     * at '!', '?' and in emitEndTag, which follow a flush at '<', only move textStart past the
     * markup.
     */
    public final void flushText(int mode) {
        int end = textEnd;
        if (textStart >= end) {
            if (!preserveWhitespace && state == AFTER_TAG)
                return;
            textStart = pos;
            return;
        }

        switch (mode) {
            // Mode 0: the whole text goes to emitChars and is appended to the current node's text.
            case 0: {
                String _text = textSegment();
                emitChars(_text);
                if (buildTree && currentNode != null) {
                    currentNode.ᤐ = StringBuilderHelper.ᇁ(new StringBuilder(), currentNode.ᤐ, _text);
                }
                break;
            }
            // Mode 1: the whole segment, whitespace after a tag, goes to handler.ʯ and not to the
            // node's text.
            case 1: {
                String str = textSegment();
                if (handler != null)
                    handler.ʯ(str);
                break;
            }
            // Mode 2, used before '<': unless preserveWhitespace is on, trailing whitespace is
            // split off. For "ab  ", "ab" goes to emitChars and the two spaces go to handler.ʯ.
            case 2: {
                if (!preserveWhitespace)
                    while (end > textStart &&
                            0 != (charTypes[input.charAt(end - 1)] & 1))
                        end--;
                if (end > textStart) {
                    String innerText = StringUtil.ᇁ(input, textStart, end);
                    emitChars(innerText);
                    if (buildTree && currentNode != null) {
                        currentNode.ᤐ = StringBuilderHelper.ᇁ(new StringBuilder(), currentNode.ᤐ, innerText);
                    }
                }
                if (end < textEnd) {
                    String trailingText = StringUtil.ᇁ(input, end, textEnd);
                    if (handler != null)
                        handler.ʯ(trailingText);
                }
                break;
            }
            // Mode 3, used at a newline: trailing whitespace, including the newline itself, is cut
            // off and left pending. For "ab\ncd<", "ab" is sent at the newline and "\ncd" at the
            // '<'.
            case 3: {
                while (end > textStart &&
                        0 != (charTypes[input.charAt(end - 1)] & 1))
                    end--;
                if (end > textStart) {
                    String text = StringUtil.ᇁ(input, textStart, end);
                    emitChars(text);
                    flushMark = tokenEnd;
                    if (buildTree && currentNode != null) {
                        currentNode.ᤐ = StringBuilderHelper.ᇁ(new StringBuilder(), currentNode.ᤐ, text);
                    }
                }
                // Only the sent part counts as consumed; the trimmed whitespace stays the start of
                // the pending text.
                textStart = end;
                return;
            }
            default:
                break;
        }

        // Modes 0 to 2 mark everything up to the token end as handed out.
        flushMark = tokenEnd;
        textStart = textEnd;
    }

    /**
     * Turns the reference between '&' and its terminator e into text, then lets the handler
     * replace it unless rawEntities is set.
     */
    public final String decodeEntity(char e) {
        StringBuffer ucVal = new StringBuffer(16);
        // Decoding happens only with a tree or entityMode 1; otherwise every reference is returned
        // in raw form, for example "&lt;" stays "&lt;".
        if (buildTree || entityMode == 1) {
            StringBuilder sb = input;
            int start = entityStart;
            int end = entityEnd;
            // Names are matched by exact length and characters: "lt" has length 2 and gives '<',
            // while "ltx" fails each test and stays raw.
            if (end - start == 2 && sb.charAt(start) == 'l'
                    && sb.charAt(start + 1) == 't') {
                ucVal.append('<');
            } else if (end - start == 2 && sb.charAt(start) == 'g'
                    && sb.charAt(start + 1) == 't') {
                ucVal.append('>');
            } else if (end - start == 3 && sb.charAt(start) == 'a'
                    && sb.charAt(start + 1) == 'm'
                    && sb.charAt(start + 2) == 'p') {
                ucVal.append('&');
            } else if (end - start == 4 && sb.charAt(start) == 'a'
                    && sb.charAt(start + 1) == 'p'
                    && sb.charAt(start + 2) == 'o'
                    && sb.charAt(start + 3) == 's') {
                ucVal.append('\'');
            } else if (end - start == 4 && sb.charAt(start) == 'q'
                    && sb.charAt(start + 1) == 'u'
                    && sb.charAt(start + 2) == 'o'
                    && sb.charAt(start + 3) == 't') {
                ucVal.append('"');
            } else if (end - start > 0
                    && sb.charAt(start) == '#') {
                try {
                    // Only lowercase 'x' selects hex; "#X41" fails to parse and stays raw. The
                    // cast keeps the low 16 bits, so "&#65;" gives 'A'.
                    if (sb.charAt(start + 1) == 'x') {
                        ucVal.append((char) (int) StringUtil.ⶵ(StringUtil.ᇁ(sb, start + 2, end)));
                    } else {
                        ucVal.append((char) Integer.parseInt(StringUtil.ᇁ(sb, start + 1, end)));
                    }
                } catch (Exception ignore) {
                }
            }
        }

        // Nothing decoded: a non-lenient parser throws 204 when StringUtil.ట accepts the name;
        // otherwise the raw form is rebuilt.
        if (ucVal.length() == 0) {
            String ent = slice(entityStart, entityEnd);
            if (!isLenient() && StringUtil.ట(ent))
                throw new u2dcc(
                        204,
                        u13cf.क़(911, 20, 76) + input.charAt(entityStart - 1) + u13cf.क़(931, 11, 107));
            ucVal.append('&');
            ucVal.append(ent);
            // The ';' is restored only if it was the terminator; another terminator is read again
            // by the caller, so "&foo x" gives "&foo".
            if (e == ';')
                ucVal.append(e);
        }

        if (!rawEntities) {
            String ent = slice(entityStart, entityEnd);
            if (handler != null) {
                // The one-element array lets the handler hand back a replacement; whatever it
                // leaves there is returned.
                String[] replacement = new String[]{ucVal.toString()};
                handler.ᇁ(ent, replacement);
                ucVal.setLength(0);
                ucVal.append(replacement[0]);
            }
        }

        return ucVal.toString();
    }

    public final void finishAttribute() {
        // A namespace attribute's value is its URI. A colon after the first character takes the
        // prefix from the text after it, and a name without one declares the default prefix "".
        if (checkNesting && attrName.startsWith(NAMESPACE_ATTR_PREFIX)) {
            String foreignURI = valueSegment();
            String nsPrefix = "";
            int colon = attrName.indexOf(":");
            if (colon > 0) {
                nsPrefix = StringUtil.ᇁ(attrName, colon + 1);
            }

            NamespaceDeclaration decl = new NamespaceDeclaration(foreignURI, nsPrefix);
            if (recordNsDecls)
                nsDecls.add(decl);
            namespaces.ᇁ(decl);

            // Attributes read earlier in the same tag that use this prefix get the URI now, since
            // their URI was resolved before the declaration.
            for (int i = 0; i < attributes.size(); i++) {
                HtmlAttribute a = (HtmlAttribute) attributes.get(i);
                if (a != null && nsPrefix.equals(a.ン))
                    a.ʯ = foreignURI;
            }
            if (handler != null)
                handler.る(nsPrefix, foreignURI);
        } else if (fragmentMode) {
            // The value is still read, so decodeBuf is consumed, but it is discarded.
            valueSegment();
        } else {
            TagName tag;
            try {
                // With bit 1 clear, an unknown prefix throws, and the catch keeps the whole name
                // as a plain TagName, so the exception never leaves this method.
                tag = parseQName(attrName);
            } catch (u2dcc ex) {
                tag = new TagName(attrName);
            }
            String attribName = tag.ᇁ;
            String foreignURI = tag.ሂ;
            String nsPrefix = tag.る;

            String attr = valueSegment();
            attributes.add(new HtmlAttribute(attribName, foreignURI, nsPrefix, attr));
        }

        // Readies the fields for the next attribute; usingDecodeBuf must be cleared or the next
        // value would be built on decodeBuf.
        attrName = "";
        nameStart = pos;
        usingDecodeBuf = false;
    }

    /**
     * The end half uses tagName instead of a slice of input, since no end tag name was read.
     */
    public final void emitEmptyTag() throws u2dcc {
        emitStartTag(true);
        emitEndTag(true);
    }

    public final void emitStartTag(boolean empty) throws u2dcc {
        // Raw-text mode starts here and is left only by an end tag with the same name.
        if (tagName.length() == 6 && StringUtil.る(RAW_TEXT_TAG, tagName))
            inRawText = true;

        TagName tag;

        // Without tree or nesting checks, the handler gets an empty URI and the name with or
        // without its prefix, depending on keepPrefix.
        if (!buildTree && !checkNesting) {
            String tag2 = (keepPrefix) ? tagName : stripPrefix(tagName);
            if (handler != null)
                handler.る("", tag2, tagName, empty);
        } else {
            // Under checkNesting, matchTag resolves the prefix and pushes the TagName on tagStack;
            // otherwise a TagName is made from the name alone.
            if (checkNesting) {
                tag = matchTag(tagName, true);
            } else {
                String name = (keepPrefix) ? tagName : stripPrefix(tagName);
                tag = new TagName(name);
            }

            if (handler != null)
                handler.る(tag.ሂ, tag.ᇁ, tagName, empty);
            // The new HtmlNode receives currentNode, this tag's attributes and declarations, and
            // the span from tokenStart to pos after '>'.
            if (buildTree) {
                currentNode = new HtmlNode(currentNode,
                        tag, attributes, nsDecls,
                        tokenStart, pos);
                if (currentNode.ᾇ == null)
                    rootNode = currentNode;
                else
                    currentNode.ᾇ.ᇁ(currentNode);

                // A lookup that failed before this node existed is not answered from the cache:
                // clearing lastPath forces findNode to search again.
                if (cachedNode == null && lastPath != null && lastPath.length() > 0)
                    lastPath = "";
            }
        }

        // The tag counts as handed out, so appendText may discard it.
        flushMark = tokenEnd;
    }

    public final void emitEndTag(boolean empty) throws u2dcc {
        // Text before the end tag is sent first so the handler sees it ahead of the end event.
        flushText(0);

        // Non-empty end tags take their name from input between nameStart and nameEnd, which
        // END_TAG_NAME set.
        String tag = (empty) ? tagName : slicer.ᇁ(input, nameStart, nameEnd);
        if (inRawText && tag.equalsIgnoreCase(RAW_TEXT_TAG))
            inRawText = false;

        TagName pair;
        HtmlNode currentParent;

        if (!buildTree && !checkNesting) {
            String name = (keepPrefix) ? tag : stripPrefix(tag);
            if (handler != null)
                handler.ᇁ("", name, tag, empty);
        } else {
            if (checkNesting) {
                pair = matchTag(tag, false);
            } else {
                String name = (keepPrefix) ? tag : stripPrefix(tag);
                pair = new TagName(name);
            }

            // currentNode.Љ gets pos after '>'; currentNode.ᥝ gets tokenStart, the '<' of the end
            // tag, or currentNode.Ⲱ for an empty tag, so an empty tag has a zero-length span.
            if (buildTree && currentNode != null) {
                currentNode.Љ = pos;

                if (empty)
                    currentNode.ᥝ = currentNode.Ⲱ;
                else
                    currentNode.ᥝ = tokenStart;

                // With preserveWhitespace, a node whose ሂ() is empty and whose span holds only
                // whitespace gets that whitespace as its text.
                if (preserveWhitespace && currentNode.ሂ().length() == 0
                        && currentNode.ᥝ > currentNode.Ⲱ) {
                    boolean ws = true;
                    for (int ix = currentNode.Ⲱ; ws && ix < currentNode.ᥝ; ix++)
                        ws = 0 != (charTypes[input.charAt(ix)] & 1);
                    String innerText = StringUtil.ᇁ(input, currentNode.Ⲱ, currentNode.ᥝ);
                    if (ws)
                        currentNode.ᤐ = innerText;
                }
            }
            // Read before the handler call; currentNode moves to it only when building a tree.
            currentParent = (currentNode == null) ? null : currentNode.ᾇ;
            if (handler != null)
                handler.ᇁ(pair.ሂ, pair.ᇁ, tag, empty);
            if (buildTree && currentParent != null)
                currentNode = currentParent;

            if (checkNesting) {
                if (openTags.isEmpty() || !tag.equals(openTags.lastElement()))
                    throw new u2dcc(201, StringBuilderHelper.ᇁ(new StringBuilder(), END_TAG_ERROR, tag));

                openTags.removeElementAt(openTags.size() - 1);
                // Each declaration of the current scope list is reported to handler.ン as the scope
                // is left.
                List pop = namespaces.る;

                if (pop != null) {
                    for (int i = 0; i < pop.size(); i++) {
                        NamespaceDeclaration decl = (NamespaceDeclaration) pop.get(i);
                        if (handler != null)
                            handler.ン(decl.ᾇ);
                    }
                }

                // leave the namespace scope of the closed element
                boolean scopeClosed = false;
                // Trace: a counter of 2 drops to 1 and the method returns early with the usual
                // nameStart and flushMark updates. A counter of 1 drops to 0 and the scope list is
                // kept. A counter of 0 removes the top list.
                int depth = namespaces.ሂ;
                if (depth > 0) {
                    namespaces.ሂ = depth - 1;
                    if (namespaces.ሂ != 0) {
                        nameStart = pos;
                        flushMark = tokenEnd;
                        return;
                    }
                    scopeClosed = true;
                }
                int size = namespaces.ᇁ.size();
                if (!scopeClosed && size > 0) {
                    size--;
                    namespaces.ᇁ.remove(size);
                }
                List current;
                if (size > 0)
                    current = namespaces.ᇁ.get(size - 1);
                else
                    current = null;
                // The current list becomes the new top list, or null when none is left.
                namespaces.る = current;
            }
        }
        nameStart = pos;
        flushMark = tokenEnd;
    }

    /**
     * The body runs from after '<!--' to before '-->'; pending text is flushed first to keep the
     * order.
     */
    public final void emitComment() {
        flushText(0);
        String txt = nameSegment();
        if (handler != null)
            handler.ሂ(txt);
        flushMark = tokenEnd;
    }

    /**
     * The section name is read from nameStart..nameEnd and the body from textStart..textEnd; a
     * section closed by ']>' has no body range, so cdataText stays "".
     */
    public final void emitCdata() {
        String cdataCode = nameSegment();
        String cdataText = "";
        if (textEnd > textStart)
            cdataText = textSegment();

        String sectionName = cdataCode.trim();

        if (handler != null)
            handler.ᇁ(sectionName, cdataText);

        // The untrimmed name is compared, so the body joins the node's text only for an exact
        // name.
        if (buildTree && cdataCode.equals(u13cf.क़(950, 5, 83)))
            if (currentNode != null)
                currentNode.ᤐ = StringBuilderHelper.ᇁ(new StringBuilder(), currentNode.ᤐ, cdataText);

        flushMark = tokenEnd;
        // Text after the section starts after its closing '>'.
        nameStart = textStart = pos;
    }

    /**
     * Opening tags push a resolved TagName. Closing tags pop only when the top entry's ᾇ equals
     * the name; otherwise a fresh TagName is built and the stack stays, and the mismatch is left
     * to the openTags check in emitEndTag.
     */
    public final TagName matchTag(String tag, boolean opening) throws u2dcc {
        TagName pair;

        if (opening) {
            pair = makeTagInfo(tag);
            tagStack.push(pair);
        } else {
            try {
                // Stack.peek throws on an empty stack, and that is turned into code 201 for an end
                // tag with no open element.
                pair = tagStack.peek();
            } catch (Exception e) {
                throw new u2dcc(201, StringBuilderHelper.ᇁ(new StringBuilder(), END_TAG_ERROR, tag));
            }
            if (pair.ᾇ.equals(tag))
                tagStack.pop();
            else {
                pair = makeTagInfo(tag);
            }
        }
        return pair;
    }

    /**
     * Splits at the first colon and resolves the prefix. An unprefixed name is looked up under "",
     * so it needs a default declaration. "svg:rect" gives prefix "svg" and local name "rect",
     * while ":a" keeps ":a" whole.
     */
    public final TagName makeTagInfo(String tag) throws u2dcc {
        String prefix = "";
        String localName = tag;
        int colon = tag.indexOf(':');

        if (colon > 0) {
            localName = tag.substring(colon + 1);
            prefix = tag.substring(0, colon);
        }
        String foreignURI;

        NamespaceDeclaration decl = namespaces.ᇁ(prefix);
        if (decl == null) {
            String msg = u13cf.क़(955, 46, 31);
            // With bit 2 set, which it is by default, the problem is reported as 202 and the tag
            // gets an empty URI.
            if (!hasFlag2())
                throw new u2dcc(202, msg);
            ᇁ(202, msg);

            foreignURI = "";
        } else {
            foreignURI = decl.ᾇ;
        }

        return new TagName(prefix, localName, foreignURI, tag);
    }

    /**
     * Only the first colon counts: "a:b:c" gives "b:c", and ":a" is returned unchanged.
     */
    public final String stripPrefix(String tag) {
        String localName = tag;
        int colon = tag.indexOf(':');
        if (colon > 0)
            localName = tag.substring(colon + 1);
        return localName;
    }

    /**
     * Unlike makeTagInfo, an unprefixed name skips the lookup and gets an empty URI.
     */
    public final TagName parseQName(String name) throws u2dcc {
        String prefix = "";
        String localName = name;
        int colon = name.indexOf(':');

        if (colon > 0) {
            prefix = name.substring(0, colon);
            if (prefix.equals(u13cf.क़(1049, 3, 24))) {
                u13cf.क़(1052, 36, 111);
            }
            localName = name.substring(colon + 1);
        }
        String foreignURI = "";

        if (prefix.length() == 0)
            return new TagName(prefix, localName, foreignURI, name);

        // An unknown prefix throws 203 unless bit 1 is set, in which case it is reported and the
        // URI stays empty.
        NamespaceDeclaration decl = namespaces.ᇁ(prefix);
        if (decl == null) {
            String msg = u13cf.क़(1001, 48, 7);
            if (!hasFlag1())
                throw new u2dcc(203, msg);
            ᇁ(203, msg);
            foreignURI = "";
        } else {
            foreignURI = decl.ᾇ;
        }

        return new TagName(prefix, localName, foreignURI, name);
    }

    /**
     * Reads characters until pos reaches boundary. pos is already advanced when ch is examined, so
     * pos-1 is ch's index and pos-2 the previous character's. Inner loops read further characters
     * without going back to the switch, and each one leaves with break outer_loop when pos hits
     * the boundary, so the current state resumes on the next call.
     */
    public final void tokenize(int boundary) throws u2dcc {
        outer_loop:
        while (pos != boundary) {
            char ch = input.charAt(pos++);

            switch (state) {

                // tokenStart points at the '<' read just before.
                case TAG_OPEN:
                    tokenStart = pos - 2;
                    // Only a name start, '/', '?' or '!' begins markup; for "a < b", the '<'
                    // becomes the first character of text, and pos-- re-reads the current
                    // character in TEXT.
                    if ((charTypes[ch] & 2) == 0 && ch != '/' && ch != '?' && ch != '!') {
                        // not markup: the '<' is treated as text
                        textStart = pos - 2;
                        state = TEXT;
                        pos--;
                        // After pos--, pos-1 is the '<', so this throws only in strict,
                        // non-lenient parsing.
                        if (!isLenient() && strictMarkup && input.charAt(pos - 1) == '<')
                            throw new u2dcc(204, u13cf.क़(1141, 32, 92));
                        continue outer_loop;
                    }
                    // Falls through with ch as the first name character; TEXT already set
                    // nameStart after the '<'.
                    state = TAG_NAME;
                    // fall through

                case TAG_NAME:
                    // Name characters are consumed in place; the first other character decides
                    // what follows.
                    for (; ; ) {
                        if ((charTypes[ch] & 4) != 0) {
                            if (pos == boundary)
                                break outer_loop;
                            ch = input.charAt(pos++);
                            continue;
                        }
                        // tokenEnd is set here so flushes triggered by '!' or '?' mark the markup
                        // as reached.
                        tokenEnd = pos;
                        if (ch == '!') {
                            nameStart = pos;
                            flushText(0);
                            state = MARKUP_DECL_OPEN;
                            continue outer_loop;
                        }
                        if (ch == '/') {
                            // A '/' right after '<' starts an end tag; in "<br/>" the '/' follows
                            // 'r', so it ends the name and IN_TAG later sees it.
                            if (input.charAt(pos - 2) == '<') {
                                state = END_TAG_NAME;
                                nameStart = pos;
                                continue outer_loop;
                            }
                        } else if (ch == '?') {
                            nameStart = pos;
                            flushText(0);
                            state = PROCESSING_INSTRUCTION;
                            continue outer_loop;
                        }
                        // Inside raw text, a start tag is re-read as text beginning at its '<'.
                        if (inRawText) {
                            textStart = tokenStart;
                            state = TEXT;
                            pos--;
                            continue outer_loop;
                        }
                        // For "<ab c>", with '<' at index 0, the space at index 3 ends the name:
                        // nameEnd is 3 and the name is "ab".
                        nameEnd = pos - 1;
                        tagName = slicer.ᇁ(input, nameStart, nameEnd);
                        nameStart = pos;
                        attrName = "";
                        // Each start tag opens a nesting level that emitEndTag closes.
                        if (checkNesting) {
                            namespaces.る = null;
                            namespaces.ሂ++;
                            openTags.addElement(tagName);
                        }
                        if (ch == '>') {
                            textStart = pos;
                            // A '/' before '>' makes the tag empty, so start and end events are
                            // sent together.
                            if (input.charAt(pos - 2) == '/')
                                emitEmptyTag();
                            else
                                emitStartTag(false);
                            state = AFTER_TAG;
                            continue outer_loop;
                        }
                        state = IN_TAG;
                        continue outer_loop;
                    }

                // Whitespace and '/' are skipped; a '/' matters only if it stands right before
                // '>', as in "<br />".
                case IN_TAG:
                    for (; ; ) {
                        if ((charTypes[ch] & 1) == 0 && ch != '/') {
                            if (ch == '>') {
                                tokenEnd = pos;
                                textStart = pos;
                                if (input.charAt(pos - 2) == '/')
                                    emitEmptyTag();
                                else
                                    emitStartTag(false);
                                state = AFTER_TAG;
                                continue outer_loop;
                            }
                            // In non-lenient mode, an attribute must begin with a name-start
                            // character, or 204 is thrown.
                            if (!isLenient() && (charTypes[ch] & 2) == 0)
                                throw new u2dcc(204,
                                        u13cf.क़(1173, 18, 6) + ch + u13cf.क़(1191, 27, 55));
                            // The current character is the first character of the attribute name.
                            nameStart = pos - 1;
                            state = ATTR_NAME;
                            continue outer_loop;
                        }
                        textStart = pos;
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                case ATTR_NAME:
                    for (; ; ) {
                        boolean ws = (charTypes[ch] & 1) != 0;
                        boolean gt = ch == '>';
                        boolean eq = ch == '=';
                        boolean slash = ch == '/';
                        // Name characters are consumed; a non-lenient parser rejects any character
                        // without bit 4.
                        if (!ws && !gt && !eq && !slash) {
                            if (!isLenient() && (charTypes[ch] & 4) == 0)
                                throw new u2dcc(204,
                                        u13cf.क़(1218, 18, 126) + ch +
                                                u13cf.क़(1236, 27, 21));
                            if (pos == boundary)
                                break outer_loop;
                            ch = input.charAt(pos++);
                            continue;
                        }
                        nameEnd = pos - 1;
                        attrName = slicer.ᇁ(input, nameStart, nameEnd);
                        nameStart = pos;
                        // After whitespace, an '=' may still come, so the attribute is finished
                        // only in AFTER_ATTR_NAME.
                        if (ws) {
                            state = AFTER_ATTR_NAME;
                            continue outer_loop;
                        }
                        if (eq) {
                            state = BEFORE_ATTR_VALUE;
                            continue outer_loop;
                        }
                        // With '>' or '/', the attribute has no value: nameEnd (pos-1) is below
                        // nameStart (pos), so valueSegment returns "".
                        nameEnd = pos - 1;
                        finishAttribute();
                        if (gt) {
                            textStart = pos;
                            if (input.charAt(pos - 2) == '/')
                                emitEmptyTag();
                            else
                                emitStartTag(false);
                            state = AFTER_TAG;
                            continue outer_loop;
                        }
                        // After a '/', the following '>' is handled in AFTER_ATTR_NAME.
                        state = AFTER_ATTR_NAME;
                        continue outer_loop;
                    }

                case AFTER_ATTR_NAME:
                    while ((charTypes[ch] & 1) != 0) {
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }
                    // nameStart and nameEnd both end up at pos-1, which gives the pending
                    // attribute an empty value.
                    nameStart = pos - 1;
                    if (ch == '=') {
                        state = BEFORE_ATTR_VALUE;
                        continue outer_loop;
                    }
                    if (ch == '>') {
                        tokenEnd = pos;
                        nameEnd = pos - 1;
                        finishAttribute();
                        if (input.charAt(pos - 2) == '/')
                            emitEmptyTag();
                        else
                            emitStartTag(false);
                        state = AFTER_TAG;
                        continue outer_loop;
                    }
                    // Another name follows, so the previous attribute is stored without a value
                    // and the new name starts at the current character.
                    nameEnd = pos - 1;
                    finishAttribute();
                    nameStart = pos - 1;
                    state = ATTR_NAME;
                    continue outer_loop;

                case BEFORE_ATTR_VALUE:
                    // Whitespace between '=' and the value is skipped.
                    while ((charTypes[ch] & 1) != 0) {
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }
                    switch (ch) {
                        // For quoted values, nameStart points after the opening quote.
                        case '"':
                            state = QUOT_VALUE;
                            nameStart = pos;
                            continue outer_loop;

                        case '>':
                            // A missing value before '>' throws under checkNesting; otherwise the
                            // attribute gets an empty value.
                            if (checkNesting)
                                throw new u2dcc(204, u13cf.क़(1263, 19, 88));
                            tokenEnd = pos;
                            nameEnd = pos - 1;
                            finishAttribute();
                            if (input.charAt(pos - 2) == '/')
                                emitEmptyTag();
                            else
                                emitStartTag(false);
                            state = AFTER_TAG;
                            continue outer_loop;

                        // A value that starts with an entity starts with an empty decodeBuf.
                        case '&':
                            state = UNQUOTED_VALUE_ENTITY;
                            entityStart = pos;
                            usingDecodeBuf = true;
                            decodeBuf.setLength(0);
                            continue outer_loop;

                        case '\'':
                            state = APOS_VALUE;
                            nameStart = pos;
                            continue outer_loop;

                        default:
                            // Unquoted values start at the current character.
                            nameStart = pos - 1;
                            state = UNQUOTED_VALUE;
                            continue outer_loop;
                    }

                case UNQUOTED_VALUE:
                    for (; ; ) {
                        boolean gt = ch == '>';
                        // The literal part before '&' is marked by nameEnd so the entity state can
                        // add it to decodeBuf before the decoded entity.
                        if (ch == '&') {
                            if (!usingDecodeBuf) {
                                usingDecodeBuf = true;
                                decodeBuf.setLength(0);
                            }
                            nameEnd = pos - 1;
                            state = UNQUOTED_VALUE_ENTITY;
                            entityStart = pos;
                            continue outer_loop;
                        }
                        // Unquoted values end at whitespace or '>', so "href=a/b" keeps the '/'.
                        if ((charTypes[ch] & 1) == 0 && !gt) {
                            if (pos == boundary)
                                break outer_loop;
                            ch = input.charAt(pos++);
                            continue;
                        }
                        nameEnd = pos - 1;
                        // In "<a b=c/>", the '/' before '>' is dropped from the value, which
                        // becomes "c", and the tag is empty.
                        boolean selfClosing = input.charAt(pos - 2) == '/';
                        if (gt && selfClosing)
                            nameEnd = pos - 2;
                        tokenEnd = pos;
                        finishAttribute();
                        if (gt) {
                            textStart = pos;
                            if (selfClosing)
                                emitEmptyTag();
                            else
                                emitStartTag(false);
                            state = AFTER_TAG;
                            continue outer_loop;
                        }
                        // After whitespace, more attributes or the closing '>' may follow.
                        state = IN_TAG;
                        continue outer_loop;
                    }

                // Whitespace after markup is skipped; textStart, set after the '>', marks where it
                // began.
                case AFTER_TAG:
                    while ((charTypes[ch] & 1) != 0) {
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }
                    // The run goes to handler.ʯ unless preserveWhitespace keeps it as the start of
                    // the following text; an empty run changes nothing.
                    if (ch == '<' || !preserveWhitespace) {
                        textEnd = tokenEnd = nameStart = pos - 1;
                        flushText(1);
                    }
                    // Falls into TEXT with ch, the first character after the whitespace.
                    state = TEXT;
                    // fall through

                case TEXT:
                    for (; ; ) {
                        // textEnd includes the newline; mode 3 sends the text before it and keeps
                        // the trailing whitespace pending.
                        if (ch == '\n') {
                            if (emitNewlines) {
                                textEnd = tokenEnd = pos;
                                flushText(3);
                            }
                        } else if (ch == '&') {
                            // textEnd stops before the '&' so the text in front is flushed before
                            // the entity.
                            if (!entitiesOff) {
                                textEnd = pos - 1;
                                entityStart = pos;
                                state = TEXT_ENTITY;
                                continue outer_loop;
                            }
                        } else if (ch == '<') {
                            // Text ends before '<' and is flushed in mode 2; nameStart points
                            // after the '<' for the coming name.
                            textEnd = tokenEnd = pos - 1;
                            nameStart = pos;
                            flushText(2);
                            state = TAG_OPEN;
                            // Each tag gets a fresh list, so a list already handed to a node is
                            // not added to again.
                            if (!fragmentMode)
                                attributes = new Vector<>();
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // Inside quotes, '>' and whitespace are ordinary; only the matching quote ends the
                // value, and the machine returns to IN_TAG.
                case APOS_VALUE:
                    for (; ; ) {
                        if (ch == '\'') {
                            nameEnd = pos - 1;
                            finishAttribute();
                            state = IN_TAG;
                            continue outer_loop;
                        }
                        // The literal part before '&' is marked by nameEnd; decodeBuf starts empty
                        // only for the first entity in the value.
                        if (ch == '&' && !entitiesOff) {
                            if (!usingDecodeBuf) {
                                usingDecodeBuf = true;
                                decodeBuf.setLength(0);
                            }
                            nameEnd = pos - 1;
                            entityStart = pos;
                            state = APOS_VALUE_ENTITY;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                case QUOT_VALUE:
                    for (; ; ) {
                        if (ch == '"') {
                            nameEnd = pos - 1;
                            finishAttribute();
                            state = IN_TAG;
                            continue outer_loop;
                        }
                        if (ch == '&' && !entitiesOff) {
                            if (!usingDecodeBuf) {
                                usingDecodeBuf = true;
                                decodeBuf.setLength(0);
                            }
                            nameEnd = pos - 1;
                            entityStart = pos;
                            state = QUOT_VALUE_ENTITY;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // Quoted with double quotes, it works the same way as APOS_VALUE.
                case END_TAG_NAME:
                    // The test on pos-2 holds only for the first character after "</", so "</ x"
                    // becomes text from its '<'; resuming after a break in the middle of the name
                    // skips the test.
                    if (input.charAt(pos - 2) == '/' && (charTypes[ch] & 2) == 0) {
                        textStart = tokenStart;
                        state = TEXT;
                        pos--;
                        continue outer_loop;
                    }
                    // nameEnd lands on the first character that is not part of a name.
                    while ((charTypes[ch] & 4) != 0) {
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }
                    state = END_TAG_CLOSE;
                    nameEnd = pos - 1;
                    // fall through

                case END_TAG_CLOSE:
                    // Whitespace is skipped with state unchanged; the first other character emits
                    // the end tag. "</a >" ends at '>', while "</a x>" ends at 'x' and moves on to
                    // END_TAG_TRAILER.
                    if ((charTypes[ch] & 1) == 0) {
                        tokenEnd = pos;
                        emitEndTag(false);
                        state = (ch != '>') ? END_TAG_TRAILER : AFTER_TAG;
                    }
                    continue outer_loop;

                case TEXT_ENTITY:
                    for (; ; ) {
                        // An entity name is made of name characters and '#'; any other character
                        // ends it, ';' included.
                        if ((charTypes[ch] & 4) == 0 && ch != '#') {
                            tokenEnd = pos;
                            entityEnd = pos - 1;
                            // Flushes the text before '&', whose end TEXT set, before the entity
                            // is sent.
                            flushText(0);
                            String entity = decodeEntity(ch);
                            textEnd = pos;
                            // For "a&lt;b" with a tree, "a" is sent, then "<", and textStart moves
                            // past ';' so the text goes on with "b".
                            if (entity.length() > 0) {
                                emitChars(entity);
                                if (buildTree && currentNode != null)
                                    currentNode.ᤐ = StringBuilderHelper.ᇁ(new StringBuilder(), currentNode.ᤐ, entity);
                                flushMark = tokenEnd;
                                textStart = textEnd;
                            }
                            state = TEXT;
                            // A terminator other than ';' is read again and becomes the first
                            // character of the following text. In "&amp x" the space is kept.
                            if (ch != ';') {
                                textStart--;
                                pos--;
                            }
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // The literal run before '&' is added, then the decoded entity, both into
                // decodeBuf.
                case UNQUOTED_VALUE_ENTITY:
                    for (; ; ) {
                        if ((charTypes[ch] & 4) == 0 && ch != '#') {
                            tokenEnd = pos;
                            entityEnd = pos - 1;
                            String entity = decodeEntity(ch);
                            if (nameEnd > nameStart)
                                decodeBuf.append(slice(nameStart, nameEnd));
                            decodeBuf.append(entity);
                            // Both marks land on the terminator: a non-';' terminator is re-read
                            // and starts the next literal run, while ';' is skipped by moving
                            // nameStart past it.
                            nameStart = nameEnd = entityEnd;
                            state = UNQUOTED_VALUE;
                            if (ch != ';') {
                                pos--;
                                continue outer_loop;
                            }
                            nameStart = pos;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // APOS_VALUE_ENTITY and QUOT_VALUE_ENTITY work like the unquoted variant but
                // always append the literal run, even an empty one.
                case APOS_VALUE_ENTITY:
                    for (; ; ) {
                        if ((charTypes[ch] & 4) == 0 && ch != '#') {
                            tokenEnd = pos;
                            entityEnd = pos - 1;
                            String enti = decodeEntity(ch);
                            decodeBuf.append(slice(nameStart, nameEnd));
                            decodeBuf.append(enti);
                            nameStart = nameEnd = entityEnd;
                            state = APOS_VALUE;
                            if (ch != ';') {
                                pos--;
                                continue outer_loop;
                            }
                            nameStart = pos;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                case QUOT_VALUE_ENTITY:
                    for (; ; ) {
                        if ((charTypes[ch] & 4) == 0 && ch != '#') {
                            tokenEnd = pos;
                            entityEnd = pos - 1;
                            String ent = decodeEntity(ch);
                            decodeBuf.append(slice(nameStart, nameEnd));
                            decodeBuf.append(ent);
                            nameStart = nameEnd = entityEnd;
                            state = QUOT_VALUE;
                            if (ch != ';') {
                                pos--;
                                continue outer_loop;
                            }
                            nameStart = pos;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                case END_TAG_TRAILER:
                    // Under checkNesting, any character after a stray one in an end tag throws
                    // 204; otherwise everything up to '>' is skipped.
                    if (checkNesting)
                        throw new u2dcc(204, u13cf.क़(1282, 19, 73));
                    if (ch == '>')
                        state = TEXT;
                    continue outer_loop;

                // "<!--" opens a comment whose body starts after the second dash; "<!-" followed
                // by anything else is treated as a declaration.
                case COMMENT_START:
                    if (ch == '-') {
                        nameStart = pos;
                        state = COMMENT;
                        continue outer_loop;
                    }
                    state = DECLARATION;
                    continue outer_loop;

                // Body characters are passed over; only a dash can begin the end of the comment.
                case COMMENT:
                    for (; ; ) {
                        if (ch == '-') {
                            state = COMMENT_DASH;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // Ends at "?>". The content runs from after "<?" to before "?>", for example "xml
                // a='1'" for "<?xml a='1'?>".
                case PROCESSING_INSTRUCTION:
                    for (; ; ) {
                        if (ch == '>' && input.charAt(pos - 2) == '?') {
                            tokenEnd = pos;
                            nameEnd = pos - 2;
                            flushText(0);
                            String name = (nameStart < nameEnd) ?
                                    slice(nameStart, nameEnd) : "";
                            // Only the text after the first space is matched against
                            // ATTRIBUTE_PATTERN.
                            if (name.indexOf(" ") > -1) {
                                String content = name.substring(name.indexOf(" ") + 1);
                                RegexMatcher mElements = ATTRIBUTE_PATTERN.ᇁ(content);
                                if (mElements.ሂ)
                                    do {
                                        String key = mElements.ᇁ(1);
                                        String value = mElements.ᇁ(3);
                                        key.equalsIgnoreCase(u13cf.क़(942, 8, 104));
                                        if (!fragmentMode)
                                            attributes.add(
                                                    new HtmlAttribute(key, "", "", value));
                                    } while (mElements.ᇁ());
                            }
                            // The pairs are in attributes only while the handler runs, since the
                            // list is cleared right after.
                            if (handler != null)
                                handler.ᾇ(name);
                            if (!fragmentMode)
                                attributes.clear();
                            flushMark = tokenEnd;
                            nameStart = pos;
                            state = AFTER_TAG;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // The character after "<!" chooses the construct; "<!>" is dropped without an
                // event.
                case MARKUP_DECL_OPEN:
                    switch (ch) {
                        case '-':
                            state = COMMENT_START;
                            continue outer_loop;

                        case '>':
                            textStart = pos;
                            state = AFTER_TAG;
                            continue outer_loop;

                        case '[':
                            nameStart = pos;
                            state = SECTION_NAME;
                            continue outer_loop;

                        default:
                            state = DECLARATION;
                            continue outer_loop;
                    }

                // Quoted and bracketed parts are skipped, so in "<!DOCTYPE a SYSTEM 'x>y'>" only
                // the last '>' ends it, and the body is "DOCTYPE a SYSTEM 'x>y'".
                case DECLARATION:
                    for (; ; ) {
                        switch (ch) {
                            case '"':
                                state = DECL_QUOT;
                                continue outer_loop;

                            case '\'':
                                state = DECL_APOS;
                                continue outer_loop;

                            // The body runs from after "<!" to before '>', and pending text is
                            // flushed first.
                            case '>': {
                                tokenEnd = pos;
                                nameEnd = pos - 1;
                                flushText(0);
                                String value = nameSegment();
                                if (handler != null)
                                    handler.ᇁ(value);
                                flushMark = tokenEnd;
                                state = AFTER_TAG;
                                continue outer_loop;
                            }

                            case '[':
                                state = DECL_BRACKET;
                                continue outer_loop;

                            default:
                                if (pos == boundary)
                                    break outer_loop;
                                ch = input.charAt(pos++);
                        }
                    }

                // The body ends at "]]>", so a single ']' or "]>" inside stays part of it; textEnd
                // is set before the first ']'.
                case CDATA:
                    for (; ; ) {
                        if (ch == '>' && input.charAt(pos - 2) == ']'
                                && input.charAt(pos - 3) == ']') {
                            tokenEnd = pos;
                            textEnd = pos - 3;
                            emitCdata();
                            state = TEXT;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // For "<![CDATA[a]]>", the name is the text between "<![" and the second '[', and
                // the body is "a".
                case SECTION_NAME:
                    for (; ; ) {
                        if (ch == '[') {
                            state = CDATA;
                            textStart = pos;
                            nameEnd = pos - 1;
                            continue outer_loop;
                        }
                        // "]>" before any '[' ends a section that has only a name.
                        if (ch == '>' && input.charAt(pos - 2) == ']') {
                            tokenEnd = pos;
                            nameEnd = pos - 2;
                            emitCdata();
                            state = TEXT;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // DECL_APOS, DECL_QUOT and DECL_BRACKET return to DECLARATION at the closing
                // character; a bracketed part ends at its first ']'.
                case DECL_APOS:
                    for (; ; ) {
                        if (ch == '\'') {
                            state = DECLARATION;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                case DECL_QUOT:
                    for (; ; ) {
                        if (ch == '"') {
                            state = DECLARATION;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                case DECL_BRACKET:
                    for (; ; ) {
                        if (ch == ']') {
                            state = DECLARATION;
                            continue outer_loop;
                        }
                        if (pos == boundary)
                            break outer_loop;
                        ch = input.charAt(pos++);
                    }

                // A dash not followed by another belongs to the body.
                case COMMENT_DASH:
                    if (ch == '-') {
                        state = COMMENT_END;
                        continue outer_loop;
                    }
                    state = COMMENT;
                    continue outer_loop;

                // After "--", only '>' ends the comment in the default mode.
                case COMMENT_END:
                    if (allowSpacedComments) {
                        if (ch == '-') {
                            state = COMMENT_START;
                            continue outer_loop;
                        }
                        // With allowSpacedComments, whitespace right after "--" sends the comment,
                        // and further whitespace is passed over.
                        if (Character.isWhitespace(ch)) {
                            if (input.charAt(pos - 3) == '-' &&
                                    input.charAt(pos - 2) == '-') {
                                tokenEnd = pos;
                                nameEnd = pos - 3;
                                emitComment();
                            }
                            continue outer_loop;
                        }
                    }
                    // The body excludes the "--" before '>'.
                    if (ch == '>') {
                        tokenEnd = pos;
                        nameEnd = pos - 3;
                        emitComment();
                        textStart = pos;
                        state = AFTER_TAG;
                        continue outer_loop;
                    }
                    // "--" followed by anything else in a comment throws 204.
                    throw new u2dcc(204, u13cf.क़(1088, 53, 3));

                // A state value with no case uses up its character and does nothing else.
                default:
                    continue outer_loop;
            }
        }

        // Runs only when the loop finishes; an exception thrown while tokenizing skips it.
        if (autoFlush)
            ン();
    }
}
