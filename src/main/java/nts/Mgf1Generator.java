/*
 * Builds a mask of size bytes by hashing the seed and then a 4-byte big-endian counter, starting
 * at 0, and copying each digest into the output until it is full.
 */
package nts;

public class Mgf1Generator {

	public String algorithmName = u123f.ⶵ(0, 4, 92);

	public void ᇁ(String algorithmName) throws Exception {
		if (algorithmName != null) {
			this.algorithmName = algorithmName;
		} else {
			throw new InvalidArgumentException(u123f.ⶵ(4, 5, 122));
		}

	}

	public byte[] ᇁ(byte[] msgk, int size) throws u45a {

		if (msgk == null) {
			throw new InvalidArgumentException(u123f.ⶵ(9, 7, 22));
		}

		// A size of 0 gives an empty array, and a negative size throws.
		if (size < 0) {
			throw new IndexOutOfBoundsException(u123f.ⶵ(16, 39, 94));
		}

		byte[] output = new byte[size];
		DigestEngine enc = CryptoFunctions.ሂ(algorithmName);
		int count = 0;

		byte[] counterv = new byte[4];
		// ᇁ is taken as bits, so blocks is the digest size in bytes.
		int blocks = enc.ᇁ / 8;
		for (int pos = 0; pos < size; pos += blocks) {
			counterv[0] = (byte) (count >> 24);
			counterv[1] = (byte) (count >> 16);
			counterv[2] = (byte) (count >> 8);
			counterv[3] = (byte) (count);
			byte[] csrng = new byte[msgk.length];
			enc.ሂ(msgk, 0, msgk.length);
			System.arraycopy(msgk, 0, csrng, 0, msgk.length);

			enc.ᇁ(counterv, 0, counterv.length);
			byte[] t = enc.る;
			// With a 20-byte digest and size 50, three digests are made, and the last one copies
			// only 10 bytes.
			if (blocks <= (size - pos)) {
				System.arraycopy(t, 0, output, pos, blocks);
			} else {
				System.arraycopy(t, 0, output, pos, (size - pos));
			}
			enc.ᾇ();
			count++;
		}

		return output;

	}

}
