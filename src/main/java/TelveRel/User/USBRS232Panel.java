/*
 * A wizard page where the user chooses USB or RS232 detection, with the choice stored in the
 * shared tracker. The constructor builds the layout in three steps and preselects a radio button
 * from tracker.usbConnection, and preActivated repeats that each time the page is about to show.
 * In askNext, USB goes straight to the next page. RS232 greys out the wizard buttons, lists the
 * system ports through a local or remote hardware factory, and starts a background scan with a
 * progress window. When the inner handler's notifyFinish is called, it installs an
 * AutodetectPreferencesPanel as the next page, turns Cancel back on and closes the progress
 * window.
 */
package TelveRel.User;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.RemoteHWFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class USBRS232Panel extends JPanel implements Wizardable{ 
	/**
	 * getClass().getResource resolves relative to this class's package, so the gif files must sit
	 * in the same package directory as the class.
	 */
	ImageIcon warningIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage( getClass().getResource("warning.gif") ));
	Icon lookupIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("lookupremote.gif")));
	Icon autoIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("autodetect.gif")));
	/**
	 * Set by addListener. askNext, notifyFinish, canceledByUser and activated all call through it,
	 * so the wizard must register it before any of them run.
	 */
	MemberListener listener;
	/**
	 * Wizard state shared between pages: this page reads and writes usbConnection, and reads
	 * remoteServerName and HWF.
	 */
	ConnectionWizardTrackKeeper tracker;
	boolean added = false;
	int totalSelection = 0;
	JPanel pnlRadioButtons = new JPanel();
	JLabel lblChooseTitle = new JLabel();
	JRadioButton rbtnRS232 = new JRadioButton();
	JRadioButton rbtnUSB = new JRadioButton();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	JTextArea jTextArea2 = new JTextArea();
	JTextArea jTextArea3 = new JTextArea();
	Border border3;
	WizardFrame parentFrame;
	/**
	 * Filled by HWF.systemPorts() in askNext; its length is what the progress window is built
	 * with.
	 */
	String[] portValues;
	/**
	 * Either the tracker's remote factory or a new local HWFactory. The same instance goes to the
	 * scan thread and to the next page.
	 */
	RemoteHWFactory HWF;
	ProgresBarSerialPort progressPort ;
        
        
        /**
         * tracker is stored before the init methods run because jbInit2 reads
         * tracker.usbConnection. An exception during setup is only printed, which leaves a partly
         * built panel.
         */
        public USBRS232Panel(ConnectionWizardTrackKeeper tracker,WizardFrame parentFrame){
        try {
			this.tracker = tracker;
			this.parentFrame = parentFrame;
			jbInit0();
			jbInit();
			jbInit2();
		}
		catch(Exception ex) {
		ex.printStackTrace();
			}
         }   

	
	/**
	 * Puts one titled inner panel over the whole page. The title label is on row 0 and
	 * pnlRadioButtons on row 1. Each radio button sits on row 2 or 3 with its description text
	 * area in columns 1–2 beside it.
	 */
	void jbInit() throws Exception {
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		titledBorder1 = new TitledBorder(border1,"Autodetection Preferences");
		border2 = BorderFactory.createCompoundBorder(titledBorder1,BorderFactory.createEmptyBorder(5, 5, 5, 5));
		border3 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, Color.gray),BorderFactory.createEmptyBorder(3, 5, 3, 3));
		this.setLayout(gridBagLayout1);
		jPanel1.setLayout(gridBagLayout2);
		this.setMinimumSize(new Dimension(100,100));
		jPanel1.setBorder(border2);
		jTextArea2.setBorder(border3);
		// Placeholder text; jbInit2 replaces it with the real description.
		jTextArea2.setText("jTextArea2");
		jTextArea2.setEditable(false);
		// Style 1 is Font.BOLD.
		jTextArea2.setFont(new java.awt.Font("Dialog", 1, 10));
		jTextArea3.setBorder(border3);
		jTextArea3.setText("jTextArea3");
		jTextArea3.setEditable(false);
		jTextArea3.setFont(new java.awt.Font("Dialog", 1, 10));
		this.add(jPanel1,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		rbtnUSB.setFont(new java.awt.Font("Dialog", 1, 11));
		rbtnRS232.setFont(new java.awt.Font("Dialog", 1, 11));
		jPanel1.add(pnlRadioButtons, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		jPanel1.add(lblChooseTitle, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 0, 0));
		jPanel1.add(rbtnUSB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 0), 0, 0));
		jPanel1.add(rbtnRS232, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 20, 10, 0), 0, 0));
		jPanel1.add(jTextArea2, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 10), 0, 0));
		jPanel1.add(jTextArea3, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 10), 0, 0));
		rbtnRS232.setText("RS232");
		rbtnUSB.setText("USB");
		lblChooseTitle.setText("Choose the type of interface exposed by the device to be detected");
	}
	
	void jbInit0()throws Exception{
		pnlRadioButtons.setLayout(new GridLayout(2,1));
	}
	/**
	 * The ButtonGroup makes the two buttons mutually exclusive. The selection mirrors
	 * tracker.usbConnection, so false selects RS232.
	 */
	void jbInit2()throws Exception{
		ButtonGroup g = new ButtonGroup();
		g.add(rbtnUSB);
		g.add(rbtnRS232);
		rbtnRS232.setSelected(!tracker.usbConnection);
		rbtnUSB.setSelected(tracker.usbConnection);
		// The read-only text areas take the panel background so they look like labels rather than
		// input fields.
		jTextArea2.setBackground(getBackground());
		jTextArea3.setBackground(getBackground());
		String message2 = "TelveRel will search for USB devices connected to the PC\n";
		message2 += "and display a list of the detected USB devices.\n";
		message2 += "The user will select which  device to be connected to.\n";
		String message3 = "TelveRel will search for devices connected to the serial ports\n";
		message3  += "of the PC.\n";
		jTextArea2.setText(message2);
		jTextArea3.setText(message3);
	}
	
	 public JPanel getPanel(){
        return this;
    	}
    
    	public boolean canPassNow(){
		return true;
        }
	public boolean isAdded(){
		return added;
	}
    	public boolean isAutoNext(){
	return false;		
	}
	public boolean forceFinish(){
		return false;
	}
    	 
		public void setAdded(boolean added) {
		this.added = true;
	}

