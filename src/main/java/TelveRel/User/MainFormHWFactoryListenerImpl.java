package TelveRel.User;

import TelveRel.Hardware.HWFactoryEvent;
import TelveRel.Hardware.HWFactoryListener;

/**
 * This class realize the <b>HWFactory</b> listener methods
 * that will alter the GUI for this <b>MainForm</b> window.
 *
 */

class MainFormHWFactoryListenerImpl implements HWFactoryListener{
	
	MainForm mainform;
	
	public MainFormHWFactoryListenerImpl(MainForm mainform) {
		this.mainform = mainform;
	}
	
	public void queryingPort(HWFactoryEvent e) {
	}
	
	
	public void portAlreadyOpenFound(HWFactoryEvent e) {
	}
	
	public void systemPortDetected(HWFactoryEvent e) {
	}	

	public void endCheckingSystemPorts(HWFactoryEvent e) {
	}	

	public void remoteCreateRequest(HWFactoryEvent e) {
		// Only remote create requests reach the GUI; the other factory events are ignored.
		mainform.appendTraceMessage("Request from : " + e.getClientID());
	} 
	  
}
