/*
 * Reads and writes ASN.1 BER encodings held in byte arrays. Decoding moves a cursor (pos up to
 * limit) over data, with readHeader as the shared step that fills tag, length and the indefinite
 * and eoc flags; readContent, readInteger, readOid and skip all build on it. parse, parseAt and
 * the static parseTlv find element boundaries without moving the cursor, and parse builds a tree
 * of child streams. Encoding appends to buffer, which only the no-argument constructor or reset
 * creates, and encode then wraps that buffer in the header for outerTag. beginIndefinite and end
 * must be called in nested pairs, because end patches the header opened most recently.
 */
package nts;

import java.io.IOException;

public class BerStream {

   /**
    * Bytes being decoded, indexed by pos and limit. Holds the shared ComponentBase.ભ array until a
    * constructor replaces it, and reset puts that array back.
    */
   public byte[] data = ComponentBase.ભ;

   /**
    * Read cursor. Every read advances it, and hasNext puts it back after peeking.
    */
   public int pos = 0;
   /**
    * markIndex counts the elements already skipped from the start of data, and markPos is the
    * offset just after them, so skip can carry on from there instead of rescanning.
    */
   public int markPos = 0;
   public int markIndex = 0;

   /**
    * Exclusive end of the readable bytes; readByte throws once pos reaches it.
    */
   public int limit = 0;

   /**
    * Tag and content length from the header that readHeader read most recently.
    */
   public int tag = 0;
   public int length = 0;

   /**
    * Assigned by readHeader only when the length byte has its high bit set; it is true when that
    * byte is exactly 0x80.
    */
   public boolean indefinite = false;

   /**
    * The child constructor copies this from the parent's indefinite flag. hasNext then treats an
    * element as available without checking its length against data.
    */
   public boolean constructed = false;

   /**
    * True when the last header's tag byte and length byte were each 0 or 0x20, that is, an
    * end-of-contents marker with bit 0x20 ignored.
    */
   public boolean eoc = false;

   /**
    * Tag that encode and writeStream wrap around buffer; 0 means buffer is emitted bare. The
    * constructors that take a tag also set it from a decoded element's tag.
    */
   public int outerTag = 0;
   /**
    * Encoding target. It is null for streams built from a byte array, so the write methods need
    * the no-argument constructor or reset first.
    */
   public java.io.ByteArrayOutputStream buffer = null;
   public BerStream parent = null;
   /**
    * When false, encode writes an indefinite-length header even if no length hint is set.
    */
   public boolean definiteLength = true;
   /**
    * Becomes positive once a written EncodingResult carried a hint; a positive value makes encode
    * use indefinite form.
    */
   public int lengthHint = 0;

   /**
    * Stack of buffer offsets where beginIndefinite opened headers; end pops them.
    */
   public java.util.Vector offsets = new java.util.Vector();

   /**
    * Child streams that parse fills for a constructed element; null until then.
    */
   public java.util.Vector children = null;

   /**
    * Child stream over a shared array. readContent uses it to walk the segments of an indefinite
    * constructed element, and the child hands its final position back through parent.
    */
   public BerStream(final byte[] range, final int initialTag, final BerStream stream) {
      this.data = range;
      this.outerTag = initialTag;
      this.constructed = stream.indefinite;
      this.limit = range.length;
      this.parent = stream;
   }


   public BerStream(final byte[] range, final int initialTag) {
      this.data = range;
      this.outerTag = initialTag;
      this.limit = range.length;
   }


   public BerStream(final byte[] range) {
      this.data = range;
      this.limit = range.length;
   }


   public BerStream() {
      this.buffer = new java.io.ByteArrayOutputStream();
   }


   /**
    * Collects every run of decimal digits and skips any other characters, so "1.2.840" gives {1,
    * 2, 840}. Each run is parsed as a long and narrowed to int, and the result is trimmed to the
    * number of runs found, which can be at most 255.
    */
   public static int[] toIntArray(final String encoded)
      {
         final int[] array = new int[255];
         int i = 0;

         for (int j = 0, limit = encoded.length(); j < limit; ) {
            while (j < limit && !Character.isDigit(encoded.charAt(j))) {
               j++;
            }

            int t;

            for (t = j; t < limit && Character.isDigit(encoded.charAt(t)); t++) {
               ;
            }

            // j equals t only when the skipped non-digits ran all the way to the end of the
            // string.
            if (j != t) {
               array[i++] = (int) Long.parseLong(encoded.substring(j, t));
               j = t;
            } else {
               j = t;
            }
         }

         final int[] range = new int[i];
         System.arraycopy(array, 0, range, 0, i);

         return range;
      }


