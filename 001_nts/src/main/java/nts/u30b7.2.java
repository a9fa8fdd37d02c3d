package nts;

/**
 * Builds outgoing records, protects them with the state held in ʯ, and sends or buffers them. It
 * also writes trace output when ન or ק is set.
 */
public class u30b7 implements u210e {
   public boolean ᇁ = true;
   public Object る = new Object();
   public Object ሂ = new Object();
   public byte[] ᾇ = null;
   public u1da3 ʯ = null;
   public u1da3 ン = null;
   public int ದ = 0;
   public u1052 ᵏ = null;
   public u2c9f ట = null;
   public u80c ⶵ = null;
   public boolean ᤐ = true;
   public boolean Љ = false;
   public boolean Ⲱ = false;
   public u1052 क़ = null;
   public boolean ન = false;
   public boolean ק = false;
   public boolean ℽ = false;
   public u2dcc ⱸ = null;
   public u18c2 ᙥ = null;
   public u1649 ₱ = null;
   public boolean ㅐ = false;

   public String ᾇ() {
      StringBuffer buffer;
      (buffer = new StringBuffer()).append(u13cf.ದ(8519, 23, 71));
      if (this.Љ()) {
         buffer.append(u13cf.ದ(8542, 7, 82));
      }

      if (this.ᤐ()) {
         buffer.append(u13cf.ದ(8549, 7, 105));
      }

      if (this.ⶵ()) {
         buffer.append(u13cf.ದ(8556, 7, 73));
      }

      if (this.Ⲱ()) {
         buffer.append(u13cf.ದ(8563, 7, 24));
      }

      if (this.ట()) {
         buffer.append(u13cf.ದ(8570, 6, 45));
      }

      return buffer.toString();
   }

   public void る(String message) {
      if (this.ન) {
         this.ሂ("==" + message);
      }

   }

   public void ᇁ(String label, byte[] data) {
      if (this.ન) {
         String text = u11c1.ᇁ("==", label).append(u13cf.ದ(8576, 3, 63)).append(data.length).append(u13cf.ದ(8579, 9, 103)).toString();
         String hexDigits = u13cf.ದ(8588, 16, 27);
         String ascii = "";

         for(int index = 0; index < data.length; ++index) {
            // The & 255 turns the signed byte into 0..255 so the index is never negative. For
            // example, 0xAB gives digit indexes 10 and 11.
            text = u11c1.ᇁ(text).append(hexDigits.charAt((data[index] & 255) >> 4)).append(hexDigits.charAt(data[index] & 15)).append(" ").toString();
            // Only printable ASCII is shown. Bytes 128..255 are negative as Java bytes and fail
            // this test, so they appear as '.'.
            if (data[index] >= 32 && data[index] <= 126) {
               ascii = u11c1.ᇁ(ascii).append((char)data[index]).toString();
            } else {
               ascii = ascii + '.';
            }

            // A line closes after every 16 bytes. For example, 40 bytes give two full lines and an
            // 8-byte remainder handled below.
            if ((index + 1) % 16 == 0) {
               text = u11c1.ᇁ(text).append(u13cf.ದ(8604, 4, 108)).append(ascii).append("\r\n").toString();
               ascii = "";
            }
         }

         if (ascii.length() > 0) {
            // pad the last line so the ASCII column lines up
            for(int pad = 0; pad < 16 - ascii.length(); ++pad) {
               text = u11c1.ᇁ(text).append(u13cf.ದ(8608, 3, 99)).toString();
            }

            text = u11c1.ᇁ(text).append(u13cf.ದ(8611, 4, 2)).append(ascii).toString();
         }

         this.ሂ(text);
      }

   }

