package TelveRel.DeviceService.Codes;

/** E' un codice interno dell'interfaccia com. Si caratterizza per
* un valore (value)
* 
*/

public class Code  {
/**
 * The value is kept exactly as given; a null value is accepted here.
 */
public String value=null;
public Code(String value) {
  this.value=value;
  
}
}
