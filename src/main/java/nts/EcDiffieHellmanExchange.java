package nts;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

/** Elliptic-curve Diffie-Hellman on the named curves P-256, P-384 and P-521 (types 0, 1, 2 of CurveKey). */
public class EcDiffieHellmanExchange extends DiffieHellmanExchange {
	/** Own key (before a key is made: the curve, or the server certificate's key in fixed ECDH). */
	public CurveKey Ί;
	/** Own static key from the certificate (fixed ECDH on the server); used instead of Ί when set. */
	public CurveKey ぞ;
	CurveKey peerKey;
	byte[] peerPoint;

	/** Group id of a curve type (0, 1, 2 of CurveKey). */
	public static int る(Object curveType) {
		return 23 + ((Integer) curveType).intValue();
	}

	/** Chooses the curve of a named group. */
	public void ᇁ(int group, boolean unused) {
		if (group < 23 || group > 25) {
			throw new u2dcc(278, "unsupported group " + group);
		}
		ᵏ = group;
		Ί = new CurveKey();
		Ί.ದ = group - 23;
		ದ = 256 + 128 * Ί.ದ + (Ί.ದ == 2 ? 9 : 0);
	}

	/** Makes a key pair on the curve; the platform makes it, since the toolkit's generator is found by a hidden name. */
	public void ⶵ() {
		try {
			ᵏ = る(Ί.ದ);
			KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
			generator.initialize(new ECGenParameterSpec(TlsConstants.ᇁ(ᵏ)));
			KeyPair pair = generator.generateKeyPair();
			int n = (((ECPublicKey) pair.getPublic()).getParams().getCurve().getField().getFieldSize() + 7) / 8;
			CurveKey key = new CurveKey();
			key.ದ = Ί.ದ;
			key.ᇁ = CurveKey.ᇁ(((ECPrivateKey) pair.getPrivate()).getS().toByteArray(), n);
			key.る = CurveKey.ᇁ(((ECPublicKey) pair.getPublic()).getW().getAffineX().toByteArray(), n);
			key.ሂ = CurveKey.ᇁ(((ECPublicKey) pair.getPublic()).getW().getAffineY().toByteArray(), n);
			Ί = key;
		} catch (Exception e) {
			throw new u2dcc(e);
		}
	}

	/** Makes a key pair; a certificate key already in Ί (fixed ECDH) becomes the peer's key. */
	public void る() {
		if (peerPoint == null && Ί.る != null) {
			peerKey = Ί;
		}
		ⶵ();
	}

	/** Sets the peer's point (uncompressed). */
	public void ᇁ(byte[] point) {
		peerPoint = point;
	}

	/** The shared secret: the x coordinate of the agreed point. */
	public byte[] ሂ() {
		CurveKey own = ぞ != null ? ぞ : Ί;
		if (peerPoint != null) {
			int n = (peerPoint.length - 1) / 2;
			peerKey = new CurveKey();
			peerKey.ದ = own.ದ;
			peerKey.る = java.util.Arrays.copyOfRange(peerPoint, 1, 1 + n);
			peerKey.ሂ = java.util.Arrays.copyOfRange(peerPoint, 1 + n, 1 + 2 * n);
		}
		try {
			return CryptoFunctions.agreeKey(own, peerKey);
		} catch (u45a e) {
			throw new u2dcc(e);
		}
	}

	/** Computes the 1.3 shared secret. */
	public void ᇁ() {
		shared = ሂ();
	}

	/** Own point, uncompressed. */
	public byte[] ン() {
		return TlsConstants.ᇁ(new byte[] {4}, Ί.る, Ί.ሂ);
	}

	/** Own point, uncompressed. */
	public byte[] ʯ() {
		return ン();
	}
}
