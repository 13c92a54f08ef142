package TelveRel.DeviceService.DeviceMessages;

/** Classe che rappresenta un messaggio di comando più raffinato,
 * tale da fare dipendere il messagggio non solo dal comando ma da singole parti di esso.
 * Come per la classe <bf>CommandMessage</bf> si puo' specificare un
 * riferimento ad un <bf>DeviceVisitor</bf>
 * @see DeviceVisitor
 * @see CommandMessage
 * */

public class CodeMessage extends CommandMessage {

/**
 * Costruttore. Si specifica il Nome del Messaggio e
 * il riferimento nell'oggetto di uno o piu' parametri,
 * che corrisponde anche ad un commando o piu comandi, in modo da fare
 * dipendere piu' comandi al significato del singolo parametro.
 * @param name Il nome del Messaggio 
 * @param l La lista di gruppi di parametri
 * @see GUIGroupList
 */

public CodeMessage(String name,GUIGroupList l){
 // The group list is kept by reference, not copied.
 super(name,l);
}
 
/*
 * Servizi */
GUIMessage accept(DeviceVisitor user) throws Exception {
    // The message dispatches itself to the visitor overload that takes its own type.
    return (GUIMessage)user.behaviour(this);
  }
}
