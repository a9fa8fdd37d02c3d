package nts;
import java.util.Vector;

public class u30b7 implements u210e {

    /**
     * Point formats offered before 1.3; only 0.
     */
    public static final int[] ས = new int[] { 0 };

    public boolean ᇁ = true;
    public Object る = new Object();
    public Object ሂ = new Object();
    public byte[] ᾇ = null;

    public u1da3 ʯ = null;
    public u1da3 ン = null;
    public int ದ = 0;
    public u1052 ᵏ = null;
    public boolean ભ = false;
    public u2c9f ట = null;
    public u80c ⶵ = null;
    public boolean ᤐ = true;
    public boolean Љ = false;
    public boolean Ⲱ = false;
    public int ᥝ = 65535;
    public String Ȱ = null;
    public u1052 क़ = null;
    public String ष = "*";
    public byte[] ӓ = null;
    public int ᅥ = 0;
    public boolean ᦅ = true;
    public String Ṑ = u30b7.ㄔ;
    public String ޝ = "";
    public boolean ぞ = false;
    public int Ί = 1024;
    public String ᤌ = u30b7.ፅ;
    public boolean ન = false;
    public String ṕ = "";
    public boolean ℽ = false;
    public Vector Ⲅ = new Vector();
    public int[] ɋ = new int[0];
    public String ↅ = u30b7.ὖ;
    public String ക = u30b7.ᚒ;
    public String ᆇ = u30b7.ể;
    public Vector ڮ = new Vector();
    public Vector Ụ = new Vector();
    public byte[] ӣ = u133b.ભ;
    public byte[] ᛚ = u133b.ભ;
    public boolean ㅐ = false;
    public byte[] さ = null;

    // Sends a fatal alert, logs the reason and aborts the handshake.
    public final void ᾇ(String s) throws Exception
    {
      // The alert is sent with level 2 and description 10 before the exception is thrown, so the
      // peer is told before the handshake unwinds.
      ᇁ(2, 10);
      ሂ(u13cf.ದ(6282, 11, 115) + s + u13cf.ದ(6293, 38, 90));
      throw new u2dcc(276, s);
    }

    // Client hello in the two-byte-header record format, or the regular one otherwise.
    public final void ᅥ() throws Exception {
        if (ట() && !Љ()) {
            ದ = 0;
            ӓ = null;
            ᵏ = new u1052();
            ン = ભ();
            u1052 hello = new u1052();
            hello.ట(0);
            hello.ᇁ((byte) 1);
            ン.ᾇ = ʯ();
            hello.ᇁ(ン.ᾇ);
            ሂ(ᾇ());
            int[] suites = u1421.ᇁ(ष, ン.ᾇ, ぞ, ᥝ, u133b.ष);
            byte[] sessionId = ン.ʯ;
            if (sessionId == null) {
                sessionId = u133b.ભ;
            }
            // These are the lengths of the cipher specs, the session id and the challenge. Each
            // spec takes three bytes here, against two in the regular hello.
            hello.ట(suites.length * 3);
            hello.ట(sessionId.length);
            hello.ట(16);
            for (int i = 0; i < suites.length; i++) {
                hello.ⶵ(suites[i]);
            }
            ሂ(ᇁ(suites));
            hello.る(sessionId);
            // The 16-byte challenge fills the last 16 bytes of the 32-byte client random, and the
            // first 16 are zeroed, so the random kept here matches the one the server rebuilds
            // from this hello.
            for (int i = 0; i < 16; i++) {
                ン.ದ[i] = 0;
            }
            hello.る(ン.ದ, 16, 16);
            // record header: length with the high bit set
            hello.ᇁ(0, (long) (hello.る - 2 & 0x7fff | 0x8000));
            // Only the body after the two-byte header goes into the handshake hash.
            ᵏ.る(hello.ᇁ, 2, hello.る - 2);
            ン(hello);
            ሂ(u13cf.ದ(6331, 31, 54));
        } else {
            ᦅ();
        }
    }

