package TelveRel.DeviceService;

import TelveRel.DeviceService.Codes.Codes;
import TelveRel.DeviceService.Parameters.Parameter;
import TelveRel.DeviceService.Parameters.ParameterArrayInt;
import TelveRel.DeviceService.Parameters.ParameterChar;
import TelveRel.DeviceService.Parameters.ParameterInt;
import TelveRel.DeviceService.Parameters.ParameterNullString;
import TelveRel.DeviceService.Parameters.ParameterNullStringWithoutCheckSpace;

/*---ElParameter------------------------------------------------------------*/
/*          Gestione del tag xml: parameter.                                */
/*          Esempio di digramma gerarchico xml                              */
/*          <parameter  name=\"Settings\"  minLength=\"8\"  maxLength=\"16\"> */
/*          <element><context code=\"2f49\">                                 */
/*          <element><context code=\"2f49\">                                 */
/*          <element><context code=\"2F\">                                   */
/*          <element><context code=\"003d\">                                 */
/*          <element><context code=\"003e\">                                 */
/*          <element><context code=\"003f\">                                 */
/*          <element><context code=\"2Fps\">                                 */
/*          <element><context code=\"003E\">                                 */
/*          <element><context code=\"003f\">                                 */
/*          <element><context code=\"00c0\">                                 */
/*          <element><context code=\"003d\">                                 */
/*          <element><context code=\"003f00b3\">                             */
/*          </parameter>                                                    */
/*--------------------------------------------------------------------------*/
class ElParameter extends Base {

    //tableRef punta al tag <table:> del file xml.
    public Integer value;
    public String type;
    public String protection;
    public String code;
    public String postCode;
    public String minLen;
    public String maxLen;
    public String tableRef;
    public boolean cutETX = false;  //Se e' true declanchera' il taglio dei caratteri di terminazione. In tal modo il dato finale non provochera' un errore in lettura da device.
    //un  terminatore e' tipicamente formato da: @M=1@C=0004003b

    public void build() throws Exception {

        // type must be set, otherwise equals throws; an unmatched type leaves param null and a
        // null is still added to the list.
        Parameter param = null;

        if (postCode != null) {
            code = code + (String)theCodeTable.get(postCode);
        }

        // Returns null if tableRef names no table, and the parameter is then created with null
        // codes.
        Codes theCodes = getTable(tableRef); //cerca nella lista un elemento con quel tableRef.

        if (type.equals("int"))
        {
            param = new ParameterInt(name, theCodes);
        }

        if (type.equals("char")) {
            param = new ParameterChar(name, theCodes);
        }

        if (type.equals("stringETX")) {
            param = new ParameterNullString(name, cutETX);
        }

        if (type.equals("stringETXNEW")) {
            param = new ParameterNullStringWithoutCheckSpace(name, cutETX);
        }

        // Length limits apply only to the string type; other types ignore minLen and maxLen, and a
        // non-numeric limit throws.
        if (type.equals("string")) {
            param = new ParameterArrayInt(name, theCodes);
            if (minLen != null) {
                ((ParameterArrayInt)param).setMin(new Integer(minLen));
            }
            if (maxLen != null) {
                ((ParameterArrayInt)param).setMax(new Integer(maxLen));
            }
        }
        theListParameter.add(param);
        // Each parameter also becomes a command with the same name, which sendMessage later finds
        // by prefix.
        theListCommand.add(new Command(name, code));
    }
}
