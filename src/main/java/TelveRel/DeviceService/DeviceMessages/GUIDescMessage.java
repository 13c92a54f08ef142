package TelveRel.DeviceService.DeviceMessages;

/** Messaggio che contiene una descrizione della GUI, che verra costruita dall'applicativo GUI.
 *
*/
public class GUIDescMessage extends StringMessage {
/**
 * Costruttore
 * */
public GUIDescMessage() {
  // The name is fixed as "GUI" and the buffer starts null.
  super("GUI",null);
  
}

/**
 * Dispatches to the visitor overload for GUI description messages.
 */
GUIMessage accept(DeviceVisitor user) throws Exception {
    return (GUIMessage)user.behaviour(this);
  }
}