   /**
    * Writes a one-byte tag, then the length. Lengths below 128 use the short form; larger ones
    * write 0x80 ORed with the byte count, then the big-endian bytes. For 300 (0x012C) the highest
    * non-zero byte is found at shift 1, so the output is 0x82 0x01 0x2C.
    */
   public static void writeHeader(final java.io.ByteArrayOutputStream buffer, final int tag, final int length) throws IOException {
      buffer.write(tag);

      if (length < 128) {
         buffer.write(length);
      } else {
         int n = 0;

         // Tests each of the four bytes, so n ends one past the highest non-zero byte.
         for (int shift = 0; shift < (1 << 2); shift++) {
            if (length >>> (shift * 8) != 0) {
               n = shift + 1;
            }
         }

         buffer.write(0x80 | n);

         while (n > 0) {
            buffer.write((length >>> ((n * 8) - 8)) & 0xff);
            n--;
         }
      }
   }


   /**
    * True when the array holds exactly one complete element with nothing after it.
    */
   public static boolean isValid(final byte[] range) {
      return checkValid(range, false);
   }


   /**
    * Parses the first element at offset 0, and contentLength receives that start offset. Without
    * extended, the element must end exactly at the array's end; with extended, trailing bytes are
    * allowed.
    */
   public static boolean checkValid(final byte[] range, final boolean extended) {
      final int[] tag = new int[1];
      tag[0] = 0;

      final int[] lengthStart = new int[1];
      lengthStart[0] = 0;

      final int[] contentStart = new int[1];
      contentStart[0] = 0;
      final int[] contentLength = new int[1];
      contentLength[0] = 0;
      final int[] next = new int[1];
      next[0] = 0;

      final int len = range.length;

      if (!parseTlv(range, 0, len, tag, lengthStart, contentStart, contentLength, next)) {
         return false;
      }

      if (extended) {
         return contentLength[0] == 0 && next[0] <= len;
      } else {
         return contentLength[0] == 0 && next[0] == len;
      }
   }


   /**
    * Locates one element starting at offset and returns false, without throwing, on malformed or
    * truncated input. On success, tag gets the tag byte, contentLength the element's start offset,
    * lengthStart the first content byte, contentStart the end of the content (the offset of the
    * end-of-contents marker in indefinite form), and next the offset just past the element. For 30
    * 03 02 01 05 at offset 0 these are tag 0x30, lengthStart 2, contentStart 5 and next 5.
    */
   public static boolean parseTlv(final byte[] buffer, int offset, final int limit, final int[] tag, final int[] lengthStart, final int[] contentStart, final int[] contentLength, final int[] next) {
      int l = 0;
      int b = 0;
      boolean indefinite = false;

      contentLength[0] = offset;

      // The tag byte and the length byte need at least two bytes before limit.
      if (offset < 0 || offset > limit - 2) {
         return false;
      }

      tag[0] = buffer[offset++] & 0xff;

      l = buffer[offset++] & 0xff;

      // A 00 00 pair is an end-of-contents marker, so every position is set just past it.
      if (tag[0] == 0 && l == 0) {
         lengthStart[0] = offset;
         contentStart[0] = offset;
         next[0] = offset;

         return true;
      }

      if ((l & 0x80) > 0) {
         // At most four length bytes fit in an int, so more are rejected. A four-byte length with
         // its top bit set turns negative and fails the check below.
         if ((b = l & (0x80 ^ 0xff)) > 4) {
            return false;
         }
         if (b == 0) {
            indefinite = true;
         } else {
            if (offset > limit - b) {
               return false;
            }

            l = 0;

            for (int i = 0; i < b; i++) {
               l = (l << 8) | (buffer[offset++] & 0xff);
            }
         }
      }

      if (l < 0) {
         return false;
      }

      lengthStart[0] = offset;

      if (indefinite) {
         // Constructed indefinite form: children are parsed recursively until one is a two-byte 00
         // 00 marker, recognised because its start offset (in chdua) is two before its next. The
         // content ends at that marker.
         if ((tag[0] & 0x20) == 0x20) {
            final int[] chdga = new int[1];
            chdga[0] = 0;

            final int[] chdla = new int[1];
            chdla[0] = 0;

            final int[] chdca = new int[1];
            chdca[0] = 0;

            final int[] chdua = new int[1];
            chdua[0] = 0;

            final int[] childNext = new int[1];
            childNext[0] = 0;

            while (true) {
               if (offset >= limit || !parseTlv(buffer, offset, limit, chdga, chdla, chdca, chdua, childNext)) {
                  break;
               }

               if (chdga[0] == 0 && (childNext[0] - chdua[0]) == 2) {
                  contentStart[0] = childNext[0] - 2;
                  next[0] = childNext[0];

                  return true;
               }

               offset = childNext[0];
            }

            return false;
         } else {
            // Primitive indefinite form: scans for two adjacent bytes that are each 0 or 0x20 and
            // treats them as the terminator.
            while (offset < (limit - 1)) {
               final byte b1 = buffer[offset];
               final byte b2 = buffer[offset + 1];

               if ((b1 & (0x20 ^ 0xff)) == 0
                        && (b2 & (0x20 ^ 0xff)) == 0) {
                  break;
               }

               offset++;
            }

            if (offset < (limit - 1)) {
               contentStart[0] = offset;
               next[0] = offset + 2;
            } else {
               return false;
            }
         }
      } else {
         // Definite form: the content must fit before limit.
         if (l <= limit - offset) {
            contentStart[0] = offset + l;
            next[0] = contentStart[0];
         } else {
            return false;
         }
      }

      return true;
   }


