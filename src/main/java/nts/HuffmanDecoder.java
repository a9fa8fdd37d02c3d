/*
 * Builds a canonical Huffman lookup table from per-symbol code lengths, where zero means unused,
 * and decodes symbols with it. The first 512 slots are indexed by the next 9 bits. A non-negative
 * entry packs symbol << 4 | length, and a negative entry holds a sub-table offset and bit width
 * for longer codes.
 */
package nts;

public class HuffmanDecoder {

	public short[] table;
	public HuffmanDecoder(byte[] codeLengths) throws u2dcc {
		int[] counts = new int[16];
		
		for (int i = 0; i < 16; i++) {
			counts[i] = 0;		
		}

		int[] nextCode = new int[16];
		for (int i = 0; i < 16; i++) {
			nextCode[i] = 0;			
		}

		for (int j = 0; j < codeLengths.length; j++) {
			if (codeLengths[j] > 0) {
				counts[codeLengths[j]]++;
			}
		}

		int i = 0;
		int j = 512;
		// Codes are left-aligned in 16 bits, so a length-k code takes 1 << (16 - k) of 0x10000.
		// For lengths {1,2,2}, nextCode[1]=0 and nextCode[2]=0x8000, and i ends at 0x10000.
		for (int k = 1; k <= 15; k++)
		{
			nextCode[k] = i;
			i += counts[k] << 16 - k;
			if (k >= 10) {
				int l = nextCode[k] & 0x1ff80;
				int i1 = i & 0x1ff80;
				j += i1 - l >> 16 - k;
			}
		}

		// The code must fill the code space exactly; the one incomplete code allowed is a single
		// 1-bit code (half the space), and no code at all passes as before.
		if ((i & 0x7fff) != 0 || i > 0x10000 || i == 0x8000 && counts[1] != 1)
		{
			throw new u2dcc(101, u308b.ᇁ("", 0x00, 0x1a, 0x64));
		}
		table = new short[j];
		// Codes longer than 9 bits go to sub-tables placed after the first 512 slots
		int k = 512;
		// The loop walks from length 15 down and ends each range at the previous start, so a 9-bit
		// prefix shared by several lengths gets one sub-table, sized by the longest of them.
		for (int i1 = 15; i1 >= 10; i1--)
		{
			int j1 = i & 0x1ff80;
			i -= counts[i1] << 16 - i1;
			for (int l1 = i & 0x1ff80; l1 < j1; l1 += 128)
			{
				table[BitReversal.る(l1)] = (short) (-k << 4 | i1);
				k += 1 << i1 - 9;
			}
		}

		for (int l1 = 0; l1 < codeLengths.length; l1++)
		{
			int length = codeLengths[l1];
			if (length == 0) {
				continue;
			}
			int i2 = nextCode[length];
			int index = BitReversal.る(i2);
			if (length <= 9)
			{
				// A short code is copied into every 1 << length slots, so any bits that follow it
				// hit the same entry; a 3-bit code fills 64 slots.
				do
				{
					table[index] = (short) (l1 << 4 | length);
					index += 1 << length;
				} while (index < 512);
			} else
			{
				int j2 = table[index & 0x1ff];
				int k2 = 1 << (j2 & 0xf);
				j2 = -(j2 >> 4);
				do
				{
					table[j2 | index >> 9] = (short) (l1 << 4 | length);
					index += 1 << length;
				} while (index < k2);
			}
			nextCode[length] = i2 + (1 << 16 - length);
		}

	}
	
	public int decode(BitReader bits)
	{
        int i = bits.ᾇ(9);
        if(i >= 0){
            short entry;
            if((entry = table[i]) >= 0){
                bits.ᇁ(entry & 0xf);
                return entry >> 4;
            }
            int l = -(entry >> 4);
            int i1 = entry & 0xf;
            if((i = bits.ᾇ(i1)) >= 0){
                entry = table[l | i >> 9];
                bits.ᇁ(entry & 0xf);
                return entry >> 4;
            }
            i1 = bits.bitCount;
            i = bits.ᾇ(i1);
            if((((entry = table[l | i >> 9])) & 0xf) <= i1){
                bits.ᇁ(entry & 0xf);
                return entry >> 4;
            }
            // A result of -1 means the available bits end before a whole code.
            return -1;
        } 
        int k = bits.bitCount;
        i = bits.ᾇ(k);
        short entry;
        if((entry = table[i]) >= 0 && (entry & 0xf) <= k){
            bits.ᇁ(entry & 0xf);
            return entry >> 4;
        } else{
            return -1;
        }
	}
}
