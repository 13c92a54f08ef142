package TelveRel.DeviceService.DeviceMessages;

/** Utile in ambiente di sviluppo per fornire
 * messaggi di debug istantanei. Se si deve debuggare si utilizza.
 * @see DeviceVisitor
 * @see DeviceRxThread
*/
public class DebugMessage extends StringMessage {
/**
 * Costruttore
 * @param buffer Il riferimento al buffer
 * */
public DebugMessage(StringBuffer buffer) {
  // The name is fixed as "Debug"; the buffer is kept by reference.
  super("Debug",buffer);
  
}

GUIMessage accept(DeviceVisitor user) throws Exception {
    return (GUIMessage)user.behaviour(this);
  }
}
