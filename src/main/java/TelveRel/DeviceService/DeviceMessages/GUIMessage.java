package TelveRel.DeviceService.DeviceMessages;

import java.io.Serializable;

/**Classe Generica che rappresenta un messaggio GUI- Device. E' caratterizzato (fra l'altro)
 * da un nome (<bf>name</bf>) e da un riferimento ad un {@link GUIGroupList}.
 * E' lastratta e si usa per qualsiasi tipo di messaggio.
 * Si noti che questi messaggi e quindi la lista {@link GUIGroupList} (e quindi gli ogetti {@link GUIGroup} e {@link GUIParameter}
 * sono semplici ITC (Inter-Thread-Communication, ma possono essere anche comunicati fra classi
 * diverse perche non contengono riferimenti a funzioni di azioni, ma solo riferimenti a valori) 
 *
 * @see GUIGroupList
 * @see GUIGroup
 * @see GUIParameter
 */

public abstract class GUIMessage implements Serializable {
private String name;
/**
 * The list starts empty, so getGroupList never returns null unless a constructor is given a null
 * list.
 */
private GUIGroupList theGroupList=new GUIGroupList();
private StringBuffer buffer=null;

/**
 * Costruttore. Si specifica il Nome del Messaggio
 * @param name Il nome del Messaggio
 */

public GUIMessage(String name) {
   this.name=name;
}

/**
 * Costruttore. Si specifica il Nome del Messaggio, la lista di gruppi {@link GUIGroupList}
 * @param name Il nome del Messaggio
 */
public GUIMessage(String name,GUIGroupList v) {
  // Replaces the default empty list with the caller's list, which is shared and not copied.
  this(name);
  theGroupList=v;
}

/**
 * Costruttore. tiene il riferimento ad un subbuffer. 
 * @param name Il nome del Messaggio
 */
public GUIMessage(String name,StringBuffer buffer) {
   this(name);
  // This buffer is separate from the one in StringMessage, which hides getBuffer.
  this.buffer=buffer;
   
}


/* Servizi */

public String getName( ) { return name;}
/**
 * Returns the live list, so changes made by the caller affect the message.
 */
public GUIGroupList getGroupList() { return theGroupList;}
public StringBuffer getBuffer() {return buffer;} 


}
