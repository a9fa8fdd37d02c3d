package nts;

public class Envelope extends u1665 {

    public u10ee header = new u10ee();
    public u1348 body   = new u1348();
    public u536  trailer= new u536();

    public byte[] cached = null;

    public Envelope() {
        ᇁ = 48; // sequence
    }
    
    /**
     * Cached bytes, when present, are written unchanged. Otherwise header, body and trailer are
     * encoded in that order into a temporary stream tagged with ᇁ.
     */
    public void ᇁ(u1700 stream) throws u2dcc {
      
        byte[] cached;
        if ((cached = this.cached) != null) {
            stream.ᇁ(cached);
        } else {
            
            u1700 tmp =
               new u1700();
            header.ᇁ(tmp);
            body.ᇁ(tmp);
            tmp.ሂ(((u1665) trailer).る, ((u1665) trailer).ᇁ);
            tmp.ⶵ = ᇁ;
            
            stream.ᇁ(tmp.ᒢ());
        }
    }
    
    /**
     * Decodes header, body and trailer from the message.
     */
    public int ᾇ(byte[] message, int offset) {
        int off = offset;

        // Parts are decoded in order. The first part whose ట flag is false stops decoding, and the
        // offset reached so far is returned.
        off = header.ሂ(message, off);
        if (!header.ట) return off;

        off = body  .ሂ(message, off);
        if (!body  .ట) return off;

        off = trailer.ሂ(message, off);
        if (!trailer.ట) return off;

        off = ᇁ(message, off);

        return off;
    }

}
