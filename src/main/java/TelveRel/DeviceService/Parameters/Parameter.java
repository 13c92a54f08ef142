package TelveRel.DeviceService.Parameters;

import TelveRel.DeviceService.Codes.Codes;

import java.io.Serializable;

/** Rappresenta un parametro generico. Questa forma e' usata per codificare e
* decodificare i parametri dalla GUI e verso la GUI.
*
* 
* @see Codes
*/
public abstract class Parameter implements Serializable{
   protected String name=null;
   protected Codes theCodes=null;

/**
 * theCodes may be null for parameters that encode without a table.
 */
public Parameter(String name,Codes theCodes) {
  this.name=name;
  this.theCodes=theCodes;
}

 /**
 * Restituisce il nome
 * @return Il nome
 */

public String getName() { return name;}

 /**
 * Restituisce la forma codificata del parametro
 * @param parameter Il parametro 
 * @exception Eccezione lanciata se non sono stati gestiti i tipi o se
 * il tipo del parametro non e' Stringa o non e' un numero 
 * @return Il corrispondente Codice
 */

public abstract String getCode(Object parameter) throws Exception; 

public  String toString() { return "class: "+getClass().getName()+" name: "+name;}

/**
 * Elimina dallo String buffer il codice appena processato torna poi la stringbuffer rimanente
 * @param buf il buffer che inizia con il codice testuale
 * @return la stringbuffer dopo la cancellazione del codice processato
 */

public StringBuffer parse(StringBuffer buf){
    // Delegates to the codes, so a parameter built with null codes throws here unless the subclass
    // overrides parse.
    return theCodes.parse(buf);
}    

/**
 * Dato un codice testuale, torna il valore numerico corrispondente
 * @param buf il buffer che inizia con il codice testuale
 * @return il valore corrispondente
 */

public Object getValueId(StringBuffer buf){
   // Delegates to the codes, so a subclass with null codes has to override this.
   return theCodes.getValueId(buf);
}
}
