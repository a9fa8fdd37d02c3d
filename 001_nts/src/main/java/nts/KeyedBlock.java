package nts;

public class KeyedBlock extends u162c {
  
  public short[] va;
  
  public KeyedBlock(byte[] key, byte[] iv, int mode, int padding, int blocks) {
    
    super(iv, 8, 8, mode, padding, blocks);
    
    // va holds 52 values derived from the key by u178a.る.
    va = new short[52];
    u178a.る(key, va);
    ᇁ = true;
    
  }
  
  public void ሂ() throws Exception {
    
    u178a.ᇁ(this.ᾇ, this.va);
  }
}
