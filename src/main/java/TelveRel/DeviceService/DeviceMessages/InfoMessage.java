package TelveRel.DeviceService.DeviceMessages;

/** Messaggio particolare. Serve per mandare informazioni relative alla GUI
 * @see DeviceVisitor
 * @see DeviceRxThread
*/
public class InfoMessage extends StringMessage {
/**
 * Costruttore
 * @param name Il nome del Messaggio
 * */
public InfoMessage(String name) {
  // The message name comes from the caller and the buffer starts null.
  super(name,null);
  
}
}
