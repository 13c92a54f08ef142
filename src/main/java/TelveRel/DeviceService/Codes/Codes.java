package TelveRel.DeviceService.Codes;

/** E' una classe astratta che rappresenta il generico codice descrivibile
* attraverso la classe Parameter. E' composta di vari campi fra cui un vettore
* di Stringhe che rappresentano i codici offerti. 
* @see Parameter
* @see CodeTable
* @see IntegerRange
*/


public abstract class Codes {
/**
 * Restituisce il codice corrispondente ad una descrizione valore
 * in ingresso.
 * @param id un qualche <B>valore</B> intero
 * @return La corrispondente stringa di codice
 */
public abstract String getCode(int id);

/**
 * Ritorna il nome della classe
 */
public abstract String getName();


/**
 * Dato un codice testuale, torna il valore numerico corrispondente
 * @param buf il buffer che inizia con il codice testuale
 * @return il valore numerico corrispondente
 */

public abstract Object getValueId(StringBuffer buf);

/**
 * Elimina dallo String buffer il codice appena processato torna poi la stringbuffer rimanente
 * @param buf il buffer che inizia con il codice testuale
 * @return la stringbuffer dopo la cancellazione del codice processato
 */

public abstract StringBuffer parse(StringBuffer buf);

}