   /**
    * Clears the decoding state and starts a fresh encode buffer. lengthHint, definiteLength,
    * children, constructed, indefinite and eoc keep their values.
    */
   public void reset() {
      this.buffer = new java.io.ByteArrayOutputStream();

      this.data = ComponentBase.ભ;
      this.outerTag = 0;
      this.parent = null;

      this.pos = 0;
      this.markPos = 0;
      this.markIndex = 0;

      this.limit = 0;

      this.tag = 0;
      this.length = 0;

      this.offsets.clear();
   }


   public boolean isAtEnd() throws u2dcc {
      return !hasNext();
   }


   /**
    * Peeks the next header, then restores pos, length and tag; indefinite and eoc keep the peeked
    * values. An element exists if the header is not an end-of-contents marker and either this
    * stream is constructed or the content's last byte lies inside data.
    */
   public boolean hasNext() throws u2dcc {
      final int p = this.pos;
      final int l = this.length;
      final int t = this.tag;
      boolean result;

      try {
         if (this.pos < this.limit) {
            readHeader();

            result = !this.eoc
                     && ((this.constructed)
                           || (((this.pos + this.length) - 1) < this.data.length));
         } else {
            result = false;
         }
      } catch (u2dcc e) {
         if (e.ᇁ == 447) {
            result = false;
         } else {
            throw (e);
         }
      }

      this.pos = p;
      this.length = l;
      this.tag = t;

      return result;
   }


   /**
    * Replaces data with a copy of the next element's content and rewinds the cursor and the skip
    * marks, so later reads see only that content.
    */
   public void compact() throws u2dcc {
      readHeader();

      if (this.length <= this.data.length - this.pos) {
         final byte[] temp = new byte[this.length];

         System.arraycopy(this.data, this.pos, temp, 0, this.length);

         this.data = temp;
         this.limit = this.length;
         this.markIndex = this.markPos = this.pos = 0;
      } else {
         throw new u2dcc(447, ud94.ሂ(0, 13, 47));
      }
   }


   /**
    * Wraps the next element's content in a new stream whose outerTag records that element's tag.
    */
   public BerStream asStream() throws u2dcc {
      return new BerStream(readContent(), this.tag);
   }


   /**
    * Moves to the element with index stopAt, counted from the start of data, and returns its
    * content as a new stream.
    */
   public BerStream subStream(final int stopAt) throws u2dcc {
      this.skip(stopAt);
      return new BerStream(readContent(), this.tag);
   }


   /**
    * Decodes a two's-complement integer with at most four significant bytes; any extra leading
    * bytes must be zero. For 02 02 FF 7F, the high bit of 0xFF starts value at -1, and shifting in
    * FF and then 7F gives -129.
    */
   public int readInteger() throws u2dcc {
      readHeader();

      if (this.length > 4) {
         for (int i = 0; i < (this.length - 4); i++) {
            if (readByte() != 0) {
               throw new u2dcc(446, ud94.ሂ(13, 15, 76));
            }
         }
      }

      if (this.pos < this.limit) {
         // Sign-extends from the first remaining content byte by starting at all ones when that
         // byte's top bit is set.
         int value = ((this.data[this.pos] & 0xff) & 0x80) != 0 ? -1 : 0;

         // the leading zero bytes beyond four were consumed above
         final int remaining = this.length > 4 ? 4 : this.length;

         for (int i = 0; i < remaining; i++) {
            value = (value << 8) | readByte();
         }

         return value;
      } else {
         throw new u2dcc(447, ud94.ሂ(302, 13, 17));
      }
   }


   /**
    * Returns the raw content of the element with index stopAt, reusing skip's cached position when
    * moving forward.
    */
   public byte[] readBytesAt(final int stopAt) throws u2dcc {
      this.skip(stopAt);
      return readContent();
   }


