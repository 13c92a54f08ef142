/*
 * Reader server for the DLC device: it turns GUI command messages into one protocol string and
 * hands it to the parser, and on init it loads a device model file the user picks and reads a
 * configuration back. sendMessage(CommandMessage) joins the message header, then for each group
 * its command code and its parameter codes, then the terminator, from lookup lists kept by
 * ReaderServer. String and software upgrade messages are refused. init runs a fixed order:
 * connect, choose the file, build the description, then two parser reads whose text is joined.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.DeviceMessages.CodeMessage;
import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.ConnectMessage;
import TelveRel.DeviceService.DeviceMessages.DebugMessage;
import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.GUIParameter;
import TelveRel.DeviceService.DeviceMessages.InfoMessage;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.DeviceService.DeviceMessages.StringMessage;
import TelveRel.DeviceService.DeviceMessages.SwUpgradeMessage;
import TelveRel.Hardware.Parser;
import TelveRel.Hardware.ProtocolData;
import TelveRel.specialclass.FileSelection;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DLCBaseReaderServer extends ReaderServer {
    
    String initialCFG = null;
    
    public DLCBaseReaderServer(Parser  parser) {
        super(parser);
        System.out.println("DLCBaseReaderServer...");
    }
    
    public String getName() {
       return super.getName();
        }

    /**
     * Nothing goes to the device for a read request; the state is set to Done and the same message
     * object is returned.
     */
    public GUIMessage sendMessage(ReadMessage message) throws Exception{

        sendMessageState("Done");
        return message;
    }


    public GUIMessage sendMessage(CommandMessage message) throws Exception{

        try{

        String str = null;
        String parameterName = null;
        Vector listGroup = null;
        Vector listParameter = null;

        String nameMessage = message.getName();

        // These four command names never reach the parser: they report Done and return the same
        // reply as a successful send.
        if(nameMessage.equals(ENABLE_IMAGE) ||
           nameMessage.equals(DISABLE_IMAGE) ||
           nameMessage.equals(ENABLE_DATA) ||
           nameMessage.equals(DISABLE_DATA)  ){
           sendMessageState("Done");
           return new InfoMessage("Ok_Parsing!");
        }
        
        listGroup = message.getGroupList();
        
        try{
            // The header starts the output string; if no message of this name is found the failure
            // is logged and rethrown, and the outer catch turns it into the reply.
            str =  theListMessage.getMessage(nameMessage).getHeader();
        }
        catch(Exception e){
            System.out.println("ReaderServer: Non trovato il Messaggio: "+nameMessage);
            throw e;
        }

        try{
            // Groups and parameters are appended in list order, so the device sees them in the
            // order the GUI built them. For example, header H, one group with command code C, one
            // parameter coded P and terminator T give the string HCPT.
            for (int i = 0; i < listGroup.size(); i++) {
                String groupName = ((GUIGroup)listGroup.elementAt(i)).getName();

               /*accodo i dati-->codice+eventuale_parametri*/
               str=str+theListCommand.getCommand(groupName).getCode();

               listParameter=((GUIGroup)listGroup.elementAt(i)).getListParameter();


                for (int j = 0; j < listParameter.size(); j++) {
                    parameterName = ((GUIParameter)listParameter.elementAt(j)).getName();

		    try {

                        Object value = ((GUIParameter)listParameter.elementAt(j)).getValue();

			// A value whose class is exactly Object counts as unset, and that parameter adds no
			// code.
			if(!value.getClass().equals(Object.class)){
                            String code=theListParameter.getParameter(parameterName).getCode(value);
                            str=str+code;
			}
                    }

                    catch(Exception e){
                       System.out.println("ReaderServer.  Error: Reperimento Code su "+parameterName+" val "+((GUIParameter)listParameter.elementAt(j)).getValue());
                       throw e;
                    }
                }
            }
        }
        catch(Exception e){
            System.out.println("ReaderServer.  Error: Codifica dei comandi"+e.getLocalizedMessage());
            throw e;
        }
        // The terminator is appended only after every group, closing the frame.
        str=str+(theListMessage.getMessage(nameMessage)).getTerminator();

       /*****INVIO DATI ***********/

        System.out.println("ReaderServer send: "+str+" len "+str.length());

        System.out.println(str);

        // The whole frame goes to the parser in one call.
        parser.parse(str);
	
        sendMessageState("Done");
        return (GUIMessage) new InfoMessage("Ok_Parsing!");
    }
    catch(Exception e){
        
        // Any failure above, including the rethrown lookup errors, ends here and becomes the reply
        // instead of reaching the caller.
        return (GUIMessage)sendExceptionMessage(e);
    }
    }


    public GUIMessage sendMessage(GUIDescMessage message) throws Exception{
        return super.sendMessage(message);
    }


    /**
     * Debug messages are returned unchanged, with no state update.
     */
    public GUIMessage sendMessage(DebugMessage message) throws Exception{
       return (GUIMessage) message;
    }

    public GUIMessage sendMessage(CodeMessage message) throws Exception{
        return super.sendMessage(message);
    }

    public GUIMessage sendMessage(ConnectMessage message) throws Exception{
        return super.sendMessage(message);
    }

    /**
     * The DLC reader does not handle raw string messages: it only sets a state text and returns
     * the message.
     */
    public GUIMessage sendMessage(StringMessage message) throws Exception{
        sendMessageState( "Not possible working with DLC Reader" );
        return (GUIMessage)(message);
    }

    /**
     * Software upgrade is refused with an error reply rather than an exception.
     */
    public GUIMessage sendMessage(SwUpgradeMessage message) throws Exception{
        sendMessageState( "Not possible working with DLC Reader" );
        return (GUIMessage) new InfoMessage( "ERROR: SwUpgradeMessage  Not managed" );
    }

    public void addObserver( Observer o ){
        super.addObserver( o );
    }

    public void deleteObserver( Observer o ){
        super.deleteObserver( o );
    }
    /**
     * Connects, takes the model file, builds the description from it, then reads a configuration
     * by two parse calls and shows its length. Returns false on a null file, on a failure while
     * reading the file, or on a file that holds no device description.
     */
    boolean init() throws Exception {

        String xmlAbsFileName = null;

        File fileSelected = null;

        // The connection is opened before the file is chosen, which is why both failure paths
        // below disconnect.
        sendMessage( new ConnectMessage() );

        /*  ------- Genera  file  ---*/

        String currentSaveDirectory="c:\\documenti\\Visual Setup";

        try{

            long timeGui = System.currentTimeMillis();
            long memGUI=Runtime.getRuntime().totalMemory();

            System.out.print("Download GUI...");

            FileSelection fileSel;
            // A file chooser with no parent window, filtered to xml, starts in the fixed directory
            // above.
            fileSel = new FileSelection( null );
            fileSelected = fileSel.selectFile( "Open device model", "xml", currentSaveDirectory );

	    // A cancelled choice disconnects and fires the GUI download failure, so listeners see the
	    // same end as a failed load.
	    if(fileSelected == null ) {
		System.out.println("Cancel!");
		parser.disconnect();
		fireGuiDownloadFailed();		
		return false;
		}

	    // The reported size is in kilobytes by integer division, e.g. a 5000 byte file reports 4.
	    fireXMLDownloadCompleted(fileSelected.length()/1024, 0);

            xmlAbsFileName =fileSelected.getAbsolutePath() ;

            new File(xmlAbsFileName);
            
            long timedownGui = System.currentTimeMillis();
            System.out.print("ok!("+(timedownGui-timeGui)+" ms)...unzipping...");
            
            System.out.println(" ok!("+ (System.currentTimeMillis() - timedownGui) + " ms ) " + "Mem:"+((float)(Runtime.getRuntime().totalMemory()-memGUI)/1E06)+"Mb");

            xmlBuffer = new StringBuffer(xmlAbsFileName);
            // The builder must get the file name before buildDescrXML runs, since that call reads
            // the description from it.
            this.xmlBuilder.setFileName(xmlAbsFileName);

        }

        catch(Exception ex){
            System.out.println("Error while generate xmlFile");
            return false;
        }
        

   
        long startParsing = System.currentTimeMillis();
       
        
        try {
            this.xmlBuilder.buildDescrXML();
        }
        catch(Exception e){
            // No device description in the file: it ends as a cancelled choice does.
            System.out.println("Parse error: " + e.getMessage());
            parser.disconnect();
            fireGuiDownloadFailed();
            return false;
        }
        
        long stopParsing = System.currentTimeMillis();
        
        // The listeners get only the time spent building the description, not the time spent
        // choosing the file.
        fireXMLParseCompleted(stopParsing - startParsing);

	/** TEST scrive la configurazione di 9600 **/
	
	ProtocolData d1 = parser.parse("$+ZZ3$-");

	// The first reply's buffer is kept twice: decoded as text for the configuration and as raw
	// bytes for the file below.
	String s1 = new String(d1.getDataBuffer());
	
	byte b[] = d1.getDataBuffer();

	      // The raw bytes of the first reply are written unchanged to a fixed file; the stream is
	      // flushed and closed before going on.
	      OutputStream os = new FileOutputStream("c:\\9600.dta");

            BufferedOutputStream bos = new BufferedOutputStream(os);
            bos.write(b, 0, b.length);
            bos.flush();
            bos.close();

	// Every occurrence of this marker is removed from the first reply's text before it is joined.
	s1 = s1.replaceAll("ZZ1","");
	
	// A two second pause separates the two parser calls; an interrupt is ignored and the second
	// read still happens.
	try { Thread.sleep(2000); } catch(Exception ex) {}

	// The second reply's text follows the first in the joined configuration.
	ProtocolData d2 = parser.parse(" ");

	String s2 = new String(d2.getDataBuffer());
	
	String initialCFG = s1+s2;
	
	System.out.println(initialCFG);
	

	// The dialog shows the joined configuration's length in characters, not in bytes.
	javax.swing.JOptionPane.showMessageDialog(null,"eprom size = "+String.valueOf(initialCFG.length()));


	return true;
    }
}
