package TelveRel.DeviceService.DeviceMessages;

import java.util.Vector;

/**
 * Classe che rappresenta una lista di gruppi. Ogni gruppo, definito da {
 * @see GUIGroup } ha un nome e 
 * contiene una struttura a lista di parametri {
 * @see GUIParameter }.
 * Per semplicita' l'oggetto e' un Vector e estende les funzionalita' di aggiunta 
 * e rimozione di {@link GUIGroup}
 * 
 * @see GUIParameter 
 */

public class GUIGroupList extends Vector {


/**
 * These overloads pass GUIGroup to Vector; other Vector methods can still insert any object.
 */
public void add(GUIGroup theGroup) { 
   super.add(theGroup);
} 
public void remove(GUIGroup theGroup) { 
   super.remove(theGroup);
} 
/**
 * Clears every group in the list.
 */
public void remove() {
   super.removeAllElements();
}

}