   /**
    * Returns the content of the next element and moves pos past it. A definite element is copied
    * directly. An indefinite constructed element is rebuilt by joining the contents of its
    * segments, each read recursively, and pos ends past its end-of-contents marker. For example,
    * 24 80 04 02 AA BB 04 01 CC 00 00 gives AA BB CC.
    */
   public byte[] readContent() throws u2dcc {
      readHeader();

      if (this.indefinite) {
         if ((this.tag & 0x20) != 0) {
            // An indefinite header is exactly the tag byte plus 0x80, so stepping back two bytes
            // re-reads it and leaves the child walker just past it.
            this.pos -= 2;

            readHeader();

            // The walker shares data and is marked constructed because this element is indefinite,
            // so hasNext accepts each segment and stops at the marker.
            BerStream traversal = new BerStream(this.data, this.tag, this);
            traversal.pos = this.pos;

            if (!this.indefinite) {
               traversal.limit = this.pos + this.length;
            }

            GrowableByteArray baos = new GrowableByteArray();

            while (!traversal.isAtEnd()) {
               baos.ᇁ(traversal.readContent());
            }

            // Steps over the 00 00 marker and hands the final position back to this stream.
            if (traversal.isAtEnd()) {
               traversal.pos += traversal.constructed ? 2 : 0;

               if (traversal.parent != null) {
                  traversal.parent.pos = traversal.pos;
               }

               return baos.ᇁ();
            } else {
               throw new u2dcc(446, ud94.ሂ(58, 15, 114));
            }
         }

         // Primitive content in indefinite form is rejected.
         throw new u2dcc(446, ud94.ሂ(86, 15, 27));
      }

      // The content must fit within data; this check uses data.length, not limit.
      if (this.length <= this.data.length - this.pos) {
         final byte[] result = new byte[this.length];

         System.arraycopy(this.data, this.pos, result, 0, this.length);

         this.pos += this.length;

         return result;
      } else {
         throw new u2dcc(447, ud94.ሂ(73, 13, 70));
      }
   }


   /**
    * Reads a bit string's content, checks that the leading unused-bits count is at most 7, and
    * returns the bytes after it without masking the unused bits. Content made of only the count
    * byte yields ComponentBase.ભ.
    */
   public byte[] readBitString() throws u2dcc {
      final byte[] range = readContent();

      if (this.length == 0 || range[0] > 7) {
         throw new u2dcc(446, ud94.ሂ(116, 15, 76));
      }

      if (range.length == 1) {
         return ComponentBase.ભ;
      }

      // drop the leading unused-bits byte
      final byte[] bits = new byte[range.length - 1];
      System.arraycopy(range, 1, bits, 0, bits.length);

      return bits;
   }


   /**
    * Joins the arcs from readOid with dots and prints each as an unsigned 32-bit number, so arcs
    * above Integer.MAX_VALUE are not shown as negative.
    */
   public String readOidString() throws u2dcc {
      final int[] result = readOid();

      final StringBuffer sb = new StringBuffer();

      for (int i = 0, limit = result.length; i < limit; i++) {
         sb.append(result[i] & 0xFFFFFFFFL);

         if (i < (limit - 1)) {
            sb.append('.');
         }
      }

      return sb.toString();
   }


   /**
    * Decodes an OID's base-128 subidentifiers: each byte gives 7 bits, and its top bit marks that
    * more bytes follow. The first subidentifier is then split into two arcs. For 2A 86 48, 0x2A
    * gives 42, 0x86 0x48 gives 6*128+72 = 840, and 42 splits into 1 and 2, giving {1, 2, 840}.
    * Empty content gives {0}.
    */
   public int[] readOid() throws u2dcc {
      // slot 0 is filled from the first subidentifier at the end
      int count = 1;
      final int[] array = new int[255];

      readHeader();

      int len = this.length;

      if (len == 0) {
         return new int[] {0};
      }

      while (len > 0) {
         int value = 0;

         while (true) {
            final int toAdd = readByte();

            // Rejects a subidentifier whose next 7-bit shift would push bits out of the int.
            if ((value & 0xfe000000) != 0) {
               throw new u2dcc(446, ud94.ሂ(131, 39, 73));
            }

            value = (value << 7) + (toAdd & (0x80 ^ 0xff));

            len--;

            if ((toAdd & 0x80) == 0) {
               if (count != 255) {
                  array[count++] = value;
                  break;
               } else {
                  throw new u2dcc(
                           446,
                           ud94.ሂ(170, 32, 95) + 255
                           + ud94.ሂ(202, 19, 27));
               }
            }
         }
      }

      final int[] oidArray = new int[count];

      System.arraycopy(array, 0, oidArray, 0, count);

      // The first subidentifier holds the first arc times 40 plus the second arc.
      final int temp = oidArray[1];
      oidArray[0] = temp / 40;
      oidArray[1] = temp % 40;
      return oidArray;
   }


