package TelveRel.DeviceService.Codes;

/** Tipo particolare di Range che si occupa di codificare numeri interi. 
* E' implentato per codificare un range numerico
* @see CodeTable
*/
public class IntegerRange extends Codes{
private int min=0;
private int max=0;
private String name=null;

/** Costruttore. 
* @params min la base inferiore del range
* @params max la base superiore del range
* @params name il nome (univoco) della tabella
**/
public IntegerRange(String name,int min,int max) {
  super();
  this.name=name;
  this.min=min;
  this.max=max;
}

/** Restituisce il codice che corrisponde al parametro in entrata
* @params id il parametro numerico
* @returns il codice ad esso relativo ovvero N '0' + il numero.
**/
public String getCode( int id) {
try {
  // Out-of-range ids yield a string starting with "Error", which ParameterInt turns into an
  // exception.
  if(id>max||id<min)
     return "ErrorOutOfRange";
  
return format(id);
}
catch(NullPointerException e)
  {System.out.println("Error: CodeRange.getCode(" + id + "): Tabella null");
   System.out.println(e.getMessage());
  return "ErrorInternalCode";
  }
}

/** Restituisce il nome (univoco) della tabella 
* @returns nome il suo nome univoco.
**/
public String getName(){
  return name;
}

/** Ricostruisce il numero aggiungendo gli zeri necessari
* @param n il numero
* @return Stringa della correzione aggiornata
*/
private String format(int n) {
int nZeri=0;
int lenN=0;
String code="";
// The width is the decimal length of max, for example max 999 gives 3, so 7 becomes "007".
nZeri=new Integer(max).toString().length();
lenN=new Integer(n).toString().length();
// A number already as wide as max gets no zeros; a negative min can give a width larger than
// max's, because the sign is counted.
for(;lenN<nZeri;lenN++)
  code+="0";
  
code+=Integer.toString(n);
return code;
}

/**
 * Dato un codice testuale, torna il valore numerico corrispondente
 * @param buf il buffer che inizia con il codice testuale
 * @return il valore numerico corrispondente
 */

public Object getValueId(StringBuffer buf){
   // Reads a prefix as wide as the code of max; a shorter buffer throws.
   String str = buf.substring(0,getCode(max).length());
   return new Integer(str);
}

public StringBuffer parse(StringBuffer buf){
return new StringBuffer(buf.substring(getCode(max).length()));  
}


}
