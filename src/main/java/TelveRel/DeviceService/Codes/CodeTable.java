package TelveRel.DeviceService.Codes;

/** Generico codice. E' composto da un vettore di Stringhe
* @see Codes 
**/

public class CodeTable extends Codes{
private Code theCodeList[]=null;
private String name=null;
int pos=0;
final int MAX=100;



/** Costruttore
*@params theCodeList un vettore di Code
**/
public CodeTable(Code[] theCodeList) {
  pos=0;
  this.theCodeList = theCodeList;
}
/** Costruttore. 
* Si specifica un nome, ma non si specificano i codici. Questi vanno aggiunti
* successivamente tramite l'operazione add
*@params the name
**/

public CodeTable(String name) {
  pos=0;
  this.name = name;
  theCodeList = new Code[MAX];
}

/** Restituisce il valore decodificato dal suo numero
*@params id un Intero codice.
* @returns una stringa (codice)
**/

public String getCode( int id) {
// Only a null slot or null table is caught; an id outside the array throws
// ArrayIndexOutOfBoundsException to the caller.
try {

  return theCodeList[id].value;
}
catch(NullPointerException e)
  {System.out.println("CodeTable.getCode(" + id + "): Errore Tabella null");
  System.out.println(e.getMessage());
  return "ErrorInternalCode";
  }
} 

 

/** Aggiunge un codice alla tabella. Devono essere aggiunti in sequenza.
*@params value La stringa di codice da aggiungere.
**/
public void add(String value) {
// Only tables built with the name constructor have MAX slots; a table built from an array keeps
// that array's length, and add on a shorter array throws ArrayIndexOutOfBoundsException before
// reaching MAX.
if(pos>=MAX) {
  System.out.println("CodeTable Error: troppi codici");
  return;
  }
  // Codes get ids in insertion order, so the first added is id 0, the second id 1, and so on.
  theCodeList[pos++] = new Code(value);
}

/** Ritorna il nome della tabella */
public String getName(){
  return name;
}

/**
 * Dato un codice testuale, torna il valore numerico corrispondente
 * @param buf il buffer che inizia con il codice testuale
 * @return il valore numerico corrispondente. Se non trova niente, torna null
 */

public Object getValueId(StringBuffer buf){
   // The prefix length is taken from the first code, so all codes are assumed to share that
   // length; a buffer shorter than it throws.
   int incr=0;
   String str = buf.substring(incr,incr+theCodeList[0].value.length());
   // The first matching slot wins, so with duplicate values the lowest id is returned.
   for (int i=0; i<theCodeList.length; i++) {
     if (theCodeList[i] != null && str.equals(theCodeList[i].value)) {
       return new Integer(i);
     }
   }
   return null;
}

/**
 * Drops as many characters as the first code is long, whatever the buffer holds.
 */
public StringBuffer parse(StringBuffer buf){
   int incr=0;
   StringBuffer out = new StringBuffer(buf.substring(incr+theCodeList[0].value.length()));
   return out;
}


}
