package TelveRel.DeviceService.Parameters;

import TelveRel.DeviceService.Codes.Codes;

/** Rappresenta un parametro generico. Questa forma e' usata per codificare e
* decodificare i parametri dalla GUI e verso la GUI.
* E' un parametro di tipo carattere, ovvero un intero trattato come carattere.
* Il valore viene tradotto in esadecimale maiuscolo di almeno due caratteri.
* Ad esempio, il numero 100 viene memorizzato come '64'.
* 
* @see Codes
*/
public class ParameterChar extends Parameter {

public ParameterChar(String name,Codes theCodes) {
  super(name,theCodes);
  this.theCodes=theCodes;
}
 
/**
 * Resituisce la forma codificata del parametro
 * @param parameter Il parametro 
 * @return Il corrispondente Codice, oppure una stringa vuota se il parametro
 * non e' una Stringa numerica
 */
public String getCode(Object parameter) {
try {
	if(((String)parameter).length()==0)
				return  new String();
	// Parses the string as a decimal number and writes it in uppercase hex, for example "100"
	// gives "64" and "5" gives "05".
	String str = java.lang.Integer.toHexString(new java.lang.Integer((String)parameter).intValue()).toUpperCase();
	if (str.length() < 2)
		str="0"+str;
    return str;
	}
catch (Exception e){
	System.out.println("Errore in ParameterChar.getCode() reperimento "+parameter.toString());
	return  new String();
	}
}

/**
 * Always skips two characters, matching the width read by getValueId.
 */
public StringBuffer parse(StringBuffer buf) {
    if (buf.length() == 0)
       return buf;
    return new StringBuffer(buf.substring(2));
}

public Object getValueId(StringBuffer buf) {
    // A buffer shorter than two characters is returned as is instead of an Integer.
    if (buf.length() < 2)
       return buf;
    return ((Integer)theCodes.getValueId(new StringBuffer(buf.substring(0,2))));
}

}
