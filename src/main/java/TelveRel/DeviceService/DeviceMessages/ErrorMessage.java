package TelveRel.DeviceService.DeviceMessages;

/** Messaggio che rappresenta un qualche errore. Il nome del messaggio
* osserva una sintassi particolare. La prima parte indica che si tratta di un errore
*  (Canale, Timeout,..). La sya sintassi quindi ,e' <errore_Generico>:<altre_informazioni>
* che completa l'informazione dell'errore
**/
public class ErrorMessage extends GUIMessage {

/**
 * The name carries the whole error as <generic error>:<details>; there is no group list or buffer.
 */
public ErrorMessage(String name)
{ super(name);}
}