   /**
    * Reads a one-byte tag and then the length. The long form allows one to four length bytes, and
    * a length byte of 0x80 sets indefinite and leaves length unchanged. An end-of-contents pair
    * also leaves length unchanged. Multi-byte tags, whose low five bits are all set, are rejected.
    */
   public void readHeader() throws u2dcc {
      this.tag = readByte();

      if ((this.tag & 0x1f) == 0x1f) {
         throw new u2dcc(305, ud94.ሂ(252, 20, 39));
      }

      final int i = readByte();

      this.eoc = ((this.tag & (0x20 ^ 0xff)) == 0)
                 && ((i & (0x20 ^ 0xff)) == 0);

      if (!this.eoc) {
         if ((i & 0x80) > 0) {
            final byte lengthlength = (byte) (i & (0x80 ^ 0xff));

            this.indefinite = (lengthlength == 0);

            if (this.indefinite) {
               return;
            }

            if (lengthlength <= 4) {
               this.length = 0;

               for (int j = 0; j < lengthlength; j++) {
                  this.length = (this.length << 8) | readByte();
               }
            } else {
               throw new u2dcc(446, ud94.ሂ(272, 15, 77));
            }
         } else {
            this.length = i;
         }
         // A four-byte length with its top bit set overflows to a negative value and is rejected.
         if (this.length < 0) {
            throw new u2dcc(446, ud94.ሂ(287, 15, 101));
         }
      }
   }


   /**
    * Returns the next byte as 0 to 255, or throws code 447 at limit.
    */
   public int readByte() throws u2dcc {
      if (this.pos < this.limit) {
         return this.data[this.pos++] & 0xff;
      } else {
         throw new u2dcc(447, ud94.ሂ(315, 13, 91));
      }
   }


   /**
    * Sets pos to the start of the element with index count by reading each header and stepping
    * over its content. Moving forward resumes from the cached mark; a smaller count restarts from
    * offset 0. Each step adds length, so the elements walked must use definite lengths. After
    * skip(2), a call to skip(3) reads only one more header.
    */
   public void skip(final int count) throws u2dcc {
      if (count < this.markIndex) {
         this.markIndex = this.markPos = 0;
      }

      this.pos = this.markPos;

      while (this.markIndex < count) {
         readHeader();

         this.pos += this.length;
         this.markIndex++;
      }

      this.markPos = this.pos;
   }


   /**
    * Appends an already encoded result. If its る hint is positive, lengthHint becomes the current
    * buffer size plus that hint, which makes this stream's own encode use indefinite form.
    */
   public void write(final EncodingResult result) throws u2dcc {
      final int hint = result.る;

      if (hint > 0) {
         this.lengthHint = this.buffer.size() + hint;
      }

      try {
         this.buffer.write(result.ᇁ);
      } catch (IOException e) {
         throw new u2dcc(e);
      }
   }


   public void write(final byte[] content) throws u2dcc {
      try {
         this.buffer.write(content);
      } catch (IOException e) {
         throw new u2dcc(e);
      }
   }


   /**
    * Writes an OCTET STRING (0x04) with a definite length.
    */
   public void writeOctetString(final byte[] data) throws u2dcc {
      this.writeTagged(data, 0x04);
   }


   /**
    * Encodes the value as an INTEGER (0x02) in minimal two's-complement form.
    */
   public void writeInteger(final int value) throws u2dcc {
      writeInteger(value, 0x02);
   }


   /**
    * Both OID writers take the digit runs of the dotted text and encode them under tag 0x06.
    */
   public void writeOidString(final String oid) throws u2dcc {
      write(toIntArray(oid), 0x06);
   }


   public void writeOid(final String oid) throws u2dcc {
      write(toIntArray(oid), 0x06);
   }


   /**
    * encode will then wrap the buffer in a SEQUENCE (0x30) header.
    */
   public void setSequenceTag() throws u2dcc {
      this.outerTag = 0x30;
   }


   /**
    * Writes value in the fewest big-endian two's-complement bytes under the given tag, always
    * using at least one byte.
    */
   public void writeInteger(int value, final int type) throws u2dcc {
      // The mask covers the top nine bits, so a byte is dropped only if it and the top bit of the
      // following byte all match the sign. For 128 the loop stops at length 2 (00 80); for 5 and
      // for -1 it shrinks to a single byte.
      final int mask = -8388608;
      int length = 4;
      int top;

      // drop leading bytes that only repeat the sign bit
      while (((top = value & mask) == 0 || top == mask) && length > 1) {
         length--;
         value <<= 8;
      }

      try {
         writeHeader(this.buffer, type, length);
      } catch (IOException e) {
         throw new u2dcc(e);
      }

      // value has been shifted so that the first byte to emit sits in the top eight bits.
      while (length > 0) {
         this.buffer.write((byte) ((value & -16777216) >>> 24));
         value <<= 8;
         length--;
      }
   }


