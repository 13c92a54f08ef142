package TelveRel.DeviceService.Parameters;

/** Type of <code>Parameter</code> ETX terminated string 
<code>Chr1 Chr2 ... ChrN ETX</code>
*
*/
public class ParameterNullString extends Parameter {

boolean cutETX;
boolean checkSpace = true;
  

  
public  ParameterNullString(String name,boolean cutETX) {
  super(name,null);
  this.cutETX=cutETX;
  }
 
 /**
 * Resituisce la forma codificata del parametro
 * @param parameter Il parametro (la stringa da codificare)
 * @exception Eccezione lanciata se il parametro non e' una Stringa 
 * @return Il corrispondente Codice
 */
public String getCode(Object parameter) throws Exception {
  int i;
  char ch;
  // si genera la stringa di codice; spazi e caratteri di controllo fino a 255, e la barra
  // rovesciata stessa, diventano \xNN
  StringBuffer  buf=new StringBuffer((String)parameter);
  StringBuffer outbuf=new StringBuffer();



  
  for(i = 0; i < buf.length(); i++) {
     ch=buf.charAt(i);
     // With checkSpace off, every character is copied as is, including spaces and ETX. A
     // backslash is escaped too, so that decoding never takes the text for a \xNN sequence; a
     // space above 255 has no two-digit form and is copied.
     if(!checkSpace || !(ch == '\\' || (ch < 256 && (Character.isWhitespace(ch) || Character.isISOControl(ch)))) ){
         outbuf.append(ch);
         continue;
     }
     outbuf.append("\\x");
     // Pads to two hex digits, for example a tab (9) becomes \x09.
     if (ch < 16)
        outbuf.append("0");
     outbuf.append(Integer.toHexString((int) ch));
  }
  // The ETX terminator (3) is added unless cutETX is set.
  if(!cutETX)
      outbuf.append((char)3);
  return outbuf.toString();
}


/**
 * Dato un codice, elimina il parsed e torna poi lo stringbuffer rimanente
 * @param buf il buffer che inizia con la stringa terminata da ETX
 * @return la stringbuffer dopo la cancellazione del codice processato. Se non trova
 * la fine torna l'intero buffer
 */
public StringBuffer parse(StringBuffer buf){
  int endString=0;
	for(int i=0;i<buf.length();i++)
  	if(buf.charAt(i)==3){
        endString=i+1;
  	  break;
      }
     return new StringBuffer(buf.substring(endString));
}

/**
 * Dato un codice testuale, torna la stringa decodificata
 * @param buf il buffer che inizia con la stringa codificata
 * @return la stringa fino all'ETX, con le sequenze \xNN decodificate
 */
public Object getValueId(StringBuffer buf){
   StringBuffer outbuf=null;
   String str = "\\x";
   outbuf = new StringBuffer();
   int iTmp = 0;
   String tmp = "";
   String inStr = buf.toString();
    // Decoding stops at the first ETX or at the end of the buffer.
    for (int i=0; i<inStr.length() && (inStr.charAt(i) != 3); i++) {
       if (inStr.regionMatches(i, str, 0, 2)) {
          // Expects exactly two hex digits after \x; a shorter tail throws.
          tmp = inStr.substring(i+2, i+4);
          iTmp=Integer.decode("0x" + tmp).intValue();
          outbuf.append((char)iTmp);
          // Together with the loop increment this skips all four characters of \xNN.
          i+=3;
       }
       else 
          outbuf.append(inStr.charAt(i));
       }
   return outbuf.toString();
}

public void setCheckSpace(boolean checkSpace){
   this.checkSpace = checkSpace;
 }
}