    public final void ᦅ() throws Exception {
        ದ = 0;
        ӓ = null;
        // Under Љ() with ン.ぞ set, the existing ᵏ and ン are kept, so this hello is hashed after the
        // earlier messages.
        if (ᵏ == null || !Љ() || ン != null && !ン.ぞ) {
            ᵏ = new u1052();
            ン = ભ();
        }
        ン.ᾇ = ʯ();
        // ン.ሂ follows the hello version unless ℽ or ン.ぞ is set.
        if (!ℽ && !ン.ぞ) {
            ン.ሂ = ン.ᾇ;
        }
        short ver;
        if (Љ()) {
            // Suite selection uses 772 when Љ() holds, while the hello body still carries ン.ᾇ.
            ver = 772;
        } else {
            ver = ン.ᾇ;
        }
        ɋ = u1421.ᇁ(ष, ver, ぞ, ᥝ, u133b.ष);
        ሂ(ᾇ());
        ሂ(ᇁ(ɋ));

        u1052 hello = ᇁ((byte) 1);
        hello.ᇁ(ン.ᾇ);
        hello.る(ン.ದ);
        if (ン.ʯ != null) {
            hello.ભ(ン.ʯ.length);
            hello.る(ン.ʯ);
        } else {
            hello.ભ(0);
        }
        hello.ట(ɋ.length * 2);
        for (int i = 0; i < ɋ.length; i++) {
            hello.ట(ɋ[i]);
        }
        // compression methods: null only
        hello.ભ(1);
        hello.ભ(0);

        u1052 extensions = new u1052();
        if (Љ()) {
            u1052 versions = new u1052();
            // Ⲅ is cleared on every hello so it records only what this one offers.
            Ⲅ.clear();
            // supported_versions (43) lists 772 first, then each enabled older version in
            // descending order, with a one-byte list length.
            versions.ట(772);
            Ⲅ.add(Integer.valueOf(772));
            if (ᤐ()) {
                versions.ట(771);
                Ⲅ.add(Integer.valueOf(771));
            }
            if (ⶵ()) {
                versions.ట(770);
                Ⲅ.add(Integer.valueOf(770));
            }
            if (Ⲱ()) {
                versions.ట(769);
                Ⲅ.add(Integer.valueOf(769));
            }
            if (ట()) {
                versions.ట(768);
                Ⲅ.add(Integer.valueOf(768));
            }
            ᇁ(extensions, 43, versions.る(), 1);

            u1052 groups = new u1052();
            u1052 keyShares = new u1052();
            String[] names = u174d.ᇁ(ക, ",", true, false);
            // ڮ keeps the exchange objects in the same order as their shares, and Ụ keeps every
            // group offered.
            ڮ.clear();
            Ụ.clear();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                int group = u2c3a.ᇁ(name);
                Ụ.add(Integer.valueOf(group));
                groups.ట(group);
                boolean share = ᆇ.contains(name);
                // When ン.ぞ is set, only the group equal to ン.Ί gets a share, and the loop stops
                // after it. Otherwise every name found in ᆇ gets a share.
                if (ン.ぞ) {
                    share = group == ン.Ί;
                }
                if (share) {
                    u16ba exchange;
                    if (る(group)) {
                        u2c51 ecdh = (u2c51) (exchange = u16ba.ભ());
                        ecdh.ᇁ(group, true);
                        ecdh.ⶵ();
                    } else {
                        exchange = u16ba.ᵏ();
                        exchange.ᇁ(false, group, true);
                    }
                    ڮ.add(exchange);
                    keyShares.ట(group);
                    byte[] publicKey = exchange.ン();
                    keyShares.ట(publicKey.length);
                    keyShares.る(publicKey);
                    ᇁ(u13cf.ದ(6397, 17, 111), publicKey);
                    if (ン.ぞ) {
                        break;
                    }
                }
            }
            ᇁ(extensions, 10, groups.る(), 2);
            ᇁ(extensions, 51, keyShares.る(), 2);
            if (Љ() && ン.ぞ && ン.ᤌ != null) {
                // The value in ン.ᤌ goes back as extension 44 only when ン.ぞ is set.
                ᇁ(extensions, 44, ン.ᤌ, 2);
            }
            new u1052();
            u1052 pskModes = new u1052();
            // psk_key_exchange_modes (45) with the single mode 1.
            pskModes.ભ(1);
            ᇁ(extensions, 45, pskModes.る(), 1);
        }

