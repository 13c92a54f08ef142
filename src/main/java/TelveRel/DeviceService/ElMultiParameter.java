/*
 * Registers a parameter with several elements as a single command, then builds its children.
 */
package TelveRel.DeviceService;

// Classe ElMultiParameter.java  ::::::::::::::::::::::::::::
/*---ElMultiParameter------------------------------------------------------*/
/*          Esempio di listato XML:                                         */
/*          <parameter  name="Settings"  minLength="8"  maxLength="16">     */
/*          <element><context code="2f49">                                  */
/*          <element><context code="003f">                                  */
/*          <element><context code="003e">                                  */
/*          </parameter>                                                    */
/*--------------------------------------------------------------------------*/
class ElMultiParameter extends Base {

    public String context;
    public String code;
    public String postCode;
    public String protection;

    public void build() throws Exception {

        // The value found through postCode is added after the code, so the command's code is code
        // followed by that value, and the key must already be in theCodeTable.
        if (postCode != null) {
            code = code + (String)theCodeTable.get(postCode);
        }

        // The command is added before super.build builds the children, so it comes before anything
        // the children add to the shared lists.
        theListCommand.add(new Command(name, code));
        super.build();
    }
}
