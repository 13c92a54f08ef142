package TelveRel.DeviceService.Parameters;

/** Type of <code>Parameter</code> ETX terminated string, without escaping of spaces 
<code>Chr1 Chr2 ... ChrN ETX</code>
*
*/
public class ParameterNullStringWithoutCheckSpace extends ParameterNullString {



public ParameterNullStringWithoutCheckSpace(String name,boolean cutETX) {
  super(name,cutETX);
  // Turns off escaping, so spaces and control characters are written as they are.
  super.setCheckSpace(false);
}

}
