package TelveRel.DeviceService.DeviceMessages;

/** Si utilizza in qualche messaggio. Da implementare (o da sostituire con CommandMessage e stringBuffer da trattare in altri oggetti
 * @see DeviceVisitor
 * @see DeviceRxThread
*/
public class StringMessage extends GUIMessage {
/**
 * Hides the buffer field in GUIMessage, which stays null for string messages.
 */
private StringBuffer buffer=null;
/*
 * Costruttore
 * @param buffer Il riferimento al buffer rappresentato da un StringBuffer
 * */
public StringMessage(String name, StringBuffer buffer) {
  super(name);
 // The buffer is kept by reference, so later edits by the caller are visible.
 this.buffer=buffer; 
}
/*
 * Restituisce il buffer
 * @return il buffer specificato nel costruttore
 * */
public StringBuffer getBuffer() {return buffer;}

GUIMessage accept(DeviceVisitor user) throws Exception {
    return (GUIMessage)user.behaviour(this);
  }
}
