/*
 * Sits between GUI messages and a hardware Parser. init downloads a zipped GUI description from
 * the device, unpacks it into a temporary directory and has an XMLBuilder parse the description
 * XML into the shared message, command and parameter lists. The overloaded sendMessage methods
 * turn each GUI message into a protocol string (message header, command codes, parameter codes,
 * message terminator) by looking names up in those lists. They pass it to the parser and map the
 * reply back onto GUI parameter values or a status text. Progress goes out two ways: Observable
 * notifications carrying Data objects, and DeviceListener events held in an EventListenerList.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.DeviceMessages.CodeMessage;
import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.ConnectMessage;
import TelveRel.DeviceService.DeviceMessages.DebugMessage;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.DeviceService.DeviceMessages.ErrorMessage;
import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIGroupList;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.GUIParameter;
import TelveRel.DeviceService.DeviceMessages.InfoMessage;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.DeviceService.DeviceMessages.StringMessage;
import TelveRel.DeviceService.DeviceMessages.SwUpgradeMessage;
import TelveRel.DeviceService.Parameters.Parameter;
import TelveRel.Hardware.Parser;
import TelveRel.Hardware.ProtocolData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.event.EventListenerList;

class ReaderServer extends Observable implements DeviceServer {

  private String name;
  private String swRelease;
  private String model;
  /**
   * Upper bound on one read request, used by SplitParse. It counts the command codes plus one
   * separator each; header and terminator are not counted. It is static and not final, so it is
   * shared by every instance.
   */
  private static int MAX_PAK_SIZE=1500; // split pak when exceed this size




  /**
   * Holds registered DeviceListeners as class/listener pairs; each fire method walks these pairs.
   */
  EventListenerList listenerList = new EventListenerList();

  /**
   * When true, sendMessage(CommandMessage) builds the command string but returns without sending
   * it to the parser.
   */
  boolean not_parse = false;

  /**
   * These lists are created in the Parser constructor and the same objects are handed to the
   * XMLBuilder. The send methods look messages, commands and parameters up in them by name. With
   * the no-argument constructor they, and parser, stay null.
   */
  ParameterGlobalList theListParameter = null;
  MessageGlobalList theListMessage = null;
  CommandGlobalList theListCommand = null;
  Vector theListTable = null;
  XMLBuilder xmlBuilder = null;
  /**
   * Answered to a GUIDescMessage. It holds the placeholder text until init succeeds, and
   * afterwards the absolute path of the extracted XML file, not its content.
   */
  StringBuffer xmlBuffer = new StringBuffer("FILENOTPRESENT");
  Parser parser = null;

  /**
   * Leaves parser and all lookup lists null, so any method that uses them fails until they are
   * set.
   */
  public ReaderServer() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public ReaderServer(Parser parser) {
    this.parser = parser;
    theListMessage = new MessageGlobalList();
    theListParameter = new ParameterGlobalList();
    theListCommand = new CommandGlobalList();
    theListTable = new Vector();
    xmlBuilder = new XMLBuilder(theListTable, theListParameter, theListCommand, theListMessage);
  }



  /**
   * Returns false if the GUI download fails or if writing and unpacking fail. An exception from
   * buildDescrXML is not caught here and reaches the caller. It sends a ConnectMessage first, so
   * the parser is connected before getGuiDecription is called.
   */
  boolean init() throws Exception{
String xmlAbsFileName=null;
    ZipFile       file = null;
    try {
      Thread.sleep(500);
      sendMessage(new ConnectMessage());
      long timeGui = System.currentTimeMillis();
      long memGUI = Runtime.getRuntime().totalMemory();
      //GUI
      System.out.print("Download GUI...");
      Thread.sleep(500);
      // A null answer means the device gave no description; listeners get guiDownloadFailed and
      // nothing is written.
      ProtocolData buf = parser.getGuiDecription();
      if (buf == null) {
        fireGuiDownloadFailed();
        return false;
      }
      System.out.print("save...");
      byte [] inBuffer = buf.getDataBuffer();
      // createTempFile reserves a unique name; deleting that file and recreating the path as a
      // directory gives a fresh folder with that name.
      File tempDir =  File.createTempFile("DLVs",null);
      tempDir.delete();
      tempDir = new File(tempDir.getAbsolutePath());

      if (tempDir.mkdirs()){
         System.err.println("Directory creation ok! "+tempDir);
         System.out.print("in "+tempDir+"...");
      }
      // The directory is registered for deletion before its files. Deletions run in reverse order
      // of registration, so the files go first and the directory is empty when its turn comes.
      tempDir.deleteOnExit();
      File outFile = new File(tempDir,  "out.zip"              );
      outFile.deleteOnExit();
      BufferedOutputStream out = new BufferedOutputStream(
                                 new FileOutputStream(outFile) );
      // Writes the downloaded zip byte by byte through the buffered stream; the stream must be
      // closed before ZipFile reopens the file.
      for (int i = 0; i < inBuffer.length;i++)
        out.write(inBuffer[i]);
       out.close();
       long timedownGui = System.currentTimeMillis();
       System.out.print("ok!("+(timedownGui - timeGui)  + " ms)...unzipping...");

      // Every entry is extracted into tempDir under its own name. The entry named NEWConfigGUI.xml
      // or CradleConfigGUI.xml becomes the description file that is parsed.
      file = new ZipFile(outFile);
      ZipEntry      entry;
      Enumeration   en   = file.entries();
      long xmlFileSize=0;
      while(en.hasMoreElements()) {
        entry        = (ZipEntry) en.nextElement();
        BufferedInputStream in = new BufferedInputStream(file.getInputStream(entry));


        File entryFile = new File(tempDir, entry.getName());
        // Entries whose canonical path falls outside tempDir, for example names with "../", are
        // skipped and not written.
        if (!isInsideDirectory(tempDir, entryFile)) {
          in.close();
          continue;
        }
        entryFile.deleteOnExit();
        if (entry.getName().equals("NEWConfigGUI.xml") || entry.getName().equals("CradleConfigGUI.xml")){
              xmlAbsFileName = entryFile.getAbsolutePath();
              xmlFileSize = entryFile.length();
        }

        // Reuses the out variable for each extracted entry, copying one byte at a time until read
        // returns -1.
        out = new BufferedOutputStream(new FileOutputStream(entryFile));
        int i=in.read();
        while (i != -1){
             out.write(i);
             i=in.read();

        }
        in.close();
        out.close();
        // the GUI description file is now written, so take its final size
        if (entry.getName().equals("NEWConfigGUI.xml") || entry.getName().equals("CradleConfigGUI.xml"))
          xmlFileSize = entryFile.length();
      }
      file.close();
      long downloadTimeAndUnzipp = System.currentTimeMillis() - timeGui;
      System.out.println(" ok!"+"("+ (System.currentTimeMillis() - timedownGui) + " ms ) "+"Mem:"+((float)(Runtime.getRuntime().totalMemory() - memGUI))/1E06+"Mb");
       // Size goes out in whole KB by integer division, so a 3000-byte XML is reported as 2 KB.
       fireXMLDownloadCompleted(xmlFileSize/1024, downloadTimeAndUnzipp);
       System.out.println("xmlAbsFileName: "+xmlAbsFileName+"|");
       // If no description entry was in the zip, xmlAbsFileName is still null. The StringBuffer
       // constructor then throws, and the catch below returns false.
       xmlBuffer = new StringBuffer(xmlAbsFileName);
       xmlBuilder.setFileName(xmlAbsFileName);
    }
    catch (Exception ex) {
      System.out.println("Error while generate xmlFile");
      // Closes the zip only if it was opened; exceptions thrown by this close are not caught.
      if (file != null) file.close();
      return false;
    }

    long startParsing = System.currentTimeMillis();

    // Runs outside the try, so a parse error propagates instead of returning false. The parse time
    // is measured around this call alone.
    xmlBuilder.buildDescrXML();

    long stopParsing = System.currentTimeMillis();
    fireXMLParseCompleted(stopParsing-startParsing);

    return true;
  }

  /**
   * Connects and reports a fixed download result of 100 KB and 100 ms, shown as "0 (s)". It then
   * parses a description file expected at a fixed path, without fetching anything from the device.
   */
  boolean init_SKIP_DOWNLOAD_GUI() throws Exception{
String xmlAbsFileName=null;
    try {
      sendMessage(new ConnectMessage());
      fireXMLDownloadCompleted(100, 100);
      xmlBuffer = new StringBuffer("C:\\WINDOWS\\TEMP\\NEWConfigGUI.xml");
       xmlBuilder.setFileName("C:\\WINDOWS\\TEMP\\NEWConfigGUI.xml");
    }
    catch (Exception ex) {
      System.out.println("Error while generate xmlFile");
      return false;
    }

    long startParsing = System.currentTimeMillis();

    xmlBuilder.buildDescrXML();

    long stopParsing = System.currentTimeMillis();
    fireXMLParseCompleted(stopParsing-startParsing);

    return true;
  }

  public String getIdentification() {
    // Returns null when the parser throws; the exception is swallowed.
    String ident = null;
    try {
      ident = parser.getDeviceIdentification();
    }
    catch (Exception ex) {
    }
    return ident;
  }

  public String getName() {
    return this.name;
  }

  public String getSWRelease() {
    return this.swRelease;
  }

  public String getModel() {
    return this.model;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSWRelease(String swRelease) {
    this.swRelease = swRelease;
  }

  public void setModel(String model) {
    this.model = model;
  }

  /**
   * Logs the exception, reports it as an "ERROR: ..." message state and turns it into an
   * ErrorMessage for the caller. A message beginning with "Device does not" also sets the connect
   * state to Disconnected.
   */
  GUIMessage sendExceptionMessage(Exception ex) {
    ex.printStackTrace();
    sendMessageState("ERROR: " + ex.getMessage());
    if(ex.getMessage() != null && ex.getMessage().startsWith("Device does not"))
      sendConnectState("Disconnected");
    return new ErrorMessage("ERROR " + ex.getMessage());
  }


  /**
   * Wraps the received buffer in a Data object for Observers. setChanged must come first or
   * notifyObservers sends nothing.
   */
  public void notifyObserversForDataReceived(ProtocolData protocolData) {
    Data data = new Data();
    data.setDataBuffer(protocolData.getDataBuffer());
    data.setMessageState("Data received correctly.");
    this.setChanged();
    this.notifyObservers(data);
  }

  /**
   * Forwards only the parser's message state; no data buffer is attached.
   */
  public void notifyObserversForErrorOccoured(ProtocolData protocolData) {
    Data data = new Data();
    data.setMessageState(protocolData.getMessageState());
    this.setChanged();
    this.notifyObservers(data);
  }

  public void notifyObserversForImageReceived(ProtocolData protocolData) {
    Data data = new Data();
    data.setDataBuffer(protocolData.getDataBuffer());
    data.setMessageState("Image received correctly");
    this.setChanged();
    this.notifyObservers(data);
  }

  /**
   * Carries only a status text, not the image data.
   */
  public void notifyObserversForStartImageDownLoad(ProtocolData protocolData) {
    Data data = new Data();
    data.setMessageState("Download in progress... ");
    this.setChanged();
    this.notifyObservers(data);
    System.out.println("reader server received an event of begin image download");
  }

  /**
   * Builds a status like "Downloading image : 12 Kb" from the parser's progress value.
   */
  public void notifyObserversForImageDownLoadProgress(ProtocolData protocolData) {
    Data data = new Data();
    data.setMessageState("Downloading image : " + String.valueOf(protocolData.getProgressState()) + " Kb");
    this.setChanged();
    this.notifyObservers(data);
  }

  /**
   * Sends one request per group: header, that group's command code, terminator. Each reply fills
   * the group's GUIParameters in order. Every parameter first reads its value from the reply, then
   * parse strips its part so the next one starts at the right place.
   */
  GUIMessage read(GUIMessage message) throws Exception {
    sendMessageState("Refresh fields values ...");
    Parameter param;
    GUIParameter guiParam;
    GUIGroup guiGr;
    Vector parameterList;
    Command command;
    StringBuffer str = new StringBuffer();
    StringBuffer risposta = new StringBuffer();
    GUIGroupList grList = message.getGroupList();
    command = null; param = null; guiParam = null; guiGr = null; parameterList = null;

    try {
      for (int i = 0; i < grList.size(); i++) {

          // The header and terminator are looked up again for every group; the message name must
          // exist in theListMessage, or a NullPointerException or lookup error ends the read.
          str.append(theListMessage.getMessage(message.getName()).getHeader());

          guiGr = (GUIGroup) grList.get(i);
          String groupName = guiGr.getName();
          command = theListCommand.getCommand(groupName);
          str.append(command.getCode());

          str.append(theListMessage.getMessage(message.getName()).getTerminator());

          System.out.print("ReaderServer.read(): send to parse " + str + "...");
          ProtocolData protocolDataRisposta=parser.parse(str.toString());
          risposta = new StringBuffer(new String(protocolDataRisposta.getDataBuffer()));

          // The command's parse result replaces the reply before parameters are read; the shown
          // code treats it as the remaining text.
          risposta = command.parse(risposta);

          parameterList = guiGr.getListParameter();
          for(int j = 0;j < parameterList.size();j++)	{
            guiParam = (GUIParameter) parameterList.get(j);
            param = theListParameter.getParameter(guiParam.getName());
            guiParam.setValue(param.getValueId(risposta).toString());

            risposta = param.parse(risposta);

            // A reply reduced to one character means no more values for this group; the remaining
            // parameters keep their old values.
            if (risposta.length() == 1) break; //CARRELLO VUOTO
          	}

        str = new StringBuffer();
        System.out.println("...OK!");
      }
    sendMessageState("Done");
    return message;
    }// try
    catch(Exception e) {
      // Rethrows the original exception after reporting the failed parameter. The name and value
      // are only known when the failure happened after a parameter was picked; otherwise the
      // report says null.
      String exstr = null;
      if (guiParam==null)
        str = null;
      else
        exstr = guiParam.getName()+" value "+guiParam.getValue();
      System.out.println("ERROR ReaderServer.reader(): Parameter non trovato " + exstr);
      sendMessageState("ERROR ReaderServer.reader(): Parameter "+ exstr);
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Publishes a status text to Observers. setChanged is needed first or the notification is
   * dropped.
   */
  void sendMessageState(String str)  {
    Data data = new Data();
    data.setMessageState(str);
    setChanged();
    notifyObservers(data);
  }

  /**
   * Like sendMessageState, but fills the connect-state field of Data instead of the message state.
   */
  void sendConnectState(String str)  {
    Data data = new Data();
    data.setConnectState(str);
    setChanged();
    notifyObservers(data);
  }

  /**
   * Batches all groups' command codes, separated by spaces, into as few requests as SplitParse
   * allows. It concatenates every reply into one buffer, then walks the groups in the same order
   * to assign values. Any failure is turned into an ErrorMessage by the outer catch.
   */
  public GUIMessage sendMessage(ReadMessage message) throws Exception {
    try{
      sendMessageState("MultiRefresh fields values ...");
      Parameter param;
      GUIParameter guiParam;
      GUIGroup guiGr;
      Vector parameterList;
      Command command;
      StringBuffer str = new StringBuffer();
      StringBuffer risposta = new StringBuffer();
      GUIGroupList grList = message.getGroupList();
      command = null; param = null; guiParam = null; guiGr = null; parameterList = null;
      Vector SeqToParse=new Vector();
      try {
        // An empty group list sends nothing; the loop below then does no work.
        if (!grList.isEmpty())
        { // LOOP 1
          int pack_num=SplitParse(grList,SeqToParse);
          for (int k=0; k<pack_num;k++){
            StringBuffer SplitStr = new StringBuffer();
            StringBuffer SplitRisposta = new StringBuffer();
            GUIGroupList SplitgrList =(GUIGroupList) SeqToParse.get(k);
            // Each packet gets its own header and terminator. With 2 packets the device receives 2
            // separate requests, and the replies are joined with no separator between them.
            SplitStr.append(theListMessage.getMessage(message.getName()).getHeader());
            for (int i = 0; i < SplitgrList.size(); i++)
            {
              guiGr = (GUIGroup) SplitgrList.get(i);
              String groupName = guiGr.getName();
              command = theListCommand.getCommand(groupName);
              SplitStr.append(command.getCode());
              SplitStr.append(' ');
            }
            SplitStr.append(theListMessage.getMessage(message.getName()).getTerminator());
            ProtocolData protocolDataRisposta=parser.parse(SplitStr.toString());
            SplitRisposta = new StringBuffer(new String(protocolDataRisposta.getDataBuffer()));
            risposta.append(SplitRisposta);
          }// END FOR LOOP 1
        }// IF
        // A trailing space lets the last group's reply end with a space too, so the space rule
        // below stops its parameter loop the same way as for the other groups.
        risposta.append(' ');
        for (int i = 0; i < grList.size(); i++) // for group
        {
          guiGr = (GUIGroup) grList.get(i);
          String groupName = guiGr.getName();
          command = theListCommand.getCommand(groupName);

          risposta = command.parse(risposta);
          parameterList = guiGr.getListParameter();
          for(int j = 0;j < parameterList.size();j++)	{
            guiParam = (GUIParameter) parameterList.get(j);
            param = theListParameter.getParameter(guiParam.getName());
            guiParam.setValue(param.getValueId(risposta).toString());
            risposta = param.parse(risposta);

            // After each parameter, leading spaces are removed. If any were removed, the space
            // marked the end of this group's reply and the loop moves to the next group. An empty
            // buffer also stops it. Parameters not reached keep their previous values.
            boolean doBreak=false;
	          while(risposta.length() > 0 && risposta.charAt(0) == ' ')
	          { risposta.deleteCharAt(0);
              doBreak=true;
            }
            if (risposta.length() == 0 || doBreak ) break; //CARRELLO VUOTO
          	}// NEXT PARAM OR BREAK
        str = new StringBuffer();
        }// END FOR LOOP 2
        sendMessageState("Done");
        return message;

    }// try
    catch(Exception e)
    {
      // Reports which GUI parameter was being filled and rethrows to the outer catch, which
      // returns an ErrorMessage instead of throwing.
      String exstr = new String();
      if (guiParam==null)
        str = null;
      else
        exstr = guiParam.getName()+" value "+guiParam.getValue();
      System.out.println("ERROR ReaderServer.reader():  " + exstr);
      sendMessageState("ERROR ReaderServer.reader(): Parameter "+ exstr);
      throw e;
      }
    }// External Try
    catch (Exception ex) {
      return sendExceptionMessage(ex);
    }
  }

  public GUIMessage sendMessage(StringMessage message) throws Exception {
    // Returns the message unchanged; nothing is sent to the device.
    return message;
  }

  /**
   * Hands the upgrade file buffer to the parser and reports its resulting state. There is no catch
   * here, so parser exceptions reach the caller.
   */
  public GUIMessage sendMessage(SwUpgradeMessage message) throws Exception {
    ProtocolData data = new ProtocolData();
    data.setDataBuffer(message.getFileBuffer());
    ProtocolData returndata = new ProtocolData();
    returndata = parser.deviceSwUpgrade(data);
    sendMessageState(returndata.getMessageState());
    return new InfoMessage(returndata.getMessageState());
  }

  /**
   * Builds header + each group's command code + its parameters' codes + terminator as one string.
   * It sends it, then maps the reply prefix to a status: "OK" means accepted, "EN" or "DI" mean
   * done, anything else is a configuration error. Exceptions end as an ErrorMessage.
   */
  public GUIMessage sendMessage(CommandMessage message) throws Exception {
    try{
      String str = null;
      String parameterName = null;
      Vector listGroup = null;
      Vector listParameter = null;
      String nameMessage = message.getName();
      listGroup = message.getGroupList();
      try{
        str = theListMessage.getMessage(nameMessage).getHeader();
      }
      catch(Exception ex)
      {
        System.out.println("ReaderServer: Non trovato il Messaggio: "+nameMessage);
        throw ex;
      }
      try{
        for (int i = 0; i < listGroup.size(); i++){

          String groupName=((GUIGroup) (listGroup.elementAt(i))).getName();
          str = str + theListCommand.getCommand(groupName).getCode();

          listParameter = ((GUIGroup) (listGroup.elementAt(i))).getListParameter();

          for (int j=0; j < listParameter.size(); j++){
            parameterName = ((GUIParameter)(listParameter.elementAt(j))).getName();
            try{
              Object value = ((GUIParameter)(listParameter.elementAt(j))).getValue();
              // A value whose class is exactly Object is skipped and adds no code. A null value
              // throws here and is reported by the catch below.
              if (!value.getClass().equals(Object.class)){
                String code = theListParameter.getParameter(parameterName).getCode(value);
                str = str + code;
                // Only logs when the built string contains a literal backslash-x sequence; the
                // string is sent unchanged.
                if (str.indexOf("\\x") != -1 ){
                  System.out.println("parameterName: "+parameterName+" value: "+value);
                }
              }
            }// Try
            catch(Exception e)
            {
              System.out.println("ReaderServer.  Error: Reperimento Code su "+parameterName + " val "+((GUIParameter)(listParameter.elementAt(j))).getValue());
              throw e;
            }
          }
        }
      }
      catch(Exception ex1)
      {
           System.out.println("ReaderServer.  Error: Codifica dei comandi"+ex1.getLocalizedMessage());
           throw ex1;
      }
      str = str + theListMessage.getMessage(nameMessage).getTerminator();

      // The full string, terminator included, is built before this check, so coding errors are
      // still reported when sending is off.
      if (not_parse)
        return message;

      ProtocolData protocolDataRisposta=parser.parse(str);
      StringBuffer risposta = new StringBuffer(new String(protocolDataRisposta.getDataBuffer()));
      String rispostaString = risposta.toString();
      String messageState;
      if (rispostaString.startsWith("OK"))
        messageState = "Command Accepted";
      else if (rispostaString.startsWith("EN") || rispostaString.startsWith("DI"))
        messageState = "Done";
      else
        messageState = "Error in command: Wrong Configuration.";
      sendMessageState(messageState);
      // The returned InfoMessage is the same whatever the reply was; the outcome reaches observers
      // only through the message state.
      InfoMessage im = new InfoMessage("Ok_Parsing!");

      return im;
    }
    catch (Exception ex) {
      return sendExceptionMessage(ex);
    }
  }

  /**
   * Codes are gathered per group like sendMessage(CommandMessage). Whole groups are packed into
   * chunks so that a chunk goes above 1500 characters only if one group alone is that long. Each
   * chunk is sent with its own header and terminator. Every reply produces a status, so observers
   * may get several.
   */
  public GUIMessage sendFracturedMessage(CommandMessage message) throws Exception {
    try{
      int messageMaxLength = 1500;
      String str = null;
      String parameterName = null;
      Vector listGroup = null;
      Vector listParameter = null;
      String nameMessage = message.getName();
      listGroup = message.getGroupList();
      String header = null;
      String terminator = null;
      String currentGroupCommand;
      Vector messages = new Vector();
      try{
        header = theListMessage.getMessage(nameMessage).getHeader();
      }
      catch(Exception ex)
      {
        System.out.println("ReaderServer: Non trovato il Messaggio: "+nameMessage);
        throw ex;
      }
      try{
        terminator = theListMessage.getMessage(nameMessage).getTerminator();
      }
      catch(Exception ex)
      {
        System.out.println("ReaderServer: Non trovato il Messaggio: "+nameMessage);
        throw ex;
      }
      str = "";
      try{
        for (int i = 0; i < listGroup.size(); i++){
          currentGroupCommand = "";
          String groupName=((GUIGroup) (listGroup.elementAt(i))).getName();
          currentGroupCommand = currentGroupCommand + theListCommand.getCommand(groupName).getCode();

          listParameter = ((GUIGroup) (listGroup.elementAt(i))).getListParameter();

          for (int j=0; j < listParameter.size(); j++){
            parameterName = ((GUIParameter)(listParameter.elementAt(j))).getName();
            try{
              Object value = ((GUIParameter)(listParameter.elementAt(j))).getValue();
              if (!value.getClass().equals(Object.class)){
                String code = theListParameter.getParameter(parameterName).getCode(value);
                currentGroupCommand = currentGroupCommand + code;
              }
            }// Try
            catch(Exception e)
            {
              System.out.println("ReaderServer.  Error: Reperimento Code su "+parameterName + " val "+((GUIParameter)(listParameter.elementAt(j))).getValue());
              throw e;
            }
          }
          // A group is never split: if str is 1000 long and the next group's code 600, then 1600 >
          // 1500, so the 1000-character chunk is queued and a new one starts with the 600. If the
          // first group alone is over the limit, an empty chunk is queued before it.
          if (str.length() + currentGroupCommand.length() > messageMaxLength){
            messages.addElement(str);
            str = currentGroupCommand;
          }
          else
          {
            str = str + currentGroupCommand;
          }
        }
        // The last, still open chunk is always queued, so at least one request is sent even with
        // no groups.
        messages.addElement(str);
      }
      catch(Exception ex1)
      {
           System.out.println("ReaderServer.  Error: Codifica dei comandi"+ex1.getLocalizedMessage());
           throw ex1;
      }

      for (int i=0;i<messages.size();i++){

        String thisMessage = (String)messages.elementAt(i);
        String command = header + thisMessage + terminator;

        System.out.println("ReaderServer send: "+command + " len "+str.length());

        ProtocolData protocolDataRisposta=parser.parse(command);
        StringBuffer risposta = new StringBuffer(new String(protocolDataRisposta.getDataBuffer()));
        String rispostaString = risposta.toString();
        String messageState;
        if (rispostaString.startsWith("OK"))
          messageState = "Command Accepted";
        else if (rispostaString.startsWith("EN") || rispostaString.startsWith("DI"))
          messageState = "Done";
        else
          messageState = "Error in command: Wrong Configuration.";
        sendMessageState(messageState);
      }
      InfoMessage im = new InfoMessage("Ok_Parsing!");
      return im;
    }
    catch (Exception ex) {
      return sendExceptionMessage(ex);
    }

  }


  /**
   * Returns the stored file path text (or the placeholder) wrapped in a StringMessage; it does not
   * contact the device.
   */
  public GUIMessage sendMessage(GUIDescMessage message) throws Exception {
    try {
      sendMessageState("Download GUI description in progress");
      GUIMessage mess = new StringMessage(null,xmlBuffer);
      sendMessageState("Done");

      return mess;
    }
    catch (Exception ex) {
      return sendExceptionMessage(ex);
    }
  }

  /**
   * Sends the buffer text to the parser as given, with no header or terminator added, and returns
   * the raw reply under the same message name.
   */
  public GUIMessage sendMessage(DebugMessage message) throws Exception {
    try {
      ProtocolData protocolDataRisposta=parser.parse(message.getBuffer().toString());
      StringBuffer risposta = new StringBuffer(new String(protocolDataRisposta.getDataBuffer()));
      return new StringMessage(message.getName(), risposta);
    }
    catch (Exception ex) {
      return sendExceptionMessage(ex);
    }
  }


  /**
   * Builds the same coded string as sendMessage(CommandMessage) but only returns it, as a
   * StringMessage named "Answer", without sending it. A message named "None" gets no header or
   * terminator. A parameter code starting with "Error" aborts with "Wrong Configuration!", which
   * ends as an ErrorMessage.
   */
  public GUIMessage sendMessage(CodeMessage message) throws Exception {
    boolean b_formatHeaderTerminator = true;
    try{
      String str = "";
      String parameterName = null;
      Vector listGroup = null;
      Vector listParameter = null;

      String nameMessage = message.getName();
      if (nameMessage.equals("None"))
        b_formatHeaderTerminator = false;

      listGroup = message.getGroupList();

      try{
        if (b_formatHeaderTerminator)
          str = theListMessage.getMessage(nameMessage).getHeader();
      }
      catch(Exception ex)
      {
        System.out.println("ReaderServer: Non trovato il Messaggio: "+nameMessage);
        throw ex;
      }

      try{
        for (int i = 0; i < listGroup.size(); i++){

          String groupName=((GUIGroup) (listGroup.elementAt(i))).getName();
          str = str + theListCommand.getCommand(groupName).getCode();

          listParameter = ((GUIGroup) (listGroup.elementAt(i))).getListParameter();

          for (int j=0; j < listParameter.size(); j++){
            parameterName = ((GUIParameter)(listParameter.elementAt(j))).getName();
            try{

              Object value = ((GUIParameter)(listParameter.elementAt(j))).getValue();
              if (!value.getClass().equals(Object.class)){
                String code = theListParameter.getParameter(parameterName).getCode(value);
                if (code.startsWith("Error"))
                  throw new Exception("Wrong Configuration!");
                str = str + code;
              }
            }// Try
            catch(Exception e)
            {
              System.out.println("ReaderServer.  Error: Reperimento Code su "+parameterName + " val "+((GUIParameter)(listParameter.elementAt(j))).getValue());
              throw e;
            }
          }
        }
      }
      catch(Exception ex1)
      {
           System.out.println("ReaderServer.  Error: Codifica dei comandi"+ex1.getLocalizedMessage());
           throw ex1;
      }

      if (b_formatHeaderTerminator)
        str = str + theListMessage.getMessage(nameMessage).getTerminator();

      StringMessage mess = new StringMessage("Answer", new StringBuffer(str));
      return mess;
    }
    catch (Exception ex) {
      return sendExceptionMessage(ex);
    }
  }

  public GUIMessage sendMessage(ConnectMessage message) throws Exception {
    try {
      // An already connected parser short-circuits with an InfoMessage. A null parser fails on
      // connect below and is reported through sendExceptionMessage.
      if (parser != null && parser.isConnected()) {
        sendMessageState("Already Connected");
        return new InfoMessage("Already Connected");
      }
      System.out.println("ReaderServer Try to connect...");
      sendMessageState("Try to connect...");
      parser.connect();
    }
    catch (Exception ex) {
      // A failed connect is reported as an error, and listeners are not told it completed.
      return sendExceptionMessage(ex);
    }
    fireConnectionCompleted();
    try
    {
      // Each successful connect registers a new ParserListenerImpl bound to this server. A failure
      // here only logs a warning, and the connection still counts as made.
      parser.addListener(new ParserListenerImpl(this));
    }
    catch(Exception ex)
    {
      System.out.println("Warning : error adding a ParserListener to  the Parser");
    }
    ConnectMessage cm = new ConnectMessage();
    return cm;
  }

  /**
   * Unlike the other handlers, a failure here is reported to observers and then rethrown instead
   * of being turned into an ErrorMessage.
   */
  public GUIMessage sendMessage(DisconnectMessage message) throws Exception {
    try {
      System.out.println("ReaderServer: Try to disconnect...");
      sendMessageState("Try to disconnect...");
      parser.disconnect();

      fireDisconnectionCompleted();

      System.out.println("ReaderServer: disconnect ok!");

      DisconnectMessage dm = new DisconnectMessage();
      return dm;
    }
    catch (Exception ex) {

      sendConnectState("Disconnected");
      sendMessageState("ERROR " + ex.getMessage());
      System.out.println("ERROR");
      throw ex;
    }
  }

  /**
   * The listener class is looked up once by name and cached in deviceListenerClass, so add and
   * remove use the same key.
   */
  public void addDeviceListener(DeviceListener l) {
    listenerList.add((deviceListenerClass == null ?
     (deviceListenerClass = ReaderServer.classForName("TelveRel.DeviceService.DeviceListener")) : deviceListenerClass), l);
  }

  public void removeDeviceListener(DeviceListener l) {
    listenerList.remove((deviceListenerClass == null ?
     (deviceListenerClass = ReaderServer.classForName("TelveRel.DeviceService.DeviceListener")) : deviceListenerClass), l);
  }

  /**
   * Each listener gets its own Vector with a device table and a port table. Each table is a header
   * row plus an empty value row. The loop steps from the end by two over the class/listener pairs,
   * so listeners are called in reverse order of registration.
   */
  protected void fireXMLFileRequested() {
    Object[] listeners = listenerList.getListenerList();
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      Vector detectionInfo = new Vector();
      String[][] deviceInfo = {
        {"Device", "Name", "Software Release"},
        {" ", "", ""}
      };
      String[][] portInfo = {
        {"Port", "Name", "Baud Rate"},
        {" ", "", ""}
      };
      detectionInfo.add(deviceInfo);
      detectionInfo.add(portInfo);
      ((DeviceListener)listeners[i + 1]).xmlFileRequested(new EventObject(detectionInfo));
    }
  }

  /**
   * Sends one table: header row, then size in KB and duration in whole seconds. The duration comes
   * from integer division, so 2500 ms shows as "2 (s)".
   */
  protected void fireXMLDownloadCompleted(long size, long timeDown) {
    Object[] listeners = listenerList.getListenerList();
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      Vector xmlDownloadInfo = new Vector();
      String[][] fileInfo = {
        {"XML file", "Size", "Download duration"},
        {" ", String.valueOf(size) + " KB", String.valueOf(timeDown/1000) + " (s)"}
      };
      xmlDownloadInfo.add(fileInfo);
      ((DeviceListener)listeners[i + 1]).xmlDownloadCompleted(new EventObject(xmlDownloadInfo));
    }
  }

  /**
   * Reports the parse duration in milliseconds, with the parse result always shown as " OK".
   */
  protected void fireXMLParseCompleted(long timeParsing) {
    Object[] listeners = listenerList.getListenerList();
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      Vector xmlParsingInfo = new Vector();
      String[][] parsingTimeInfo = {
        {"Device description", "Parse ", "Parse duration"},
        {" ", " OK", String.valueOf(timeParsing) + " (ms)"}
      };
      xmlParsingInfo.add(parsingTimeInfo);
      ((DeviceListener)listeners[i + 1]).xmlParseCompleted(new EventObject(xmlParsingInfo));
    }
  }

  protected void fireConnectionCompleted() {
    Object[] listeners = listenerList.getListenerList();
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      ((DeviceListener)listeners[i + 1]).deviceConnectionCompleted(new EventObject(this));
    }
  }

  protected void fireDisconnectionCompleted() {
    Object[] listeners = listenerList.getListenerList();
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      ((DeviceListener)listeners[i + 1]).deviceDisconnectionCompleted(new EventObject(this));
    }
  }

  /**
   * Not called within this class; it lets callers in the package pass a lost connection on to
   * every DeviceListener.
   */
  void fireConnectionLost() {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      ((DeviceListener)listeners[i + 1]).connectionLost(new EventObject(this));
    }
  }

  void fireGuiDownloadFailed() {
    Object[] listeners = listenerList.getListenerList();
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      ((DeviceListener)listeners[i + 1]).guiDownloadFailed(new EventObject(this));
    }
  }