        boolean sendServerName;
        if (Ȱ != null && Ȱ.length() != 0) {
            String pattern1 = u13cf.ದ(8240, 65, 23);
            String pattern2 = u13cf.ದ(8305, 34, 43);
            // A name matching either pattern gets no server_name extension.
            sendServerName = !Ȱ.matches(pattern1) && !Ȱ.matches(pattern2);
        } else {
            sendServerName = false;
        }
        if (sendServerName) {
            byte[] host = u174d.ᵏ(Ȱ);
            extensions.ట(0);
            // The list length adds 1 type byte and 2 name-length bytes, and the extension length
            // adds 2 more. An 11-byte host gives 16, 14, 0, 11.
            extensions.ట(host.length + 1 + 2 + 2);
            extensions.ట(host.length + 1 + 2);
            extensions.ભ(0);
            extensions.ట(host.length);
            extensions.る(host);
        }

        if (Љ()) {
            u1052 sigAlgs = new u1052();
            String[] names = u174d.ᇁ(ↅ, ",", true, false);
            for (int i = 0; i < names.length; i++) {
                sigAlgs.ట(u2c3a.る(names[i]));
            }
            ᇁ(extensions, 13, sigAlgs.る(), 2);
        } else {
            // Groups (10) and point formats (11) go out before 1.3 only when u1421.ᇁ(ɋ) holds for
            // the chosen suites.
            if (u1421.ᇁ(ɋ)) {
                u1052 curves = new u1052();
                String[] names = u174d.ᇁ(ᤌ, ",", true, false);
                for (int i = 0; i < names.length; i++) {
                    curves.ట(u2c3a.ᇁ(names[i]));
                }
                ᇁ(extensions, 10, curves.る(), 2);
                curves.Љ();
                for (int i = 0; i < ས.length; i++) {
                    curves.ભ(ས[i]);
                }
                ᇁ(extensions, 11, curves.る(), 1);
            }
            byte[] sigAlgs;
            // Signature algorithms (13) are sent only when ᤐ() holds and Ṑ yields a non-empty
            // list.
            if (ᤐ() && !u174d.ట(Ṑ) && (sigAlgs = ʯ(Ṑ)).length > 0) {
                extensions.ట(13);
                extensions.ట(sigAlgs.length + 2);
                extensions.ట(sigAlgs.length);
                extensions.る(sigAlgs);
            }
        }

        String[] protocols;
        if (!u174d.ట(ޝ) && (protocols = u174d.ሂ(ޝ, ",")).length > 0) {
            u1052 list = new u1052();
            for (int i = 0; i < protocols.length; i++) {
                // Names over 255 characters are dropped because the prefix is one byte. For
                // example, "h2" becomes 2, 'h', '2'.
                if (protocols[i].length() <= 255) {
                    list.ᇁ((byte) (protocols[i].length() & 0xff));
                    list.る(u174d.ᇁ(protocols[i]));
                }
            }
            byte[] data = list.る();
            extensions.ట(16);
            extensions.ట(data.length + 2);
            extensions.ట(data.length);
            extensions.る(data);
        }

        if (ᦅ && !Љ()) {
            // renegotiation_info (65281) carries ᛚ, which る(session) replaces with its verify
            // data.
            ᇁ(extensions, 65281, ᛚ, 1);
        }
        if (ㅐ && さ != null) {
            // This is written with a two-byte length and no inner prefix.
            extensions.ట(57);
            extensions.ట(さ.length);
            extensions.る(さ);
        }
        if (ӣ != null && ӣ.length > 0) {
            // ӣ is appended as is, so it must already hold complete encoded extensions.
            extensions.る(ӣ);
        }