   /**
    * Writes data as given inside a definite-length header; null is rejected.
    */
   public void writeTagged(final byte[] data, final int tag) throws u2dcc {
      if (data != null) {
         try {
            writeHeader(this.buffer, tag, data.length);
            this.buffer.write(data);
         } catch (IOException e) {
            throw new u2dcc(e);
         }
      } else {
         throw new u2dcc(
                  445,
                  ud94.ሂ(328, 15, 28));
      }
   }


   /**
    * Writes an unsigned magnitude as an INTEGER.
    */
   public void writeUnsigned(final byte[] value) throws u2dcc
   {
      writeBytes(value, 0x02);
   }


   /**
    * Writes data under tag and inserts a zero byte when the first byte has its top bit set, so the
    * value reads as non-negative. With tag 0x02, {0x80} becomes 02 02 00 80. Null data is
    * rejected.
    */
   public void writeBytes(final byte[] data, final int tag) throws u2dcc {
      if (data != null) {
         final boolean pad = data.length > 0 && (data[0] & 0xff) >= 0x80;

         try {
            writeHeader(this.buffer, tag, data.length + (pad ? 1 : 0));

            if (pad) {
               this.buffer.write(0);
            }

            this.buffer.write(data);
         } catch (IOException e) {
            throw new u2dcc(e);
         }
      } else {
         throw new u2dcc(
                  445,
                  ud94.ሂ(343, 15, 113));
      }
   }


   /**
    * Always prepends one zero byte, even when data already starts below 0x80, and rejects null or
    * empty input.
    */
   public void writeIntegerBytes(final byte[] data, final int tag) throws u2dcc {
      if (data == null || data.length == 0) {
         throw new u2dcc(
                  445,
                  ud94.ሂ(358, 15, 127));
      }

      final byte[] padded = new byte[data.length + 1];
      padded[0] = 0;
      System.arraycopy(data, 0, padded, 1, data.length);

      writeTagged(padded, tag);
   }


   /**
    * The first byte must be the unused-bits count, 0 to 7; the bytes are written unchanged.
    */
   public void writeBitString(final byte[] data, final int tag) throws u2dcc {
      if (data == null || data.length == 0 || data[0] > 7) {
         throw new u2dcc(
                  445,
                  ud94.ሂ(373, 15, 24));
      }

      writeTagged(data, tag);
   }


   /**
    * Appends another encoding stream's buffer, preceded by a definite header with its outerTag
    * when that tag is non-zero. The other stream's lengthHint and definiteLength are not applied.
    */
   public void writeStream(final BerStream stream) throws u2dcc {
      try {
         if (stream.outerTag != 0) {
            writeHeader(this.buffer, stream.outerTag, stream.buffer.size());
         }

         this.buffer.write(stream.buffer.toByteArray());
      } catch (IOException e) {
         throw new u2dcc(e);
      }
   }


   /**
    * Returns the byte array that encode stores in its result.
    */
   public byte[] toBytes() {
      return encode().ᇁ;
   }


   /**
    * Builds the final bytes. With no outerTag, the buffer is returned as it is and lengthHint
    * passes up. Otherwise the buffer gets a definite header, or, when a hint exists or
    * definiteLength is false, an indefinite header with a trailing 00 00; in that case the hint
    * reported upward is lengthHint plus the two header bytes.
    */
   public EncodingResult encode() throws u2dcc {
      final EncodingResult result = new EncodingResult();

      if (this.outerTag != 0) {
         final java.io.ByteArrayOutputStream temp = new java.io.ByteArrayOutputStream();

         try {
            if (this.lengthHint <= 0 && this.definiteLength) {
               writeHeader(temp, this.outerTag, this.buffer.size());
            } else {
               temp.write(this.outerTag);
               temp.write(0x80);

               result.る = this.lengthHint + 2;
            }

            temp.write(this.buffer.toByteArray());

            // Closes the indefinite form with an end-of-contents marker.
            if (result.る != 0) {
               temp.write(new byte[2]);
            }

            result.ᇁ = temp.toByteArray();
         } catch (IOException e) {
            throw new u2dcc(e);
         }
      } else {
         result.ᇁ = this.buffer.toByteArray();
         result.る = this.lengthHint;
      }

      return result;
   }


