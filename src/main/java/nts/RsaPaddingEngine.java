/*
 * Implements raw RSA (publicOp raises to the public exponent, privateOp uses CRT values or the
 * private exponent) and wraps it in padding schemes: OAEP and PKCS#1 v1.5 block type 2 for
 * encryption and decryption, PKCS#1 v1.5 block type 1 signing and verification with DigestInfo
 * prefixes, and PSS signing and verification built on Mgf1Generator. Key material lives in public
 * BigInteger fields filled by ᇁ(RsaKeyBytes), which must run before any operation; every padding
 * method first checks modulus for null and throws u45a. The inherited field ᇁ, set there to the
 * modulus bit length, fixes the output length of publicOp, while privateOp returns a possibly
 * shorter array that callers right-align or left-pad back to the modulus byte length.
 */
package nts;

import java.math.BigInteger;

/**
 * RSA encryption and signatures with PKCS#1 v1.5, OAEP and PSS padding.
 */
public class RsaPaddingEngine extends RsaEngineBase  
{
	// hashes of the empty OAEP label
	public static final byte[] SHA1_LHASH =
       { (byte) 0xda, (byte) 0x39, (byte) 0xa3, (byte) 0xee, 0x5e, 0x6b, 0x4b, 0x0d, 0x32, 0x55,
        (byte) 0xbf, (byte) 0xef, (byte) 0x95, 0x60, 0x18, (byte) 0x90, (byte) 0xaf, (byte) 0xd8,
        0x07, 0x09 };
	public static final byte[] SHA224_LHASH =
      { (byte) 0xd1, 0x4a, 0x02, (byte) 0x8c, 0x2a, 0x3a, 0x2b, (byte) 0xc9, 0x47, 0x61,
        0x02, (byte) 0xbb, 0x28, (byte) 0x82, 0x34, (byte) 0xc4, 0x15, (byte) 0xa2,
        (byte) 0xb0, 0x1f, (byte) 0x82, (byte) 0x8e, (byte) 0xa6, 0x2a, (byte) 0xc5, (byte) 0xb3, (byte) 0xe4,
        0x2f };
	public static final byte[] SHA256_LHASH = 
	   { (byte) 0xe3, (byte) 0xb0, (byte) 0xc4, 0x42, (byte) 0x98, (byte) 0xfc, 0x1c, 0x14,
	     (byte) 0x9a, (byte) 0xfb, (byte) 0xf4, (byte) 0xc8, (byte) 0x99, 0x6f, (byte) 0xb9, 0x24,
	     0x27, (byte) 0xae, 0x41, (byte) 0xe4, 0x64, (byte) 0x9b, (byte) 0x93, 0x4c, (byte) 0xa4, (byte) 0x95, (byte) 0x99, 0x1b,
	     0x78, 0x52, (byte) 0xb8, 0x55 };
	public static final byte[] SHA384_LHASH = 
	   { 0x38, (byte) 0xb0, 0x60, (byte) 0xa7, 0x51, (byte) 0xac, (byte) 0x96, 0x38, 0x4c, (byte) 0xd9, 0x32, 0x7e, (byte) 0xb1, (byte) 0xb1,
	     (byte) 0xe3, 0x6a, 0x21, (byte) 0xfd, (byte) 0xb7, 0x11, 0x14, (byte) 0xbe, 0x07, 0x43,
	     0x4c, 0x0c, (byte) 0xc7, (byte) 0xbf, 0x63, (byte) 0xf6, (byte) 0xe1, (byte) 0xda, 0x27, 0x4e, (byte) 0xde, (byte) 0xbf, (byte) 0xe7,
	     0x6f, 0x65, (byte) 0xfb, (byte) 0xd5, 0x1a, (byte) 0xd2, (byte) 0xf1, 0x48, (byte) 0x98, (byte) 0xb9,
	     0x5b };
	public static final byte[] SHA512_LHASH = 
	   {  (byte) 0xcf, (byte) 0x83,
	     (byte) 0xe1, 0x35, 0x7e, (byte) 0xef, (byte) 0xb8, (byte) 0xbd, (byte) 0xf1,
	     (byte) 0x54, 0x28, 0x50, (byte) 0xd6, 0x6d, (byte) 0x80, 0x07, (byte) 0xd6,
	     0x20, (byte) 0xe4, 0x05, 0x0b, 0x57, 0x15, (byte) 0xdc, (byte) 0x83,
	     (byte) 0xf4, (byte) 0xa9, 0x21, (byte) 0xd3, 0x6c, (byte) 0xe9, (byte) 0xce, (byte) 0x47,
	     (byte) 0xd0, (byte) 0xd1, 0x3c, 0x5d, (byte) 0x85, (byte) 0xf2, (byte) 0xb0,
	     (byte) 0xff, (byte) 0x83, 0x18, (byte) 0xd2, (byte) 0x87, 0x7e, (byte) 0xec,
	     0x2f,
	     0x63,
	     (byte) 0xb9,
	     0x31,
	     (byte) 0xbd,
	     0x47,  0x41, 0x7a,  (byte) 0x81, (byte) 0xa5, 0x38,
	     0x32, 0x7a,  (byte) 0xf9, 0x27,  (byte) 0xda, 0x3e };
	// DER DigestInfo prefixes for PKCS#1 v1.5 signatures
	public static final byte[] MD2_DIGEST_INFO = 
		{ 0x30,  0x20, 0x30, 0x0c, 0x06, 0x08, 0x2a,
			(byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x02, 0x02, 0x05, 0x00, 0x04, 0x10 };
	public static final byte[] MD5_DIGEST_INFO = 
		{ 0x30,  0x20, 0x30, 0x0c, 0x06, 0x08, 0x2a,
			(byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x02, 0x05, 0x05, 0x00, 0x04, 0x10 };
	public static final byte[] SHA1_DIGEST_INFO =  
		 { 0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};
	public static final byte[] SHA256_DIGEST_INFO = 
	   { 0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01,
	     0x05, 0x00, 0x04, 0x20 };
	public static final byte[] SHA384_DIGEST_INFO = 
	  { 0x30, 0x41, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02,
	    0x02, 0x05, 0x00, 0x04, 0x30 };
	public static final byte[] SHA512_DIGEST_INFO = 
	  { 0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02,
	    0x03, 0x05, 0x00, 0x04, 0x40 };
	public static final byte[] SHA224_DIGEST_INFO =  
	  { 0x30, 0x2d, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02,
	    0x04, 0x05, 0x00, 0x04, 0x1c };
	public static final byte[] RIPEMD160_DIGEST_INFO =  
	 { 0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x24, 0x03, 0x02, 0x01, 0x05, 0x00, 0x04, 0x14 };
	/**
	 * The signing and verification methods compare against this array by reference, so callers
	 * wanting the no-prefix mode must pass this exact instance; its last byte is also read as the
	 * expected data length, like every prefix here.
	 */
	public static final byte[] NULL_DIGEST_INFO = { 0x24 };
	
	public static final byte[] EMPTY_BYTES = new byte[0];
	/**
	 * Refers to the same empty array instance as EMPTY_BYTES.
	 */
	public static final byte[] ぞ = EMPTY_BYTES;

	/**
	 * PKCS#1 v1.5 decryption raises every padding failure (block type, short padding, missing
	 * separator) with this one message, so the failures cannot be told apart by text.
	 */
	public static final String ERROR_TEXT = uf4b.ᇁ(0, 126, 51);
    	
	/**
	 * Maps a digest name to its DigestInfo prefix. The name is uppercased first, so matching
	 * ignores case, and null selects the same prefix as the first name tested. The shared static
	 * arrays are returned, not copies, so callers must not modify them; an unrecognised name
	 * throws u45a.
	 */
	public static byte[] ᇁ(String digestAlgorithm) throws u45a
	{
		if (digestAlgorithm != null)
			digestAlgorithm = digestAlgorithm.toUpperCase();

		if (digestAlgorithm == null 
			 || digestAlgorithm.equals(uf4b.ᇁ(143, 4, 52))) 
			return SHA1_DIGEST_INFO;

		else if (digestAlgorithm.equals(uf4b.ᇁ(147, 3, 111)))
			return MD5_DIGEST_INFO;
		
		else if (digestAlgorithm.equals(uf4b.ᇁ(150, 3, 31)))
			return MD2_DIGEST_INFO;

		else if (digestAlgorithm.equals(uf4b.ᇁ(153, 6, 27)))
			return SHA256_DIGEST_INFO;

		else if (digestAlgorithm.equals(uf4b.ᇁ(159, 6, 57)))
			return SHA384_DIGEST_INFO;

		else if (digestAlgorithm.equals(uf4b.ᇁ(165, 6, 17)))
			return SHA512_DIGEST_INFO;

		else if (digestAlgorithm.equals(uf4b.ᇁ(171, 6, 96)))
			return SHA224_DIGEST_INFO;

		else if (digestAlgorithm.equals(uf4b.ᇁ(177, 9, 53))
			 || digestAlgorithm.equals(uf4b.ᇁ(186, 10, 0)))
			return RIPEMD160_DIGEST_INFO;
		
		else if (digestAlgorithm.equals(uf4b.ᇁ(196, 7, 93)))
			return	NULL_DIGEST_INFO;
			
		else
			throw new u45a(uf4b.ᇁ(203, 17, 42));
	}
	
	/**
	 * Accepts either a name, resolved through CryptoFunctions, or an existing DigestEngine, which
	 * is returned as is, so any state in that instance is shared with the caller. Null throws
	 * InvalidArgumentException and any other type throws IllegalArgumentException.
	 */
	public static DigestEngine getDigest(Object digest) throws u45a
	{
		if (digest == null)
			throw new InvalidArgumentException(uf4b.ᇁ(220, 4, 19));
		
		DigestEngine md;
		if (digest instanceof String)
			md = CryptoFunctions.ሂ((String) digest);
		else
		if (digest instanceof DigestEngine)
			md = (DigestEngine) digest;
		else
			throw new IllegalArgumentException(uf4b.ᇁ(224, 20, 57));
			
		return md;
	}
     
	/**
	 * The ranges stored in る are only consulted by the key loader when enforceKeySizes is true.
	 * The 1024 placed in ᇁ gives publicOp a 128-byte output length until a key is loaded.
	 */
	public RsaPaddingEngine()
	{
		enforceKeySizes = false;
		る = new SizeRange[] { new SizeRange(384, 4096, 8) };
		ᇁ = 1024;  // default
	}

	/**
	 * Key material, set by ᇁ(RsaKeyBytes) but also writable directly. The CRT values p, q, qInv,
	 * dP and dQ are optional; privateOp uses them only when all five are present.
	 */
	public BigInteger modulus = null;
	public BigInteger publicExponent = null;
	public BigInteger privateExponent = null;
	public BigInteger p = null;
	public BigInteger q = null;
	public BigInteger qInv = null;
	public BigInteger dP = null;
	public BigInteger dQ = null;
	
	/**
	 * When true, the key loader rejects moduli whose bit length fails the check against the ranges
	 * in る.
	 */
	public boolean enforceKeySizes = false;

    /**
     * Decrypts with the private key, then removes OAEP padding when is_OAEP is set or PKCS#1 v1.5
     * type 2 padding otherwise, and returns the recovered message. Any failure throws u45a.
     */
    public byte[] る(byte[] data, boolean is_OAEP, byte[] oaep_label, Object oaep_hash_id, String mgf1_hash_id) throws u45a
    {

        if (is_OAEP)
        {
            if (data == null)
                throw new InvalidArgumentException(uf4b.ᇁ(393, 3, 16));
            if (modulus == null)
                throw new u45a(uf4b.ᇁ(396, 23, 112));
    
			// Without an OAEP digest, a 20-byte hash length is assumed, and the matching
			// precomputed label hash is used below.
			int lHashLength = 20;  // default lHash length in bytes
			DigestEngine md = null;
            if (oaep_hash_id != null)
            {
           	 md = getDigest(oaep_hash_id);
           	 lHashLength = CryptoFunctions.る(md) / 8;
            }           
            int emLen =  (modulus.bitLength() + 7) / 8;
            // The encoded block must hold the leading octet, the seed, the label hash and the 0x01
            // separator; with a 20-byte hash that means at least 42 bytes.
            if (emLen < (2 * lHashLength + 2))
                throw new u45a(uf4b.ᇁ(419, 18, 15));
           		        
         	byte[] m;
            try {        		
				// privateOp strips one leading zero octet, so m is usually one byte shorter than
				// emLen.
				m = privateOp(data);
			} catch (u45a e) {
				throw e;
			}
        	if (m.length > emLen)
                 throw new u45a(uf4b.ᇁ(437, 27, 103));

           byte[] next = new byte[emLen];
    
            // Right-aligns m so next[0] is the leading octet. Example: a 1024-bit modulus gives
            // emLen 128; a 127-byte m lands in next[1..127] and next[0] stays zero.
            System.arraycopy(m, 0, next, next.length - m.length, m.length);

    
            Mgf1Generator mgf1 = new Mgf1Generator();
            // MGF1 is configured only when a hash name is given; a configuration error is rethrown
            // as u45a with the same message.
            if (!StringUtil.ట(mgf1_hash_id))
    	         try {
    	        	 mgf1.ᇁ(mgf1_hash_id);
            	} catch (Exception e) {
            		throw new u45a(e.getMessage());
            	}

            // Although named dbMask, this array first holds maskedDB: every byte after the leading
            // octet and the masked seed. With emLen 128 and a 20-byte hash it is 107 bytes copied
            // from offset 21.
            byte[] dbMask = new byte[emLen - lHashLength - 1];
            
            System.arraycopy(next, lHashLength + 1, dbMask, 0, dbMask.length);

            // The bytes returned for maskedDB are XORed with maskedSeed (next[1..lHashLength]) to
            // recover the seed.
            byte[] mask = mgf1.ᇁ(dbMask, lHashLength);
          
            byte[] seed = new byte[lHashLength];
    
            for (int i = 0; i < seed.length; i++)
            {
                seed[i] = (byte) (next[i + 1] ^ mask[i]);
            }
          
            // The bytes returned for the seed are XORed into dbMask, which afterwards holds the
            // unmasked DB in place.
            byte[] dbMasked = mgf1.ᇁ(seed, dbMask.length);
    
           for (int i = 0; i < dbMask.length; i++)
            {
                dbMask[i] ^= dbMasked[i];
            }
    
             
            // Non-zero when the leading octet is not zero; label hash mismatches are ORed in, so
            // every byte is compared before any decision.
            int bad = next[0];  
    		byte[] lHash = null;
    		
    		// A non-empty label is hashed with the OAEP digest when one was given; otherwise a
    		// precomputed table is chosen by hash length, falling back to the 20-byte one.
    		if (oaep_label != null && oaep_label.length > 0)
                {
    				if (md != null)
    					lHash = md.る(oaep_label);
    				else
    					lHash = SHA1_LHASH;
               }
               else
            		   {
						if (lHashLength == 20)
       		       		lHash = SHA1_LHASH;
       		      else 
    				if (lHashLength == 28)
    		       		lHash = SHA224_LHASH;
    		      else 
    				if (lHashLength == 32)
    		       		lHash = SHA256_LHASH;
				else
    				if (lHashLength == 48)
    			       		lHash = SHA384_LHASH;
    			      else 
    				if (lHashLength == 64)
    			       		lHash = SHA512_LHASH;
				else
					lHash = SHA1_LHASH;  // default
               }
       		
    
            for (int i = 0; i < lHashLength; i++)
            {
                bad |= dbMask[i] ^ lHash[i];
            }
          
            //
            // check the padding.
            //
            int limit;
            // Skips zero padding after the label hash. The bound dbMask.length - 1 keeps limit in
            // range for the separator test below, even when every remaining byte is zero.
            for (limit = lHashLength; limit < dbMask.length - 1 && dbMask[limit] == 0; limit++)
            {
            }
    
            // fails if the label hash differs or no 0x01 follows the zero padding
            if ((bad | dbMask[limit] ^ 0x01) != 0)
                throw new u45a(uf4b.ᇁ(464, 27, 65));
 
            // The message is everything after the 0x01 separator; it is empty when the separator
            // is the last byte.
            byte[] output = new byte[dbMask.length - limit - 1];
            System.arraycopy(dbMask, limit + 1, output, 0, output.length);
            return output; 
        }
        else  // for PKCS#1 padding
        {
            if (data == null)
                throw new InvalidArgumentException(uf4b.ᇁ(491, 3, 114));
            if (modulus == null)
                throw new u45a(uf4b.ᇁ(494, 23, 98));
    
            // Eleven bytes is the least that fits: two header octets, at least eight padding bytes
            // and the zero separator.
            int emLen = (modulus.bitLength() + 7) / 8; // octet length
            if (emLen < 11)
                throw new u45a(uf4b.ᇁ(517, 37, 32));
            
            byte[] m;
            try {
				m = privateOp(data);
			} catch (u45a e) {
				throw e;
			}
              

            if (m.length > emLen)
            {
                throw new u45a(uf4b.ᇁ(554, 27, 47));
            }
    
            // the leading zero octet is already stripped, so m[0] is the block type
            if ((m[0] & 0xff) > 2)
                throw new u45a(ERROR_TEXT);

            // find the zero octet that ends the padding
            int i = 1;
            // Searches for the first zero from index 1; if none is found, i ends at m.length.
            while (i < m.length)
            {
                if (m[i] == 0)
                {
                    break;
                }
                i++;
            }

            // The padding occupies m[1..i-1], so i below 9 means fewer than eight padding bytes;
            // for example, a separator at index 5 leaves only four.
            if (i < 9)
                throw new u45a(ERROR_TEXT);

            // No zero separator was found.
            if (i >= m.length)
            {
                throw new u45a(ERROR_TEXT);
            }
   
            // The message follows the separator and may be empty when the separator is the last
            // byte.
            byte[] M = new byte[m.length - i - 1];

            System.arraycopy(m, i+1, M, 0, M.length);
 
    		return  M;
        	}     
    }
    
    /**
     * Pads the message with OAEP when is_OAEP is set, or with PKCS#1 v1.5 type 2 otherwise, then
     * encrypts it with the public key. The result is publicOp's block of ᇁ / 8 bytes.
     */
    public byte[] ᇁ(byte[] message, boolean is_OAEP, byte[] additionalData, Object oaep_hash, String mgf1_hash) throws u45a 
	{
	
        if (is_OAEP)
        {
            if (message == null)
                throw new InvalidArgumentException(uf4b.ᇁ(581, 3, 38));
            if (modulus == null)
                throw new u45a(uf4b.ᇁ(584, 23, 120));
    
            //
            // mLen <= k - 2hLen - 2.
            //
    		int lHashLength = 20; // default
			DigestEngine md = null;
           if (oaep_hash != null)
           {
           	 md = getDigest(oaep_hash);
          	 lHashLength = CryptoFunctions.る(md)/8;
           }

            int emLen =  (modulus.bitLength() + 7) / 8;

            // Room for the message after the seed, the label hash and the two fixed octets; with
            // emLen 128 and a 20-byte hash, at most 86 bytes fit.
            if (message.length > emLen - 2 * lHashLength - 2)
                throw new u45a(uf4b.ᇁ(607, 17, 59));
  
            /*
             * DB = lHash || PS || 0x01 || M
             */
       		byte[] lHash = null;
 
            // DB has length emLen - hLen - 1 and is zero-filled on allocation, so PS needs no
            // explicit writes.
            byte[] outputBuf = new byte[emLen - lHashLength - 1];

            if (additionalData != null && additionalData.length > 0)
            {
    				if (md != null)
    					lHash = md.る(additionalData);
    				else
    					lHash = SHA1_LHASH;
                 }
             else
    	      {
				if (lHashLength == 20)
		       		lHash = SHA1_LHASH;
		      else 
				if (lHashLength == 28)
		       		lHash = SHA224_LHASH;
		      else 
				if (lHashLength == 32)
		       		lHash = SHA256_LHASH;
				else
				if (lHashLength == 48)
			       		lHash = SHA384_LHASH;
			      else 
				if (lHashLength == 64)
			       		lHash = SHA512_LHASH;
				else
    				lHash = SHA1_LHASH;  // just in case
    	      }
    
    		// lHash goes first; this assumes its length equals lHashLength, which holds for the
    		// tables matching 20, 28, 32, 48 and 64.
    		System.arraycopy(lHash, 0, outputBuf, 0, lHash.length);
            
    		// The separator sits immediately before the right-aligned message; for an empty
    		// message it is the last byte of DB.
    		outputBuf[outputBuf.length - message.length - 1] = 0x01;

            System.arraycopy(message, 0, outputBuf, outputBuf.length - message.length, message.length);
    
            Mgf1Generator mgf1 = new Mgf1Generator();
            if (!StringUtil.ట(mgf1_hash))
    	         try {
    	        	 mgf1.ᇁ(mgf1_hash);
            	} catch (Exception e) {
            		throw new u45a(e.getMessage());
            	}
    
            // random seed
            byte[] seed = CryptoFunctions.る(lHashLength);
            // The bytes returned for the seed are XORed over all of DB to form maskedDB.
            byte[] dbMask = mgf1.ᇁ(seed, outputBuf.length);
            //
            // mask the message block.
            //
            for (int i = 0; i < outputBuf.length; i++)
            {
                outputBuf[i] ^= dbMask[i];
            }
    
            // The seed mask is derived from maskedDB, so the seed must be masked after DB, in this
            // order.
            dbMask = mgf1.ᇁ(outputBuf, lHashLength);
           //
            // mask the random block (seed)
            //
            for (int i = 0; i < lHashLength; i++)
            {
            	seed[i] ^= dbMask[i];
            }

            // next[0] is left at zero, so the encoded integer stays below 2^(8(emLen-1)) and
            // therefore below the modulus.
            byte[] nextOutput = new byte[emLen];

            System.arraycopy(seed, 0, nextOutput, 1, lHashLength);
             System.arraycopy(outputBuf, 0, nextOutput, lHashLength + 1, outputBuf.length);

            /*
             * EM = 0x00 || maskedSeed || maskedDB
             */
     		return publicOp(nextOutput);
        }
        else  // for pkcs1 padding
        {
            if (message  == null)
                throw new InvalidArgumentException(uf4b.ᇁ(624, 3, 106));
            if (modulus == null)
                throw new u45a(uf4b.ᇁ(627, 23, 27));
   
        	int emLen = (modulus.bitLength() + 7) / 8; // octet length
   
            // Eleven bytes of overhead: 00 02, at least eight padding bytes and the 00 separator;
            // a 128-byte modulus allows messages up to 117 bytes.
            if (message.length > emLen - 11)
                throw new u45a(uf4b.ᇁ(650, 17, 38));
        
        	//
            // EB = 00 || 02 || PS || 00 || data, PS random and nonzero
            // 
            byte[] nextOutput = new byte[emLen];
   
            nextOutput[1] = 0x02;

            
            // The call covers the padding area, indices 2 to emLen - mLen - 2.
            CryptoFunctions.ᇁ(nextOutput, 2, nextOutput.length - message.length - 3);

            // Any zero byte in the padding becomes 1, so the first zero after index 1 is the
            // separator at emLen - mLen - 1, which stays zero from the allocation.
            for (int i = 2; i < nextOutput.length - message.length - 1; i++)
            {
                if (nextOutput[i] == 0)
                {
                	nextOutput[i] = 1;
                }
            }
            System.arraycopy(message, 0, nextOutput, nextOutput.length - message.length, message.length);

       		return publicOp(nextOutput);
        }
    }
    
	/**
	 * Initializes the engine with the key parameters.
	 *
     * @param params the key parameters
	*/
	public void ᇁ(RsaKeyBytes params) throws u45a 
	{
		  // These locals shadow the fields, so nothing is stored until every check has passed; a
		  // failed call leaves the previous modulus and exponents in place.
		  BigInteger publicExponent = null;
		  BigInteger privateExponent = null;
			
		   byte[] bytes = params.る;
		   if (bytes == null)																
			   throw new u45a(uf4b.ᇁ(667, 31, 68));
		   // Key bytes are read as unsigned big-endian integers.
		   BigInteger mod = new BigInteger(1, bytes);
		   if (mod.equals(BigInteger.ZERO))																
			   throw new u45a(uf4b.ᇁ(698, 46, 31));
		   // At least one exponent is required; a public-only key supports publicOp-based methods
		   // and a private-only key supports privateOp.
		   if (params.ᇁ == null && params.ᵏ == null)														
		     	throw new u45a(uf4b.ᇁ(744, 67, 62));
		   
		   if ((bytes = params.ᇁ) != null)
		    	{
		    		publicExponent = new BigInteger(1, bytes);
				    if (publicExponent.equals(BigInteger.ZERO)) 
				    	throw new u45a(uf4b.ᇁ(811, 47, 4));
		    	}
		   if ((bytes = params.ᵏ) != null)
		    	{
		    		privateExponent = new BigInteger(1, bytes);
				    if (privateExponent.equals(BigInteger.ZERO)) 
				    	throw new u45a(uf4b.ᇁ(858, 39, 29));
		    	}

		    // Only when enforcement is on is the modulus bit length checked against the ranges in
		    // る.
		    if (enforceKeySizes && !CryptoFunctions.ᇁ(る, mod.bitLength())) 
		    {
		    	// key size outside the allowed ranges
		    	CryptoFunctions.ᇁ(る);
		    	throw null;
		    }
    		
		    // The bit length is stored in ᇁ, which publicOp divides by 8 for its output length.
		    ᇁ = mod.bitLength();

			this.modulus = mod;
			this.publicExponent = publicExponent;
			this.privateExponent = privateExponent;
			
		    // Factors and CRT values are assigned only when supplied as non-empty arrays or, for
		    // the CRT values, when they can be derived below.
		    if ((bytes = params.ሂ) != null && bytes.length > 0)
		    	this.p = new BigInteger(1, bytes);

		    if ((bytes = params.ᾇ) != null && bytes.length > 0)
		    	this.q = new BigInteger(1, bytes);

		    // A missing dP is derived as d mod (p - 1), which needs both the private exponent and
		    // p.
		    if ((bytes = params.ʯ) != null && bytes.length > 0)
		    	this.dP = new BigInteger(1, bytes);
		    
		    else
		     	if (this.privateExponent != null && this.p != null)
		   		 dP = this.privateExponent.mod(this.p.subtract(BigInteger.ONE));
		    
		    // A missing dQ is derived as d mod (q - 1) in the same way.
		    if ((bytes = params.ン) != null && bytes.length > 0)
		    	this.dQ = new BigInteger(1, bytes);
		    
		    else
		     	if (this.privateExponent != null && this.q != null)
		   		 dQ = this.privateExponent.mod(this.q.subtract(BigInteger.ONE));
		    
		    // A missing qInv is derived as q^-1 mod p, the form the CRT recombination in privateOp
		    // expects.
		    if ((bytes = params.ದ) != null && bytes.length > 0)
		    	this.qInv = new BigInteger(1, bytes);
		    
		    else
		     	if (p != null && q != null)
		    	this.qInv = q.modInverse(p);
	}

	/**
	 * Verifies a PKCS#1 v1.5 or PSS signature over a message digest.
	 */
	public boolean ᇁ(byte[] data, String hashAlg, byte[] signature, boolean pss, String hashRef, int saltLen, boolean checkDigestInfo) throws u45a
	{
		// PSS verification receives hashAlg as the digest and hashRef as the MGF1 hash name;
		// checkDigestInfo is ignored on that path.
		if (pss)
			 return verifyPss(data, hashAlg, hashRef, signature, saltLen);
		
		// The prefix is resolved before the null checks, so an unknown name throws even when data
		// is null.
		byte[] digestInfo = ᇁ(hashAlg);

		if (data == null)
			 throw new InvalidArgumentException(uf4b.ᇁ(1155, 7, 79));
		if (signature == null)
			 throw new InvalidArgumentException(uf4b.ᇁ(1162, 12, 122));
		
		// The last byte of the prefix gives the expected data length.
		if (data.length != digestInfo[digestInfo.length - 1])
			throw  new u45a(uf4b.ᇁ(1174, 18, 89));
			
		if (modulus == null)
			 throw new u45a(uf4b.ᇁ(1192, 23, 126));

		   // The block must fit the padding header, at least eight padding bytes, the separator,
		   // the prefix and the data.
		   int emLen = (modulus.bitLength() + 7) / 8;
		    						           
		    if (emLen < data.length + digestInfo.length + 11)
		           throw new u45a(uf4b.ᇁ(1215, 37, 111));
 		    byte[] EM;

		   try{
				 // leftPad restores any leading zero octets lost when the result was converted to
				 // bytes, so EM is exactly emLen long.
				 EM = leftPad(publicOp(signature), emLen);
				}
				catch (u45a e)
				{
					throw e;
			    }
		/*
		 * EB = 00 || 01 || PS || 00 || T
		 */
		 if ((EM[0] != 0x00) || (EM[1] != 0x01)) {
	            return false;
	        }

		   // Index of the separator when a prefix is present. Example: emLen 128, 32 data bytes
		   // and a 19-byte prefix give k = 76, with padding at EM[2..75], the prefix at EM[77..95]
		   // and the data at EM[96..127].
		   int k = emLen - data.length - digestInfo.length - 1;
	        //
	        // check the padding
	        //
	            for (int i = 2; i < k; i++)
	            {
	                if (EM[i] != (byte)0xFF)
	                {
	                    return false;
	                }
	            }

	        // the separator is followed by the DigestInfo, or, when the DigestInfo
	        // is not required, the padding may run on up to a separator before the data
	        int sep = k + digestInfo.length;
	        // Prefix-free form: padding continues through EM[sep - 1] and EM[sep] is zero, so the
	        // data also starts at sep + 1 (96 in the example).
	        boolean bare = EM[sep] == 0;
	        for (int i = k; i < sep; i++)
	        {
	            if (EM[i] != (byte)0xFF)
	            {
	                bare = false;
	            }
	        }
	        // Prefixed form: a zero at EM[k] followed by the exact prefix bytes.
	        boolean withInfo = EM[k] == 0;
	        for (int i = 0; i < digestInfo.length; i++)
	        {
	            if (digestInfo[i] != EM[k + 1 + i])
	            {
	                withInfo = false;
	            }
	        }
	        // NULL_DIGEST_INFO accepts only the prefix-free form; otherwise checkDigestInfo
	        // demands the prefix, and without it either form passes.
	        if (digestInfo == NULL_DIGEST_INFO ? !bare
	                : (checkDigestInfo ? !withInfo : !(withInfo || bare)))
	        {
	            return false;
	        }
	            // In both accepted forms the data begins right after sep.
	            k = sep + 1;
	       	   for (int i = 0; i < data.length; i++)
	           {
	               if ((EM[k + i]) != (data[i]))
	               {
	               	return false;
	               }
	           }
	           return true;
	}

    /**
     * Computes message^e mod n. The result is left-padded to ᇁ / 8 bytes, so a 1024-bit key always
     * yields at least 128 bytes.
     */
    public final byte[] publicOp(byte[] message) throws u45a 
    {
        byte[] block;
        if (modulus == null || publicExponent == null)
            throw new u45a(uf4b.ᇁ(244, 49, 96));
    
        BigInteger input = new BigInteger(1, message);
        BigInteger result = input.modPow(publicExponent, modulus);
    
        int NkeySize = ᇁ / 8;
    
        block = CryptoFunctions.ᇁ(result);
    
        if (block.length < NkeySize)
        {
            byte[] tmp = new byte[NkeySize];
    
            System.arraycopy(block, 0, tmp, tmp.length - block.length, block.length);
            block = tmp;
        }
    
        return block;
    }      

    /**
     * Needs either the private exponent with the modulus, or the full p, q and qInv set; the check
     * below also requires dP and dQ before taking the CRT path.
     */
    public final byte[] privateOp(byte[] message) throws u45a
    {
 		   byte[] block;

        if ((privateExponent == null || modulus == null) && (p == null || q == null || qInv == null))
            throw new u45a(uf4b.ᇁ(293, 50, 66));
    
        //
        // use Chinese remainder theorem to improve performance.
        //
        BigInteger input = new BigInteger(1, message);
        // CRT path: m1 and m2 are the results modulo p and q; h = (m1 - m2) * qInv mod p; and m =
        // m2 + q*h recombines them into the result modulo pq. BigInteger.mod keeps h non-negative
        // even when m1 < m2.
        if (dP != null && dQ != null && p != null && q != null && qInv != null)
        {
        
            BigInteger m1 = input.modPow(dP, p);
            
            BigInteger m2 = input.modPow(dQ, q);
    
            BigInteger h = m1.subtract(m2).multiply(qInv).mod(p);
            BigInteger m = m2.add(q.multiply(h));
    
            block = m.toByteArray();
        }
        else
        {
             if (privateExponent == null || modulus == null)
               	 throw new u45a(uf4b.ᇁ(343, 50, 73));
              
			 block = input.modPow(privateExponent, modulus).toByteArray();
        }
    
      // toByteArray may add one zero sign octet, and only that single byte is removed. The result
      // can therefore be shorter than the modulus length, which is why callers re-pad it.
      if (block[0] == 0x00)
        {
        	byte[] resBlock = new byte[block.length - 1];
    
            System.arraycopy(block, 1, resBlock, 0, resBlock.length);
            block = resBlock;
        }

        return block;
    }

	/**
	 * Builds a PKCS#1 v1.5 type 1 block from the data and prefix, then applies the private key;
	 * the result is left-padded to the modulus byte length.
	 */
	public final byte[] ᇁ(byte[] data, byte[] digestInfo) throws u45a
	{

		if (data == null)
			 throw new InvalidArgumentException(uf4b.ᇁ(897, 7, 109));

		// an empty DigestInfo skips the digest length check
		if (digestInfo.length > 0 && data.length != digestInfo[digestInfo.length - 1])
			 throw new u45a(uf4b.ᇁ(904, 18, 10));
		
		if (modulus == null)
			 throw new u45a(uf4b.ᇁ(922, 23, 63));
		
	    int emLen = (modulus.bitLength() + 7) / 8;
	    						           
	    // The block must fit the header, at least eight padding bytes, the separator, the prefix
	    // and the data.
	    if (emLen < data.length + digestInfo.length + 11)
	           throw new u45a(uf4b.ᇁ(945, 34, 56));
				
	/*
	 * EB = 00 || 01 || PS || 00 || T
	 */
	 byte[] EB = new byte[emLen];
	 EB[0] = 0x00;
	 EB[1] = 0x01;

	  // A reference comparison: only the NULL_DIGEST_INFO instance selects the prefix-free layout.
	  if (digestInfo != NULL_DIGEST_INFO)
	   {
	     	 // Example: emLen 128, 32 data bytes and a 19-byte prefix fill FF over indices 2 to
	     	 // 75; index 76 stays zero as the separator and the prefix starts at 77.
	     	 for (int i = 2; i < emLen - data.length - digestInfo.length - 1; i++)
	           {
	               EB[i] = (byte)0xFF;
	           }	
			 System.arraycopy(digestInfo, 0, EB, EB.length - data.length - digestInfo.length, digestInfo.length);
	         System.arraycopy(data, 0, EB, EB.length - data.length, data.length);
	   }
	   else
		   {
		     // no DigestInfo: the data follows the padding directly
	    	 for (int i = 2; i < emLen - data.length - 1; i++)
	         {
	             EB[i] = (byte)0xFF;
	         }
	      
	    	 // The padding ends at emLen - dataLen - 2, leaving the zero separator at emLen -
	    	 // dataLen - 1 directly before the data.
	    	 System.arraycopy(data, 0, EB, EB.length - data.length, data.length);
		   }

		 return leftPad(privateOp(EB), emLen);
	}

	/**
	 * Returns the same array when it is already long enough; longer input is not truncated.
	 */
	public final byte[] leftPad(byte[] result, int length)
	{
		if (result.length < length)
		{
			byte[] obuf = result;
			result = new byte[length];
			System.arraycopy(obuf, 0, result, length - obuf.length, obuf.length);
		}
		return result;
	}
	
	public final byte[] ᇁ(byte[] M, Object digest,  String mgfAlg, int sLen) throws u45a
	{
		if (mgfAlg == null || mgfAlg.length() == 0)
			 throw new InvalidArgumentException(uf4b.ᇁ(979, 11, 17));

		if (M == null)
			 throw new InvalidArgumentException(uf4b.ᇁ(990, 7, 41));
		
		if (modulus == null)
			 throw new u45a(uf4b.ᇁ(997, 23, 52));
		
		// emBits is one less than the modulus bit length, so the encoded integer stays below the
		// modulus.
		int emBits = modulus.bitLength() - 1;

		DigestEngine	digestAlg = getDigest(digest);
		
        int emLen = (emBits + 7) / 8; // octet length
        		
		// A negative sLen selects a salt length derived from the digest; a zero sLen means no
		// salt.
		if (sLen < 0)
			sLen = CryptoFunctions.る(digestAlg) / 8;

        if (emLen < M.length + sLen + 2) 
                 throw new u45a(uf4b.ᇁ(1020, 34, 82));
           
        byte[] salt;
        if (sLen == 0)
           {
        		salt = EMPTY_BYTES;
           }
        else
        {
        	salt =  CryptoFunctions.る(sLen);
        	} 
        
        byte[] mDash = new byte[M.length];
	    byte[] padding = new byte[8];

	    // H = Hash(00 00 00 00 00 00 00 00 || mHash || salt)
	    digestAlg.ሂ(padding, 0, padding.length);
		System.arraycopy(padding, 0, mDash, 0, padding.length);

	    digestAlg.ሂ(M, 0, M.length);
	    System.arraycopy(M, 0, mDash, 0, M.length);

		digestAlg.ᇁ(salt, 0, salt.length);
		
		byte[] H = digestAlg.る;

		// M is treated as the message hash, and its length stands for the hash length in the
		// layout.
		int dbLen = emLen - M.length - 1;

        Mgf1Generator mgf1 = new Mgf1Generator();
        try {
        	mgf1.ᇁ(mgfAlg);
        } catch (Exception e) {
        	throw new u45a(e.getMessage());
        }

		byte[] dbMask = mgf1.ᇁ(H, dbLen);

		// DB = PS || 0x01 || salt
		byte[] db = new byte[dbLen];
		// DB holds zeros, then 0x01, then the salt at the end. Example: dbLen 95 and sLen 32 place
		// 0x01 at index 62 and the salt at indices 63 to 94.
		db[dbLen - sLen - 1] = 0x01;
		System.arraycopy(salt, 0, db, dbLen - sLen, sLen);

		for (int i = 0; i < dbLen; i++)
		{
			db[i] ^= dbMask[i];
		}

		// clear the leftmost bits beyond emBits
        int usedBits = emBits & 7;
        if (usedBits > 0)
        	db[0] &= (byte) (0xff >> (8 - usedBits));

         // The encoded message is maskedDB || H || 0xbc.
         byte[] next = new byte[dbLen + H.length + 1];
               
		System.arraycopy(db, 0, next, 0, dbLen);
         System.arraycopy(H, 0, next, dbLen, H.length);
        
         next[next.length - 1] = (byte) 0xbc;  // 1011 1100
    	            
         // Padding to the full modulus byte length matches the exact signature length that
         // verifyPss requires.
         return leftPad(privateOp(next), (modulus.bitLength() + 7) / 8);
    }
	   
    public final boolean verifyPss(byte[] M, Object digest, String mgfAlg, byte[] signature, int sLen) throws u45a
    {
	 if (M == null)
		 throw new InvalidArgumentException(uf4b.ᇁ(1084, 7, 96));
	 
	 if (signature == null)
		 throw new InvalidArgumentException(uf4b.ᇁ(1091, 12, 93));
	
	 if (mgfAlg == null || mgfAlg.length() == 0)
		 throw new InvalidArgumentException(uf4b.ᇁ(1103, 11, 38));
    		
	if (modulus == null)
		 throw new u45a(uf4b.ᇁ(1114, 23, 38));
		
	 // Despite its name, this is the modulus length in bytes, which the signature must match
	 // exactly.
	 int modBits = (modulus.bitLength() + 7) / 8;
		
	if (signature.length != modBits)
		 throw new u45a(uf4b.ᇁ(1137, 18, 39));
         
	byte[] EM = leftPad(publicOp(signature), modBits);

	int bits = modulus.bitLength() - 1;
	
	DigestEngine dig = getDigest(digest);
	
	int hLen = M.length;
	
    int emLen = (bits + 7) / 8; // octet length
    		
	if (sLen < 0)
			sLen = CryptoFunctions.る(dig) / 8;

    // Rejects blocks that are too small for the hash, salt and two fixed bytes, or that lack the
    // 0xbc trailer.
    if (emLen < M.length + sLen + 2 || EM[EM.length - 1] != (byte)0xbc)
	      return false;
	  
	   int usedBits = bits & 7; 

	  // the bits beyond emBits in the leftmost octet must be zero
	    if ((EM[0] & (0xff << usedBits)) != 0)
	    	return false;
	    // with emBits a multiple of 8, EM has one more octet than emLen: drop that zero octet
	    if (EM.length > emLen)
	    	EM = java.util.Arrays.copyOfRange(EM, 1, EM.length);
	   
		// M's length serves as the hash length: the first emLen - hLen - 1 bytes are maskedDB and
		// the next hLen bytes are H.
		int     dbMaskLen = emLen - hLen - 1;
		byte[]  dbMask = new byte[dbMaskLen];
	    byte[]  H = new byte[hLen];

	    System.arraycopy(EM, 0, dbMask, 0, dbMask.length);
		System.arraycopy(EM, dbMask.length, H, 0, hLen);

        Mgf1Generator mgf1 = new Mgf1Generator();
        try {
        	mgf1.ᇁ(mgfAlg);
        } catch (Exception e) {
        	throw new u45a(e.getMessage());
        }

      // The bytes returned for H are XORed with maskedDB to recover DB.
      byte[] mask = mgf1.ᇁ(H, dbMaskLen);
      byte[] out = new byte[dbMaskLen];

        for (int i = 0; i < dbMaskLen; i++)
		{
            out[i] = (byte)(dbMask[i] ^ mask[i]);
		}
		
	  // Clears the same top bits the signer cleared, so they cannot affect the padding scan.
	  if (usedBits > 0)
	  	out[0] &= (byte) (0xff >> (8 - usedBits));

	    // skip the zero padding up to the 0x01 separator
	    int count;
	    // Stops at the last byte so count stays in range even when DB is all zeros.
	    for (count = 0; out[count] == 0 && count < dbMaskLen - 1; count++)
	    {
	    }

	    // DB must contain a 0x01 separator, and when sLen is positive the bytes after it must be
	    // exactly sLen long. With sLen 0 the salt is empty, whatever follows the separator.
	    if (out[count] != 1 || (sLen > 0 && dbMaskLen - (count + 1) != sLen))
	    	return false;

	    // The salt is taken from the end of DB.
	    byte[] salt = new byte[sLen];
	    System.arraycopy(out, dbMaskLen - sLen, salt, 0, sLen);

		// H' = Hash(00 00 00 00 00 00 00 00 || mHash || salt)
		 byte[] padding = new byte[8];
		 byte[] mDash = new byte[hLen];

		 dig.ᾇ();

		 dig.ሂ(padding, 0, padding.length);
		 System.arraycopy(padding, 0, mDash, 0, padding.length);
		 
		 dig.ሂ(M, 0, M.length);
		 System.arraycopy(M, 0, mDash, 0, M.length);

		 dig.ᇁ(salt, 0, salt.length);
		 
		byte[] generatedDigest = dig.る;

		// The signature is accepted only when every byte of H matches the recomputed digest.
		for (int i = 0; i != H.length; i++)
		{
			if (H[i] != generatedDigest[i])
		    {
				return false;
		   }
	   }
  		return true;
    }
}
