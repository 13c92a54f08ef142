package TelveRel.DeviceService.Codes;

/**
 * Classe in Range numerico, dove i valori vengono serializzati sull'output come numeri esadecimali
 */

public class ExeNumericRange extends Codes{
private int min=0;
private int max=0;
private String name=null;
private int maxLen=0;

/** Costruttore. 
* @params min la base inferiore del range
* @params max la base superiore del range
* @params name il nome (univoco) della tabella
**/
public ExeNumericRange(String name,int min,int max) {
  super();
  this.name=name;
  this.min=min;
  this.max=max;
   // The code width is the hex length of max, for example max 255 gives "ff", width 2.
   maxLen=Integer.toHexString(max).length();
}

/** Restituisce il codice che corrisponde al parametro in entrata
* @params n il parametro numerico
* @returns il codice ad esso relativo ovvero il suo valore in esadecimale.
**/
public String getCode(int n) {
// Si costruisce il codice. E' composto da NZero+codiceEsadecimale
int i;
  // Values outside min..max return a marker string starting "Error", as IntegerRange does, instead
  // of throwing.
  if(n<min||n>max){
  return "ErrorOutOfRange";
  }
  String str=Integer.toHexString(n).toUpperCase();
  StringBuffer zeri=new StringBuffer();
  // Pads with leading zeros to the width of max, for example n 10 with max 255 gives "0A";
  // negative n is never padded because its hex form already has 8 digits.
  for(i=str.length();i<maxLen;i++)
     zeri.append('0');
  str=zeri.toString()+str;
  return str;
}

/** Ritorna il nome della classe */
public String getName(){
  return name;
}

/**
 * Dato un codice testuale, torna il valore numerico corrispondente
 * @param buf il buffer che inizia con il codice testuale (tante cifre esadecimali quante quelle di max)
 * @return il valore numerico corrispondente. Se il buffer e' vuoto, torna il buffer stesso
 */

public Object getValueId(StringBuffer buf){
   // An empty buffer is returned as is, so callers may get a StringBuffer instead of an Integer.
   if (buf.length() == 0)
       return buf;
   String str;
   // Reads as many hex digits as getCode writes, the width of max.
   str=buf.substring(0,maxLen);
   int retval=Integer.decode("0x" + str).intValue();
   return retval;
}

public StringBuffer parse(StringBuffer buf){
 if (buf.length() == 0)
     return buf;
 // Removes the same characters getValueId reads.
 return new StringBuffer(buf.substring(maxLen));
}
}
