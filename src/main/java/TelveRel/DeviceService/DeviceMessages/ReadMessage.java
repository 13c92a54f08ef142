package TelveRel.DeviceService.DeviceMessages;

/** Classe che rappresenta un messaggio di comando di tipo lettura (read), 
 * Che cioe' deve mandare un messaggio di risposta che conterra' gli parametri
 * Il messaggio contiene un nome statico ("read")
 * fissato (che sara alllora contenuto nella classe genitore {@link CommandMessage}.
 * Si puo' specificare un
 * riferimento ad un <bf>DeviceVisitor</bf>
 * @see DeviceVisitor
 * */
public class ReadMessage extends CommandMessage {

/**
 * Costruttore. Il nome Read rappresenta il bus di lettura
 * @param v Un vector con vari paramaetri di lettura {@link GUIParameter}
 * in particolare per identificare ad ogni parametro e' necessario un codice
 * determinato.
 * @see GUIParameter
 * @see CommandMessage
 */

public ReadMessage(GUIGroupList v) {
  // The name is fixed as "Read"; the list is kept by reference.
  super("Read",v);
  
}
 
/*
 * Servizi */
GUIMessage accept(DeviceVisitor user) throws Exception {
    // Dispatches to the visitor overload for read messages.
    return (GUIMessage)user.behaviour(this);
  }

}
