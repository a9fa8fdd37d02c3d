/*
 * Holds connection settings whose setters refuse changes once locked is true, throwing u2dcc with
 * code 211. String setters turn null into an empty string. Changing username or password rebuilds
 * token from them through buildToken.
 */
package nts;

public class Settings extends CloneableRecord {

  public boolean locked = false;
  public String token= "";
  public String domain= "";
  public String password= "";
  public int port = 0;
  public int proxyType = 0;
  public String username= "";
  public boolean secure = false;
  public String region= "";
  public String label= "";
  public boolean enabled = true;
  
  public void setToken(String value) throws u2dcc {
    
    if (!locked) {
      if (value == null) value = "";
      token = value;
    } else {
      throw new u2dcc(211, ud94.ⶵ(0,53,47));
    }
  }
  
  public void setDomain(String value) {
    
    if (!locked) {
      if (value == null) value = "";
      domain = value;
    } else {
      throw new u2dcc(211, ud94.ⶵ(53,44,77));
    }
  }

  public void setPassword(String value) {
    
    if (!locked) {
      if (value == null) value = "";
      password = value;
      // Setting the password replaces any token set earlier with one built from username and
      // password.
      buildToken();
    } else {
      throw new u2dcc(211, ud94.ⶵ(97,48,115));
    }
  }

  public void setPort(int value) {
    
    if (!locked) {
      port = value;
    } else {
      throw new u2dcc(211, ud94.ⶵ(145,44,13));
    }
  }
  
  public void setProxyType(int value) {
    
    if (!locked) {
      
      proxyType = value;
      
      // A default port is filled in only while port is still 0. Proxy type 1 gives 80 and any
      // other non-zero type gives 1080, while type 0 leaves port alone.
      if (port == 0 && value != 0) {
        
        if (value == 1) port =   80; else
                        port = 1080;
      }
    } else {
      throw new u2dcc(211, ud94.ⶵ(189,44,36));
    }
  }
  
  public void setUsername(String value) {
    
    if (!locked) {
      if (value == null) value = "";
      username = value;
      buildToken();
    } else {
      throw new u2dcc(211, ud94.ⶵ(233,44,2));
    }
  }
  
  public void setSecure(boolean value) {
    
    // This check runs before the lock check, so code 702 is reported even on locked settings.
    if (value == true && !StringUtil.ట(SocketComponent.ჰ)) {
      throw new u2dcc(702, ud94.ⶵ(277,71,13));
    }
    
    if (!locked) {
      secure = value;
    } else {
      throw new u2dcc(211, ud94.ⶵ(348,50,51));
    }
  }
  
  public boolean equals(Object obj) {
    
    if (this == obj) return true ;
    if (!(obj instanceof Settings)) return false;
    
    Settings that = (Settings)obj;
    
    // locked is left out, so a locked and an unlocked object holding the same values compare
    // equal.
    return this.token    .equals(that.token    )
        && this.domain   .equals(that.domain   )
        && this.password .equals(that.password )
        && this.username .equals(that.username )
        && this.region   .equals(that.region   )
        && this.label    .equals(that.label    )
        && this.secure   == that.secure
        && this.port     == that.port
        && this.proxyType== that.proxyType
        && this.enabled  == that.enabled;
  }
  
  public final void buildToken() {
    
    // With both parts empty, token becomes empty. Otherwise username "u" and password "p" are
    // joined as "u:p", turned into bytes and fed to the Base64Encoder, whose ᚒ becomes token.
    if (username.length() == 0 && password.length() == 0) {
      token = "";
      return;
    }
    
    Base64Encoder base64 =
       new Base64Encoder(null, new Object());
    base64.ㄔ = 1;
    base64.ᙕ = 65535;
    byte[] auth = StringUtil.ದ(username + ":" + password);
    base64.ᇁ(auth, 0, auth.length);
    // A u2dcc from this step is ignored, and token is still taken from ᚒ.
    try { base64.ದ(2); } catch (u2dcc xxx) { }
    
    token = StringUtil.ᇁ(base64.ᚒ);
  }
}
