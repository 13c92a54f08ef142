package TelveRel.DeviceService.Parameters;

import TelveRel.DeviceService.Codes.Codes;

/** Rappresenta un parametro generico. Questa forma e' usata per codificare e
* decodificare i parametri dalla GUI e verso la GUI.
* E' un parametro di tipo intero.
* Viene lanciata un'eccezione se il parametro non e' <code>Integer</code> o
* <code>String</code>, oppure se il valore e' fuori dal range.
* 
* @see Codes
*/
public class ParameterInt extends Parameter {
public ParameterInt(String name,Codes theCodes) {
  super(name,theCodes);
}
 
 /**
 * Resituisce la forma codificata del parametro
 * @param parameter Il parametro 
 * @exception Eccezione lanciata se non sono stati gestiti i tipi o se
 * il tipo del parametro non e' Stringa o non e' un numero 
 * @return Il corrispondente Codice
 */

public String getCode(Object parameter) throws Exception {
String result="ErrorTypeMismatch";
  try {
    // Only exact Integer and String classes are accepted; subclasses and other types throw.
    if(parameter.getClass()==Integer.class) 
     result= theCodes.getCode(((java.lang.Integer)parameter).intValue());
    else if(parameter.getClass() ==   String.class) {
      // An empty string is returned unchanged and is not checked against the range.
      if(((String)parameter).length()==0)
	        return (String)parameter;
	    result= theCodes.getCode(new java.lang.Integer((String)parameter).intValue());
	  }
    else
      throw new Exception("Error ParameterInt");
   // Codes signal range errors by returning text that starts with "Error", so any such result
   // becomes an exception.
   if(result.startsWith("Error"))
      throw new Exception("Error Range Mismatch");
   return result;
  } catch(Exception e) {
    System.out.println("Errore in ParameterInt.getCode(): name "+name+" reperimento "+parameter.toString());
   // The error is logged and then rethrown to the caller.
   throw e;
  }
}

}
