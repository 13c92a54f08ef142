package TelveRel.DeviceService.DeviceMessages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Gruppo di <bf>GUIParameter</bf>. Lo scopo e' raggruppare in modo pi' generico.
 * E' caratterizzato da un nome. Si possono aggiungere e rimuovere elementi di tipo <bf>GUIParameter</bf>
 * @see GUIParameter
 */

public class GUIGroup implements Serializable {
/**
 * Parameters keep the order in which they were added; duplicates are allowed.
 */
private Vector theListParameter=new Vector();
private String name=null;
public GUIGroup(String name) {
  this.name=name;
}

/**
 * These methods always return true, whatever the Vector does.
 */
public boolean add(GUIParameter v) { theListParameter.add(v); return true;}
/**
 * Removes only the first equal entry.
 */
public boolean remove(GUIParameter v) { theListParameter.remove(v); return true;}
public boolean removeAll() { theListParameter.removeAllElements(); return true;}
public String getName(){ return name;}
public Vector getListParameter() {return theListParameter;}


}
