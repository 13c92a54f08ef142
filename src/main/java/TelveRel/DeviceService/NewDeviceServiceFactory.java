/*
 * Builds a device server from the identification answer held by a Parser. First it reads either
 * the gun answer or the cradle answer. Static helpers then extract the name, software release and
 * model. It picks DLCBaseReaderServer when neither model keyword is present, and ReaderServer
 * otherwise. It attaches a NewDeviceListenerImpl so the server's events come back here and fan out
 * to the factory's listeners, then runs init(). Any failure makes create return null. The fire
 * methods notify listeners only while a device server is set.
 */
package TelveRel.DeviceService;

import TelveRel.Hardware.Parser;

import java.awt.Frame;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * Istanzia il DeviceServer adatto in base alla risposta di identificazione
 * del dispositivo
 * 
 * 
 */
public class NewDeviceServiceFactory {

	/**
	 * Set by create before init runs and not cleared when init fails or throws, so getDeviceServer
	 * and the fire methods still see it after such a create returned null.
	 */
	private DeviceServer device = null;
	private EventListenerList listenerList = new EventListenerList();
	private Parser parser = null;
	private Frame owner = null;
        private String lastDeviceName;
        private String lastDeviceSWRelease;
        private String lastDeviceIdentification;
        private String lastDeviceModel;
	/**
	 * True reads the device identification answer from the parser; false reads the cradle
	 * identification answer.
	 */
	private boolean gun;

	public NewDeviceServiceFactory(boolean gun){
		this.gun=gun;
	}

	public DeviceServer getDeviceServer(){
		return this.device;
	}

	public DeviceServer create(Parser parser){
		  try{
		      
		    // A null parser returns null without changing any field.
		    if (parser == null) 
		      return null;
		    
		    if (gun) {
		      lastDeviceIdentification = parser.getDeviceIdentification();
		    }
		    else 
		      lastDeviceIdentification = parser.getCradleIdentification();
		      
        // The helpers run before the type is chosen. Any exception they throw, such as a substring
        // with a missing marker, is caught below and makes create return null.
        lastDeviceName = getDeviceNameFromDeviceIdentificationAnswer(lastDeviceIdentification);
        lastDeviceSWRelease = getDeviceSWReleaseFromDeviceIdentificationAnswer(lastDeviceIdentification);
        lastDeviceModel = getModelNameFromDeviceIdentificationAnswer(lastDeviceIdentification);
				// This test is case-sensitive, so the keywords count only when written in
				// capitals.
				if(lastDeviceIdentification.indexOf("LYNX") == -1 &&
				   lastDeviceIdentification.indexOf("GRYPHON") == -1){
			       	   	device = new DLCBaseReaderServer(parser);
				      	((ReaderServer)device).setName(lastDeviceName);
				      	((ReaderServer)device).setSWRelease(lastDeviceSWRelease);
				      	((ReaderServer)device).setModel(lastDeviceModel);
				      	// Each new server gets its own adapter pointing back at this factory,
				      	// which is how its events reach the factory's listeners.
				      	device.addDeviceListener(new NewDeviceListenerImpl(this));

				}
				else{
					device = new ReaderServer(parser);
					((ReaderServer)device).setName(lastDeviceName);
					((ReaderServer)device).setSWRelease(lastDeviceSWRelease);
					((ReaderServer)device).setModel(lastDeviceModel);
					device.addDeviceListener(new NewDeviceListenerImpl(this));
				}
				
			}catch(Exception ex){
			return null;
		}
		
		try {
		    // Elapsed time and heap growth are only printed. The growth is the change in
		    // totalMemory, so 12,500,000 bytes prints as 12.5Mb.
		    long startTime = System.currentTimeMillis();
		    long initMem = Runtime.getRuntime().totalMemory();
                    // Both branches create a ReaderServer instance, so the cast holds. A false
                    // result from init makes create return null.
                    boolean initResult =  ((ReaderServer) device).init();
                    if (!initResult) return null;    
                    long endTime = System.currentTimeMillis();
                    System.out.println("ReaderServer initialization completed in (" 
						    + (endTime - startTime) +" msec)"
						     +"Mem:"+(float)(Runtime.getRuntime().totalMemory()-initMem)/1E06 + "Mb");  
		} catch(Exception ex) {
		    System.out.println("ReaderServer Abort!");
		    System.out.println("Error in ReaderServer Abort!");
		    return null;
		}
		
		return device;
	}

	/**
	 * show() blocks until a button hides the modal dialog, and dispose then releases it. The
	 * choice is read afterwards from InitializationData.
	 */
	public void setup() {
		InitDialog dlg = new InitDialog(owner);
		dlg.show();
		dlg.dispose();
	}

