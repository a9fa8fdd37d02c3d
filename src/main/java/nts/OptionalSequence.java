/*
 * Encodes and decodes a SEQUENCE (tag 48) made of an optional [0] explicit element, six fixed
 * fields, then optional raw elements tagged 161 to 163. Encoding gathers the children in a
 * separate Asn1Writer, tags it, and hands the bytes on. Decoding reads the fields in order and
 * returns at the first one whose ట is false. The seen flags keep their values between calls.
 */
package nts;

public class OptionalSequence extends Asn1Element {

	public Asn1ExplicitTag tag160 = new Asn1ExplicitTag(0xa0);
	public SerialNumber field1 = new SerialNumber();
	public AlgorithmIdentifier field2 = new AlgorithmIdentifier();
	public X500Name field3 = new X500Name();
	public CertificateValidity field4 = new CertificateValidity();
	public X500Name field5 = new X500Name();
	public SubjectPublicKeyInfo field6 = new SubjectPublicKeyInfo();

	public Asn1RawElement tag161 = new Asn1RawElement();
	public Asn1RawElement tag162 = new Asn1RawElement();
	public Asn1RawElement tag163 = new Asn1RawElement();

	public boolean seen161 = false;
	public boolean seen162 = false;
	public boolean seen163 = false;

	public OptionalSequence() {
		ᇁ = 48;
		tag161.ᇁ = 161;
		tag162.ᇁ = 162;
		tag163.ᇁ = 163;
		tag161.ᾇ = false;
		tag162.ᾇ = false;
		tag163.ᾇ = false;
		tag160.ⶵ = new Asn1SmallInteger();
	}

	@Override
	public void ᇁ(Asn1Writer enc) throws u2dcc {
		Asn1Writer e2 = new Asn1Writer();
		if (tag160.ᾇ)
			tag160.ᇁ(e2);
		field1.ᇁ(e2);
		field2.ᇁ(e2);
		field3.ᇁ(e2);
		field4.ᇁ(e2);
		field5.ᇁ(e2);
		field6.ᇁ(e2);

		e2.ⶵ = ᇁ;

		if (tag161.ᾇ) {
			// The tag number is set again before writing, so 161 is emitted whatever the field
			// holds.
			tag161.ᇁ = 161;
			e2.ᾇ(tag161.る, tag161.ᇁ);
		}

		if (tag162.ᾇ) {
			tag162.ᇁ = 162;
			e2.ᾇ(tag162.る, tag162.ᇁ);
		}

		if (tag163.ᾇ) {
			tag163.ᇁ = 163;
			e2.ᾇ(tag163.る, tag163.ᇁ);
		}

		enc.ᇁ(e2.ᒢ());
	}

	@Override
	public int ᾇ(byte[] ber, int i) {
		// If the input is exhausted at i, nothing is parsed and i is returned.
		int offset = 0;
		if (i >= ber.length)
			return i;
		if ((ber[i] & 0xff) == 0xA0) {
			offset = tag160.ሂ(ber, i);
		} else {
			// Without the [0] byte, the explicit element is marked absent unless its ట is already
			// set, and field1 is parsed starting at i.
			if (!tag160.ట) {
				tag160.ᾇ = false;
			}
			offset = i;
		}
		offset = field1.ሂ(ber, offset);
		if (!field1.ట)
			return offset;
		offset = field2.ሂ(ber, offset);
		if (!field2.ట)
			return offset;
		offset = field3.ሂ(ber, offset);
		if (!field3.ట)
			return offset;
		offset = field4.ሂ(ber, offset);
		if (!field4.ట)
			return offset;
		offset = field5.ሂ(ber, offset);
		if (!field5.ట)
			return offset;
		offset = field6.ሂ(ber, offset);
		if (!field6.ట)
			return offset;

		if (!seen161) {
			// If the input ends here, the flag stays unset and the offset is returned, so a later
			// call checks again; a byte of 0xA1 marks the element as present.
			if (offset >= ber.length)
				return offset;
			if ((ber[offset] & 0xff) == 0xA1) {
				tag161.ᾇ = true;
			}
			seen161 = true;
		}
		if (tag161.ᾇ) {
			offset = tag161.ሂ(ber, offset);
		}

		if (!seen162) {
			if (offset >= ber.length)
				return offset;
			if ((ber[offset] & 0xff) == 0xA2) {
				tag162.ᾇ = true;
			}
			seen162 = true;
		}
		if (tag162.ᾇ) {
			offset = tag162.ሂ(ber, offset);
		}

		if (!seen163) {
			if (offset >= ber.length)
				return offset;
			if ((ber[offset] & 0xff) == 0xA3) {
				tag163.ᾇ = true;
			}
			seen163 = true;
		}
		if (tag163.ᾇ) {
			offset = tag163.ሂ(ber, offset);
		}

		return ᇁ(ber, offset);
	}

}
