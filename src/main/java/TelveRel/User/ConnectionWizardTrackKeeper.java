package TelveRel.User;

import TelveRel.Hardware.Parser;
import TelveRel.Hardware.RemoteHWFactory;

import java.rmi.RemoteException;

/**
* Class that keeps track of any information in the case user runs the wizard.
* Usually it is kept static and instantiated once, the class is referenced by
* all panels in the Connection Wizard.
*/
class ConnectionWizardTrackKeeper {
	
	//Pointer to class where to read/write ports, to communicate remotely etc. etc.
	public RemoteHWFactory HWF=null;

	// Start applying a mask to search for phisbanks. True if simple mode is on
	public boolean autodetect=true;
	/**
	 * Both flags start true, so autodetection is on until a panel turns it off.
	 */
	public boolean fastAutodetect=true;

	/**
	 * true if usbConnection is enable
	 */
	public boolean usbConnection = true;

	public String remoteServerName = "";
	public RemoteMessengerInterface remoteMessenger=null;

	public boolean[] autodetect_commPortsMask;
	private static String deviceIdentification = "";
	private static String cradleIdentification = "";

	private boolean cradleConnected = false;
	private boolean gunConnected = false;
	
	private Parser parser;
	public ConnectionWizardTrackKeeper() {
	}

	public void setCommPortMask(RemoteHWFactory HWF) {
		
		int n=0;
		
		try {
			// If the remote call fails, n stays 0 and the mask becomes an empty array rather than
			// null.
			n=HWF.systemPorts().length;
		}
		catch(RemoteException ex) {
			System.out.println("ConnectionWizardTrackKeeper:setCommPortMask() --> " + ex.getMessage());
			ex.printStackTrace();
		}

		autodetect_commPortsMask = new boolean[n];
		
		for (int i = 0; i < n; i++)
			autodetect_commPortsMask[i] = true;
	}
	
	public void setDeviceIdentification(String identification) {
		// The identification fields are static, so every instance shares one value and the last
		// setter call wins.
		this.deviceIdentification = identification;
	}

	public String getDeviceIdentification() {
		return this.deviceIdentification;
	}
	public void setCradleIdentification(String cradleIdentification) {
		this.cradleIdentification = cradleIdentification;
	}

	public String getCradleIdentification() {
		return this.cradleIdentification;
	}
	
	public void setCreatedParser(Parser parser) {
		this.parser = parser;
	}
	
	public Parser getCreatedParser() {
		return parser;
	}
	
	public void setCradleConnected(boolean value) {
		cradleConnected = value;
	}
	
	public boolean getCradleConnected() {
		return cradleConnected;
	}
	
	public void setGunConnected(boolean value) {
		gunConnected = value;
	}
	
	public boolean getGunConnected() {
		return gunConnected;
	}
	
}
