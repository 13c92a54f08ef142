package TelveRel.DeviceService.DeviceMessages;

/** Classe che rappresenta un messaggio di comando
 * caratterizzato da un nome (<bf>name</bf>). Si puo' specificare un
 * riferimento ad un <bf>DeviceVisitor</bf>
 * @see DeviceVisitor
 * */
public class CommandMessage extends GUIMessage {

/**
 * Costruttore. Si specifica il Nome del Messaggio e
 * @param name Il nome del Messaggio
 */

public CommandMessage(String name) {
  super(name);
}

/**
 * The group list is kept by reference; a null list replaces the empty default.
 */
public CommandMessage(String name,GUIGroupList v){
   super(name,v);
}
 
/*
 * Servizi */
GUIMessage accept(DeviceVisitor user) throws Exception {
    // Subclasses overriding accept get their own visitor overload; this one handles plain command
    // messages.
    return (GUIMessage)user.behaviour(this);
  }
}