   /**
    * Checks that exactly one element spans pos to limit and records its tag. For a constructed
    * element, it splits the content into child streams, each holding a child's full encoding with
    * its tag set. Malformed input throws.
    */
   public void parse() {
      final int[] tag = new int[1];
      tag[0] = 0;
      final int[] lengthStart = new int[1];
      lengthStart[0] = 0;
      final int[] contentStart = new int[1];
      contentStart[0] = 0;
      final int[] contentLength = new int[1];
      contentLength[0] = 0;
      final int[] next = new int[1];
      next[0] = 0;

      if (parseAt(this.pos, this.limit, tag, lengthStart, contentStart, contentLength, next)) {
         if (next[0] == this.limit) {
            this.tag = tag[0];

            if ((this.tag & 0x20) == 0x20) {
               this.children = new java.util.Vector();

               // Here lengthStart and contentStart bound the content. Each pass reuses the arrays,
               // so contentLength holds the current child's start and next holds its end.
               for (int offset = lengthStart[0], lim = contentStart[0]; offset < lim; offset = next[0]) {
                  if (!parseAt(offset, lim, tag, lengthStart, contentStart, contentLength, next)) {
                     throw new u2dcc(446, ud94.ሂ(451, 13, 50));
                  }

                  final BerStream child = new BerStream(StringUtil.ᾇ(this.data, contentLength[0], next[0] - contentLength[0]));
                  child.tag = tag[0];

                  children.add(child);
               }
            }
         } else {
            throw new u2dcc(446, ud94.ሂ(437, 14, 90));
         }
      } else {
         throw new u2dcc(446, ud94.ሂ(424, 13, 25));
      }
   }


   /**
    * Parses this element and then every child recursively, since each child stream starts at its
    * own header.
    */
   public void parseAll() {
      parse();

      for (int i = 0, limit = childCount(); i < limit; i++) {
         child(i).parseAll();
      }
   }


   public int childCount() {
      return this.children == null ? 0 :
             this.children.size();
   }


   public BerStream child(final int index) {
      return (BerStream) this.children.get(index);
   }


   /**
    * Returns the first child with that tag, or null; without an earlier parse there are no
    * children.
    */
   public BerStream childWithTag(final int tag) {
      for (int i = 0, limit = childCount(); i < limit; i++) {
         if (child(i).tag == tag) {
            return child(i);
         }
      }

      return null;
   }


   /**
    * Records where the header starts and writes the tag with 0x80 as a placeholder length byte,
    * which end may overwrite.
    */
   public void beginIndefinite(final int tag) {
      final int offset = this.buffer.size();

      this.offsets.add(Integer.valueOf(offset));

      try {
         this.buffer.write(
                  new byte[] {
                     (byte) tag,
                     (byte) 0x80
                  });
      } catch (Exception e) {
         throw new u2dcc(e);
      }
   }


   /**
    * Closes the most recently opened element with a definite length, the same as endDefinite.
    */
   public void endIndefinite() {
      end(false);
   }


   /**
    * Pops the latest header offset. With addEoc, the element stays indefinite and 00 00 is
    * appended. Otherwise the length of the content after the two header bytes replaces the
    * placeholder: in place if below 128, else the byte becomes 0x80 plus the byte count and that
    * many length bytes are inserted after it. For 300 content bytes it writes 0x82, then 01 2C.
    * Calls must nest: inserting bytes shifts only the data after this header, so the earlier
    * offsets still on the stack stay valid.
    */
   public void end(final boolean addEoc) {
      byte[] instrumented = null;

      if (this.offsets.size() > 0) {
         final int offset = ((Integer) this.offsets.lastElement()).intValue();
         this.offsets.removeElementAt(this.offsets.size() - 1);

         if (addEoc) {
            try {
               this.buffer.write(new byte[] {0, 0});
            } catch (Exception e) {
               throw new u2dcc(e);
            }
         } else {
            final int length = this.buffer.size() - (offset + 2);

            byte[] bytes = this.buffer.toByteArray();

            if (length < 128) {
               bytes[offset + 1] = (byte) length;
               instrumented = bytes;
            } else {
               final byte[] lengthBytes = new byte[4];
               int count = 0;
               int remaining = length;

               // Fills lengthBytes from its right end, so the used tail is big-endian.
               while (remaining > 0) {
                  lengthBytes[3 - count] = (byte) (remaining & 0xFF);
                  remaining >>= 8;
                  count++;
               }

               bytes[offset + 1] = (byte) (0x80 | count);

               instrumented = new byte[bytes.length + count];

               System.arraycopy(bytes, 0, instrumented, 0, offset + 2);
               System.arraycopy(lengthBytes, 4 - count, instrumented, offset + 2, count);
               System.arraycopy(
                        bytes, offset + 2,
                        instrumented, offset + 2 + count,
                        bytes.length - offset - 2);
            }

            // Swaps in the patched copy, because a ByteArrayOutputStream cannot be edited in
            // place.
            this.buffer.reset();

            try {
               this.buffer.write(instrumented);
            } catch (Exception e) {
               throw new u2dcc(e);
            }
         }
      } else {
         // Calling end without a matching begin throws.
         throw new u2dcc(445, ud94.ሂ(494, 19, 42));
      }
   }


   /**
    * Opens a SEQUENCE (0x30), which end closes.
    */
   public void beginSequence() {
      beginIndefinite(0x30);
   }


   public void endDefinite() {
      end(false);
   }


