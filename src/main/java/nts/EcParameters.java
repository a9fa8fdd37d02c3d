/*
 * Builds JCA prime-field elliptic-curve specs from the EcCurveDomain table and maps specs and
 * curve names back to public curve ids. Public ids 0, 1, 2 and 7 match table keys directly, while
 * 8, 9 and 10 map to keys 10, 12 and 14. loadCurve and curveIdOf apply this mapping in opposite
 * directions, so a round trip returns the same public id.
 */
package nts;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class EcParameters extends KeyParameters
{
  public BigInteger x=null;  
  public BigInteger y=null;
  public BigInteger order=null; 
  public int curveId=-1; 

  public EcParameters() {
    ሂ=3; 
  }
  
  /**
   * Same as loadCurve, but the checked u45a is rethrown as u2dcc with code 280.
   */
  public static ECParameterSpec getCurve(int curveId)
  {
    try
    {
      return loadCurve(curveId);
    }
    catch(u45a e)
    {
      throw new u2dcc(280, e.getMessage());
    }
  }
  
  public static ECParameterSpec loadCurve(int curveId)
    throws u45a
  {
    // Any unlisted curveId leaves id at -1, and the lookup for that key is expected to miss and
    // throw.
    int id=-1;
    if(curveId==0)
      id=0;
    else if(curveId==1)
      id=1; 
    else if(curveId==2)
      id=2;
    else if(curveId==10)
      id=14;
    else if(curveId==9)
      id=12;
    else if(curveId==8)
      id=10;
    else if(curveId==7)
      id=7;

    EcCurveDomain c=(EcCurveDomain)EcCurveDomain.Ȱ.get(id);
    if(c!=null)
    {
      // Table entries are big-endian bytes read as unsigned values. They give the prime, a, b, the
      // generator coordinates and the order, and ᵏ becomes the cofactor.
      ECFieldFp field = new ECFieldFp(new BigInteger(1, c.ᇁ));
      EllipticCurve curve = new EllipticCurve(field, new BigInteger(1, c.る), 
            new BigInteger(1, c.ሂ), null);
      ECPoint G = new ECPoint(new BigInteger(1, c.ᾇ), new BigInteger(1, c.ʯ));
      ECParameterSpec params = new ECParameterSpec(curve, G, new BigInteger(1, c.ン), c.ᵏ);
      return params;
    }
    else 
      throw new u45a(ud94.ದ(19986, 41, 29));
  }
  
  /**
   * Only ids 0, 1 and 2 can be found by name, ignoring case; null and unknown names give -1.
   */
  public static int curveIdOfName(String curveName)
  {
    if(curveName==null) 
      return -1;
    else if(curveName.equalsIgnoreCase(ud94.ದ(20027, 8, 40)))
      return 0;
    else if(curveName.equalsIgnoreCase(ud94.ದ(20035, 8, 117)))
      return 1;
    else if(curveName.equalsIgnoreCase(ud94.ದ(20043, 8, 127)))
      return 2;
    return -1;
  }
  
  public static int curveIdOf(ECParameterSpec spec)
  {
    if(spec==null)
      return -1;
    // The cast needs a prime field, so a spec over a binary field throws ClassCastException.
    ECFieldFp field = (ECFieldFp)spec.getCurve().getField();
    int id=new EcCurveDomain(toBytes(field.getP()), 
                   toBytes(spec.getCurve().getA()), 
                   toBytes(spec.getCurve().getB()), 
                   toBytes(spec.getGenerator().getAffineX()), 
                   toBytes(spec.getGenerator().getAffineY()),
                   toBytes(spec.getOrder()), 
                   spec.getCurve().getSeed()).ᇁ();
    
    if(id==0)
      return 0;
    else if(id==1)
      return 1;
    else if(id==2)
      return 2;
    else if(id==14)
      return 10;
    else if(id==12)
      return 9;
    else if(id==10)
      return 8;
    else if(id==7)
      return 7;
    else
      return -1;
  }
  
  /**
   * toByteArray may add a leading zero sign byte, which the unsigned reads in loadCurve ignore.
   */
  public static byte[] toBytes(BigInteger val)
  {
    if(val==null) 
      return null;
    return val.toByteArray();
  }
  
  /**
   * Key size in bits comes from the order, else from x, else 0.
   */
  public int ᇁ()
  {
    if(order!=null) 
      return order.bitLength();
    else if(x!=null) 
      return x.bitLength();
    else 
      return 0;
  }
}
