package TelveRel.DeviceService.DeviceMessages;

/** Comando per connettere l'interfaccia a chi e' dall'altra parte del protocollo (e.g. il terminale)
 * @see DeviceVisitor
 * @see DeviceRxThread
*/
public class ConnectMessage extends GUIMessage {
/*
 * Costruttore
 * */
public ConnectMessage() {
  // The name is fixed as "Connect".
  super("Connect");
  
}

/**
 * Dispatches to the visitor overload for connect messages.
 */
GUIMessage accept(DeviceVisitor user) throws Exception {
    return (GUIMessage)user.behaviour(this);
  }
}