/*
	*	aggiunge come listener per quando la condizione associata 
	* al pannello viene soddisfatta
	*/
    	public void addListener(MemberListener L){	
		listener= L;
    	}
	
	/**
	 * Both branches write the choice into tracker.usbConnection first. In the RS232 branch, Back,
	 * Cancel and Next are all greyed out before the ports are listed, so the user cannot leave the
	 * page while the scan runs.
	 */
	public void askNext(){
		MemberEvent ev = new MemberEvent(this);
		// The USB branch asks the listener to show the next member without naming one in the
		// event.
		if(rbtnUSB.isSelected()){
			tracker.usbConnection = true;
			ev.availableNext = true;
			listener.showNextMember(ev);
		}
		else{
			tracker.usbConnection = false;
			ev.availableBack = false;
			ev.availableCancel = false;
			ev.availableNext = false;
			listener.enableBackMember(ev);
			listener.enableCancelOption(ev);
			listener.enableNextMember(ev);
			/**
			mostra progressbar a giro per ricerca seriali
			*/
			try{
				// An empty remoteServerName means a local session, so a new HWFactory probes this
				// PC. Otherwise the tracker's existing remote factory is reused. A null name
				// throws here and lands in the catch below.
				if(!tracker.remoteServerName.equals(""))
					HWF = tracker.HWF;
				else
					HWF = new HWFactory();
				portValues = HWF.systemPorts();
			}
			catch(Exception ex){
				// The failure is shown and the page is left as it was, so the user can choose
				// again, go back or cancel.
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this, "An error occurred while listing the serial ports.\n" + ex, "TelveRel", JOptionPane.ERROR_MESSAGE);
				ev = new MemberEvent(this);
				listener.enableBackMember(ev);
				listener.enableCancelOption(ev);
				listener.enableNextMember(ev);
				return;
			}
			
			//faccio partire avanzamento progressbar
			progressPort = new ProgresBarSerialPort(portValues.length);
			progressPort.setSize(300, 50);
			//get the parent size
			Dimension screenSize=parentFrame.getSize();
			//get window size
			Dimension frameSize=progressPort.getSize();
			//Set the window's location.
    			progressPort.setLocation(parentFrame.getX()+(screenSize.width-frameSize.width)/2,
						parentFrame.getY()+(screenSize.height-frameSize.height)/2);
			progressPort.show();
			
			// The scan runs on its own thread, so askNext returns and the event thread stays free
			// to repaint the progress window. LocalHandler is the callback the scan reports to.
			LocalHandler local = new LocalHandler(progressPort);
			HandlerProgressBarrStatePort handler = new HandlerProgressBarrStatePort(HWF,local);
			handler.start();		
		}
	}
	/**
	 * An inner class, so it reaches the panel's tracker, HWF and listener directly.
	 */
	class LocalHandler extends HandlerProgressBarrScanning{	
		ProgresBarSerialPort progressPort;
		public LocalHandler(ProgresBarSerialPort progressPort){
			super(progressPort);
			this.progressPort = progressPort;
		}
		
		/**
		 * Waits half a second before moving on. It then shows an AutodetectPreferencesPanel built
		 * from the same tracker and factory, and re-enables Cancel.
		 */
		public void notifyFinish(){
			
			try{Thread.sleep(500);}
			catch(InterruptedException ex){}
			MemberEvent e = new MemberEvent(this);
			
			e.nextMember = new AutodetectPreferencesPanel(tracker, HWF);
			listener.showNextMember(e);
			// The flag is set after showNextMember, so it is applied only by the
			// enableCancelOption call.
			e.availableCancel = true;
			listener.enableCancelOption(e);
				
			// dispose after hide releases the window's native resources.
			progressPort.hide();
			progressPort.dispose();
			
			
		}
	}
	
	public void onBack(){	}
	
	/**
	 * Cancellation is accepted at once; nothing on this page needs undoing.
	 */
	public void canceledByUser(){
	    listener.cancelAccepted(new MemberEvent(this));
	}
	 
	/**
	 * On every activation, Next is enabled and the panel is painted straight away through its own
	 * Graphics.
	 */
	public void activated(){
	    MemberEvent me = new MemberEvent(this);
	    me.availableNext=true;
	    listener.enableNextMember(me);
		
	    Graphics g = this.getGraphics();
	    paintAll(g);
	    g.dispose();
	}
	
	public MemberListener	getListener(){return listener;	}
	
	public void addEndListener(WizardMemberEndListener mel){}
	
	public WizardMemberEndListener	getEndListener(){ return null;}
	
	public void activatedByBack(){}
	
	/**
	 * Re-syncs the radio buttons with the tracker, so the stored choice is what appears each time
	 * the page comes up.
	 */
	public void preActivated(){
		rbtnRS232.setSelected(!tracker.usbConnection);
		rbtnUSB.setSelected(tracker.usbConnection);
	}
	public void preCanceledByUser(){}
	
	public void preOnBack(){}
	
	/**
	 * Does nothing. The frame used to centre the progress window is only the one given to the
	 * constructor.
	 */
	public void setParentFrame(WizardFrame parentFrame){}
}