   public void ᇁ(u1052 record, u1052 encrypted, boolean outgoing) {
      if (this.ק) {
         byte[] plainBytes = record.る();
         byte[] encryptedBytes;
         if (encrypted != null) {
            encryptedBytes = encrypted.る();
         } else {
            encryptedBytes = u133b.ભ;
         }

         u1f3b text = new u1f3b();
         u1f3b kind = new u1f3b();
         byte contentType;
         // The byte at index 5 follows the 5-byte header (type, 2-byte version, 2-byte length).
         // Type 22 records must be at least 6 bytes long.
         if ((contentType = plainBytes[0]) == 22) {
            byte handshakeType;
            switch(handshakeType = plainBytes[5]) {
            case 0:
               kind.ʯ(u13cf.ದ(8930, 33, 69));
               break;
            case 1:
               kind.ʯ(u13cf.ದ(8615, 32, 17));
               break;
            case 2:
               kind.ʯ(u13cf.ದ(8647, 32, 39));
               break;
            case 4:
               kind.ʯ(u13cf.ದ(9002, 38, 6));
               break;
            case 6:
               kind.ʯ(u13cf.ದ(8963, 39, 65));
               break;
            case 8:
               kind.ʯ(u13cf.ದ(9040, 40, 5));
               break;
            case 11:
               kind.ʯ(u13cf.ದ(8679, 31, 81));
               break;
            case 12:
               kind.ʯ(u13cf.ದ(8710, 39, 117));
               break;
            case 13:
               kind.ʯ(u13cf.ದ(8749, 39, 60));
               break;
            case 14:
               kind.ʯ(u13cf.ದ(8826, 37, 99));
               break;
            case 15:
               kind.ʯ(u13cf.ದ(8788, 38, 0));
               break;
            case 16:
               kind.ʯ(u13cf.ದ(8863, 39, 101));
               break;
            case 20:
               kind.ʯ(u13cf.ದ(8902, 28, 85));
               break;
            default:
               kind.る(u13cf.ದ(9080, 32, 71), new Object[]{Integer.valueOf(handshakeType)});
            }
         } else if (contentType == 20) {
            kind.ʯ(u13cf.ದ(9112, 42, 27));
         } else if (contentType == 21) {
            kind.ʯ(u13cf.ದ(9154, 5, 16));
         } else if (contentType == 23) {
            kind.ʯ(u13cf.ದ(9159, 43, 36));
         } else {
            kind.る(u13cf.ದ(9202, 29, 9), new Object[]{Integer.valueOf(contentType)});
         }

         // The encrypted length is used when one exists; otherwise the plaintext length is shown.
         text.る(u13cf.ದ(9231, 24, 66), new Object[]{outgoing ? u13cf.ದ(9255, 8, 106) : u13cf.ದ(9263, 8, 67), kind.ᇁ(), encryptedBytes.length > 0 ? encryptedBytes.length : plainBytes.length});
         if (encrypted != null) {
            text.る(encryptedBytes);
            text.ᇁ(u13cf.ದ(9271, 34, 12), new Object[]{Integer.valueOf(plainBytes.length)});
         }

         text.る(plainBytes);
         this.ሂ(text.ᇁ());
      }

   }

   public final u2097 ᇁ(String value) throws u45a {
      // ʯ is checked first. ン is used only when ʯ fails the test.
      boolean usable = this.ʯ != null && this.ʯ.ᾇ() && !this.ʯ.ሂ() && !this.ʯ.ʯ();
      if (!usable) {
         usable = this.ン != null && this.ン.ᾇ() && !this.ン.ሂ() && !this.ン.ʯ();
      }

      if (usable) {
         return u10b6.ʯ(value);
      } else {
         return u10b6.ሂ(value);
      }
   }

   public final void ᇁ(int code, String message) {
      if (this.ᙥ != null) {
         new u2dcc(null, code, message);
         u161c owner = (u161c)this.ᙥ;
      }

   }

   public final void ᇁ(Exception exception) {
      u2dcc error;
      if (exception instanceof u2dcc) {
         error = (u2dcc)exception;
      } else {
         error = new u2dcc(exception);
      }

      if (this.ᙥ != null) {
         u161c owner = (u161c)this.ᙥ;
      }

      // The error is passed on unless ದ is 10.
      if (this.ದ != 10) {
         this.ᇁ(error);
      }

   }

   public final void ሂ(String status) {
      if (this.₱ != null) {
         this.₱.fireSSLStatus(status);
      }

   }

   public final void ᇁ(u2dcc error) {
      if (this.₱ != null && this.₱ instanceof u1874) {
         u1874 listener = (u1874)this.₱;
         this.ⱸ = error;
         listener.ʯ(error);
      }

      if (this.ᙥ != null && ((u161c)this.ᙥ).ᥠ != null) {
         ((u161c)this.ᙥ).ᥠ.ᇁ = true;
      }

   }