        // The two-byte extensions length is written even when no extension was added.
        hello.ట(extensions.る);
        if (extensions.る > 0) {
            hello.る(extensions.る());
        }
        if (ન) {
            ᇁ(u13cf.ದ(6362, 11, 23), hello.る());
        }
        ʯ(hello);
        ሂ(u13cf.ದ(6373, 24, 89));
    }

    // Writes an extension: type, total length, then the data with a length prefix of lenSize bytes.
    public final void ᇁ(u1052 b, int extType, byte[] data, int lenSize) {
        // With 4 data bytes and lenSize 2, this writes the type, then 6, then 4, then the data.
        b.ᇁ((long)extType, 2);
        b.ట(data.length + lenSize );

        if( lenSize ==1)
            b.ભ(  data.length );
        else
            b.ట(data.length );

        b.る(data);
    }

    public final void ष()
                throws Exception{
        u1052 writeBuffer = ᇁ((byte) 13);
        // Two certificate types, 1 and 2, one byte each.
        writeBuffer.ભ(2);
        writeBuffer.ભ(1);
        writeBuffer.ભ(2);

        if( ン.ʯ() )
        {
             byte[] resList  =  ʯ(u13cf.ದ(6477, 19, 9));
             writeBuffer.ట( resList.length );
             writeBuffer.る(resList);
        }

        Vector caCerts =  new uc0a().ᇁ();
        // The two bytes at lenpos are patched once the total is known.
        int lenpos = writeBuffer.ᾇ;
        writeBuffer.ట(0);
        int len = 0;
        for( int i=0; i< caCerts.size(); i++) {
            byte[] cadata = (byte[]) caCerts.get(i);
            // Adding stops before the message would pass 16384 bytes, and the remaining names are
            // left out.
            if( writeBuffer.ᾇ + cadata.length + 2 > 16384 ) {
                ሂ( u13cf.ದ(6496, 61, 100));
                break;
            }
            writeBuffer.ట(  cadata.length );
            writeBuffer.る(cadata);
            len += cadata.length + 2;
        }
        writeBuffer.ᇁ(lenpos, (long) len);

        ʯ( writeBuffer);
        // ದ becomes 3 only after the request is written; ᅥ and ᦅ reset it to 0.
        ದ = 3;
        ሂ(u13cf.ದ(6557, 31, 127));
    }

    public final void ӓ()
                throws Exception {
        u1052 sw = new u1052();
        // A change cipher spec record (type 20) holding the single byte 1, sent with the version
        // in ン.ሂ.
        sw.ભ(1);
        ᇁ((byte) 20, ン.ሂ, sw);

        if( ᇁ ) {
            ⶵ = new u80c( ン.ʯ, ン.ン);
            ⶵ.ᾇ = Ȱ;
         }
        else {
            System.currentTimeMillis();
        }
        // If ᇁ is false or ʯ is absent, ʯ becomes ン. Otherwise ʯ is kept and only its Ȱ is taken
        // from ン.
        if( !ᇁ || this.ʯ == null ) {
            this.ʯ = ン;
        }

        this.ʯ.Ȱ = ン.Ȱ;
        this.ʯ.Ȱ.ᇁ();

        ሂ( u13cf.ದ(6619, 54, 4));
    }

    // Sends the finished message and keeps its verify data.
    public final void る( u1da3 session)
                throws Exception {
        byte[] handshakeData = session.ᇁ(true);
        u1052 writeBuffer = ᇁ((byte) 20);
        // ᛚ keeps these verify data for the renegotiation_info extension of the next hello.
        ᛚ =  ᇁ( session, handshakeData, true);
        writeBuffer.る( ᛚ );
        ʯ(writeBuffer);
        ሂ( u13cf.ದ(6673, 21, 41));
    }

    public final void ᇁ( int aType, int atext)
                throws Exception {
        u1052 aMessage = new u1052(2);
        aMessage.ᇁ((byte)aType);
        aMessage.ᇁ((byte)atext);

        // Uses ン when present and ʯ otherwise, so one of them must be set.
        short ver = ン != null ? ン.ሂ : ʯ.ሂ;
        ᇁ((byte) 21, ver, aMessage);
    }

    public final byte[] ᵏ() {
        return ᵏ.る();
    }

    public final void क़()
                throws Exception {
        u1052 cm = ᇁ((byte) 11);

        // With ℽ the message starts with a one-byte context from ン.ޝ, and each certificate is
        // followed by an empty two-byte extensions field.
        if( ℽ) {
            cm.ભ( ン.ޝ == null ? 0 : ン.ޝ.length );
            if( ン.ޝ != null ) cm.る(ン.ޝ );
        }

         if( ట == null ) {
             // With no certificate, an empty three-byte list is sent.
             cm.ⶵ(0);
             if( ン.ᇁ  && ン.る)
                 ሂ( u13cf.ದ(6694, 36, 54));
         }
         else {
             u1052 certs = new u1052();

             u2c9f[] certList;
             try {
                certList  = ట.ᇁ(ṕ);
             }
             catch( u2dcc ex ) {
                 ᇁ( 279, u13cf.ದ(6730, 51, 27));
                 // If building the chain fails, an alert is sent and ట alone is used.
                 certList = new u2c9f[1];
                 certList[0] = ట;
             }

             for( int i =0; certList != null && i < certList.length; i++)
             {
                // A chain of more than one entry is sent without its last element; a single
                // certificate is still sent.
                if ( i == certList.length - 1 &&  i> 0)  break;
                byte[] certbytes = certList[i].ದ();

                // Entries without encoded bytes are skipped.
                if( certbytes != null && certbytes.length > 0) {
                   certs.ⶵ( certbytes.length);
                   certs.る( certbytes );

                    if (ℽ)
                        certs.ట(0);
                }
             }

             cm.ⶵ( certs.る );
             cm.る( certs.ᇁ ,0, certs.る);
         }
        ʯ(cm);
        if (ట != null)
            ሂ(u13cf.ದ(6781, 24, 49));

    }

    public final void ޝ()
                    throws Exception {

        switch( ン.ᥝ.ᇁ.ሂ  ) {
            case 2:
                if( ン.ದ()) {
                 u1d10 k =  u1da3.ભ();
                 byte[]  keydx =  u1da3.ሂ(  k.る);
                 byte[]   keyx =  u1da3.ሂ(  k.ᇁ );

                 ン.ᇁ(k);
                 u1052 kex =  new u1052( keydx.length + keyx.length + 4);
                 kex.ట( keydx.length);  kex.る( keydx);
                 kex.ట( keyx.length ); kex.る( keyx);

                 byte[] kx = kex.る();
                 u1052 writeBuffer = ᇁ((byte) 12);
                 writeBuffer.る( kx );

                boolean z = ン.ᥝ.ᇁ.क़();
                String verify1;
                if (z)
                    verify1 = u13cf.ದ(6805, 7, 24);
                else
                    verify1 = u13cf.ದ(6812, 4, 105);

                if (ン.ʯ()) {
                    String prefx = u13cf.ದ(6816, 4, 70);
                    if( z && ン.ట == 1 ) {
                            prefx = u13cf.ದ(6820, 6, 110);
                             verify1 = u13cf.ದ(6826, 6, 4);
                     }

                      if( z && ン.ట == 2 ) {
                       prefx = u13cf.ದ(6832, 6, 113);
                       verify1 = u13cf.ದ(6838, 6, 21);
                      }

                    StringBuilder builder = u11c1.ᇁ(prefx);
                    String suffix;
                    if (z)
                        suffix = u13cf.ದ(6844, 4, 5);
                    else
                        suffix = u13cf.ದ(6848, 4, 111);
                    writeBuffer.る( ʯ( builder.append(suffix).toString()));
                 }

                byte[] verify = ᇁ(kx, verify1);
                writeBuffer.ట(verify.length);
                writeBuffer.る(verify);

                ʯ(writeBuffer);
                ሂ(u13cf.ದ(6852, 54, 67));
            }
                break;

            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            {
                u16ba algo =  u16ba.ట();
                algo.ᇁ(  ン.ᥝ.ᇁ.Ȱ() , Ί,  false);

                byte[] secdx = u1da3.ሂ( algo.ದ());
                byte[] secx = algo.る.toByteArray();
                byte[] pubkey  = u1da3.ሂ( algo.ʯ() );

                u1052 kex = new u1052(secdx.length + secx.length + pubkey.length + 6);
                kex.ట(secdx.length ); kex.る(secdx);
                kex.ట ( secx.length ); kex.る( secx);
                kex.ట( pubkey.length ); kex.る( pubkey);

                byte[] keyp =  kex.る();
                u1052 writeBuffer = ᇁ((byte) 12);
                writeBuffer.る( keyp);

                // No signature is written when this returns true.
                if (!ン.ᥝ.ᇁ.Љ()) {
                    boolean z = ン.ᥝ.ᇁ.क़();
                    String verify1;
                    if (z)
                        verify1 = u13cf.ದ(6906, 7, 94);
                    else
                        verify1 = u13cf.ದ(6913, 4, 112);

                    if (ン.ʯ()) {
                        String prefx = u13cf.ದ(6917, 4, 60);
                        if( z && ン.ట == 1 ) {
                            prefx = u13cf.ದ(6921, 6, 14);
                            verify1 = u13cf.ದ(6927, 6, 16);
                        }
                        if( z && ン.ట == 2 ) {
                            prefx = u13cf.ದ(6933, 6, 85);
                            verify1 = u13cf.ದ(6939, 6, 44);
                        }

                        StringBuilder builder = u11c1.ᇁ(prefx);
                        String suffix;
                        if (z)
                            suffix = u13cf.ದ(6945, 4, 37);
                        else
                            suffix = u13cf.ದ(6949, 4, 88);
                        writeBuffer.る( ʯ( builder.append(suffix).toString()));
                    }

                    byte[] verify = ᇁ(keyp, verify1);
                    writeBuffer.ట(verify.length);
                    writeBuffer.る(verify);
                }

                // This is the same field that cases 11, 12 and 15 read back.
                ン.Ⲱ = algo;
                ʯ(writeBuffer);
                ሂ(u13cf.ದ(6953, 55, 81));
                break;
            }

            case 11:
            case 12:
            case 15:
            {
                // This relies on ン.Ⲱ already holding a u2c51 object, and any other type makes the
                // cast throw.
                u2c51 yalgo = (u2c51) ン.Ⲱ;

                yalgo.ⶵ();
                byte[] pubkey = yalgo.ʯ();
                u1052 kex = new u1052();
                // Curve type 3, then the two-byte group id, then the point with a one-byte length.
                kex.ભ(3);
                kex.ట( u2c51.る( yalgo.Ί.ದ ));
                kex.ભ(pubkey.length);
                kex.る(  pubkey);

                byte[] keyp =  kex.る();
                u1052 writeBuffer = ᇁ((byte) 12);
                writeBuffer.る( keyp  );

                if (!ン.ᥝ.ᇁ.Љ()) {
                    String prefx = u13cf.ದ(7008, 7, 69);
                    if( ン.ʯ()) {
                        // hash and signature algorithm ids
                        int hashId;
                        // The hash id is 4, 5 or 2 depending on ン.ట. The signature id is 3 for
                        // case 11 and 1 otherwise, and the pair is written only when ン.ʯ() holds.
                        if( ン.ట == 1) {
                            hashId = 4;
                            prefx = u13cf.ದ(7015, 6, 8);
                        }
                        else if( ン.ట == 2) {
                            hashId = 5;
                            prefx = u13cf.ದ(7021, 6, 110);
                        }
                        else {
                            hashId = 2;
                            prefx = u13cf.ದ(7027, 4, 38);
                        }
                        int p = ン.ᥝ.ᇁ.ሂ == 11? 3: 1;
                        writeBuffer.ભ( hashId);
                        writeBuffer.ભ( p);
                    }

                    byte[] verify = ᇁ(keyp, prefx);
                    writeBuffer.ట(verify.length);
                    writeBuffer.る(verify);
                }

                ʯ(writeBuffer);
                ሂ(u13cf.ದ(7031, 70, 48));
                break;
            }

            // Any other value sends no message.
            default:
                break;
        }
    }

}
