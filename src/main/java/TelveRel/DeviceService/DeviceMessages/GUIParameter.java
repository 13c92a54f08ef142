package TelveRel.DeviceService.DeviceMessages;

import java.io.Serializable;

/**
 * Classe che rappresenta il parametro di un {@link GUIGroup}. E' serializzabile.
 * Si noti che questo tipo di messaggio e quindi la lista {@link GUIGroupList} (e quindi gli ogetti {@link GUIGroup} e {@link GUIParameter}
 * sono semplici ITC (Inter-Thread-Communication, ma possono essere anche comunicati fra classi
 * diverse perche non contengono riferimenti a funzioni di azioni, ma solo riferimenti a valori)
 * E' caratterizzato da un nome (<bf>name</bf>) e da un valore (<bf>value</bf>)
 * 
 * @see  GUIGroup
 * @see  GUIGroupList
 */

public class GUIParameter implements Serializable {

private String name=null;
private Object value=null;

/**
 * Without a value, a fresh placeholder Object is stored instead of null.
 */
public GUIParameter(String name) { 
   this.name=name;
   value=new Object();
}

public GUIParameter(String name,Object value) { 
   this.name=name;
   this.value=value;
   
}
/**
 * Always returns true; any object, including null, is accepted.
 */
public boolean setValue(Object value) { this.value=value;  return true;}
public Object getValue() { return value;}
public String getName() { return name;}





}
