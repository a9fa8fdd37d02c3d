/*
 * Decrypts 8-byte blocks in place with a Blowfish-style cipher. The constructor builds an 18-entry
 * P array and four 256-entry S-boxes from the key, and ሂ transforms the block held in ᾇ.
 */
package nts;

public class BlockCipher extends BlockDecryptor{
	
		public int[] p;
		public int[] s0;
		public int[] s1;
		public int[] s2;
		public int[] s3;
		
		public BlockCipher (byte[] key, byte[] data, int code, int mode, int mask)
		{
			super(data, 8, 8, code, mode, mask);
			
			p = new int[18];
			s0 = new int[256];
			s1 = new int[256];
			s2 = new int[256];
			s3 = new int[256];
			
			BlowfishCore.ᇁ(p, s0, s1, s2, s3);
			BlowfishCore.ᇁ(key, null, p, s0, s1, s2, s3);
			ᇁ = true;
		}
		
		@Override
		public void ሂ() throws Exception {
			int k;
			// Values 3, 4 and 6 of ン hand the whole block to one BlowfishCore call; any other
			// value runs the inline reverse-round path below.
			if((k = ン) == 4 || k == 3 || k == 6)
				BlowfishCore.ᇁ(this.ᾇ, p, s0, s1, s2, s3);
			else{
				byte[] block = this.ᾇ;
				int pBox[] = p;
				int sBox0[] = s0;
				int sBox1[] = s1;
				int sBox2[] = s2;
				int sBox3[] = s3;
				int left[] = new int[1];
				left[0] = BlowfishCore.ᇁ(block, 0);
				int right[] = new int[1];
				right[0] = BlowfishCore.ᇁ(block, 4);
				// P[17] is applied to the left half first and P[0] to the right half last,
				// matching the rounds, which use P indexes 16 down to 1.
				left[0] ^= pBox[17];
				// Rounds run in reverse key order
				for (int i = 16; i > 0; i -= 2) {
					right[0] = BlowfishCore.ᇁ(pBox, sBox0, sBox1, sBox2, sBox3, right[0], left[0], i);
					left[0] = BlowfishCore.ᇁ(pBox, sBox0, sBox1, sBox2, sBox3, left[0], right[0], i - 1);
				}

				right[0] ^= pBox[0];
				int tmp = left[0];
				left[0] = right[0];
				right[0] = tmp;
				BlowfishCore.ᇁ(left[0], block, 0);
				BlowfishCore.ᇁ(right[0], block, 4);
			}
			return;
		}
}