	/**
	 * Without either keyword, the answer yields "---". With a keyword, it yields the value of the
	 * model attribute, so an answer containing model="M1" gives "M1"; if the attribute is absent,
	 * it gives "D302".
	 */
	public static String getModelNameFromDeviceIdentificationAnswer(String deviceIdentificationAnswer){
	  if(deviceIdentificationAnswer.toUpperCase().indexOf("LYNX")== -1 &&
	     deviceIdentificationAnswer.toUpperCase().indexOf("GRYPHON") == -1)
	   	return "---";
	
	  String attribName = "model=\"";
          	
	  int i = deviceIdentificationAnswer.indexOf(attribName);
	  if (i != -1) {
		  String s = deviceIdentificationAnswer.substring(i + attribName.length());
		  int j = s.indexOf("\"");
		  // If the closing quote is missing, j is -1 and substring throws
		  // StringIndexOutOfBoundsException.
		  return s.substring(0,j);
	  }
	
	  return "D302";
	}
	
	
	/**
	 * Without the keywords, the name is everything between name=" and the text SOFTWARE RELEASE,
	 * trailing spaces included: name="SCAN SOFTWARE RELEASE 1.2 X" gives "SCAN ". With a keyword,
	 * it is the value up to the next quote.
	 */
	public static String getDeviceNameFromDeviceIdentificationAnswer(String deviceIdentificationAnswer){
		  if(deviceIdentificationAnswer.toUpperCase().indexOf("LYNX")== -1 &&
		     deviceIdentificationAnswer.toUpperCase().indexOf("GRYPHON")== -1)
		  	{
		  		String attribName = "name=\"";
		  		int i = deviceIdentificationAnswer.indexOf(attribName);
		  		String s = deviceIdentificationAnswer.substring(i + attribName.length());
		  		int j = s.indexOf("SOFTWARE RELEASE");
		  		String result = s.substring(0,j);
		  		return result;		
		  	}  
		  	else {
		  		String attribName = "name=\"";
		  		int i = deviceIdentificationAnswer.indexOf(attribName);
		  		String s = deviceIdentificationAnswer.substring(i + attribName.length());
		  		int j = s.indexOf("\"");
		  		String result = s.substring(0,j);
		  		return result;				
		  	}
		}

	/**
	 * Without the keywords, the release is the first word after SOFTWARE RELEASE once surrounding
	 * blanks are trimmed: "... SOFTWARE RELEASE  1.2 X" gives "1.2". A release with no space after
	 * it makes indexOf return -1, and substring then throws. With a keyword, it is the quoted
	 * sw_release attribute.
	 */
	public static String getDeviceSWReleaseFromDeviceIdentificationAnswer(String deviceIdentificationAnswer){
		  if(deviceIdentificationAnswer.toUpperCase().indexOf("LYNX")== -1 &&
		     deviceIdentificationAnswer.toUpperCase().indexOf("GRYPHON") == -1)
			  {
			  		String attribName = "SOFTWARE RELEASE";
			  		int i = deviceIdentificationAnswer.indexOf(attribName);
			  		String s = deviceIdentificationAnswer.substring(i + attribName.length());
			  		s = s.trim();
			  		int j = s.indexOf(" ");
			  		String result = s.substring(0,j);
			  		return result;		  	
			  }
		  	else {
			  		String attribName = "sw_release=\"";
			  		int i = deviceIdentificationAnswer.indexOf(attribName);
			  		String s = deviceIdentificationAnswer.substring(i + attribName.length());
			  		int j = s.indexOf("\"");
			  		String result = s.substring(0,j);
			  		return result;					
		  	}
	}
	
        /**
         * These getters return the values from the last create call that reached parsing, and null
         * before that.
         */
        public String getDeviceName() {
          return lastDeviceName;
        }
        
        public String getDeviceSWRelease() {
          return lastDeviceSWRelease;
        }
	
	  public String getDeviceIdentification() {
	    return lastDeviceIdentification;
	  }
        
	/**
	 * Listeners are keyed by their runtime class, so removal needs the same instance that was
	 * added.
	 */
	public void addDeviceListener(DeviceListener l){
		listenerList.add((Class) l.getClass(),l);
	}

	public void removeDeviceListener(DeviceListener l){
		listenerList.remove((Class) l.getClass(),l);
	}

	/**
	 * getListenerList holds class and listener pairs, hence the step of 2 starting at length-2 and
	 * the listener read at i+1. Each listener gets a new event with the factory as its source.
	 */
	public void fireDeviceConnectionCompleted(){

		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).deviceConnectionCompleted(
						new EventObject(this));
			}
		}
	}

	public void fireDeviceDisconnectionCompleted(){
		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).deviceDisconnectionCompleted(
						new EventObject(this));
			}
		}
	}

	/**
	 * Passes the device's own event object on unchanged.
	 */
	public void fireXMLParseCompleted(EventObject e){

		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).xmlParseCompleted(e);
			}
		}
	}

	/**
	 * Like the other fire methods, this does nothing until create has set a device server.
	 */
	public void fireConnectionLost(){

		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).connectionLost(new EventObject(this));
			}
		}
	}

	public void fireGuiDownloadFailed(){

		if(getDeviceServer() != null){

			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).guiDownloadFailed(
						new EventObject(this));
			}
		}
	}

	public void fireImageDownloadStart(){

		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).imageDownloadStart(
						new EventObject(this));
			}
		}
	}

	public void fireImageDownloadFinish(){
		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).imageDownloadFinish(
						new EventObject(this));
			}
		}
	}

	public void fireImageDownloadProgress(){
		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).imageDownloadProgress(
						new EventObject(this));
			}
		}
	}
	/**
	 * Passes the device's own event object on unchanged.
	 */
	public void fireXmlDownloadCompleted(EventObject e){
		if(getDeviceServer() != null){
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// Process the listeners last to first, notifying
			for (int i = listeners.length-2; i>=0; i-=2) {
				((DeviceListener)listeners[i+1]).xmlDownloadCompleted(e);
			}
		}
	}	
}
