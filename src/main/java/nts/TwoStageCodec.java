package nts;

/**
 * Composite element made of two parts encoded one after the other.<br>
 * Encoding writes both parts into a nested buffer tagged with this element's type.<br>
 */
public class TwoStageCodec extends Asn1Element {

	public TwoStageCodec() {

		super();
		ᇁ = 0x30;
	}

	public X500Name first = new X500Name();

	public SerialNumber second = new SerialNumber();

	@Override
	public void ᇁ(Asn1Writer buffer) throws u2dcc {

		// encode both parts into a nested buffer
		Asn1Writer buff = new Asn1Writer();
		Asn1Writer buffer2 = buff;
		first.ᇁ(buffer2);
		second.ᇁ(buffer2);

		// The nested buffer carries this element's tag 0x30 before it is written out.
		buff.ⶵ = ᇁ;
		buffer.ᇁ(buff.ᒢ());

	};

	@Override
	public int ᾇ(byte[] data, int offset) {

		int newOffset = first.ሂ(data, offset);
		// Decoding stops at the first part whose ట is false and returns the offset reached.
		if (first.ట == false)
			return newOffset;
		newOffset = second.ሂ(data, newOffset);
		if (second.ట == false)
			return newOffset;
		return ᇁ(data, newOffset);
	}

}
