/*
 * ReaderServer variant that works without a device. It is built with a null parser and with
 * not_parse set. init asks the user for a .clf zip archive and unpacks it into a new temporary
 * directory. It then hands the NEWConfigGUI.xml entry to the XML builder to build the GUI
 * description and reports the connect state "Offline". Most message handlers report a state and
 * return the incoming message. Command messages are encoded into the string a device would receive
 * and printed. Connect, string and upgrade messages are answered with "not possible offline".
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.DeviceMessages.CodeMessage;
import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.ConnectMessage;
import TelveRel.DeviceService.DeviceMessages.DebugMessage;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.GUIParameter;
import TelveRel.DeviceService.DeviceMessages.InfoMessage;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.DeviceService.DeviceMessages.StringMessage;
import TelveRel.DeviceService.DeviceMessages.SwUpgradeMessage;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.ProtocolData;
import TelveRel.specialclass.FileSelection;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OfflineServer extends ReaderServer {
/**
 * Parent frame for the file chooser shown in init.
 */
Frame owner;
    public OfflineServer(Frame owner){
        super(null);
        this.owner = owner;
        // With this flag set, the command handler returns the original message instead of an
        // "Ok_Parsing!" InfoMessage.
        not_parse = true;
        System.out.println("OFFLINE");
    }
    public String getName() {
        return "<device name = \"Acme Hand Held Device\" />";
    }
    public GUIMessage sendMessage(ReadMessage message) throws Exception {
      sendMessageState("Done");
        return message;
    }
    /**
     * Builds the command text from the message's header, then each group's command code, then the
     * code of each parameter that has a real value, then the terminator. For example, header "H",
     * command code "C1", parameter code "P5" and terminator "T" give "HC1P5T". Failures are logged
     * and rethrown to the outer catch, which turns them into the result of sendExceptionMessage.
     */
    public GUIMessage sendMessage(CommandMessage message) throws Exception {
      sendMessageState("Done");
        try {
          String str = null;
          String parameterName = null;
          String commandName = null;
          String code = null;
          Vector listGroup = null;
          Vector listParameter = null;

          String nameMessage = message.getName();
          listGroup = message.getGroupList();

          // MessageGlobalList.getMessage returns null for an unknown name, so getHeader throws
          // NullPointerException here. It is logged and then rethrown.
          try{ str = theListMessage.getMessage(nameMessage).getHeader();}catch(Exception ex){
            System.out.println("ReaderServer: Non trovato il Messaggio: "+nameMessage);

            throw ex;
          }
          
          try {
            for(int i = 0; i < listGroup.size(); i++){
              commandName = ((GUIGroup)listGroup.elementAt(i)).getName();
              str +=  theListCommand.getCommand(commandName).getCode();
              listParameter = ((GUIGroup)listGroup.elementAt(i)).getListParameter();
              for(int j = 0; j < listParameter.size(); j++){
                parameterName = ((GUIParameter)listParameter.elementAt(j)).getName();
                try{
                  Object value = ((GUIParameter)listParameter.elementAt(j)).getValue();
                  // A value whose class is exactly Object adds no code. A null value throws here
                  // and is logged and rethrown by the catch below.
                  if( !value.getClass().equals(Object.class) ){
                    code = theListParameter.getParameter(parameterName).getCode(value);
                    str +=  code;
                  }
                }catch(Exception e) {
                  System.out.println("ReaderServer.  Error: Reperimento Code su "+parameterName+" val "+((GUIParameter)listParameter.elementAt(j)).getValue());
                  throw e;
                }
              }
            }
          }
          catch(Exception ex1) {
            System.out.println("ReaderServer.  Error: Codifica dei comandi"+ex1.getLocalizedMessage());

            throw ex1;
          }

          str +=  theListMessage.getMessage(nameMessage).getTerminator();
          System.out.println("ReaderServer send: "+str+" len "+str.length());
          System.out.println(str);
          // not_parse is set in the constructor, so this returns the message itself unless the
          // flag is cleared elsewhere.
          if (not_parse) return message;
          return (new InfoMessage("Ok_Parsing!"));
        }
        catch(Exception ex){
          return sendExceptionMessage(ex);
        }
    }
    public GUIMessage sendMessage(GUIDescMessage message) throws Exception {
        return super.sendMessage(message);
    }
    public GUIMessage sendMessage(DebugMessage message) throws Exception {
        return message;
    }
    public GUIMessage sendMessage(CodeMessage message) throws Exception {
        return super.sendMessage(message);
    }
    public GUIMessage sendMessage(ConnectMessage message) throws Exception {
      sendMessageState("Not possible working offline");
        return message;
    }
    public GUIMessage sendMessage(DisconnectMessage message) throws Exception {
      sendMessageState("Done");
        return message;
    }
    public GUIMessage sendMessage(StringMessage message) throws Exception {
      sendMessageState("Not possible working offline");
        return message;
    }
    /**
     * Whatever the file buffer holds, the reply is always an error InfoMessage together with an
     * error state.
     */
    public GUIMessage sendMessage(SwUpgradeMessage message) throws Exception {
        ProtocolData dataResult = new ProtocolData();
        dataResult.setDataBuffer(message.getFileBuffer());
        new ProtocolData();
        HWFactory hwFactory = new HWFactory();
        hwFactory.create(0, false, null);
      sendMessageState("ERROR: Not possible working offline");
        return(new InfoMessage("ERROR: SwUpgradeMessage  Not managed"));
    }
    public void addObserver(Observer o){
      super.addObserver(o);
    }
    public void deleteObserver(Observer o){
      super.deleteObserver(o);
    }
    /**
     * Notifications from observed objects are ignored.
     */
    public void update(Observable o, Object arg){
    }
    /**
     * Returns false when the user cancels, after firing fireGuiDownloadFailed, or when unpacking
     * throws. It returns true after the description is built and the "Offline" state is sent.
     */
    boolean init() throws Exception {
      String xmlAbsFileName=null;
      File fileSelected=null;
      ZipFile file=null;
      String currentSaveDirectory = System.getProperty("user.dir");
      try {
        long timeGui = System.currentTimeMillis();
        long memGUI = Runtime.getRuntime().totalMemory();
        System.out.print("Download GUI...");
        // Creating and then deleting a temp file yields a unique path, which is reused as the
        // directory. Directory and entries are all marked deleteOnExit, and since such files are
        // deleted in reverse order of registration, the entries go before the directory.
        File tDir = File.createTempFile("DLVs",null);
        tDir.delete();
        File tempDir = new File(tDir.getAbsolutePath());
        if (tempDir.mkdirs()) {
          System.err.println("Directory creation ok! "+tempDir);
          System.out.print("in "+tempDir+"...");
        }
        tempDir.deleteOnExit();
        FileSelection fileSel = new FileSelection(owner);
        // Offers files with the clf extension, starting in the working directory. A null result is
        // treated as a cancel.
        fileSelected = fileSel.selectFile("Open device model", "clf", currentSaveDirectory);
        if (fileSelected == null) {
          System.out.println("Cancel!");
          fireGuiDownloadFailed();
          return false;
        }
        File outFile = new File(fileSelected.getAbsolutePath());
        long timedownGui = System.currentTimeMillis();
        System.out.print("ok!("+(timedownGui - timeGui) +" ms)...unzipping...");
        file=new ZipFile(outFile);
        Enumeration en=file.entries();
        while( en.hasMoreElements() ){
          ZipEntry entry=(ZipEntry)en.nextElement();
          File entryFile = new File(tempDir,entry.getName());
          // Entries whose resolved path would fall outside the temporary directory, such as names
          // containing "..", are skipped.
          if (!entryFile.getCanonicalPath().startsWith(tempDir.getCanonicalPath() + File.separator)) {
            continue;
          }
          BufferedInputStream in=new BufferedInputStream(file.getInputStream(entry));
          entryFile.deleteOnExit();
          // Only an entry named exactly NEWConfigGUI.xml sets the path. If there is no such entry,
          // the path stays null, new StringBuffer(null) throws NullPointerException, and init
          // returns false.
          if(entry.getName().equals("NEWConfigGUI.xml")){
            xmlAbsFileName=entryFile.getAbsolutePath();
          }
          BufferedOutputStream out=new BufferedOutputStream(new FileOutputStream(entryFile));
          // Copies one byte at a time, with the buffered streams limiting the cost of each call.
          for(int i= in.read(); i != -1; i=in.read()){
            out.write(i);
          }
          in.close();
          out.close();
        }
        file.close();
        System.out.println(" ok!("+(System.currentTimeMillis() - timedownGui)+" ms ) "+
        "Mem:"+(float)(Runtime.getRuntime().totalMemory()-memGUI)/1E06 + "Mb");
        xmlBuffer = new StringBuffer(xmlAbsFileName);
        xmlBuilder.setFileName(xmlAbsFileName);
      }catch(Exception e){
        System.out.println("Error while generate xmlFile");
        // Closes the archive if it was opened before the failure.
        if (file != null) file.close();
        return false;
      }

      // Runs outside the try, so any exception from building the description propagates out of
      // init; create catches it and returns null.
      xmlBuilder.buildDescrXML();
      
      sendConnectState("Offline");
      return true;
    }

   }