   public final void ᇁ() {
      // Starts buffering with an initial 16384-byte capacity. る() ends buffering and sends
      // everything gathered.
      this.क़ = new u1052(16384);
   }

   public final void る() throws Exception {
      u1052 buffered = this.क़;
      // क़ is cleared before the flush. Otherwise ン would append the buffer back into itself
      // instead of sending it.
      this.क़ = null;
      this.ン(buffered);
   }

   public final void る(byte[] data, int offset, int length, int mode) throws Exception {
      int chunk;
      for(; length > 0; length -= chunk) {
         // Data is split into pieces of at most 16384 bytes. For example, 40000 bytes go out as
         // 16384, 16384 and 7232.
         chunk = Math.min(16384, length);

         // Each piece waits until ದ is 10 or 20 before it is sent.
         while(this.ದ != 10 && this.ದ != 20) {
            if (this.₱ != null) {
               ((u161c)this.ᙥ).ᙥ.ದ();
            }
         }

         this.ᇁ((byte)23, this.ʯ.ሂ, data, offset, chunk);
         if (mode == 2 && this.ᙥ != null) {
            byte[] copy = u174d.ᾇ(data, offset, chunk);
            ((u161c)this.ᙥ).ᇁ(((u161c)this.ᙥ).ᛚ, copy);
         } else if (mode == 3 && this.ᙥ != null) {
            ((u161c)this.ᙥ).ᇁ(((u161c)this.ᙥ).ᛚ, (byte[])null);
         }

         offset += chunk;
      }

   }

   public final void ᇁ(byte type, short version, u1052 record) throws Exception {
      if (this.ㅐ) {
         this.ン(record);
         if (this.ק) {
            this.ᇁ(record, (u1052)null, true);
         }
      } else {
         this.ᇁ(type, version, record.ᇁ, 0, record.る);
      }

   }

