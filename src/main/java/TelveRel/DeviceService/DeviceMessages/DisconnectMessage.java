package TelveRel.DeviceService.DeviceMessages;

/** Comando sconnettere l'interfaccia a chi e' dall'altra parte del protocollo (e.g. il terminale)
 * @see DeviceVisitor
 * @see DeviceRxThread
*/
public class DisconnectMessage extends GUIMessage {
/**
 * Costruttore
 * */
public DisconnectMessage() {
  // The name is fixed as "Disconnect".
  super("Disconnect");
  
}

/**
 * Dispatches to the visitor overload for disconnect messages.
 */
GUIMessage accept(DeviceVisitor user) throws Exception {
    return user.behaviour(this);
  }
}
