/*
 * Static cryptographic helpers for the toolkit. They look up engines from AlgorithmProvider by
 * name, generate and export key material, sign and verify, derive keys from passwords, fill
 * buffers with random bytes, and DER-encode or parse two-integer signatures. Many operations
 * branch on AlgorithmProvider.る(): when it holds, the work goes to a PlatformKeyEngine or the
 * platform's SecretKeyFactory, and otherwise to the toolkit's own engines. Keys move between these
 * methods as byte holders (RsaKeyBytes, DsaKeyBytes, DiffieHellmanKeyBytes, CurveKey) whose big
 * integers are stored unsigned, and the normalize and padTo helpers give them fixed widths.
 */
package nts;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Random;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class CryptoFunctions {
/**
 * Compiled with flag 4. ᾇ(String) and る(String, int) match a cipher name against it and pass
 * capture group 1 to the provider.
 */
public static RegexPattern defaultParams = new RegexPattern(ud3a.ᥝ(0, 239, 121), 4);
/**
 * Stores the mode number in the spec's ᵏ field.
 */
public static void ᇁ(CipherSpec u, int i) {
u.ᵏ = i;
}
/**
 * Stores the padding number in the spec's ભ field.
 */
public static void る(CipherSpec u, int i) {
u.ભ = i;
}
/**
 * Sets the spec's IV. CipherSpec.ᇁ(byte[]) stores a clone, so later changes to bArr do not reach
 * the spec.
 */
public static void setBytesA(CipherSpec u, byte[] bArr) throws u45a {
if (u instanceof NativeCipherSpec) {
((NativeCipherSpec) u).ᇁ(bArr);
} else {
u.ᇁ(bArr);
}
}
/**
 * Sets the key. CipherSpec.る(byte[]) first checks the length in bits against the allowed key sizes
 * and throws u45a when it is not allowed.
 */
public static void る(CipherSpec u, byte[] bArr) throws u45a {
if (u instanceof NativeCipherSpec) {
((NativeCipherSpec) u).る(bArr);
} else {
u.る(bArr);
}
}
/**
 * Returns the spec's own key array, not a copy.
 */
public static byte[] getBytesC(CipherSpec u) throws u45a {
return u.ʯ;
}
/**
 * Key size in bits, as last set through CipherSpec.ሂ(int).
 */
public static int ሂ(CipherSpec u) throws u45a {
return u.ᇁ;
}
/**
 * Block (IV) size in bits.
 */
public static int ᇁ(CipherSpec u) {
return u.る;
}
public static int getIntD(PublicKeyEngine u) throws u45a {
return u.ᇁ;
}
/**
 * Exports an engine's key, generating one first when none is set. z asks for the private parts as
 * well. Each key type has its own branch, and any other engine type throws u45a.
 */
public static Object generateKey(PublicKeyEngine u, boolean z) throws u45a {
if (u instanceof PlatformKeyEngine) {
return ((PlatformKeyEngine) u).ᇁ(z);
}
if (u instanceof RsaPaddingEngine) {
RsaPaddingEngine rsa = (RsaPaddingEngine) u;
// A key that already has a modulus is exported as it is. A new one is generated only when it is null.
if (rsa.modulus == null) {
// The public exponent is parsed from a decimal string before any factor is drawn.
rsa.publicExponent = new BigInteger(uf4b.ᇁ(1257, 5, 53));
SecureRandom secureRandom = new SecureRandom();
while (true) {
// Each factor takes half the modulus bits with certainty 100. The pair is swapped so that p is the
// larger, because qInv is the inverse of q modulo p.
rsa.p = new BigInteger(rsa.ᇁ / 2, 100, secureRandom);
rsa.q = new BigInteger(rsa.ᇁ / 2, 100, secureRandom);
if (rsa.p.compareTo(rsa.q) < 0) {
BigInteger swap = rsa.p;
rsa.p = rsa.q;
rsa.q = swap;
}
rsa.modulus = rsa.p.multiply(rsa.q);
// A pair is accepted only if the product has exactly ᇁ bits, e is coprime to (p-1)(q-1), and the
// private exponent fills ᇁ/8 bytes. Otherwise new factors are drawn.
if (rsa.modulus.bitLength() == rsa.ᇁ) {
BigInteger multiply = rsa.p.subtract(BigInteger.ONE).multiply(rsa.q.subtract(BigInteger.ONE));
if (rsa.publicExponent.gcd(multiply).equals(BigInteger.ONE)) {
rsa.privateExponent = rsa.publicExponent.modInverse(multiply);
rsa.dP = rsa.publicExponent.modInverse(rsa.p.subtract(BigInteger.ONE));
rsa.dQ = rsa.publicExponent.modInverse(rsa.q.subtract(BigInteger.ONE));
rsa.qInv = rsa.q.modInverse(rsa.p);
if ((rsa.privateExponent.bitLength() + 7) / 8 == rsa.ᇁ / 8) {
break;
}
}
}
}
}
RsaKeyBytes rsaKey = new RsaKeyBytes();
rsaKey.る = rsa.modulus.toByteArray();
// The modulus keeps its sign byte, but every other component goes through toUnsigned and loses a
// leading zero byte.
rsaKey.ᇁ = toUnsigned(rsa.publicExponent);
rsaKey.ሂ = toUnsigned(rsa.p);
rsaKey.ᾇ = toUnsigned(rsa.q);
rsaKey.ʯ = toUnsigned(rsa.dP);
rsaKey.ン = toUnsigned(rsa.dQ);
rsaKey.ದ = toUnsigned(rsa.qInv);
if (z) {
rsaKey.ᵏ = toUnsigned(rsa.privateExponent);
}
return rsaKey;
} else if (u instanceof DsaVerifier) {
DsaVerifier dsa = (DsaVerifier) u;
// A new key is made only when the generator ʯ is null. Otherwise the stored parameters are
// exported as they are.
if (dsa.ʯ == null) {
BigInteger bigInteger4;
Random random = new SecureRandom();
int i = dsa.ᇁ;
// Size of the subgroup order q in bits, chosen from the modulus bits: 160 below 2048, 256 from
// 2048 to 4096, and only for multiples of 64. Any other size gives 0, and pow(-1) then throws
// ArithmeticException.
int i2 = (i < 512 || i > 4096 || i % 64 != 0) ? 0 : i < 2048 ? 160 : 256;
BigInteger bigInteger5 = DsaVerifier.ట;
BigInteger subtract = bigInteger5.pow(i2 - 1);
BigInteger subtract2 = bigInteger5.pow(i2).subtract(BigInteger.ONE);
BigInteger bigInteger6 = DsaVerifier.ట;
BigInteger subtract3 = bigInteger6.pow(dsa.ᇁ - 1);
BigInteger subtract4 = bigInteger6.pow(dsa.ᇁ).subtract(BigInteger.ONE);
// q is a prime in the range set by ట^(N-1) and ట^N−1. p is a prime of the modulus size with p ≡ 1
// mod q, which the residue ONE and modulus q ask for. A null p means the search failed, and both
// are drawn again.
do {
dsa.ᾇ = randomPrime(subtract, subtract2, BigInteger.ZERO, BigInteger.ONE, random);
dsa.ሂ = randomPrime(subtract3, subtract4, BigInteger.ONE, dsa.ᾇ, random);
bigInteger4 = dsa.ሂ;
} while (bigInteger4 == null);
bigInteger5 = DsaVerifier.ట;
BigInteger divide = bigInteger4.subtract(BigInteger.ONE).divide(dsa.ᾇ);
// Generator: h counts up from ట, and the first h^((p−1)/q) mod p greater than 1 is kept.
while (bigInteger5.compareTo(dsa.ሂ.subtract(BigInteger.ONE)) < 0) {
dsa.ʯ = bigInteger5.modPow(divide, dsa.ሂ);
if (dsa.ʯ.compareTo(BigInteger.ONE) > 0) {
break;
}
bigInteger5 = bigInteger5.add(BigInteger.ONE);
}
// The private value x is redrawn until 0 < x < q. The public value is y = g^x mod p.
dsa.ದ = new BigInteger(i2, random);
while (true) {
if (dsa.ದ.compareTo(BigInteger.ZERO) > 0 && dsa.ದ.compareTo(dsa.ᾇ) < 0) {
dsa.ン = dsa.ʯ.modPow(dsa.ದ, dsa.ሂ);
break;
}
dsa.ದ = new BigInteger(i2, random);
}
}
DsaKeyBytes dsaKey = new DsaKeyBytes();
dsaKey.ᇁ = toUnsigned(dsa.ሂ);
dsaKey.る = toUnsigned(dsa.ᾇ);
dsaKey.ሂ = toUnsigned(dsa.ʯ);
BigInteger bigInteger7 = dsa.ン;
if (bigInteger7 != null) {
dsaKey.ᾇ = toUnsigned(bigInteger7);
}
if (z) {
dsaKey.ʯ = toUnsigned(dsa.ದ);
}
return dsaKey;
} else if (u instanceof DiffieHellmanEngine) {
DiffieHellmanEngine group = (DiffieHellmanEngine) u;
// Parameters are generated only when the generator ᾇ is null. The prime ሂ has ᇁ bits, and the
// candidate generator has ᇁ/2 bits.
if (group.ᾇ == null) {
BigInteger bigInteger8;
BigInteger bigInteger10;
Random random2 = new SecureRandom();
int i3 = group.ᇁ - 1;
BigInteger bigInteger9 = new BigInteger(i3, 100, random2);
group.ሂ = new BigInteger(group.ᇁ, 100, random2);
do {
group.ᾇ = new BigInteger(group.ᇁ / 2, random2);
bigInteger8 = group.ᾇ.modPow(new BigInteger(2, random2), group.ሂ);
bigInteger10 = group.ᾇ.modPow(bigInteger9, group.ሂ);
} while (bigInteger8.intValue() == 1 || bigInteger10.intValue() == 1);
// The private value ン is drawn with ᇁ bits until it is below p−1. The public value ʯ is ᇁ^ン mod p.
do {
group.ン = new BigInteger(group.ᇁ, random2);
} while (group.ン.compareTo(group.ሂ.subtract(BigInteger.ONE)) >= 0);
group.ʯ = group.ᾇ.modPow(group.ン, group.ሂ);
}
DiffieHellmanKeyBytes groupKey = new DiffieHellmanKeyBytes();
groupKey.ᇁ = toUnsigned(group.ሂ);
groupKey.る = toUnsigned(group.ᾇ);
groupKey.ሂ = toUnsigned(group.ʯ);
if (!z) {
return groupKey;
}
groupKey.ᾇ = toUnsigned(group.ン);
return groupKey;
} else if (u instanceof EcKeyEngine) {
return ((EcKeyEngine) u).ᇁ(z);
} else {
throw new u45a(ud3a.ᥝ(267, 28, 18));
}
}
/**
 * Digest size in bits. kdf divides it by 8 to get the block length in bytes.
 */
public static int る(DigestEngine u) { return getIntC(u); }
public static int getIntC(DigestEngine u) {
return u.ᇁ;
}
/**
 * Maps a digest name to its size in bits, or −1 when the name is unknown. The first name is
 * matched with StringUtil.る and the others case-insensitively, in pairs: the first pair gives 256,
 * the second 224, the third 384, the fourth 512, and the single name at the end gives 128.
 */
public static int ン(String s) {
if (StringUtil.る(s, ud3a.ᥝ(295, 4, 85))) {
return 160;
}
if (!s.equalsIgnoreCase(ud3a.ᥝ(299, 6, 82)) && !s.equalsIgnoreCase(ud3a.ᥝ(305, 7, 22))) {
if (!s.equalsIgnoreCase(ud3a.ᥝ(312, 6, 111)) && !s.equalsIgnoreCase(ud3a.ᥝ(318, 7, 114))) {
if (!s.equalsIgnoreCase(ud3a.ᥝ(325, 6, 98)) && !s.equalsIgnoreCase(ud3a.ᥝ(331, 7, 126))) {
if (!s.equalsIgnoreCase(ud3a.ᥝ(338, 6, 15)) && !s.equalsIgnoreCase(ud3a.ᥝ(344, 7, 101))) {
return s.equalsIgnoreCase(ud3a.ᥝ(351, 3, 7)) ? 128 : -1;
} else {
return 512;
}
}
return 384;
}
return 224;
}
return 256;
}
/**
 * The digest's output field.
 */
public static byte[] ᇁ(DigestEngine u) {
return u.る;
}
/**
 * Keys the HMAC through ሂ, the same call kdf makes before each round.
 */
public static void init(Hmac u, byte[] bArr) throws u45a {
u.ሂ(bArr);
}
/**
 * Looks up a cipher spec on the default provider by group 1 of the defaultParams match. A name
 * that does not match throws u45a, and the message includes the name.
 */
public static CipherSpec ᾇ(String str) throws u45a {
RegexMatcher match = new RegexMatcher(str, defaultParams.る.matcher(str));
if (match.ሂ) {
return AlgorithmProvider.ᇁ.ʯ(match.ᇁ(1));
}
throw new u45a(StringBuilderHelper.ᇁ(375, 19, 126, StringBuilderHelper.ᇁ(354, 21, 83, new StringBuilder(), str)));
}
/**
 * Like ᾇ(String), but asks the provider that AlgorithmProvider.ᇁ(i) selects.
 */
public static CipherSpec る(String str, int i) throws u45a {
RegexMatcher match = new RegexMatcher(str, defaultParams.る.matcher(str));
if (match.ሂ) {
return AlgorithmProvider.ᇁ(i).ʯ(match.ᇁ(1));
}
throw new u45a(StringBuilderHelper.ᇁ(415, 19, 75, StringBuilderHelper.ᇁ(394, 21, 38, new StringBuilder(), str)));
}
public static RandomSource getRandom() throws u45a {
AlgorithmProvider factory = AlgorithmProvider.ᇁ;
// The container name depends on ComponentBase.ᅥ: the value 2 picks the first name, and any other
// value picks the second.
String str = ComponentBase.ᅥ == 2 ? ud3a.ᥝ(434, 9, 92) : ud3a.ᥝ(443, 3, 79);
return factory.ᾇ(str);
}
public static SecureRandom secureRandomInstance(String str) {
try {
// A null name selects the default algorithm for each branch. When ComponentBase.ष is set, a named provider
// is used. Failures are rethrown as unchecked u2dcc.
if (ComponentBase.ष) {
if (str == null) {
str = ud3a.ᥝ(446, 7, 22);
}
return SecureRandom.getInstance(str, ud3a.ᥝ(453, 6, 121));
}
if (str == null) {
str = ud3a.ᥝ(459, 8, 49);
}
return SecureRandom.getInstance(str);
} catch (Exception e) {
throw new u2dcc(e.getMessage());
}
}
public static DigestEngine ሂ(String str) throws u45a { return getSpec(str); }
public static DigestEngine getSpec(String str) throws u45a {
return AlgorithmProvider.ᇁ.る(str);
}
/**
 * Digest engine from the provider that AlgorithmProvider.ᇁ(i) selects rather than the default one.
 */
public static DigestEngine createEngine(String str, int i) throws u45a {
return AlgorithmProvider.ᇁ(i).る(str);
}
public static DigestEngine ʯ(String str) throws u45a {
return AlgorithmProvider.ᇁ.ン(str);
}
/**
 * One-shot digest of the whole array with the named engine.
 */
public static byte[] transformOnce(String str, byte[] bArr) throws u45a {
return getSpec(str).る(bArr, 0, bArr.length);
}
public static Hmac る(String str) throws u45a { return getDigest(str); }
public static Hmac getDigest(String str) throws u45a {
return AlgorithmProvider.ᇁ.ሂ(str);
}
public static PublicKeyEngine getParams(String str) throws u45a {
return AlgorithmProvider.ᇁ.ᇁ(str);
}
public static byte[] る(int i) { return randomBytes(i); }
/** The bytes of a key object: a cipher spec's key, or key bytes (TlsEngine's record trace). */
public static byte[] る(Object key) throws u45a { return key instanceof CipherSpec ? getBytesC((CipherSpec) key) : (byte[]) key; }
/**
 * New array of i random bytes from getRandom.
 */
public static byte[] randomBytes(int i) {
byte[] bArr = new byte[i];
fillRandom(bArr, 0, i);
return bArr;
}
public static void る(byte[] bArr) {
fillRandom(bArr, 0, bArr.length);
}
public static void ᇁ(byte[] bArr, int i, int i2) { fillRandom(bArr, i, i2); }
/**
 * If getRandom throws u45a, random stays null, and the call below then fails with
 * NullPointerException.
 */
public static void fillRandom(byte[] bArr, int i, int i2) {
RandomSource random = null;
try {
random = getRandom();
} catch (u45a unused) {
}
fillRandom(random, bArr, i, i2);
}
public static void fillRandom(RandomSource random, byte[] bArr, int i, int i2) {
// Copies at most to the end of the array. For example, a 10-byte array with i = 8 and i2 = 5 gets
// 2 bytes. An offset past the end gives a negative size, which throws NegativeArraySizeException.
byte[] bArr2 = new byte[Math.min(i2, bArr.length - i)];
random.ᇁ(bArr2);
System.arraycopy(bArr2, 0, bArr, i, bArr2.length);
}
/**
 * Signs the data bArr with digest name str. In provider mode the platform engine hashes and signs.
 * A curve key for which ᤐ() and StringUtil.ట(str) hold is signed by EcKeyEngine directly. Any
 * other key hashes first and passes the hash to signWith.
 */
public static byte[] sign(Object obj, byte[] bArr, String str) throws u45a {
if (AlgorithmProvider.る()) {
String algorithm = ud3a.ᥝ(467, 3, 50);
if (obj instanceof DsaKeyBytes) {
algorithm = ud3a.ᥝ(470, 3, 18);
} else if (obj instanceof CurveKey) {
algorithm = ud3a.ᥝ(473, 5, 76);
}
PlatformKeyEngine provider = (PlatformKeyEngine) getParams(algorithm);
provider.る(obj);
try {
provider.ᇁ(str, true, false, -1);
provider.ᇁ(bArr, 0, bArr.length);
return provider.ᇁ();
} catch (u45a e) {
throw new u45a(e.getMessage());
}
} else if (!(obj instanceof CurveKey) || !((CurveKey) obj).ᤐ() || !StringUtil.ట(str)) {
return signWith(obj, getSpec(str).る(bArr), str, false);
} else {
EcKeyEngine ec = (EcKeyEngine) getParams(ud3a.ᥝ(478, 5, 92));
ec.closed = false;
ec.る((CurveKey) obj);
// When the engine state's ᤐ() holds, the message is signed as given. Otherwise its DefaultDigest
// hash is signed.
return ec.state.ᤐ() ? ec.ᇁ(bArr) : ec.ሂ(new DefaultDigest().る(bArr));
}
}
public static byte[] signWith(Object obj, byte[] bArr, String str, boolean z) throws u45a {
return signWith(obj, bArr, str, z, str, -1, false, true);
}
/**
 * Signs a hash that has already been computed. z selects the RSA variant that takes str2 and i. z2
 * asks for DER output from DSA and sets variant 1 on a curve engine. z3 makes RSA use the padding
 * id of str rather than the default ぞ.
 */
public static byte[] signWith(Object obj, byte[] bArr, String str, boolean z, String str2, int i, boolean z2,
boolean z3) throws u45a {
if (AlgorithmProvider.る()) {
String algorithm = ud3a.ᥝ(483, 3, 0);
if (obj instanceof DsaKeyBytes) {
algorithm = ud3a.ᥝ(486, 3, 89);
} else if (obj instanceof CurveKey) {
algorithm = ud3a.ᥝ(489, 5, 89);
}
PlatformKeyEngine provider = (PlatformKeyEngine) getParams(algorithm);
provider.る(obj);
try {
if (provider.ン == null) {
// The platform Signature is made once per engine and then reused. Its name is a fixed prefix
// joined to the engine's algorithm ሂ.
provider.ン = Signature.getInstance(ud94.ጊ(500, 8, 37) + provider.ሂ, ud94.ጊ(508, 6, 64));
}
provider.ン.initSign(provider.ᾇ);
// For this algorithm, z is refused and the bytes that provider.ᇁ(str) returns are fed before the
// hash.
if (provider.ሂ.equals(ud94.ጊ(514, 3, 118))) {
if (z) {
throw new u45a(ud94.ጊ(517, 41, 52));
}
provider.ン.update(provider.ᇁ(str));
}
provider.ン.update(bArr);
byte[] sign = provider.ン.sign();
// For this algorithm with ભ equal to 0, the platform signature goes through EcKeyEngine.ᇁ with
// width ᵏ.
if (provider.ሂ.equals(ud94.ጊ(558, 5, 53)) && provider.ભ == 0) {
sign = EcKeyEngine.ᇁ(sign, provider.ᵏ);
}
return sign;
} catch (Exception e) {
throw new u45a(e.getMessage());
}
} else if (obj instanceof RsaKeyBytes) {
RsaPaddingEngine rsa = (RsaPaddingEngine) getParams(ud3a.ᥝ(494, 3, 46));
rsa.ᇁ((RsaKeyBytes) obj);
return z3 ? z ? rsa.ᇁ(bArr, str, str2, i) : rsa.ᇁ(bArr, RsaPaddingEngine.ᇁ(str)) : z ? rsa.ᇁ(bArr, RsaPaddingEngine.ぞ, str2, i) : rsa.ᇁ(bArr, RsaPaddingEngine.ぞ);
} else if (obj instanceof DsaKeyBytes) {
DsaVerifier dsa = (DsaVerifier) getParams(ud3a.ᥝ(497, 3, 84));
dsa.ᇁ((DsaKeyBytes) obj);
if (z2) {
dsa.ભ = 1;
}
// Preconditions, checked from the inside out: the hash is not null, str is null or one of the
// listed names, the generator ʯ is set, and the private value ದ is set. Each failure throws its
// own exception.
if (bArr != null) {
if (!(str == null || !(str.equals(ud3a.क़(132, 4, 91)) || str.equals(ud3a.क़(136, 13, 47)) ||
str.equals(ud3a.क़(149, 6, 116)) || str.equals(ud3a.क़(155, 22, 109)) ||
str.equals(ud3a.क़(177, 6, 89)) || str.equals(ud3a.क़(183, 22, 100)) ||
str.equals(ud3a.क़(205, 6, 21)) || str.equals(ud3a.क़(211, 22, 67)) ||
str.equals(ud3a.क़(233, 6, 107)) || str.equals(
ud3a.क़(239, 22, 75)) || str.equals(ud3a.क़(261, 9, 63))))) {
if (dsa.ʯ != null) {
if (dsa.ದ != null) {
// Nonce and output width in bytes come from q, so a 160-bit q gives 20 bytes.
int length = dsa.ᾇ.bitLength() / 8;
// Draw a fresh nonce until it is in range and both values have the full length
while (true) {
byte[] randomBytes = randomBytes(length);
BigInteger bigInteger = new BigInteger(1, randomBytes);
// A nonce k is kept only when 0 < k < q. Then r = (g^k mod p) mod q and s = k⁻¹(H + x·r) mod q.
if (!bigInteger.equals(BigInteger.ZERO) && bigInteger.compareTo(dsa.ᾇ) < 0) {
BigInteger bigInteger2 = new BigInteger(1, bArr);
BigInteger mod = dsa.ʯ.modPow(bigInteger, dsa.ሂ).mod(dsa.ᾇ);
BigInteger mod2 = bigInteger.modInverse(dsa.ᾇ).multiply(bigInteger2.add(dsa.ದ.multiply(mod))).mod(dsa.ᾇ);
byte[] unsigned = toUnsigned(mod);
byte[] unsigned2 = toUnsigned(mod2);
// r or s can come out shorter than the full width after toUnsigned. A fresh nonce is then drawn,
// so r‖s always has exactly 2·length bytes: 40 bytes for a 160-bit q.
if (unsigned.length == length && unsigned2.length == length) {
int i2 = dsa.ભ;
if (i2 == 0) {
byte[] bArr2 = new byte[(unsigned.length + unsigned2.length)];
System.arraycopy(unsigned, 0, bArr2, 0, unsigned.length);
System.arraycopy(unsigned2, 0, bArr2, unsigned.length, unsigned2.length);
return bArr2;
} else if (i2 == 1) {
return derEncode(unsigned, unsigned2);
} else {
throw new u45a(ud3a.क़(64, 24, 86));
}
}
}
}
}
throw new u45a(ud3a.क़(30, 34, 72));
}
throw new u45a(ud3a.क़(7, 23, 38));
}
throw new u45a(ud3a.क़(270, 74, 109));
}
throw new InvalidArgumentException(ud3a.क़(125, 7, 38));
} else if (obj instanceof CurveKey) {
CurveKey ecKey = (CurveKey) obj;
// The engine name depends on ᤐ() of the key.
EcKeyEngine ec = ecKey.ᤐ() ? (EcKeyEngine) getParams(ud3a.ᥝ(500, 5, 29)) : (EcKeyEngine) getParams(ud3a.ᥝ(505, 5, 113));
ec.る(ecKey);
if (z2) {
ec.variant = 1;
}
return ec.ሂ(bArr);
} else {
throw new u45a(StringBuilderHelper.ᇁ(522, 29, 44, new StringBuilder().append(ud3a.ᥝ(510, 12, 10)).append(obj.toString())));
}
}
/**
 * bArr is the signature and bArr2 is the data. Every failure becomes false.
 */
public static boolean verify(Object obj, byte[] bArr, byte[] bArr2, String str) {
return verify(obj, bArr, bArr2, str, false);
}
public static boolean verify(Object obj, byte[] bArr, byte[] bArr2, String str, boolean z) {
PlatformKeyEngine provider;
try {
if (!AlgorithmProvider.る()) {
if (obj instanceof CurveKey && ((CurveKey) obj).ᤐ() && StringUtil.ట(str)) {
EcKeyEngine ec = (EcKeyEngine) getParams(ud3a.ᥝ(562, 5, 67));
ec.closed = false;
ec.る((CurveKey) obj);
return ec.state.ᤐ() ? ec.ᇁ(bArr2, bArr) : ec.る(new DefaultDigest().る(bArr2), bArr);
}
// Hashes the data with the named digest and passes the hash on for checking.
return verifyWith(obj, bArr, getSpec(str).る(bArr2), str, z, str, -1, true);
}
String algorithm = ud3a.ᥝ(551, 3, 68);
if (obj instanceof DsaKeyBytes) {
algorithm = ud3a.ᥝ(554, 3, 125);
} else if (obj instanceof CurveKey) {
algorithm = ud3a.ᥝ(557, 5, 40);
}
provider = (PlatformKeyEngine) getParams(algorithm);
provider.る(obj);
} catch (u45a unused) {
return false;
}
try {
provider.ᇁ(str, false, z, -1);
provider.ᇁ(bArr2, 0, bArr2.length);
// For this algorithm the signature is checked as given. For the others a single leading zero byte
// is removed first. An empty signature throws inside stripLeadingZero, and that counts as false.
return provider.ሂ.equals(ud94.ጊ(495, 5, 5)) ? provider.ᇁ(bArr) : provider.ᇁ(stripLeadingZero(bArr));
} catch (Exception unused) {
return false;
}
}
/**
 * Checks signature bArr against hash bArr2. Keys that are not RsaKeyBytes or CurveKey are cast to
 * DsaKeyBytes. Only u45a turns into false, so a cast failure still throws.
 */
public static boolean verifyWith(Object obj, byte[] bArr, byte[] bArr2, String str, boolean z, String str2,
int i, boolean z2) {
try {
if (AlgorithmProvider.る()) {
String algorithm = ud3a.ᥝ(567, 3, 96);
if (obj instanceof RsaKeyBytes) {
algorithm = ud3a.ᥝ(570, 3, 100);
} else if (obj instanceof CurveKey) {
algorithm = ud3a.ᥝ(573, 5, 104);
}
PlatformKeyEngine provider = (PlatformKeyEngine) getParams(algorithm);
provider.る(obj);
return provider.ᇁ(bArr2, str, bArr, false);
} else if (obj instanceof RsaKeyBytes) {
RsaPaddingEngine rsa = (RsaPaddingEngine) getParams(ud3a.ᥝ(578, 3, 78));
rsa.ᇁ((RsaKeyBytes) obj);
return rsa.ᇁ(bArr2, str, bArr, z, str2, i, z2);
} else if (obj instanceof CurveKey) {
EcKeyEngine ec = (EcKeyEngine) getParams(ud3a.ᥝ(581, 5, 2));
ec.る((CurveKey) obj);
return ec.る(bArr2, bArr);
} else {
DsaVerifier dsa = (DsaVerifier) getParams(ud3a.ᥝ(586, 3, 124));
dsa.ᇁ((DsaKeyBytes) obj);
return dsa.ᇁ(bArr2, str, bArr);
}
} catch (u45a unused) {
return false;
}
}
/**
 * Accepts RsaKeyBytes keys only. Any other key type throws u45a, and the message names the
 * algorithm label, which is switched for DsaKeyBytes.
 */
public static byte[] ᇁ(Object obj, byte[] bArr, boolean z) throws u45a {
String algorithm = ud3a.ᥝ(589, 7, 123);
if (obj instanceof RsaKeyBytes) {
PublicKeyEngine params = getParams(ud3a.ᥝ(596, 3, 94));
if (AlgorithmProvider.る()) {
PlatformKeyEngine provider = (PlatformKeyEngine) params;
provider.る(obj);
return provider.る(bArr, z, null, null, null);
}
RsaPaddingEngine rsa = (RsaPaddingEngine) params;
rsa.ᇁ((RsaKeyBytes) obj);
return rsa.る(bArr, z, (byte[]) null, (Object) null, (String) null);
}
if (obj instanceof DsaKeyBytes) {
algorithm = ud3a.ᥝ(599, 3, 1);
}
throw new u45a(StringBuilderHelper.ᇁ(613, 51, 0, StringBuilderHelper.ᇁ(602, 11, 7, new StringBuilder(), algorithm)));
}
/**
 * The counterpart of the method above. Here the platform branch is chosen by the engine's type,
 * not by AlgorithmProvider.る().
 */
public static byte[] る(Object obj, byte[] bArr, boolean z) throws u45a {
String algorithm = ud3a.ᥝ(664, 7, 78);
if (obj instanceof RsaKeyBytes) {
PublicKeyEngine params = getParams(ud3a.ᥝ(671, 3, 122));
if (params instanceof PlatformKeyEngine) {
PlatformKeyEngine provider = (PlatformKeyEngine) params;
provider.る(obj);
return provider.ᇁ(bArr, z, null, null, null);
}
RsaPaddingEngine rsa = (RsaPaddingEngine) params;
rsa.ᇁ((RsaKeyBytes) obj);
return rsa.ᇁ(bArr, z, (byte[]) null, (Object) null, (String) null);
}
if (obj instanceof DsaKeyBytes) {
algorithm = ud3a.ᥝ(674, 3, 30);
}
throw new u45a(StringBuilderHelper.ᇁ(688, 51, 101, StringBuilderHelper.ᇁ(677, 11, 50, new StringBuilder(), algorithm)));
}
/**
 * Derives i2 bytes from password str2 with i iterations of the named digest. The platform factory
 * gets characters, and the toolkit's kdf gets bytes from StringUtil.ᵏ.
 */
public static byte[] pbkdf(int i, String str, String str2, byte[] bArr, int i2) throws u45a {
if (AlgorithmProvider.る()) {
return pbkdfChars(i, str, str2.toCharArray(), bArr, i2);
}
return kdf(i, str, StringUtil.ᵏ(str2), bArr, i2);
}
public static byte[] る(int i, String str, byte[] bArr, byte[] bArr2, int i2) throws u45a {
if (AlgorithmProvider.る()) {
// In provider mode the password bytes must pass the StringUtil.Љ check before they are converted to
// characters.
if (StringUtil.Љ(bArr)) {
return pbkdfChars(i, str, StringUtil.ભ(bArr).toCharArray(), bArr2, i2);
}
throw new u45a(ud3a.ᥝ(739, 39, 121));
}
return kdf(i, str, bArr, bArr2, i2);
}
public static byte[] pbkdfChars(int i, String str, char[] cArr, byte[] bArr, int i2) throws u45a {
// Passwords shorter than 14 characters throw u45a, and the message includes the length. The key
// length is passed in bits, i2·8.
if (cArr.length >= 14) {
try {
return SecretKeyFactory.getInstance(ud3a.ᥝ(902, 10, 75) + str, ud3a.ᥝ(912, 6, 126)).generateSecret(
new PBEKeySpec(cArr, bArr, i, i2 * 8)).getEncoded();
} catch (Exception e) {
throw new u45a(e.getMessage());
}
} else {
throw new u45a(StringBuilderHelper.ᇁ(895, 7, 20, new StringBuilder().append(ud3a.ᥝ(778, 117, 59)).append(cArr.length)));
}
}
/**
 * Builds the output one block per digest length. Each block is the XOR of i rounds: the first
 * round HMACs salt‖index and every later round HMACs the previous output, each keyed with the
 * password. With i equal to 0 the blocks stay zero.
 */
public static byte[] kdf(int i, String str, byte[] bArr, byte[] bArr2, int i2) throws u45a {
KeyDerivationState state = new KeyDerivationState();
state.ᇁ = str;
state.ʯ = i2 * 8;
state.る = bArr;
state.ᾇ = i;
state.ሂ = bArr2;
Hmac digest = getDigest(state.ᇁ);
byte[] bArr3 = state.る;
byte[] bArr4 = state.ሂ;
int i3 = state.ᾇ;
int i4 = state.ʯ / 8;
int i5 = getIntC(digest) / 8;
state.ン = new byte[i4];
// Output longer than (2^32 − 1) block lengths cannot be indexed by the 4-byte counter, so it
// throws u2dcc 200.
if (((double) i4) > (Math.pow(2.0, 32.0) - 1.0) * ((double) i5)) {
throw new u2dcc(200, u123f.ᾇ(8, 20, 62));
}
// A null password or salt is replaced by KeyDerivationState.ದ rather than rejected.
if (bArr3 == null) {
bArr3 = KeyDerivationState.ದ;
}
if (bArr4 == null) {
bArr4 = KeyDerivationState.ದ;
}
// Number of blocks, rounded up. For example, 40 bytes with a 256-bit digest gives 1 + 1 = 2
// blocks, 64 bytes are made, and the first 40 are returned.
int i6 = i4 / i5;
int i7 = i6 + (i4 % i5 > 0 ? 1 : 0);
byte[] bArr5 = new byte[(i7 * i5)];
int i8 = 0;
for (int i9 = 0; i9 < i7; i9++) {
int i10 = i9 + 1;
// Salt followed by the big-endian block index
byte[] bArr6 = new byte[(bArr4.length + 4)];
System.arraycopy(bArr4, 0, bArr6, 0, bArr4.length);
bArr6[bArr4.length + 0] = (byte) ((i10 & -16777216) >> 24);
bArr6[bArr4.length + 1] = (byte) ((i10 & 16711680) >> 16);
bArr6[bArr4.length + 2] = (byte) ((i10 & 65280) >> 8);
bArr6[bArr4.length + 3] = (byte) (i10 & 255);
byte[] bArr7 = new byte[(getIntC(digest) / 8)];
for (int i11 = 0; i11 < i3; i11++) {
digest.ᾇ();
digest.ሂ(bArr3);
digest.ᇁ(bArr6, 0, bArr6.length);
// The next round's input is the digest's output array from this round.
bArr6 = digest.る;
for (int i12 = 0; i12 < bArr7.length; i12++) {
bArr7[i12] = (byte) (bArr7[i12] ^ bArr6[i12]);
}
}
System.arraycopy(bArr7, 0, bArr5, i8, bArr7.length);
i8 += i5;
}
System.arraycopy(bArr5, 0, state.ン, 0, i4);
return state.ン;
}
/**
 * Computes a shared secret from two curve keys. A null ownKey and keys whose ದ differ throw u45a,
 * and a null otherKey throws NullPointerException when its ದ is read.
 */
public static byte[] agreeKey(CurveKey ownKey, CurveKey otherKey) throws u45a {
if (ownKey == null) {
throw new u45a(ud3a.ᥝ(918, 42, 104));
} else if (ownKey.ದ != otherKey.ದ) {
throw new u45a(ud3a.ᥝ(960, 41, 19));
} else if (AlgorithmProvider.る()) {
return PlatformKeyEngine.ᇁ(ownKey, otherKey, null, false, false, null);
} else {
// When Љ() holds the own key's ᇁ is used, otherwise its ン.
return EcKeyEngine.ᇁ(ownKey.Љ() ? ownKey.ᇁ : ownKey.ン, otherKey, false);
}
}
/**
 * Generates a new curve key pair including the private part. i is set on the engine before
 * generation.
 */
public static Object newKeyPair(int i) throws u45a {
PublicKeyEngine params = getParams(ud3a.ᥝ(1001, 4, 23));
if (AlgorithmProvider.る()) {
PlatformKeyEngine provider = (PlatformKeyEngine) params;
provider.ᵏ = i;
return provider.ᇁ(true);
}
EcKeyEngine ec = (EcKeyEngine) params;
ec.closed = false;
ec.state.ದ = i;
return ec.ᇁ(true);
}
public static byte[] ᇁ(BigInteger bigInteger) { return toUnsigned(bigInteger); }
/**
 * Big-endian magnitude without the sign byte. For example, 255 is {0, −1} from toByteArray and
 * becomes {−1}.
 */
public static byte[] toUnsigned(BigInteger bigInteger) {
return stripLeadingZero(bigInteger.toByteArray());
}
/**
 * Removes at most one leading zero byte. The array must not be empty.
 */
public static byte[] stripLeadingZero(byte[] bArr) {
if (bArr[0] != 0) {
return bArr;
}
byte[] bArr2 = new byte[(bArr.length - 1)];
System.arraycopy(bArr, 1, bArr2, 0, bArr2.length);
return bArr2;
}
public static void normalize(DsaKeyBytes key) {
// Rounds the bit size of p down to a multiple of 64, so an extra sign byte does not count: 128 or
// 129 bytes both give 1024. p, g and y are then padded or trimmed to that width.
int i = (((key.ᇁ.length * 8) + 8) / 64) * 64;
int i2 = i / 8;
key.ᾇ = padTo(i2, key.ᾇ);
key.ሂ = padTo(i2, key.ሂ);
key.ᇁ = padTo(i2, key.ᇁ);
// q width: 160 bits below 2048. From 2048 to 3071 it is 256 when q has 31 to 33 bytes and 224
// otherwise. From 3072 up it is 256. q and x are set to that width.
int i3 = 256;
if (i < 2048) {
i3 = 160;
} else if (i < 3072) {
byte[] bArr = key.る;
if (bArr.length > 33 || bArr.length < 31) {
i3 = 224;
}
}
int i4 = i3 / 8;
key.る = padTo(i4, key.る);
key.ʯ = padTo(i4, key.ʯ);
}
public static void normalize(RsaKeyBytes key) {
byte[] bArr = key.る;
if (bArr != null) {
int length = bArr.length;
// Rounds the modulus length to a multiple of 8 bytes, upward when the remainder is 4 or more. So
// 257 bytes become 256, and 255 bytes become 256 too. The private exponent gets that width and the
// CRT parts half of it.
int length2 = length - (length % 8);
if (bArr.length % 8 >= 4) {
length2 += 8;
}
int i = (length2 * 8) / 8;
key.る = padTo(i, key.る);
key.ᵏ = padTo(i, key.ᵏ);
int i2 = i / 2;
key.ሂ = padTo(i2, key.ሂ);
key.ᾇ = padTo(i2, key.ᾇ);
key.ン = padTo(i2, key.ン);
key.ದ = padTo(i2, key.ದ);
key.ʯ = padTo(i2, key.ʯ);
}
}
/**
 * Left-pads with zeros or drops leading bytes until the array has i bytes. For example, padTo(4,
 * {1,2}) gives {0,0,1,2} and padTo(2, {0,1,2}) gives {1,2}. A null array stays null.
 */
public static byte[] padTo(int i, byte[] bArr) {
if (bArr == null) {
return null;
}
int length = i - bArr.length;
if (length == 0) {
return bArr;
}
byte[] bArr2 = new byte[(bArr.length + length)];
if (length > 0) {
System.arraycopy(bArr, 0, bArr2, length, bArr.length);
} else {
System.arraycopy(bArr, -length, bArr2, 0, bArr2.length);
}
return bArr2;
}
/**
 * True when i lies in any range from ᇁ to る and is a whole number of steps ሂ above ᇁ. A step of 0
 * allows any value. With 128..256 step 64, 192 passes and 160 fails.
 */
public static boolean ᇁ(SizeRange[] ranges, int i) {
for (int i2 = 0; i2 < ranges.length; i2++) {
SizeRange range = ranges[i2];
int i3 = range.ᇁ;
if (i >= i3 && i <= range.る && (range.ሂ == 0 || (i - i3) % range.ሂ == 0)) {
return true;
}
}
return false;
}
/**
 * Always throws. The message gives the smallest minimum, the largest maximum and the first nonzero
 * step over all ranges.
 */
public static void ᇁ(SizeRange[] ranges) throws u45a {
int i = 0;
int i2 = 0;
int i3 = 0;
for (int i4 = 0; i4 < ranges.length; i4++) {
SizeRange range = ranges[i4];
if (i == 0 || range.ᇁ < i) {
i = range.ᇁ;
}
if (i2 == 0 || range.る > i2) {
i2 = range.る;
}
if (i3 == 0) {
i3 = range.ሂ;
}
}
throw new u45a(ud3a.ᥝ(1005, 40, 112) + i3 + ud3a.ᥝ(1045, 14, 51) + i + ud3a.ᥝ(1059, 5, 114) + i2 + ".");
}
/**
 * Finds a prime in [bigInteger, bigInteger2] congruent to bigInteger3 mod bigInteger4, or returns
 * null when there is none. When the residue and modulus share a factor, that factor is the only
 * answer, and only if it lies in range.
 */
public static BigInteger randomPrime(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3,
BigInteger bigInteger4) throws u45a {
BigInteger gcd = bigInteger3.gcd(bigInteger4);
BigInteger valueOf = BigInteger.valueOf(2);
if (!gcd.equals(BigInteger.ONE)) {
if (bigInteger.compareTo(gcd) > 0 || gcd.compareTo(bigInteger2) > 0) {
return null;
}
return gcd;
} else if (bigInteger4.testBit(0)) {
return randomPrime(bigInteger, bigInteger2,
BigInteger.ONE.subtract(bigInteger3).multiply(bigInteger4).mod(valueOf).add(bigInteger3),
bigInteger4.multiply(valueOf));
} else {
// Smallest value at or above the lower bound with the wanted residue. Candidates are then tested
// in order with certainty 20.
BigInteger add = bigInteger3.subtract(bigInteger).mod(bigInteger4).add(bigInteger);
if (add.compareTo(bigInteger2) == 1) {
return null;
}
BigIntegerRange candidates = new BigIntegerRange(add, bigInteger2, bigInteger4);
BigInteger candidate = candidates.る();
while (candidate != null) {
if (candidate.isProbablePrime(20)) {
return candidate;
}
candidate = candidates.る();
}
return null;
}
}
/**
 * Random search: each pass takes a random start in the range and searches a window of
 * bitLength(upper bound) steps from it, capped at the upper bound. On the sixteenth pass the whole
 * range is searched once. If that finds nothing, null is returned; if a second search starting at
 * the found prime finds nothing, that prime is returned.
 */
public static BigInteger randomPrime(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3,
BigInteger bigInteger4, Random random) throws u45a {
int i = 0;
BigInteger add;
BigInteger add2;
BigInteger randomPrime2;
do {
if (++i == 16) {
BigInteger randomPrime = randomPrime(bigInteger, bigInteger2, bigInteger3, bigInteger4);
if (randomPrime == null) {
return null;
}
if (randomPrime(randomPrime, bigInteger2, bigInteger3, bigInteger4) == null) {
return randomPrime;
}
}
BigInteger subtract = bigInteger2.subtract(bigInteger);
BigInteger bigInteger5;
do {
bigInteger5 = new BigInteger(subtract.bitLength(), random);
} while (bigInteger5.compareTo(subtract) > 0);
add = bigInteger5.add(bigInteger);
add2 = add.add(bigInteger4.multiply(BigInteger.valueOf((long) bigInteger2.bitLength())));
if (add2.compareTo(bigInteger2) > 0) {
add2 = bigInteger2;
}
} while ((randomPrime2 = randomPrime(add, add2, bigInteger3, bigInteger4)) == null);
return randomPrime2;
}
// Reads a DER SEQUENCE of two INTEGERs into the two fields of the target
public static boolean ᇁ(byte[] bArr, SignatureParts target) {
int length = bArr == null ? 0 : bArr.length;
if (length < 6) {
return false;
}
int i2 = 0;
if (bArr[0] != 48) {
return false;
}
int i3 = 2;
int lengthByte = bArr[1] & 255;
// Long form: the low 7 bits give the number of length bytes, at most 4.
if ((lengthByte & 128) > 0) {
int i4 = lengthByte & -129;
if (i4 > 4) {
return false;
}
for (int i = 0; i < i4; i++) {
if (i3 >= length) {
return false;
}
i2 = (i2 << 8) | (bArr[i3++] & 255);
}
} else {
i2 = lengthByte;
}
if (i3 + i2 > length) {
return false;
}
int i5 = i3 + 1;
if (bArr[i3] != 2) {
return false;
}
int i6 = i5 + 1;
int i7 = bArr[i5] & 255;
int i8 = i6 + i7;
if (i8 > length) {
return false;
}
target.ᇁ = new byte[i7];
System.arraycopy(bArr, i6, target.ᇁ, 0, i7);
if (i8 >= length) {
return false;
}
int i9 = i8 + 1;
if (bArr[i8] != 2) {
return false;
}
int i10 = i9 + 1;
int i11 = bArr[i9] & 255;
if (i10 + i11 > length) {
return false;
}
target.る = new byte[i11];
System.arraycopy(bArr, i10, target.る, 0, i11);
return true;
}
// Adjusts a big-endian value to the minimal DER INTEGER content
public static byte[] toDerInteger(byte[] bArr) {
// A value whose top bit is set gets a zero byte in front so that it stays positive. One redundant
// leading zero is removed when the array is longer than 2 bytes.
int length = bArr.length;
if (length > 0 && (bArr[0] & 255) >= 128) {
byte[] bArr2 = new byte[(length + 1)];
System.arraycopy(bArr, 0, bArr2, 1, length);
return bArr2;
}
if (length > 2 && bArr[0] == 0 && (bArr[1] & 255) < 128) {
byte[] bArr3 = new byte[(length - 1)];
System.arraycopy(bArr, 1, bArr3, 0, bArr3.length);
return bArr3;
}
return bArr;
}
// Encodes both values as a DER SEQUENCE of two INTEGERs
public static byte[] ᇁ(byte[] bArr, byte[] bArr2) { return derEncode(bArr, bArr2); }
public static byte[] derEncode(byte[] bArr, byte[] bArr2) {
byte[] first = toDerInteger(bArr);
byte[] second = toDerInteger(bArr2);
// Content length: both integers plus a tag byte and a length byte for each. From 128 up, the long
// form 0x81 with one length byte is used. For example, two 21-byte integers give 46, and the
// result is 48 bytes.
int length = first.length + second.length + 4;
byte[] bArr3;
if ((length & 128) > 0) {
bArr3 = new byte[(length + 3)];
bArr3[0] = 48;
bArr3[1] = -127;
bArr3[2] = (byte) (length & 255);
bArr3[3] = 2;
bArr3[4] = (byte) (first.length & 255);
System.arraycopy(first, 0, bArr3, 5, first.length);
int length2 = 5 + first.length;
int i = length2 + 1;
bArr3[length2] = 2;
int i2 = i + 1;
bArr3[i] = (byte) (second.length & 255);
System.arraycopy(second, 0, bArr3, i2, second.length);
} else {
bArr3 = new byte[(length + 2)];
bArr3[0] = 48;
bArr3[1] = (byte) (length & 255);
bArr3[2] = 2;
bArr3[3] = (byte) (first.length & 255);
System.arraycopy(first, 0, bArr3, 4, first.length);
int length3 = 4 + first.length;
int i3 = length3 + 1;
bArr3[length3] = 2;
int i4 = i3 + 1;
bArr3[i3] = (byte) (second.length & 255);
System.arraycopy(second, 0, bArr3, i4, second.length);
}
return bArr3;
}
}