   public final void ᇁ(byte type, short version, byte[] data, int offset, int length) throws Exception {
      if (this.ℽ) {
         // When ℽ is set, the header version is always 771, whatever the caller passed.
         version = 771;
      }

      u1052 record = new u1052();
      record.ᇁ(type);
      record.ᇁ((long)version, 2);
      record.ᇁ((long)length, 2);
      record.る(data, offset, length);
      u1052 protectedRecord;
      if (this.ʯ != null && this.ʯ.Ȱ.ሂ) {
         // The header just written is read back. This depends on its order: type, then version,
         // then length.
         record.Ⲱ();
         byte innerType = record.ᾇ();
         short recordVersion = record.ン();
         byte outerType;
         if (this.ℽ) {
            outerType = 23;
         } else {
            outerType = innerType;
         }

         short fragmentLength = record.ン();
         u1052 plain = new u1052();
         int blockSize = this.ʯ.Ȱ.ᇁ.ದ();
         byte[] fragment = record.ン(fragmentLength);
         byte[] payload;
         if (this.ℽ) {
            // the real content type travels inside the protected payload
            this.ᇁ(u13cf.ದ(168, 14, 61), fragment);
            // The extra byte holds the inner type. No padding bytes are added.
            payload = new byte[fragment.length + 1 + 0];
            System.arraycopy(fragment, 0, payload, 0, fragment.length);
            payload[fragment.length] = innerType;
            this.ᇁ(u13cf.ದ(182, 25, 81), payload);
         } else {
            payload = fragment;
         }

         protectedRecord = new u1052();
         protectedRecord.ᇁ(outerType);
         protectedRecord.ᇁ((long)recordVersion, 2);
         if (this.ʯ.Ȱ.ᇁ.ᤐ()) {
            u1052 nonce = new u1052();
            u1052 additionalData = new u1052();
            long sequence = this.ʯ.Ȱ.ᾇ();
            if (this.ℽ) {
               nonce.る(ᇁ(this.ʯ.Ȱ.る(), sequence));
               additionalData.ᇁ(outerType);
               additionalData.ᇁ(recordVersion);
               // The length here is payload plus ᇁ.ሂ(), while the other branch uses the plaintext
               // fragment length.
               additionalData.ట(this.ʯ.Ȱ.ᇁ.ሂ() + payload.length);
            } else {
               nonce.る(this.ʯ.Ȱ.る());
               nonce.ᇁ(sequence);
               additionalData.ᇁ(sequence);
               additionalData.ᇁ(outerType);
               additionalData.ᇁ(recordVersion);
               additionalData.ట(fragmentLength);
            }

            this.ʯ.Ȱ.ᇁ.ᇁ(nonce.る(), additionalData.る(), null);
            if (this.ન) {
               this.ᇁ(u13cf.ದ(207, 18, 80), nonce.る());
               this.ᇁ(u13cf.ದ(225, 28, 23), additionalData.る());
               this.ᇁ(u13cf.ದ(253, 16, 60), u10b6.る(this.ʯ.Ȱ.ᇁ.ⶵ));
            }

            byte[] sealed = this.ʯ.Ȱ.ᇁ.ሂ(payload);
            this.ᇁ(u13cf.ದ(269, 23, 31), sealed);
            if (this.ℽ) {
               protectedRecord.ట(sealed.length);
               protectedRecord.る(sealed);
            } else {
               // The length covers the sequence value written next as well as the sealed bytes.
               protectedRecord.ట(sealed.length + 8);
               protectedRecord.ᇁ(sequence);
               protectedRecord.る(sealed);
            }

            this.ン(protectedRecord);
         } else {
            if (!this.ʯ.Ȱ.ᇁ.ᇁ() && this.ʯ.ሂ >= 770) {
               // explicit IV for block ciphers
               plain.る(u10b6.る(blockSize));
            }

            plain.る(payload);
            long sequence = this.ʯ.Ȱ.ᾇ();
            plain.る(ᇁ(this.ʯ.Ȱ, payload, 0, payload.length, sequence, outerType));
            if (!this.ʯ.Ȱ.ᇁ.ᇁ()) {
               // pad up to the block size, counting the padding length byte
               int padding = blockSize - (plain.る + 1) % blockSize;
               // When the length plus one is already a multiple of the block size, the formula
               // yields a full block. It is reset to 0 here.
               if (padding == blockSize) {
                  padding = 0;
               }

               for(int index = 0; index < padding; ++index) {
                  plain.ભ(padding);
               }

               plain.ભ(padding);
            }

            byte[] plainBytes = plain.る();
            this.ᇁ(u13cf.ದ(292, 5, 58), plainBytes);
            byte[] encrypted = this.ʯ.Ȱ.ᇁ.ሂ(plainBytes);
            this.ᇁ(u13cf.ದ(297, 9, 0), encrypted);
            protectedRecord.ట(encrypted.length);
            protectedRecord.る(encrypted);
            this.ン(protectedRecord);
         }

         if (this.ק) {
            this.ᇁ(record, protectedRecord, true);
         }
      } else {
         this.ン(record);
         if (this.ק) {
            this.ᇁ(record, (u1052)null, true);
         }
      }

   }

   public final void ʯ(u1052 message) throws Exception {
      // The length field excludes the 4 leading bytes. For example, a 40-byte message stores 36.
      // It must be set before line 403 so that ᵏ sees the final bytes.
      message.る(1, message.る - 4);
      this.ᵏ.る(message.ᇁ);
      this.ᇁ((byte)22, this.ン.ሂ, message);
   }

   public final void る(int description, String message) throws Exception {
      this.ᇁ(2, description);
      throw new u2dcc(0, message);
   }

   /**
    * While क़ is non-null, records are gathered there instead of going to ᙥ. If ᙥ is also null,
    * the record is dropped.
    */
   public final void ン(u1052 record) {
      byte[] bytes = record.ᇁ;
      int length = record.る;
      if (this.क़ == null) {
         if (this.ᙥ != null) {
            ((u161c)this.ᙥ).ᇁ(bytes, 0, length, 1, length);
         }
      } else {
         this.क़.る(bytes, 0, length);
      }

   }

   public final u1052 ᇁ(byte type) {
      u1052 message = new u1052();
      message.ᇁ(type);
      message.ⶵ(0);
      return message;
   }

   public final void ᇁ(byte type, u1052 message, int offset, int length) {
      // Messages with type 0 are never fed into ᵏ.
      if (type != 0) {
         this.ᵏ.る(message.ᇁ, offset, length);
      }

   }

   public final void ሂ(u1052 buffer, int position) {
      int end = buffer.る;
      // An empty remainder stores null rather than an empty array.
      if (end - position == 0) {
         this.ᾇ = null;
      } else {
         this.ᾇ = u174d.ᾇ(buffer.ᇁ, position, end - position);
      }

   }
}
