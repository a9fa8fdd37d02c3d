/*
 * Collects text and byte fields for a message and renders them through HeaderLinesBuilder. Setters
 * fill TextBuffer fields. toString gathers subclass fields from addFields, then each non-empty
 * built-in field, then the extras, and feeds them to the builder in that order. A non-empty raw
 * field bypasses all of this and is emitted instead. isValid checks requiredTags against tagSet,
 * and reset empties every field except the errors list.
 */
package nts;

import java.util.Vector;

/**
 * Metadata fields encoded into a message.
 */
public abstract class Metadata extends CloneableRecord {
    public TextBuffer subject   = new TextBuffer();
    public TextBuffer issuer    = new TextBuffer();
    public TextBuffer recipient = new TextBuffer();
    public TextBuffer title     = new TextBuffer();
    
    public TextBuffer location  = new TextBuffer();
    public TextBuffer comment   = new TextBuffer();
    public TextBuffer uri       = new TextBuffer();
    public TextBuffer author    = new TextBuffer();
    
    public TextBuffer date      = new TextBuffer();
    public TextBuffer version   = new TextBuffer();
    public TextBuffer iv        = new TextBuffer();
    public TextBuffer data      = new TextBuffer();
    
    public TextBuffer raw       = new TextBuffer();
    /**
     * Holds NamedField entries from addExtra, which toString appends after the built-in fields.
     */
    public Vector extras   = new Vector();
    public StringList requiredTags = new StringList();
    public StringList tagSet    = new StringList();
    
    public StringList flags     = new StringList();
    /**
     * Holds ParsedCertificate entries from addError; reset does not clear it.
     */
    public Vector errors   = new Vector();
    public ParsedCertificate pending = null;
    
    /**
     * Calling reset() here ensures every field starts empty and the three StringList sets start reset,
     * whatever the initialisers left.
     */
    public Metadata() {
      reset();
    }

   /**
    * Wraps a name, a value and a code in one NamedField and appends it. Duplicate names are not checked,
    * so adding the same field twice emits it twice.
    */
   public static void addField(Vector vector, String field, String value, int code) {
      
      NamedField word = new NamedField();
      word.ᾇ.ʯ(field);
      word.ʯ.ʯ(value);
      word.ン = code;
      
      vector.add(word);
      
   }

    /**
     * Set the Subject.
     */
    public void setSubject(String value) {
    	subject.ʯ(value);
    }

    /**
     * Set the Issuer.
     */
    public void setIssuer(String value) {
    	issuer.ʯ(value);
    }

    /**
     * Set the Recipient.
     */
    public void setRecipient(String value) {
    	recipient.ʯ(value);
    }

    /**
     * Set the Title.
     */
    public void setTitle(String value) {
    	title.ʯ(value);
    }

    /**
     * Set the Location.
     */
    public void setLocation(String value) {
    	location.ʯ(value);
    }
    
    public String getLocation() {
    	return location.ᇁ();
    }

    /**
     * Set the Comment.
     */
    public void setComment(String value) {
    	comment.ʯ(value);
    }

    /**
     * Set the URI.
     */
    public void setUri(String value) {
    	uri.ʯ(value);
    }

    /**
     * Set the Author.
     */
    public void setAuthor(String value) {
    	author.ʯ(value);
    }


    /**
     * Set the Date.
     */
    public void setDate(String value) {
    	date.ʯ(value);
    }

    /**
     * Set the Version.
     */
    public void setVersion(String value) {
    	version.ʯ(value);
    }


    /**
     * Set the IV.
     */
    public void setIv(byte[] value) {
    	iv.ᾇ(value);
    }


    /**
     * Set the Data.
     */
    public void setData(byte[] value) {
    	data.ᾇ(value);
    }


    /**
     * Set the Raw.
     */
    public void setRaw(String value) {
    	raw.ʯ(value);
    }

    /**
     * Each message is wrapped with the fixed values 9, an empty string and "*", then appended, so
     * repeated messages are kept as duplicates.
     */
    public void addError(String message) {
      
      ParsedCertificate error =
         new ParsedCertificate(9, message, "", "*");
      errors.add(error);
      
    }
    
    public void addExtra(String id, String value, int additionalDataType) {
      
      addField(extras, id, value, additionalDataType);
      
    }
    
    public boolean isValid() {
      
      // An empty requiredTags list counts as valid. Otherwise the first tag not found by indexOf
      // in tagSet.ᇁ makes the result false.
      if (requiredTags.ᇁ() > 0) {
         for (int i = 0; i < requiredTags.ᇁ(); i++) {
            String tag = requiredTags.ᇁ(i);
            if (tagSet.ᇁ.indexOf(tag) < 0) return false;
         }
      }
      return true;
    }
    
    public abstract void addFields(Vector fields);

