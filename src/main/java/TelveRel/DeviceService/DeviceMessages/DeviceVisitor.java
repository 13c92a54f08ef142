package TelveRel.DeviceService.DeviceMessages;

/** Definisce tutti i messaggi GUI che il dispositivo puo' realizzare.
 tramite la forma del visitor. Questo sistema fa dipendere il messaggio dal
 comportamento del dispositivo (visitor) reale o simulato (si veda la vers Debug).
 * @see DeviceBehaviour
 * @see DeviceMock
*/
interface DeviceVisitor {
  /**
   * Each message type needs its own overload here, and the matching accept must call it, or a
   * message would fall back to a parent type's overload.
   */
  public GUIMessage behaviour(ReadMessage message) throws Exception;
  public GUIMessage behaviour(CommandMessage message) throws Exception;
  public GUIMessage behaviour(GUIDescMessage message) throws Exception;  
  public GUIMessage behaviour(DebugMessage message) throws Exception;
  public GUIMessage behaviour(CodeMessage message) throws Exception;
  public GUIMessage behaviour(ConnectMessage message) throws Exception;
  public GUIMessage behaviour(DisconnectMessage message) throws Exception;
  public GUIMessage behaviour(StringMessage message) throws Exception;

}
