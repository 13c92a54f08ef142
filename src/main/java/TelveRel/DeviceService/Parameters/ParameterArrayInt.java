package TelveRel.DeviceService.Parameters;

import TelveRel.DeviceService.Codes.Codes;

/** Type of <code>Parameter</code> composed by an array of codes preceded by its length
<code>Lunghezza Codice1, ...,  CodiceN</code>
*
*/
public class ParameterArrayInt extends Parameter {
public int min=1;
public int max=9;
public ParameterArrayInt(String name,Codes theCodes) {
  super(name,theCodes);
}
 
 /**
 * Resituisce la forma codificata del parametro
 * @param parameter Il parametro (la stringa da codificare)
 * @exception Eccezione lanciata se la lunghezza e' fuori dal range previsto 
 * @return Il corrispondente Codice
 */

public String getCode(Object parameter) throws Exception {
int j;
int len;      
// A non-String parameter throws ClassCastException.
String valStr=(String)parameter;
  len=valStr.length();
  if(len<min) throw new Exception("Error min range");
  // A max of -1 removes the upper limit on the length.
  if(max!=-1&&(len>max) )throw new Exception("Error max range");
  
  String str="";
  // The length header is padded to the width of max, for example max 9 and "ab" give "2" followed
  // by the codes; max 12 gives "02".
  for(j=Integer.toString(len).length();j<Integer.toString(max).length();j++)
    str+="0";
  str+=""+len;

// si aggiunge il codice alla stringa generata
  if(theCodes==null)
    return str+valStr;
  // Each character is passed as its int value to the code table.
  for(int i=0;i<valStr.length();i++)
    {
     str+=theCodes.getCode(valStr.charAt(i));
     }
return str;
}

/**
 * Dato un codice testuale, elimina la parte processata e torna poi lo stringbuffer rimanente
 * @param buf il buffer che inizia con lunghezza + codici
 * @return la stringbuffer dopo la cancellazione del codice processato
 */
public StringBuffer parse(StringBuffer buf){
   int lenHeader=Integer.toString(max).length();
   // The header width must match the max used when encoding, or the length is misread.
   int len=Integer.parseInt(buf.substring(0,lenHeader));
   if(len==0)
      return new StringBuffer(buf.substring(lenHeader));
   // Assumes each character takes exactly two code characters, as with ExeNumericRange.
   return new StringBuffer(buf.substring(lenHeader+len*2));
}


/**
 * Dato un codice testuale, torna la stringa di caratteri corrispondente
 * @param buf il buffer che inizia con lunghezza + codici
 * @return uno StringBuffer con i caratteri decodificati
 */

public Object getValueId(StringBuffer buf){
   StringBuffer str = new StringBuffer();
   StringBuffer mybuf = new StringBuffer(buf.toString());
   int lenHeader=Integer.toString(max).length();
   int len=Integer.parseInt(buf.substring(0,lenHeader));
   if(len==0)
      return str;
   mybuf = new StringBuffer(mybuf.substring(lenHeader));
   for (int i=0; i<len; i++) {
      // Assumes the codes return an Integer; an empty buffer in ExeNumericRange would return the
      // buffer and throw ClassCastException.
      str.append((char)((Integer)theCodes.getValueId(mybuf)).intValue());
      mybuf =theCodes.parse(mybuf);
      }
      return str;
}


public void setMin(int min){

  this.min=min;

}

public int getMin(){
 return min;
}

public void setMax(int max){

  this.max=max;

}


public int getMax(){
 return max;
}
}
