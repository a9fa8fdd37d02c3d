package nts;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Diffie-Hellman key exchange over a prime field (EcDiffieHellmanExchange does it over a curve). */
public class DiffieHellmanExchange {
	/** The ffdhe2048 prime (RFC 7919). */
	static final BigInteger FFDHE2048 = new BigInteger(
		"FFFFFFFFFFFFFFFFADF85458A2BB4A9AAFDC5620273D3CF1D8B9C583CE2D3695A9E13641146433FBCC939DCE249B3EF9"
		+ "7D2FE363630C75D8F681B202AEC4617AD3DF1ED5D5FD65612433F51F5F066ED0856365553DED1AF3B557135E7F57C935"
		+ "984F0C70E0E68B77E2A689DAF3EFE8721DF158A136ADE73530ACCA4F483A797ABC0AB182B324FB61D108A94BB2C8E3FB"
		+ "B96ADAB760D7F4681D4F42A3DE394DF4AE56EDE76372BB190B07A7C8EE0A6D709E02FCE1CDF7E2ECC03404CD28342F61"
		+ "9172FE9CE98583FF8E4F1232EEF28183C3FE3B1B4C6FAD733BB5FCBC2EC22005C58EF1837D1683B2C6F34A26C1B2EFFA"
		+ "886B423861285C97FFFFFFFFFFFFFFFF", 16);

	/** Bits of the prime. */
	public int ದ;
	/** Named group id (0 when the parameters are not a named group). */
	public int ᵏ;
	/** Prime and generator. */
	public BigInteger ᇁ, る;
	BigInteger x, y, peer;
	byte[] shared;

	/** A new curve exchange. */
	public static DiffieHellmanExchange ભ() {
		return new EcDiffieHellmanExchange();
	}

	/** A new exchange with the peer's parameters. */
	public static DiffieHellmanExchange ᵏ() {
		return new DiffieHellmanExchange();
	}

	/** A new server exchange. */
	public static DiffieHellmanExchange ట() {
		return new DiffieHellmanExchange();
	}

	/**
	 * Sets the parameters and makes a key: a named group when isGroup (only ffdhe2048 is known), a random 512-bit
	 * prime for export, else the ffdhe2048 prime.
	 */
	public void ᇁ(boolean export, int bitsOrGroup, boolean isGroup) {
		if (isGroup && bitsOrGroup != 256) {
			throw new u2dcc(278, "unsupported group " + bitsOrGroup);
		}
		ᵏ = isGroup ? bitsOrGroup : 0;
		ᇁ = export && !isGroup ? BigInteger.probablePrime(512, new SecureRandom()) : FFDHE2048;
		る = BigInteger.valueOf(2);
		ದ = ᇁ.bitLength();
		る();
	}

	/** Makes a key pair for the parameters. */
	public void る() {
		x = new BigInteger(ᇁ.bitLength() - 1, new SecureRandom()).setBit(0);
		y = る.modPow(x, ᇁ);
	}

	/** Sets the peer's public value. */
	public void ᇁ(byte[] peerPublic) {
		peer = new BigInteger(1, peerPublic);
	}

	/** The shared secret without leading zeros (pre-master secret before 1.3). */
	public byte[] ሂ() {
		return TlsSession.ሂ(peer.modPow(x, ᇁ).toByteArray());
	}

	/** Computes the 1.3 shared secret, padded to the prime's length. */
	public void ᇁ() {
		shared = pad(peer.modPow(x, ᇁ));
	}

	/** The 1.3 shared secret. */
	public byte[] ᾇ() {
		return shared;
	}

	/** Own public value, padded to the prime's length. */
	public byte[] ン() {
		return pad(y);
	}

	/** Own public value. */
	public byte[] ʯ() {
		return y.toByteArray();
	}

	/** The prime. */
	public byte[] ದ() {
		return ᇁ.toByteArray();
	}

	byte[] pad(BigInteger v) {
		return CurveKey.ᇁ(v.toByteArray(), (ᇁ.bitLength() + 7) / 8);
	}
}
