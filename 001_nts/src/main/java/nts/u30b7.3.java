package nts;
import java.util.Hashtable;
import java.util.Vector;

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
  public String Ȱ = null;
  public boolean ᦅ = true;
  public String ጊ = "";
  public boolean ન = false;
  public boolean ℽ = false;

  public Vector Ⲅ = new Vector<>();
  public int[] ɋ = new int[0];

  public String ↅ = u30b7.ὖ;
  public Vector ڮ = new Vector<>();
  public String ჰ = "";
  public Hashtable に = new Hashtable<>(6);

  public byte[] ኖ = null;
  public byte[] ʠ = null;

  // Derives the handshake secrets, traffic keys and finished keys from the shared key.
  public final void ጊ() throws Exception {
    // Cleared first so that only a value set by the call below feeds the early secret. Without
    // this, a value left from an earlier handshake would be used again.
    this.ン.क़ = null;
    this.ン.Ⲱ.ᇁ();
    byte[] sharedSecret = this.ン.Ⲱ.ᾇ();
    this.ᇁ(u13cf.ದ(3057, 8, 16), sharedSecret);
    this.ン.ᵏ();
    u1421 suite = this.ン.ᥝ.ᇁ;
    // Sized by the suite's hash length, for example 32 bytes for a 32-byte hash. It stands in for
    // the pre-shared key when none is set and is also the extract input for the master secret.
    byte[] zeros = new byte[suite.ン()];
    if (this.ン.क़ == null) {
      this.ン.क़ = zeros;
    }

    this.ᇁ(u13cf.ದ(3065, 3, 97), this.ン.क़);
    byte[] earlySecret = u1421.ᇁ(suite.ᾇ, this.ン.क़, zeros);
    this.ᇁ(u13cf.ದ(3068, 17, 103), earlySecret);
    byte[] emptyHash = u10b6.ሂ(suite.ట()).る(u133b.ભ);
    this.ᇁ("h0", emptyHash);
    byte[] derivedSecret = u1421.ᇁ(suite.ᾇ, earlySecret, u2c3a.Ụ, emptyHash, u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3085, 18, 57), derivedSecret);
    byte[] handshakeSecret = u1421.ᇁ(suite.ᾇ, derivedSecret, sharedSecret);
    this.ᇁ(u13cf.ದ(3103, 21, 70), handshakeSecret);
    if (this.ન) {
      this.ᇁ(u13cf.ದ(3124, 9, 109), this.ᵏ.る());
    }

    // The transcript covers every buffered handshake message, so the server hello must already be
    // appended before this runs.
    byte[] transcriptHash = this.ン.ᇁ(this.ᵏ.る());
    this.ᇁ("h2", transcriptHash);
    this.ኖ = u1421.ᇁ(suite.ᾇ, handshakeSecret, u2c3a.ↅ, transcriptHash, u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3133, 34, 60), this.ኖ);
    this.ʠ = u1421.ᇁ(suite.ᾇ, handshakeSecret, u2c3a.ക, transcriptHash, u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3167, 34, 34), this.ʠ);
    byte[] clientKey = u1421.ᇁ(suite.ᾇ, this.ኖ
        , u174d.ᇁ(u13cf.ದ(3201, 3, 103)), u133b.ભ
        , suite.ᵏ, u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3204, 24, 18), clientKey);
    byte[] clientIv = u1421.ᇁ(suite.ᾇ, this.ኖ
        , u174d.ᇁ("iv"), u133b.ભ
        , suite.ದ(), u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3228, 23, 127), clientIv);
    byte[] serverKey = u1421.ᇁ(suite.ᾇ, this.ʠ
        , u174d.ᇁ(u13cf.ದ(3251, 3, 54)), u133b.ભ
        , suite.ᵏ, u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3254, 24, 111), serverKey);
    byte[] serverIv = u1421.ᇁ(suite.ᾇ, this.ʠ
        , u174d.ᇁ("iv"), u133b.ભ
        , suite.ದ(), u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3278, 23, 109), serverIv);
    // The master path reuses the derived-secret label and the empty-transcript hash, then extracts
    // over the zero block.
    byte[] masterDerived = u1421.ᇁ(suite.ᾇ, handshakeSecret, u2c3a.Ụ, emptyHash, u2c3a.ӣ);
    this.ン.ン = u1421.ᇁ(suite.ᾇ, masterDerived, zeros);
    this.ᇁ(u13cf.ದ(3301, 12, 10), this.ン.ン);
    this.ン.る(clientKey, clientIv);
    this.ン.ᾇ(serverKey, serverIv);
    byte[] clientFinishedKey = u1421.ᇁ(suite.ᾇ, this.ኖ, u2c3a.ℽ, u133b.ભ, suite.ン(), u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3313, 19, 78), clientFinishedKey);
    byte[] serverFinishedKey = u1421.ᇁ(suite.ᾇ, this.ʠ, u2c3a.ℽ, u133b.ભ, suite.ン(), u2c3a.ӣ);
    this.ᇁ(u13cf.ದ(3332, 19, 30), serverFinishedKey);
    this.ン.ሂ(clientFinishedKey, serverFinishedKey);
    this.ン.ᇁ(clientIv, serverIv);
    this.ン.ᥝ.ᇁ();
    this.ン.Ȱ.ᇁ();
    // The first connection state becomes the head, and later ones are chained onto it.
    u1da3 previous = this.ʯ;
    if (previous == null) {
      this.ʯ = this.ン;
    } else {
      previous.ᇁ(this.ン);
    }
  }

  public final void る(u1052 u, int length) throws Exception {
    boolean retryRequest = false;
    this.ሂ(u13cf.ದ(3351, 28, 15));
    // A server hello is accepted only in state 0. Any other state is refused below.
    if (this.ದ == 0) {
      short version = u.ン();
      // Each legacy version from 768 to 771 passes only when its own switch is on. With Љ() on,
      // 771 and any version u1da3.る accepts also pass.
      if (!((version == 768 && this.ట())
          || (version == 769 && this.Ⲱ())
          || (version == 770 && this.ⶵ())
          || (version == 771 && this.ᤐ())
          || (this.Љ()
          && (u1da3.る(version) || version == 771)))) {
        throw new u2dcc(276, u13cf.ದ(3390, 113, 65));
      } else {
        length -= 2;
        this.ン.ᵏ = u.ン(32);
        this.ᇁ(u13cf.ದ(3503, 12, 83), this.ン.ᵏ);
        // A random equal to u2c3a.ᛚ marks a retry request. A second one in the same handshake gets
        // alert 10, and ぞ stays set until the summary clears it.
        if (u174d.ᇁ(this.ン.ᵏ, u2c3a.ᛚ)) {
          if (this.ン.ぞ) {
            this.る(10, u13cf.ದ(3515, 42, 87));
            throw null;
          }

          retryRequest = true;
          this.ン.ぞ = true;
        }

        length -= 32;
        this.ン.ሂ = version;
        if (version == 771) {
          // Look ahead for a supported_versions extension without consuming the message.
          int[] versions = new int[1];
          versions[0] = version;
          // The position is restored in finally, so the look-ahead never consumes bytes. A parse
          // failure only means no version was found.
          int savedPos = u.ᾇ;
          boolean versionFound;
          try {
            versionFound = false;
            u.ン(u.ᾇ());
            u.ン();
            u.ᾇ();
            // Extensions are read only when more than their two-byte length remains.
            if (u.ሂ() > 2) {
              int end = u.ン() + u.ᾇ;
              while (u.ᾇ < end) {
                short type = u.ン();
                short extLength = u.ン();
                if (type == 43) {
                  // The first value of type 43 replaces 771 as the negotiated version.
                  versions[0] = u.ン();
                  versionFound = true;
                  break;
                }

                u.ン(extLength);
              }
            }
          } catch (Exception e) {
            versionFound = false;
          } finally {
            u.ᾇ = savedPos;
          }

          if (versionFound) {
            version = (short) (versions[0] & 0xffff);
            this.ン.ሂ = version;
          }
        }

        this.ℽ = u1da3.る(version);
        if (this.ℽ) {
          boolean versionAllowed = false;
          for (int idx = 0; idx < this.Ⲅ.size(); idx++) {
            if (version == ((Integer) this.Ⲅ.get(idx)).intValue()) {
              versionAllowed = true;
              break;
            }
          }

          if (!versionAllowed) {
            this.る(70, u13cf.ದ(3557, 16, 9));
            throw null;
          }

          this.ሂ(ᇁ((int) version));
          this.ン.ʯ = u.ン(u.ᾇ());
          // For example, a 32-byte session id takes 33 bytes, counting its length byte.
          int remaining = length - (this.ン.ʯ.length + 1);
          short suiteId = u.ン();
          remaining -= 2;

          boolean suiteAllowed = false;
          int[] allowedSuites = this.ɋ;
          for (int idx = 0; idx < allowedSuites.length; idx++) {
            if (suiteId == allowedSuites[idx]) {
              suiteAllowed = true;
              break;
            }
          }

          if (!suiteAllowed) {
            this.る(47, u13cf.ದ(3573, 21, 72));
            throw null;
          }

          this.ሂ(u13cf.ದ(3594, 23, 55) + u1421.ሂ(suiteId));
          this.ン.ᥝ.ᇁ(suiteId);
          this.ン.Ȱ.ᇁ(suiteId);
          byte compression = u.ᾇ();
          this.ン.ᥝ.る = compression;
          this.ン.Ȱ.る = compression;
          // More bytes than the compression byte means an extensions block follows.
          if (remaining - 1 > 0) {
            int extensionsLeft = u.ン();
            byte[] keyShare = null;

            while (extensionsLeft > 0) {
              short type = u.ン();
              short extLength = u.ン();
              if (type == 41) {
                u.ン();
                this.る(47, u13cf.ದ(3796, 31, 84));
                throw null;
              }

              if (type == 44) {
                this.ン.ᤌ = u.ン(u.ン());
              } else if (type == 51) {
                // In a retry request the key share holds only the chosen group, which must appear
                // in the comma-separated list ᚒ.
                if (retryRequest) {
                  boolean groupAllowed = false;
                  short group = u.ン();
                  String[] groups = u174d.ᇁ(ᚒ, ",", true, false);

                  for (int idx = 0; idx < groups.length; idx++) {
                    if (group == u2c3a.ᇁ(groups[idx])) {
                      groupAllowed = true;
                      break;
                    }
                  }

                  if (!groupAllowed) {
                    this.る(50, u13cf.ದ(3617, 81, 62) + group);
                    throw null;
                  }

                  this.ン.Ί = group;
                } else {
                  // A second key share in one server hello is refused.
                  if (this.ン.Ⲱ != null) {
                    this.る(47, u13cf.ದ(3698, 49, 20));
                    throw null;
                  }

                  short group = u.ン();
                  this.ሂ(u13cf.ದ(3747, 16, 93) + u2c3a.ᇁ(group));
                  keyShare = u.ン(u.ン());
                  this.ᇁ(u13cf.ದ(3763, 9, 26), keyShare);

                  // The group must match one of the shares in ڮ. The matching share becomes the
                  // connection's key exchange.
                  for (int idx = 0; idx < this.ڮ.size(); idx++) {
                    u16ba candidate = (u16ba) this.ڮ.get(idx);
                    if (candidate.ᵏ == group) {
                      this.ン.Ⲱ = candidate;
                      break;
                    }
                  }

                  if (this.ン.Ⲱ == null) {
                    this.る(47, u13cf.ದ(3772, 24, 86));
                    throw null;
                  }
                }
              } else {
                u.ン(extLength);
              }

              // Each extension costs its body plus four header bytes, so a 36-byte body takes 40.
              extensionsLeft -= extLength + 4;
            }

            // Keys are derived only after every extension is read, so the key share may sit
            // anywhere in the list.
            if (!retryRequest) {
              this.ᇁ(u13cf.ದ(3827, 9, 96), keyShare);
              this.ン.Ⲱ.ᇁ(keyShare);
              this.ጊ();
            }
          }

          if (retryRequest) {
            // Replace the first client hello with its hash and send it again.
            this.ン.ʯ = null;
            this.ン.ᵏ();
            u1052 out = this.ᵏ;
            byte[] outData = out.ᇁ;
            // Everything before split is hashed. The tail from split onward is appended unchanged
            // after the replacement.
            int split = outData.length - (u.る - 4 - 1);
            byte[] digest = this.ン.ᇁ(out.ᇁ(0, split));
            this.ᵏ.Љ();
            // Type 254 with a three-byte length: two zero bytes, then the digest length, for
            // example 32 for a 32-byte hash.
            this.ᵏ.ભ(254);
            this.ᵏ.る(new byte[2]);
            this.ᵏ.ભ(digest.length);
            this.ᵏ.る(digest);
            this.ᵏ.る(outData, split, outData.length - split);
            this.ᦅ();
            return;
          }

          // Newer-protocol handshakes continue in state 30 and never reach the legacy path below.
          this.ದ = 30;
          return;
        }

        if (this.Љ()) {
          // Refuse a server random that ends with the downgrade marker.
          byte[] sentinel;
          String message;
          if (version == 771) {
            sentinel = u2c3a.ჰ;
            message = u13cf.ದ(3836, 34, 63);
          } else {
            sentinel = u2c3a.に;
            message = u13cf.ದ(3870, 34, 107);
          }

          if (sentinel != null) {
            int offset = this.ン.ᵏ.length - sentinel.length;
            int idx;
            // Compares from the last byte backwards. An index below zero means every byte matched.
            for (idx = sentinel.length - 1; idx >= 0 && sentinel[idx] == this.ン.ᵏ[offset + idx]; idx--) {
            }

            // An empty sentinel never causes a refusal.
            if (idx < 0 && sentinel.length > 0) {
              this.る(47, message);
              throw null;
            }
          }
        }

        byte[] sessionId = u.ン(u.ᾇ());
        int remaining = length - (sessionId.length + 1);
        int suiteId = u.ン() & 0xffff;
        byte compression = u.ᾇ();
        this.ン.ʯ = sessionId;
        this.ン.ᥝ.ᇁ(suiteId);
        this.ン.ᥝ.る = compression;
        this.ン.Ȱ.ᇁ(suiteId);
        this.ン.Ȱ.る = compression;
        this.ン.ᵏ();
        // Extensions follow only if bytes remain past the two-byte suite and the one-byte
        // compression.
        if (remaining - 3 > 0) {
          short extLength;
          for (int extensionsLeft = u.ン(); extensionsLeft > 0; extensionsLeft -= extLength + 4) {
            short type = u.ン();
            extLength = u.ン();
            // Only type 16 is parsed. Other types are skipped by their length.
            if (type != 16) {
              u.ン(extLength);
            } else {
              byte protocolLength;
              // Each entry costs one length byte plus the name's bytes.
              for (int listLeft = u.ン(); listLeft > 0; listLeft -= protocolLength + 1) {
                protocolLength = u.ᾇ();
                if (this.ጊ.length() > 0) {
                  this.ጊ = u11c1.ᇁ(new StringBuilder(), this.ጊ, ",");
                }

                this.ጊ = u174d.ᇁ(u.ン(protocolLength));
              }
            }
          }
        }

        this.ሂ(ᇁ((int) this.ン.ሂ));
        this.ሂ(u13cf.ದ(3904, 9, 24) + this.ン
            .ᥝ.ᇁ
            + u13cf.ದ(3913, 13, 53));
        this.ದ = 1;
        this.Ⲱ = false;
        u80c sessionCache = this.ⶵ;
        // Resumption needs a non-empty session id that the cache recognises. It then jumps to
        // state 8, and Ⲱ marks the session as resumed.
        if (sessionCache != null && sessionId.length > 0 && sessionCache.ᇁ(sessionId)) {
          this.ದ = 8;
          this.ᇁ(this.ン);
          u1da3 previous = this.ʯ;
          if (previous == null) {
            this.ʯ = this.ン;
          } else {
            previous.ᇁ(this.ン);
          }

          this.Ⲱ = true;
          this.ሂ(u13cf.ದ(3926, 30, 121));
          return;
        }
        return;
      }
    } else {
      this.ᾇ(u13cf.ದ(3379, 11, 81));
      throw null;
    }
  }

  // Checks the server's signature over the handshake data.
  public final void る(u1052 u) throws Exception {
    this.ሂ(u13cf.ದ(4095, 34, 63));
    // The signature is accepted only in state 4.
    if (this.ದ == 4) {
      String hashName = "";
      if (this.ン.ʯ() || this.ン.ン()) {
        short signatureScheme = u.ン();
        if (this.ン.ン()) {
          this.ン.Ṑ = signatureScheme;
        } else {
          // The high byte of the scheme is the hash id, so 0x0401 gives 4. Ids 0 and above 6 leave
          // the name empty, and the fallback below applies.
          int hashId = (signatureScheme & 0xff00) >> 8;
          if (hashId == 0) {
            hashName = "";
          } else if (hashId == 1) {
            hashName = u13cf.ದ(8400, 3, 60);
          } else if (hashId == 2) {
            hashName = u13cf.ದ(8403, 4, 96);
          } else if (hashId == 3) {
            hashName = u13cf.ದ(8407, 6, 126);
          } else if (hashId == 4) {
            hashName = u13cf.ದ(8413, 6, 64);
          } else if (hashId == 5) {
            hashName = u13cf.ದ(8419, 6, 66);
          } else if (hashId == 6) {
            hashName = u13cf.ದ(8425, 6, 47);
          } else {
            hashName = "";
          }
        }

        if (this.ન) {
          this.る(u13cf.ದ(4146, 34, 54) + u2c3a.ᾇ(signatureScheme));
        }
      }

      byte[] signature = u.ン(u.ン());
      this.ᇁ(u13cf.ದ(4180, 9, 38), signature);
      byte[] signedData = this.ᵏ();
      this.ᇁ(u13cf.ದ(4189, 24, 50), signedData);
      boolean rsaKey = this.ン.ભ.ᤐ() == 1;
      // With no name from the scheme, the key type and ట choose the default.
      if (hashName.length() == 0) {
        hashName = rsaKey ? u13cf.ದ(4213, 7, 77) : u13cf.ದ(4220, 4, 91);
        if (rsaKey && this.ン.ట == 1) {
          hashName = u13cf.ದ(4224, 6, 7);
        }

        if (rsaKey && this.ン.ట == 2) {
          hashName = u13cf.ದ(4230, 6, 92);
        }
      }

      byte[] digest;
      if (this.ン.ሂ()) {
        digest = this.ᇁ((byte[]) null, this.ン.ン, signedData);
      } else {
        if (this.ン.ン()) {
          hashName = u2c3a.ሂ(this.ン.Ṑ);
          digest = this.ン.ᇁ(signedData, false);
        } else {
          digest = u10b6.ʯ(hashName).る(signedData);
        }

        this.ᇁ(u13cf.ದ(4236, 8, 6), digest);
      }

      // Success moves to state 8. Failure raises error 276.
      if (this.ン.ᇁ(this.ン.ભ, digest, signature, hashName, this.ン
          .ᇁ(this.ン.Ṑ))) {
        this.ದ = 8;
      } else {
        this.ሂ(u13cf.ದ(4244, 52, 49));
        throw new u2dcc(276, u13cf.ದ(4296, 45, 116));
      }
    } else {
      this.ᾇ(u13cf.ದ(4129, 17, 101));
      throw null;
    }
  }

  // Reads a certificate request and picks a signature algorithm both sides support.
  public final void ᇁ(u1052 u, int length) throws Exception {
    this.ሂ(u13cf.ದ(4409, 35, 112));
    // A certificate request is accepted only in state 31.
    if (this.ದ == 31) {
      byte contextLength = u.ᾇ();
      this.ン.ޝ = u.ン(contextLength);
      int remaining = length - 1 - contextLength;
      u1052 extension = new u1052();

      while (remaining > 0) {
        short extLength = u.ン();
        byte[] extData = u.ン(extLength);
        extension.ᇁ = extData;
        extension.る = extData.length;
        // Each entry costs a two-byte length plus its body. A negative balance means the lengths
        // overran the message.
        remaining = remaining - 2 - extLength;
        if (remaining < 0) {
          this.る(40, u13cf.ದ(4462, 53, 2));
          throw null;
        }

        short extType = extension.ン();
        // Entries of any type other than 13 are logged and skipped.
        if (extType != 13) {
          this.ሂ(u13cf.ದ(4643, 19, 15) + extType + u13cf
              .ದ(4662, 39, 16));
          continue;
        }

        // The inner list length must equal the bytes left in the entry.
        if (extension.ン() != extension.ሂ()) {
          this.る(40, u13cf.ದ(4515, 38, 98));
          throw null;
        }

        Vector offered = new Vector<>();
        ᇁ(extension, 2, 2, offered);
        Vector supported = ᇁ(this.ట, this.ↅ);
        if (supported.size() == 0) {
          this.る(40, u13cf.ದ(4553, 27, 5) + this.ↅ);
          throw null;
        }

        // Picks the first offered value that also appears in the supported list, so the offered
        // order wins. chosen stays 0 when nothing matches.
        int previous = 0;
        int offeredIdx = 0;
        int chosen;
        while (true) {
          if (offeredIdx >= offered.size()) {
            chosen = previous;
            break;
          }

          chosen = (Integer) offered.get(offeredIdx);
          int supportedIdx = 0;
          while (true) {
            if (supportedIdx >= supported.size()) {
              chosen = previous;
              break;
            }

            if (chosen == ((Integer) supported.get(supportedIdx)).intValue()) {
              break;
            }

            supportedIdx++;
          }

          if (chosen > 0) {
            break;
          }

          offeredIdx++;
          previous = chosen;
        }

        // With no common algorithm, the handshake stops with alert 109.
        if (chosen == 0) {
          this.る(109, u13cf.ದ(4580, 29, 10));
          throw null;
        }

        if (this.ન) {
          this.る(u13cf.ದ(4609, 34, 124) + u2c3a
              .ᾇ(chosen));
        }

        this.ン.ጊ = chosen;
      }

      // State 3 follows, and ン.る records that the request was seen.
      this.ದ = 3;
      this.ン.る = true;
    } else {
      this.ᾇ(u13cf.ದ(4444, 18, 75));
      throw null;
    }
  }

  // Logs and records the negotiated connection parameters.
  public final void Ȱ() {
    String title = u11c1.ᇁ(u13cf.ದ(5936, 26, 21))
        .append(u13cf.ದ(5962, 11, 31)).toString();
    String versionName;
    // 768 to 772 are the known version numbers. Any other version gives an empty name.
    switch (this.ʯ.ሂ) {
      case 768:
        versionName = u13cf.ದ(5973, 4, 11);
        break;
      case 769:
        versionName = u13cf.ದ(5977, 4, 104);
        break;
      case 770:
        versionName = u13cf.ದ(5981, 6, 33);
        break;
      case 771:
        versionName = u13cf.ದ(5987, 6, 46);
        break;
      case 772:
        versionName = u13cf.ದ(5993, 6, 97);
        break;
      default:
        versionName = "";
    }

    String summary = u11c1.る(title, versionName);
    u1421 suite = this.ʯ.ᥝ.ᇁ;
    // The key length is stored in bytes and shown in bits, so 16 becomes 128.
    summary = u11c1.ᇁ(summary).append(u13cf.ದ(5999, 9, 66))
        .append(suite.ದ).append(u13cf.ದ(6008, 18, 75)).append(suite.ᵏ * 8).toString();
    if (!suite.ᤐ()) {
      summary = u11c1.ᇁ(u11c1.ᇁ(summary).append(u13cf.ದ(6026, 7, 67)).append(suite.ట()).toString()).append(u13cf.ದ(6033, 16, 100)).append(u174d.ᇁ((long) suite.ン(), 4)).toString();
    }

    String keyExchange;
    if (this.ℽ) {
      keyExchange = u2c3a.ᇁ(this.ʯ.Ⲱ.ᵏ);
    } else {
      keyExchange = suite.ᵏ();
    }

    summary = u11c1.ᇁ(summary).append(u11c1.ᇁ(summary).append(u13cf.ದ(6049, 15, 73)).append(keyExchange).append(u13cf.ದ(6064, 24, 39)).append(this.ʯ.ᇁ()).toString()).toString();
    if (this.ℽ) {
      StringBuilder builder = u11c1.ᇁ(summary).append(u13cf.ದ(6088, 25, 66));
      String algorithm;
      int clientAlgorithm = this.ʯ.ጊ;
      if (clientAlgorithm == 0) {
        algorithm = u13cf.ದ(6113, 4, 84);
      } else {
        algorithm = u2c3a.ᾇ(clientAlgorithm);
      }

      builder = u11c1.ᇁ(builder.append(algorithm).toString()).append(u13cf.ದ(6117, 26, 124));
      int serverAlgorithm = this.ʯ.Ṑ;
      if (serverAlgorithm == 0) {
        algorithm = u13cf.ದ(6143, 4, 0);
      } else {
        algorithm = u2c3a.ᾇ(serverAlgorithm);
      }

      summary = builder.append(algorithm).toString();
    }

    this.に.put(u13cf.ದ(6147, 20, 16), versionName);
    this.に.put(u13cf.ದ(6167, 19, 36), suite.ದ);
    this.に.put(u13cf.ದ(6186, 24, 44), suite.ᇁ);
    this.に.put(u13cf.ದ(6210, 20, 84), u11c1.ᇁ("").append(suite.ᵏ * 8).toString());
    this.に.put(u13cf.ದ(6230, 24, 44), keyExchange);
    this.に.put(u13cf.ದ(6254, 28, 89), u11c1.ᇁ("").append(this.ʯ.ᇁ()).toString());
    this.ሂ(summary);
    // The handshake buffer is dropped and ぞ is cleared, so a later handshake can accept one retry
    // request again.
    this.ᵏ = null;
    this.ದ = 10;
    this.ʯ.ぞ = false;
    this.ᇁ((u2dcc) null);
  }
}
