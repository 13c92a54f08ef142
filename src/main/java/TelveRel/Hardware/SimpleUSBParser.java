/*
 * Adapts a USBport to the Parser interface. connect opens the native device under a fixed
 * device-type string and stores whether that succeeded. parse and getGuiDecription send a command
 * string through the port's native parse and wrap the returned bytes in a new ProtocolData.
 * Listener registration and the protected fire methods hand off to a ParserListeningManager.
 * Several methods have empty bodies or return fixed values, and isConnected reports the stored
 * flag without asking the device.
 */
package TelveRel.Hardware;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Observer;

public class SimpleUSBParser implements Parser , Serializable{
	
	/**
	 * Public and mutable, so getDeviceIdentification returns whatever a caller last assigned, the
	 * fixed text by default.
	 */
	public String deviceIdentification="@DeviceIdentification";
	private USBport hw;
	private ParserListeningManager listeningManager = new ParserListeningManager();
	/**
	 * Set from the result of openDevice and cleared after closeDevice, whose result is ignored.
	 */
	private boolean connected=false;
	

	public SimpleUSBParser(USBport hw) {
		super();
		this.hw = hw;
	}

    public void connect() throws Exception, RemoteException
    {
  
       // A failed open leaves connected false, because the flag takes the native return value
       // directly.
       connected=hw.openDevice("DLBulkUsb");
	
    }
	   
    public void disconnect() throws Exception, RemoteException
    {
    	hw.closeDevice();
    	connected=false;

    }

	   
    public boolean isConnected() throws Exception, RemoteException
    {
       return connected;
    }


    public ProtocolData parse(String command) throws Exception, RemoteException
    {
    	  // The command goes to the native call as it is, with its own terminator such as "\r".
    	  byte[]guiBuffer=hw.parse(command);
    	  // Whatever array the native call returned is stored as it is, with no null check and no
    	  // test of the connected flag.
    	  ProtocolData data= new ProtocolData();
    	  data.setDataBuffer(guiBuffer);
    	  return data;
   	
    }
    
    public ProtocolData getGuiDecription() throws Exception, RemoteException
    {
    	  // Works like parse but always sends the same fixed command, which ends in "\r" like the
    	  // other commands.
    	  byte[]guiBuffer=hw.parse("$?@GUI\r");
    	  ProtocolData data= new ProtocolData();
    	  data.setDataBuffer(guiBuffer);
    	  return data;

    }
    
    
    
    public String getDeviceIdentification() throws Exception, RemoteException
    {
    	return deviceIdentification;
    }


    public String getCradleIdentification()
    {
		// Returns an empty string rather than null.
		return "";

    }


    public void closePort() throws Exception, RemoteException
    {
   	
    }
    
    public ProtocolData  deviceSwUpgrade(ProtocolData downLoadData) throws Exception, RemoteException
    {
		// Sends nothing to the device and returns a new empty ProtocolData.
		return new ProtocolData();
    }

    public void addObserver(Observer o) throws Exception, RemoteException
    {

    }
    
    public void addListener(ParserListener l){
    	listeningManager.addListener(l);
    	
    }
    
    public void removeListener(ParserListener l){
    	listeningManager.removeListener(l);
    	
    }


    public void switchHeaderCmd(char ch_1,char ch_2)
    {

    }
    
    
    /**
     * Each protected fire method passes its event straight to listeningManager, which reaches the
     * listeners added through addListener.
     */
    protected void fireImageDownloadProgress(ProtocolData protocolData){
    	listeningManager.fireImageDownloadProgress(protocolData);
    }



    protected void fireConnectionAborted(){
    	listeningManager.fireConnectionAborted();	
    }

    protected void fireConnectionLost(){
    	listeningManager.fireConnectionLost();	
    }
    
    protected void fireImageDownloadFinish(ProtocolData protocolData){
    	listeningManager.fireImageDownloadFinish(protocolData);	
    }
    
    protected void fireImageDownloadStart(ProtocolData protocolData){
    	listeningManager.fireImageDownloadStart(protocolData);	
    }
    
    
    protected void fireCodeReadFinish(ProtocolData protocolData){
    	listeningManager.fireCodeReadFinish(protocolData);
    }


	public void refreshCommands() {
	}


	public void setCradleTransparent() throws Exception, RemoteException {
	}

	public void restoreBeforeConnection(){
	   	 
	}
	
	public void presetConncetion(boolean enabled) throws Exception, RemoteException{
	}
	

}