    /**
     * Encodes metadata.
     */
    public String toString() {
      
      TextBuffer buffer = new TextBuffer();
      
      Vector tmp = null;
      
      // Raw content takes precedence: it is passed through u308b.ᇁ and returned, and no other
      // field, extra or addFields output is used.
      if (raw.ン() > 0) {
         u308b.ᇁ(raw.ᇁ(), buffer);
         return buffer.ᇁ();
      }
      
      tmp = new Vector();
      
      // Subclass fields go in first, so they precede every built-in field in the output.
      this.addFields(tmp);
      
      // Only non-empty fields are added, in this fixed order. issuer and uri carry code 1 and the
      // rest code 2.
      if (comment.ン    () > 0) addField(tmp, ud3a.ᇁ(24,  3,  115), comment.    ᇁ  (),2);
      if (subject.ン    () > 0) addField(tmp, ud3a.ᇁ(27,  3,  110), subject.    ᇁ  (),2);
      if (issuer.ン     () > 0) addField(tmp, ud3a.ᇁ(30,  4,  104), issuer.     ᇁ  (),1);
      if (location.ン   () > 0) addField(tmp, ud3a.ᇁ(34,  3,  81 ), location.   ᇁ  (),2);
      if (title.ン      () > 0) addField(tmp, ud3a.ᇁ(37,  3,  76 ), title.      ᇁ  (),2);
      if (recipient.ン  () > 0) addField(tmp, ud3a.ᇁ(40,  3,  96 ), recipient.  ᇁ  (),2);
      if (version.ン    () > 0) addField(tmp, ud3a.ᇁ(43,  3,  60 ), version.    ᇁ  (),2);
      if (author.ン     () > 0) addField(tmp, ud3a.ᇁ(46,  3,  30 ), author.     ᇁ  (),2);
      if (date.ン       () > 0) addField(tmp, ud3a.ᇁ(49,  8,  52 ), date.       ᇁ  (),2);
      if (uri.ン        () > 0) addField(tmp, ud3a.ᇁ(57,  3,  0  ), uri.        ᇁ  (),1);
      // iv and data hold bytes, so each is converted to text through u308b.ᇁ before being added
      // like the other fields.
      if (iv.ン 			() > 0)	{
            TextBuffer buf2;
            TextBuffer buf = buf2 = new TextBuffer();
            u308b.ᇁ(iv.る(), 0, iv.ン(), buf2);
            addField(tmp, "iv", buf.ᇁ(), 2);
      }
      if (data.ン     	() > 0)	{
            TextBuffer buf2;
            TextBuffer buf = buf2 = new TextBuffer();
            u308b.ᇁ(data.る(), 0, data.ン(), buf2);
            addField(tmp, ud3a.ᇁ(60,  3,  6  ), buf.ᇁ(),2);
      }
      
      // Extras are copied last and keep their own codes, so they follow all built-in fields.
      for (int i = 0; i < extras.size(); i++) {
         NamedField item = (NamedField) extras.get(i);
         addField(tmp, item.ᾇ.ᇁ(), item.ʯ.ᇁ(), item.ン);
      }
      
      HeaderLinesBuilder message =
         new HeaderLinesBuilder(this, this);
      // ᦅ runs before any line is added and Ȱ after the last one; only then does ޝ give the
      // finished text.
      message.ᦅ();
      
      for (int i = 0; i < tmp.size(); i++) {
         NamedField item = (NamedField) tmp.get(i);
         message.ᇁ(item.ᾇ.ᇁ(), item.ʯ.ᇁ(), item.ン);
      }
      
      message.Ȱ();
      buffer.ʯ(message.ޝ());
      return buffer.ᇁ();
    }

    /**
     * Writes encoded  message to buffer.
     */
    public void writeTo(TextBuffer buffer) {
      
      // A non-empty raw field is copied into buffer as is, without the u308b.ᇁ step that toString
      // applies to it. Otherwise the text from toString is turned into bytes by StringUtil.ದ and
      // passed through u308b.ᇁ.
      if (raw.ン     () > 0) {
         buffer.る(raw.ᇁ(), raw.ン());
      } else {
         byte[] rawFields = StringUtil.ದ(toString());
         u308b.ᇁ(rawFields, 0, rawFields.length, buffer);
      }
    }
    

    
    /**
     * Buffers are emptied with ದ, extras is cleared, the three StringLists are reset with る and
     * pending is dropped. errors is left untouched.
     */
    public final void reset() {
   	   subject.ದ();
       issuer.ದ();
       recipient.ದ();
       title.ದ();
       location.ದ();
       comment.ದ();
       uri.ದ();
       author.ದ();
       date.ದ();
       version.ದ();
       iv.ದ();
       data.ದ();
       raw.ದ();
       extras.clear();
       flags.る();
       requiredTags.る();
       tagSet.る();
       pending = null;
    }
    
    public final void writeTo(String field, TextBuffer buffer) {
      
      TextBuffer tmp = new TextBuffer();
      
      // buffer is emptied first, so it ends up holding only the converted field. u308b.ሂ turns
      // field into tmp, and the bytes of tmp then pass through u308b.ᇁ into buffer.
      buffer.ದ();
      
      u308b.ሂ(field, tmp);
      
      u308b.ᇁ(tmp.る(), 0, tmp.ン(), buffer);
    }
}