   /**
    * Encodes integer arcs as OID content. The first two arcs combine as first*40 + second into one
    * byte, and fewer than two arcs give a single 0. Each later arc is written in base-128 groups,
    * highest group first, with the top bit set on all but the last. For 200 the highest group
    * found is bits 7 to 13, giving 0x81 0x48.
    */
   public final void write(final int[] content, final int tag) throws u2dcc {
      final int valueLength = content.length;

      final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
      int i = 0;

      if (valueLength < 2) {
         bytes.write(0);

         i++;
      } else {
         bytes.write(content[0] * 40 + content[1]);

         i = 2;
      }

      while (i < valueLength) {
         final int value = content[i++];

         // Arcs from 0 to 126 fit in one byte as they are.
         if (value >= 0 && value < 127) {
            bytes.write(value);
         } else {
            // mask and shift end at the highest 7-bit group that has bits set. probe steps across
            // the groups until shifting clears it, and the last group holds only the top four
            // bits.
            int mask = 127;
            int shift = 0;
            int probe = 127;
            int probeShift = 0;

            // find the highest 7-bit group that has bits set
            while (probe != 0) {
               if ((value & probe) != 0) {
                  shift = probeShift;
                  mask = probe;
               }

               probe <<= 7;
               probeShift += 7;
            }

            while (mask != 127) {
               // below the 4-bit top group the mask must cover a full 7 bits again
               if (mask == 31457280) {
                  mask = 266338304;
               }

               bytes.write(((value & mask) >>> shift) | 0x80);
               mask >>>= 7;
               shift -= 7;
            }

            // The final group is written without the continuation bit.
            bytes.write(value & mask);
         }
      }

      final byte[] oidValue = bytes.toByteArray();

      try {
         writeHeader(this.buffer, tag, oidValue.length);
         this.buffer.write(oidValue);
      } catch (IOException e) {
         throw new u2dcc(e);
      }
   }


   /**
    * Does the same boundary search as parseTlv, but over this stream's data and also bounded by
    * data.length. It throws instead of returning false when a length uses more than four bytes or
    * turns negative.
    */
   public final boolean parseAt(final int offset, final int limit, final int[] tag, final int[] lengthStart, final int[] contentStart, final int[] contentLength, final int[] next) {
      int l = 0;
      int b = 0;
      boolean indefinite = false;

      int o = offset;

      contentLength[0] = offset;

      if (o < 0 || o > limit - 2 || o > this.data.length - 2) {
         return false;
      }

      tag[0] = this.data[o++] & 0xff;

      l = this.data[o++] & 0xff;

      if (tag[0] == 0 && l == 0) {
         lengthStart[0] = o;
         contentStart[0] = o;
         next[0] = o;

         return true;
      }

      if ((l & 0x80) > 0) {
         if ((b = (byte) (l & (0x80 ^ 0xff))) > 4) {
            throw new u2dcc(446, ud94.ሂ(464, 15, 101));
         }

         if (b == 0) {
            indefinite = true;
         } else {
            if (o > limit - b || o > this.data.length - b) {
               return false;
            }

            l = 0;

            for (int i = 0; i < b; i++) {
               l = (l << 8) | (this.data[o++] & 0xff);
            }
         }
      }

      if (l < 0) {
         throw new u2dcc(446, ud94.ሂ(479, 15, 49));
      }

      lengthStart[0] = o;

      if (indefinite) {
         if ((tag[0] & 0x20) == 0x20) {
            final int[] chdga = new int[1];
            chdga[0] = 0;

            final int[] chdla = new int[1];
            chdla[0] = 0;

            final int[] chdca = new int[1];
            chdca[0] = 0;

            final int[] chdua = new int[1];
            chdua[0] = 0;

            final int[] childNext = new int[1];
            childNext[0] = 0;

            while (true) {
               if (o >= limit || !parseAt(o, limit, chdga, chdla, chdca, chdua, childNext)) {
                  break;
               }

               if (chdga[0] == 0 && (childNext[0] - chdua[0]) == 2) {
                  contentStart[0] = childNext[0] - 2;
                  next[0] = childNext[0];

                  return true;
               }

               o = childNext[0];
            }

            return false;
         } else {
            while (o < (limit - 1)) {
               final byte b1 = this.data[o];
               final byte b2 = this.data[o + 1];

               if ((b1 & (0x20 ^ 0xff)) == 0
                        && (b2 & (0x20 ^ 0xff)) == 0) {
                  break;
               }

               o++;
            }

            if (o < (limit - 1)) {
               contentStart[0] = o;
               next[0] = o + 2;
            } else {
               return false;
            }
         }
      } else {
         if (l <= limit - o) {
            contentStart[0] = o + l;
            next[0] = contentStart[0];
         } else {
            return false;
         }
      }

      return true;
   }
}
