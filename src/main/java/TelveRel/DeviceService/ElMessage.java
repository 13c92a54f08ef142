/*
 * Turns a message element into a Message holding its name, header and terminator and adds it to
 * the shared message list.
 */
package TelveRel.DeviceService;

/*---ElMessage--------------------------------------------------------------*/
/*          Esempio di tag xml:                                             */
/*          <message name=\"SetSetting\" postCode=\"ps\">                   */
/*          </message>                                                      */
/*--------------------------------------------------------------------------*/
class ElMessage extends Base {
    public String protection;
    public String header;
    public String postCode;
    public String terminator;

    public void build() throws Exception {
        
        // The postCode is a key into theCodeTable, so the code table element that defines it must
        // be built first. For example, header H with a key that maps to X becomes HX.
        if (postCode != null)
            header = header + (String)theCodeTable.get(postCode);

        // Ensures the stored terminator is never null; an element without one gets an empty
        // terminator.
        if (terminator == null)
            terminator = "";
        
        theListMessage.add(new Message(name,header,terminator));
    }
}
