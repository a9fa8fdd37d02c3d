package nts;

public class KeyedBlock extends BlockEncryptor {
  
  public short[] va;
  
  public KeyedBlock(byte[] key, byte[] iv, int mode, int padding, int blocks) {
    
    super(iv, 8, 8, mode, padding, blocks);
    
    // va holds 52 values derived from the key by IdeaCore.る.
    va = new short[52];
    IdeaCore.る(key, va);
    ᇁ = true;
    
  }
  
  public void ሂ() throws Exception {
    
    IdeaCore.ᇁ(this.ᾇ, this.va);
  }
}
