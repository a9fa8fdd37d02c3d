/*
 * Holds three parts that are either encoded through an Asn1Writer or replaced by a preset byte
 * array, and decodes those parts in order from a message.
 */
package nts;

public class Envelope extends Asn1Element {

    public TbsCertificate header = new TbsCertificate();
    public AlgorithmIdentifier body   = new AlgorithmIdentifier();
    public Asn1BitString  trailer= new Asn1BitString();

    public byte[] cached = null;

    public Envelope() {
        ᇁ = 48; // sequence
    }
    
    public void ᇁ(Asn1Writer stream) throws u2dcc {
      
        byte[] cached;
        // A non-null cached array is written unchanged, so the three parts are ignored until
        // cached is null again.
        if ((cached = this.cached) != null) {
            stream.ᇁ(cached);
        } else {
            
            Asn1Writer tmp =
               new Asn1Writer();
            header.ᇁ(tmp);
            body.ᇁ(tmp);
            tmp.ሂ(((Asn1Element) trailer).る, ((Asn1Element) trailer).ᇁ);
            tmp.ⶵ = ᇁ;
            
            stream.ᇁ(tmp.ᒢ());
        }
    }
    
    /**
     * Decodes header, body and trailer from the message.
     */
    public int ᾇ(byte[] message, int offset) {
        int off = offset;

        off = header.ሂ(message, off);
        // Decoding stops at the first part whose ట flag is false and returns the offset reached,
        // skipping the final ᇁ call.
        if (!header.ట) return off;

        off = body  .ሂ(message, off);
        if (!body  .ట) return off;

        off = trailer.ሂ(message, off);
        if (!trailer.ట) return off;

        off = ᇁ(message, off);

        return off;
    }

}