/**
 * The three image download events carry only this server as source, no progress figures.
 */
public void fireImageDownloadStart(){
  Object[] listeners = listenerList.getListenerList();
  for (int i = listeners.length - 2; i >= 0; i -= 2) {
    ((DeviceListener)listeners[i + 1]).imageDownloadStart(new EventObject(this));
  }
}
public void fireImageDownloadFinish(){
  Object[] listeners = listenerList.getListenerList();
  for (int i = listeners.length - 2; i >= 0; i -= 2) {
    ((DeviceListener)listeners[i + 1]).imageDownloadFinish(new EventObject(this));
  }
}
public void fireImageDownloadProgress(){
  Object[] listeners = listenerList.getListenerList();
  for (int i = listeners.length - 2; i >= 0; i -= 2) {
    ((DeviceListener)listeners[i + 1]).imageDownloadProgress(new EventObject(this));
  }
}

  /**
   * Returns false if the parser throws, including when it is null.
   */
  public boolean isConnected() {
    boolean connected = false;
    try {
      connected = parser.isConnected();
    }
    catch(Exception ex) {
    }
    return connected;
  }

  public void addObserver(Observer o) {
    super.addObserver(o);
  }

  public void removeObserver(Observer o) {
    super.deleteObserver(o);
  }

  /**
   * Splits the groups into GUIGroupLists and adds them to V, returning how many there are. A
   * packet is closed before a command whose code would push the running length to MAX_PAK_SIZE or
   * above. Each code counts its length plus one separator. Example: codes of 800 and 700 give 801,
   * then 801 + 700 = 1501 ≥ 1500, so 2 packets. An empty input still yields 1 empty packet.
   */
  private int SplitParse(GUIGroupList grList, Vector V){
    int pn=0;
    int CmdLen=0;
    Command command=null;
    V.add(new GUIGroupList());
    for (int i = 0; i < grList.size(); i++)
    {
      GUIGroup guiGr = (GUIGroup) grList.get(i);
      String CmdName=guiGr.getName();
      command = theListCommand.getCommand(CmdName);
      String CmdCode=command.getCode();
      if ((CmdLen+CmdCode.length()) >= MAX_PAK_SIZE)
      {
        System.out.println("Add obj to V "+i+"\n");
        V.add(new GUIGroupList());
        pn++;
        System.out.println("Reset CmdLen");
        CmdLen=0;
      }
      ((GUIGroupList)V.get(pn)).add(guiGr);
      CmdLen+=CmdCode.length();
      CmdLen+=1;
    }
    // pn indexes the current packet, so adding one turns it into the count.
    pn++;
    return pn;
  }

  private void jbInit() throws Exception {
  }

  /**
   * Compares canonical paths, which resolves "..", so a name like "../x" resolves outside the
   * directory. The separator is added so that a sibling such as "DLVs123extra" is not taken as
   * inside "DLVs123".
   */
  private static boolean isInsideDirectory(File dir, File f) throws java.io.IOException {
    String base = dir.getCanonicalPath();
    if (!base.endsWith(File.separator))
      base = base + File.separator;
    return f.getCanonicalPath().startsWith(base);
  }

   static Class deviceListenerClass;
   /**
    * Turns a missing class into a NoClassDefFoundError, so callers need not handle a checked
    * exception.
    */
   static Class classForName(String className) {
         try {
          return Class.forName(className);
         } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
         }
  }
}
