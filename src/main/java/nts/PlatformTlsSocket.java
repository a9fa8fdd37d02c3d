/*
 * Configures and drives the TLS handshake of the platform SSLSocket held in ᒐ. ʯ picks the cipher
 * suites to enable. It takes them from the list set by ᵏ, or from the socket's own lists when that
 * list is "*". It can also drop suites below a minimum key length ᥠ and move matching suites to
 * the front. ン starts the handshake on a worker thread when an owner ས is present, otherwise
 * inline, and can wait for it to finish. Both paths report through ᇁ(u2dcc, boolean[]), which
 * records the first outcome, fills the details table ˤ and wakes waiters on the ン monitor.
 */
package nts;

import java.io.IOException;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class PlatformTlsSocket extends SocketComponent {

  public static final String ᘓ;
  public static final String ᵆ;
  public static final String[] Ⱈ;
  public static final int[] ᙕ;
  public String ⱸ;
  public String ᙥ;
  public boolean ₱;
  public boolean ὄ;
  public String ㅐ;
  public String ኖ;
  public String ʠ;
  public Hashtable ˤ;
  public int ᥠ;
  public int さ;
  public String[] ㄔ;
  public ParsedCertificate ὖ;
  public ParsedCertificate ፅ;
  public boolean ᚒ;
  public String ể;
  public SocketComponent ས;
  public Socket ᰓ;
  public SSLSocket ᒐ;
  public ParsedCertificate ፈ;

  /**
   * Sets defaults: a cipher list of {"*"}, no minimum key length since ᥠ stays 0, no preference
   * reordering and an empty details table. ὄ, computed from the inherited に, decides whether "*"
   * later expands to the enabled or the supported suites.
   */
  public PlatformTlsSocket(SocketComponent owner, Object obj) {
    super(obj);
    ⱸ = ᵆ;
    ᙥ = "";
    ₱ = false;
    ㅐ = ᘓ;
    ኖ = ㅐ;
    ʠ = "";
    ˤ = new Hashtable(6);
    さ = 4032;
    ㄔ = new String[] {"*"};
    ὖ = null;
    ፅ = null;
    ᚒ = false;
    ể = "";
    ፈ = null;
    this.ས = owner;
    ὄ =
      (に >= 5.0);
  }

  // Static entry point used to report the handshake result from the worker thread.
  public static void ᇁ(PlatformTlsSocket target, u2dcc error, boolean[] done) {
    target.ᇁ(error, done);
  }

  public void ᒢ() {
  }

  public void ӓ()
    throws u2dcc {
  }

  public void ष() {
  }

  public Object Ȱ() {
    return null;
  }

  public void る(Object peer) {
  }

  public void ᇁ(Socket socket,
    String serverName, boolean flag, Object o,
    boolean enabled) throws u2dcc {
  }

  /**
   * Must run after ᒐ is set, since it reads from and writes to that socket. The chosen list is
   * reported through fireSSLStatus before it is applied, and client mode is set last.
   */
  public void ʯ(
    boolean clientMode) {
    String[] availableCipherSuites = ㄔ;
    // An empty ㄔ skips expansion and filtering, so an empty array reaches setEnabledCipherSuites.
    if (ㄔ.length != 0) {
      if (ㄔ[0].equals("*")) {
        if (ὄ) {
          availableCipherSuites = ᒐ.getEnabledCipherSuites();
        } else {
          availableCipherSuites = ᒐ.getSupportedCipherSuites();
        }
      } else {
        availableCipherSuites = ㄔ;
      }
      // With ᥠ positive, a suite whose upper-cased name lacks the marker keeps length 0 and is
      // dropped.
      if (ᥠ != 0) {
        Vector filteredList = new Vector();
        for (int i = 0; i < availableCipherSuites.length; i++) {
          String suiteName = availableCipherSuites[i];
          int keyLength = 0;
          String suiteNameUpperCase = suiteName.toUpperCase();
          int keyIdx = suiteNameUpperCase.indexOf(u13cf.ᵏ(47, 6, 99));
          if (keyIdx != -1) {
            // The cipher name starts at an offset that StringBuilderHelper.る derives from keyIdx.
            // Each recognised prefix may set a default length and gives the index where that
            // prefix ends.
            int cipherStart = StringBuilderHelper.る(53, 6, 17, keyIdx);
            int cipherEndIdx;
            String cipherEnd = suiteNameUpperCase.substring(cipherStart);
            if (cipherEnd.startsWith(u13cf.ᵏ(59, 12, 43))) {
              keyLength = 96;
              cipherEndIdx = StringBuilderHelper.る(71, 12, 95, cipherStart);
            } else if (cipherEnd.startsWith(u13cf.ᵏ(83, 8, 21))) {
              keyLength = 128;
              cipherEndIdx = StringBuilderHelper.る(91, 8, 9, cipherStart);
            } else if (cipherEnd.startsWith(u13cf.ᵏ(99, 7, 57))) {
              cipherEndIdx = StringBuilderHelper.る(106, 7, 6, cipherStart);
            } else if (cipherEnd.startsWith(u13cf.ᵏ(113, 3, 32))) {
              cipherEndIdx = StringBuilderHelper.る(116, 3, 105, cipherStart);
            } else if (cipherEnd.startsWith(u13cf.ᵏ(119, 9, 95))) {
              keyLength = 40;
              cipherEndIdx = StringBuilderHelper.る(128, 9, 13, cipherStart);
            } else if (cipherEnd.startsWith(u13cf.ᵏ(137, 7, 119))) {
              keyLength = 56;
              cipherEndIdx = StringBuilderHelper.る(144, 7, 88, cipherStart);
            } else if (cipherEnd.startsWith(u13cf.ᵏ(151, 12, 66))) {
              keyLength = 168;
              cipherEndIdx = StringBuilderHelper.る(163, 12, 25, cipherStart);
            } else {
              // With no recognised prefix, -1 makes the tokenizer below scan the whole name from
              // position 0.
              cipherEndIdx = -1;
            }
            StringTokenizer st = new StringTokenizer(suiteNameUpperCase.substring(
              cipherEndIdx + 1), "_");
            // Every underscore-separated token that parses as an integer overwrites keyLength, so
            // the last numeric token wins: tokens "X", "256", "Y" leave 256. Non-numeric tokens
            // are ignored.
            while (st.hasMoreTokens()) {
              try {
                keyLength = Integer.parseInt(st.nextToken());
              } catch (Exception e) {
              }
            }
          }
          if (keyLength >= ᥠ) {
            filteredList.addElement(suiteName);
          }
        }
        availableCipherSuites = (String[]) filteredList.toArray(new String[filteredList.
          size()]);
      }
    }
    if (₱) {
      // Move the matching suites to the front, keeping their relative order.
      int startIdx = 0;
      for (int i = 0; i < availableCipherSuites.length; i++) {
        if (availableCipherSuites[i].contains(u13cf.ᵏ(175, 5, 34))) {
          // Swaps rather than shifts, so the other suites may be reordered: [A, B, m1, C, m2]
          // becomes [m1, m2, A, C, B].
          if (startIdx < i) {
            String oldValue = availableCipherSuites[startIdx];
            availableCipherSuites[startIdx] =
              availableCipherSuites[i];
            availableCipherSuites[i] = oldValue;
          }
          startIdx++;
        }
      }
    }
    StringBuffer cipherSuiteList = new StringBuffer();
    for (int i = 0; i < availableCipherSuites.length; i++) {
      cipherSuiteList.append(availableCipherSuites[i]);
      if (i < availableCipherSuites.length - 1) {
        cipherSuiteList.append("; ");
      }
    }
    fireSSLStatus(u13cf.ᵏ(180, 34, 59) + cipherSuiteList + "]");
    ᒐ.setEnabledCipherSuites(
      availableCipherSuites);
    ᒐ.setUseClientMode(clientMode);
  }

  /**
   * Clears ሂ before throwing it, so each stored failure is thrown only once.
   */
  public void ᥝ()
    throws u2dcc {
    if (ሂ != null) {
      fireSSLStatus(ሂ.getMessage());
      u2dcc err = ሂ;
      ሂ = null;
      throw err;
    }
  }

  /**
   * Replaces ㄔ with the semicolon-separated entries of the StringUtil.ン result, each trimmed.
   * Entries between adjacent semicolons are skipped, but whitespace-only ones become empty
   * strings. The new list takes effect at the next ʯ call.
   */
  public void ᵏ(String cipherSuiteList) {
    Vector v = new Vector();
    StringTokenizer st = new StringTokenizer(StringUtil.ン(
      cipherSuiteList), ";");
    while (st.hasMoreTokens()) {
      v.addElement(st.nextToken().trim());
    }
    ㄔ = (String[]) v.toArray(new String[v.size()]);
  }

  public Hashtable क़() {
    return ˤ;
  }

  /**
   * The one-element array is shared with the worker thread and read under the ン monitor, so the
   * loop below sees the flag set by ᇁ(u2dcc, boolean[]).
   */
  public void ン(boolean waitForCompletion)
    throws u2dcc {
    final boolean[] done = new boolean[1];
    done[0] = false;
    fireSSLStatus(u13cf.ᵏ(569, 28, 45));
    // With an owner, the handshake runs on a new thread; otherwise it runs here. Either way an
    // IOException becomes a u2dcc with code 13003.
    if (ས != null) {
      (new Thread() {
        public void run() {
          try {
            PlatformTlsSocket.this.ᒐ.startHandshake();
            synchronized (PlatformTlsSocket.this.ン) {
              PlatformTlsSocket.ᇁ(PlatformTlsSocket.this, null, done);
            }

          } catch (IOException ioe) {
            synchronized (PlatformTlsSocket.this.ン) {
              String message = u13cf.ᵏ(597, 38, 40) +
                ioe.getMessage() +
                ".";
              u2dcc err = new u2dcc(13003,
                message);
              PlatformTlsSocket.ᇁ(PlatformTlsSocket.this, err, done);
            }
          }
        }
      }).start();

    } else {
      try {
        ᒐ.startHandshake();
        synchronized (ン) {
          ᇁ(null, done);
        }
      } catch (IOException ioe) {
        synchronized (ン) {
          String message = u13cf.ᵏ(635, 38, 115) +
            ioe.getMessage() +
            ".";
          ᇁ(new u2dcc(13003,
            message), done);
        }
      }
    }
    // Surfaces an error already recorded, for example by the inline path, even when the caller
    // does not wait.
    ᥝ();
    if (!waitForCompletion) {
      return;
    }
    // Each pass checks for an error before the done flag. With an owner it calls ས.ದ(); without
    // one it waits up to 100 ms on ン and is woken early by notifyAll in ᇁ.
    synchronized (ン) {
      while (true) {
        ᥝ();
        if (done[0]) {
          break;
        }
        if (ས != null) {
          ས.ದ();
        } else {
          try {
            ン.wait((long) 100);
          } catch (InterruptedException ie) {
          }
        }
      }
    }
    fireSSLStatus(u13cf.ᵏ(673, 29, 54));
  }

  /**
   * Returns "" when encoding or conversion throws.
   */
  public String る(X509Certificate x509Certificate) {
    try {
      return StringUtil.ᇁ(
        StringUtil.ᾇ(x509Certificate.getEncoded()));
    } catch (Exception e) {
      return "";
    }
  }

  public boolean ᇁ(Socket socket) {
    return socket instanceof SSLSocket;
  }

  public void fireSSLServerAuthentication(final byte[] cert,
    final String s1, final String s2, final String s3,
    final boolean[] aflag) {
  }

  public void ᇁ(byte[] cert, String s1,
    String s2, String s3, boolean[] aflag) {
  }

  /**
   * Has no body here, so every status message built in this class is dropped unless a subclass
   * overrides it.
   */
  public void fireSSLStatus(final String msg) {
  }

  public void ᇁ(u2dcc err, Object obj, Object obj1) {
  }

  /**
   * Callers hold the ン monitor, which the notifyAll at the end requires. The done flag makes the
   * first report win; later calls return at once.
   */
  public final void ᇁ(u2dcc err,
    boolean[] done) {
    if (done[0]) {
      return;
    }

    done[0] = true;

    // The failure goes to ᇁ(Exception) and is also forwarded to the owner, if there is one.
    if (err != null) {
      fireSSLStatus(
        u13cf.ᵏ(551, 18, 72)
        + err.getMessage());
      ᇁ((Exception) err);
      if (ས != null) {
        ས.ᇁ((Exception) err);
      }
    } else {
      SSLSocket ssl = ᒐ;
      final SSLSession session = (ssl == null) ? null : ssl.getSession();
      fireSSLStatus(
        u13cf.ᵏ(214, 54, 101)
        + (session == null ? null : session.getCipherSuite()));
      fireSSLStatus(
        u13cf.ᵏ(268, 22, 38)
        + (session == null ? null : session.getProtocol()));
      final TlsCipherSuite info;
      // Any exception here, including one from a null session, is swallowed. ˤ may then stay empty
      // or partly filled while waiters are still woken.
      try {
        info = TlsCipherSuite.ᇁ(
          TlsCipherSuite.ᇁ(
            session.getCipherSuite(), ComponentBase.ष), ComponentBase.क़);

        final boolean exportable = info.ᤐ();

        String status = u13cf.ᵏ(290, 37, 117) + session.getProtocol();

        status += u13cf.ᵏ(327, 9, 5) + info.ದ;

        // info.ᵏ is multiplied by 8 for display, so 16 is shown as 128; the same product is stored
        // in ˤ below.
        status += u13cf.ᵏ(336, 18, 20) + info.ᵏ * 8;
        // Two extra fields are appended only when info.ᤐ() is false.
        if (!exportable) {

          status += u13cf.ᵏ(354, 7, 100) + info.ట();
          status += u13cf.ᵏ(361, 16, 25) + StringUtil.
            ᇁ( (long) info.ン(), 4);
        }
        status += u13cf.ᵏ(377, 15, 108) + info.ᵏ();
        status += u13cf.ᵏ(392, 24, 22) + info.ᵏ;

        // Six entries are stored, all taken from the session and from info.
        ˤ.put(u13cf.ᵏ(416, 20, 55),
          session.getProtocol());
        ˤ.put(u13cf.ᵏ(436, 19, 4),
          info.ದ);
        ˤ.put(u13cf.ᵏ(455, 24, 34),
          info.ᇁ);
        ˤ.put(u13cf.ᵏ(479, 20, 44),
          "" + info.ᵏ * 8);
        ˤ.put(u13cf.ᵏ(499, 24, 11),
          info.ᵏ());
        ˤ.put(u13cf.ᵏ(523, 28, 49),
          "" + info.ᵏ);
        fireSSLStatus(status);
      } catch (Exception e) {}
    }
    // The hook receives both the plain and the SSL socket, and then the waiters blocked in ン are
    // released.
    ᇁ(err, ᰓ, ᒐ);
    ン.notifyAll();
  }

  static {
    ᘓ =
      u13cf.ᵏ(0, 7, 38);
    u13cf.ᵏ(7, 3, 127);
    ᵆ =
      u13cf.ᵏ(10, 3, 67);
    Ⱈ = new String[] {
      u13cf.ᵏ(13, 5, 5),
      u13cf.ᵏ(18, 7, 101),
      u13cf.ᵏ(25, 7, 84),
      u13cf.ᵏ(32, 5, 39),
      u13cf.ᵏ(37, 10, 4), ""};
    ᙕ = new int[] {
      192,
      768, 3072,
      48, 12,
      3};
  }//static

}
