/*
 * Runs a wizard page that probes the serial port for a cradle or a gun, lets the user pick one of
 * them, and records the choice on the shared SwUpgradeTracker. activated() reads the identity of
 * any connected device server and then disconnects it. It then opens a new port and sends
 * identification commands, enabling each radio button according to which replies came back. The
 * button handlers copy the matching reply into answer and enable Next. askNext() hands that reply
 * and a Bluetooth flag to the tracker and appends a device tag to the static
 * SwUpgradeTracker.STR_SW_RELEASE, which preActivated() resets beforehand. Back and Cancel close
 * the port the tracker holds.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.Hardware.Channel.HWChannelFactory;
import TelveRel.Hardware.Channel.InitializationData;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.comm.PortInUseException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SWUpgradePanel_0_1 extends JPanel implements Wizardable {
	
	/**
	 * Holds the port, the device identity fields and the flags this page sets; activated() puts a
	 * new port here and Back and Cancel close it.
	 */
	SwUpgradeTracker tracker;
	/**
	 * Reply to the cradle component-id command; an empty reply means no cradle answered, and
	 * ButtonGun_actionPerformed uses it to tell a gun reached through a cradle.
	 */
	String answer_cradle = "";
	/**
	 * Reply to GET_COMP_ID_CMD; in the cradle path it is cleared to "" unless it contains
	 * "CompId=".
	 */
	String answer_gun = "";
	/**
	 * Whichever reply the selected radio button copied in; askNext() hands it to the tracker.
	 */
	String answer = "";
	/**
	 * Software-release reply, searched for "LYNX" and "GRYPHON" to choose the icon and the release
	 * tag.
	 */
	String answer_sfw_rel = "";
	
	MemberListener listener;
	/**
	 * While false, canceledByUser() closes the port and accepts the cancel at once.
	 */
	boolean checking = false;
	boolean canceledByUser = false;
	boolean passedToNext = false;
	/**
	 * Set when openSerialPort gives up, and reported through forceFinish().
	 */
	boolean finished = false;
	static boolean passed = false;
	MemberEvent e;
	CheckBlockAnswer check;
	WizardFrame parentFrame;
	
	public SWUpgradePanel_0_1(SwUpgradeTracker tracker) {
		try {
			this.tracker = tracker;
			// An exception from building the widgets is only printed, so the panel can be left
			// partly laid out.
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setParentFrame(WizardFrame frame) {
		parentFrame = frame;
	}
	
	public JPanel getPanel() {
		return this;
	}
	public boolean canPassNow() {
		return true;
	}
	public boolean isAdded() {
		return false;
	}
	public boolean isAutoNext() {
		return false;	
	}
	public boolean forceFinish() {
		return finished;
	}
	public void setAdded(boolean added) {
	}
	public void addListener(MemberListener memberListener){
		this.listener = memberListener;
	}
	public void askNext(){
		try {
				tracker.setDeviceAnswer(answer);
				// A cradle, or a model without Bluetooth support, always gets the Bluetooth flag
				// set to false.
				if (tracker.isCradle() || (!tracker.isModelSupportBluetooth())) {
					tracker.setIsBluetooth(false);
				}
				else
					tracker.setIsBluetooth(true);	
				
				if (ButtonGun.isSelected() && ButtonGun.isEnabled()) {
					// If the gun is chosen and the connected device was not a LYNX (for example
					// "GRYPHON", or "---" when nothing was connected), the identity read in
					// activated() is blanked.
					if (!tracker.deviceName.equals("LYNX")) {
						tracker.deviceName = "---";
						tracker.model = "---";
						tracker.swRelease = "---";
					}
					
					// Only the first match is appended; a release reply containing both names gets
					// the LYNX tag.
					if ( answer_sfw_rel.indexOf("LYNX") != -1) {
						SwUpgradeTracker.STR_SW_RELEASE += "\"LYNX\"";
					}
					else if ( answer_sfw_rel.indexOf("GRYPHON") != -1) {
						SwUpgradeTracker.STR_SW_RELEASE += "\"GRYPHON\"";
					}
				}	
				if (ButtonCradle.isSelected() && ButtonCradle.isEnabled()) {
					// The cradle tag is appended whatever the cradle reply held; without
					// preActivated() each askNext call would add another tag.
					SwUpgradeTracker.STR_SW_RELEASE += "\"OM_LYNX\"";
					if (!tracker.deviceName.equals("OM_LYNX")) {
						tracker.deviceName = "---";
						tracker.model = "---";
						tracker.swRelease = "---";
					}
				}	
				
				MemberEvent e = new MemberEvent(this);
				listener.showNextMember(e);
		}
		catch (Exception ex) {
			// Any failure here, such as a null listener, is only printed and the wizard stays on
			// this page.
			System.out.println(ex);
		}
	}
	/**
	 * Disables Cancel and Next and repaints at once, because the port close and the 5 s sleep
	 * below block the calling thread until they finish.
	 */
	public void preOnBack() {
		try {
			parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			MemberEvent e = new MemberEvent(this);
			e.availableCancel = false;
			listener.enableCancelOption(e);
			e.availableNext = false;
			listener.enableNextMember(e);
			// Forces a synchronous repaint so the disabled buttons and the wait cursor show before
			// the blocking steps.
			Graphics g = parentFrame.getGraphics();
			parentFrame.update(g);
			g.dispose();
			tracker.port.close();
			Thread.sleep(5000);
			parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		catch (Exception ex) {
			System.out.println("SWUpgradePanel_0_1.preOnBack()-> " +ex.getMessage());
		}
	}
	public void onBack() {
	}
	
	/**
	 * Closes the port and disables Back, Next and Cancel; nothing here re-enables them, and
	 * canceledByUser() reports the cancel right after.
	 */
	private void returnToMenu() {
		try {
			tracker.port.close();

			MemberEvent e = new MemberEvent(this);
			e.availableBack = false;
			listener.enableBackMember(e);
			e.availableNext = false;
			listener.enableNextMember(e);
			e.availableCancel = false;
			listener.enableCancelOption(e);
		
			Graphics g = parentFrame.getGraphics();
			parentFrame.update(g);
			g.dispose();
			
			Thread.sleep(5000);
		}
		catch(Exception ex) {
			System.out.println("SWUpgradePanel_0_1:returnMenu()= " + ex);
		}
	}

	public void preCanceledByUser() {
	}
	
	public void canceledByUser() {
		canceledByUser = true;
		if (checking == false) {
			// The wait cursor is set before returnToMenu(), whose 5 s sleep runs on this thread.
			parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			returnToMenu();
			listener.cancelAccepted(new MemberEvent(this));
			parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	public void activated() {
		try {
			// Every choice and message is hidden and disabled until the probe below decides what
			// to show.
			ButtonCradle.setVisible(false);
			ButtonGun.setVisible(false);
			ButtonCradle.setEnabled(false);
			ButtonGun.setEnabled(false);
			jLabel5.setEnabled(false);
			jLabel6.setEnabled(false);
			jLabel5.setVisible(false);
			jLabel6.setVisible(false);
			jLabel3.setVisible(false);
			jLabel2.setVisible(false);
			jLabel1.setVisible(false);

			
			e = new MemberEvent(this);
			e.availableCancel = false;
			e.availableBack = false;
			// Cancel and Back stay off while the port is being probed, so the user cannot leave
			// during the blocking sends.
			listener.enableCancelOption(e);
			listener.enableBackMember(e);

			Graphics gui = parentFrame.getGraphics();
			parentFrame.update(gui);
			gui.dispose();

			// With no device server, or one that is not connected, the identity fields fall back
			// to "---".
			boolean mustDisconnect = 		   (this.tracker.getDeviceServer() != null) &&
											   (this.tracker.getDeviceServer().isConnected());
			
			// The identity is read before the DisconnectMessage is sent.
			tracker.deviceName 		= mustDisconnect?this.tracker.getDeviceServer().getName():"---";
			tracker.swRelease  		= mustDisconnect?this.tracker.getDeviceServer().getSWRelease():"---";
			tracker.model      		= mustDisconnect?this.tracker.getDeviceServer().getModel():"---";
		
			tracker.portName  		= InitializationData.portName;
			if (mustDisconnect) {
				tracker.getDeviceServer().sendMessage(new DisconnectMessage());
			}

			// Each activation builds a new port from the factory rather than reusing the previous
			// one.
			tracker.port =  new HWChannelFactory().create();
			tracker.port.setProperty("DEFAULT","");
			jLabel2.setVisible(true);
			jLabel3.setVisible(true);
			
			parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			Thread.sleep(4000);
			
			openSerialPort(e);
			
			Thread.sleep(500);
			
			// Watchdog thread started before the first send, so a sendReceive that never returns
			// can be acted on; passed is static, so an earlier upgrade's answer is cleared first.
			passed = false;
			check = new CheckBlockAnswer(this);
			check.start();
			
			// The reply to this burst of carriage returns is discarded.
			tracker.port.sendReceive("\r\r\r\r\r\r\r\r\r\r\r");
			
			// probe for a cradle first
			answer_cradle = tracker.port.sendReceive(SwUpgradeTracker.GET_COMP_ID_CMD_CRADLE);
			
			passed = true;  //no-block
			System.out.println("\nanswer_cradle: "+ answer_cradle);
			// Any non-empty cradle reply makes Cradle selectable; the gun behind it is then
			// queried in transparent mode, and the cradle is put back in normal mode afterwards.
			if ( !answer_cradle.equals("") ) {
				ButtonCradle.setEnabled(true);
				jLabel5.setEnabled(true);
				tracker.setIsCradle(true);
				
				// cradle detected: enter transparent mode to query the gun behind it
				tracker.port.sendReceive(SwUpgradeTracker.SET_CRADLE_TRANSP_MODE);
				
				Thread.sleep(750);
				
				answer_gun = tracker.port.sendReceive(SwUpgradeTracker.GET_COMP_ID_CMD);
				Thread.sleep(200);
				
				answer_sfw_rel = tracker.port.sendReceive(SwUpgradeTracker.GET_SOFTWARE_RELEASE);
				
				if (answer_gun.indexOf("CompId=") == -1) answer_gun = "";
				
				tracker.port.sendReceive(SwUpgradeTracker.SET_CRADLE_NORMAL_MODE);
				
				tracker.setIsBluetooth(false);
			}
			else {
				tracker.setIsCradle(false);
				
				answer_gun = tracker.port.sendReceive(SwUpgradeTracker.GET_COMP_ID_CMD);
				tracker.port.sendReceive("\r\r\r\r\r\r\r");
				
				answer_sfw_rel = tracker.port.sendReceive(SwUpgradeTracker.GET_SOFTWARE_RELEASE);
				System.out.println("answer_sfw_release: "+answer_sfw_rel);
				// With no component-id reply but a non-empty software-release reply, Gun is still
				// made selectable.
				if (answer_gun.equals("") && (!answer_sfw_rel.equals(""))) {
					ButtonGun.setEnabled(true);
					jLabel6.setEnabled(true);
				}	
			}
			System.out.println("answer_gun: "+answer_gun);
			
			jLabel1.setVisible(true);
			ButtonCradle.setVisible(true);
			jLabel5.setVisible(true);
			ButtonGun.setVisible(true);
			jLabel6.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("gun_img60.gif"))));
			jLabel6.setVisible(true);

			// Any non-empty gun reply enables Gun; a GRYPHON release hides the Cradle choice and
			// switches to the Gryphon icon.
			if (!answer_gun.equals("")) {
				ButtonGun.setEnabled(true);
				jLabel6.setEnabled(true);
				if (answer_sfw_rel.indexOf("GRYPHON") != -1) {
					ButtonCradle.setVisible(false);
					jLabel5.setVisible(false);
					jLabel6.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("gryphon_img60.gif"))));
				}	
			
			}

			// The ButtonGroup keeps its selection between visits, so Next is enabled here only
			// when a selection from an earlier visit is still enabled; otherwise a button handler
			// enables it.
			if ( (ButtonGun.isSelected() && ButtonGun.isEnabled()) || (ButtonCradle.isSelected() && ButtonCradle.isEnabled() ) ) {
			e.availableNext = true;
			listener.enableNextMember(e);
			}
			
			e.availableBack = true;
			e.availableCancel = true;
			listener.enableBackMember(e);
			listener.enableCancelOption(e);
			
			// Paints the panel synchronously with its own Graphics before the search messages are
			// hidden again.
			Graphics g = getGraphics();
			paintAll(g);
			parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			jLabel2.setVisible(false);
			jLabel3.setVisible(false);
			
			g.dispose();
		}
		catch(Exception ex) {
			System.out.print(ex);
			// The failure is shown here, not by the watchdog, and Back and Cancel come back so
			// the user can leave the page.
			passed = true;
			parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(this, "An error occurred while looking for the device.\n" + ex, "TelveRel", JOptionPane.ERROR_MESSAGE);
			MemberEvent ev = new MemberEvent(this);
			listener.enableBackMember(ev);
			listener.enableCancelOption(ev);
		}

	}
	
	// Retries while the port is in use; gives up with an error dialog after several attempts.
	public void openSerialPort(MemberEvent e) throws Exception {
		// Each PortInUseException is followed by a 1.5 s sleep; other exceptions from open()
		// propagate to activated(). After nine failed attempts (about 13.5 s of sleeping) the loop
		// stops and returns without throwing, so activated() goes on to its sends.
		boolean retry = true;
		int count = 0;
		while (retry) {
			retry = false;
			try {
				count++;
				tracker.port.open();
			}
			catch (PortInUseException pe) {
				retry = true;
				Thread.sleep(1500);
				// count is incremented before each open, so this is first true on the ninth failed
				// attempt.
				if (count > 8) {
					retry = false;
					String message = "Occured internal error. Restart and try again.";
	           		JOptionPane.showMessageDialog(this,message,"TelveRel", JOptionPane.ERROR_MESSAGE);  
	           		parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	           		e.availableNext = true;
	           		// forceFinish() now returns true, and Next, Back and Cancel are all re-enabled
	           		// through the same event.
	           		finished = true;
	           		listener.enableNextMember(e);
	           		listener.enableBackMember(e);
					listener.enableCancelOption(e);
					Graphics gui = parentFrame.getGraphics();
					parentFrame.update(gui);
					gui.dispose();
				}
				
			}
		}
	}
	
	public MemberListener getListener() {
		return this.listener;
	}
	public void addEndListener(WizardMemberEndListener endListener) {
	}
	
	public WizardMemberEndListener getEndListener(){
		return null;
	}

	public void activatedByBack() {
	}
	public void preActivated() {
		// Restores the release string so that tags appended by askNext() on an earlier pass do not
		// build up.
		SwUpgradeTracker.STR_SW_RELEASE = SwUpgradeTracker.INIT_STR_SW_RELEASE;
	}

	/**
	 * Lays out the prompt, the two radio buttons with their icons, and the search messages; both
	 * buttons start disabled and share one ButtonGroup, so at most one is selected.
	 */
	private void jbInit() throws Exception{
		this.setLayout(gridBagLayout1);
		this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),"Device Selection"));
		this.setMinimumSize(new Dimension(179, 215));
		this.setPreferredSize(new Dimension(179, 215));
		jPanel1.setLayout(gridBagLayout2);
		jPanel2.setLayout(gridBagLayout3);
		jLabel1.setFont(new Font("Dialog", 1, 12));
		jLabel1.setText("Select the device you wish to upgrade.");
		ButtonCradle.setFont(new Font("Dialog", 0, 12));
		ButtonCradle.setMaximumSize(new Dimension(63, 25));
		ButtonCradle.setMinimumSize(new Dimension(63, 25));
		ButtonCradle.setPreferredSize(new Dimension(63, 25));
		ButtonCradle.setText("Cradle");
		ButtonCradle.addActionListener(new SWUpgradePanel_0_1_ButtonCradle_actionAdapter(this));
		ButtonCradle.setEnabled(false);
		ButtonGun.setEnabled(false);
		ButtonGun.setFont(new Font("Dialog", 0, 12));
		ButtonGun.setMaximumSize(new Dimension(63, 25));
		ButtonGun.setMinimumSize(new Dimension(63, 25));
		ButtonGun.setPreferredSize(new Dimension(63, 25));
		ButtonGun.setText("Gun");
		ButtonGun.addActionListener(new SWUpgradePanel_0_1_ButtonGun_actionAdapter(this));
		jPanel1.setBorder(null);
		jLabel2.setText("Device search in progress.");
		jLabel2.setVisible(false);
		jPanel3.setLayout(gridBagLayout4);
		jLabel3.setText("Please, wait. It may take several seconds.");
		jLabel3.setVisible(false);
		jLabel4.setText("Finish and restart software upgrade.");
		jLabel4.setVisible(false);
		buttonGroup.add(ButtonGun);
		buttonGroup.add(ButtonCradle);
		this.add(jPanel2, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 30, 10));
		this.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 10));
		this.add(jPanel3, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 30));
		jPanel3.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel3.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 30));
		jPanel3.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(ButtonCradle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 30, 0));
		jPanel2.add(ButtonGun, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 30, 0));
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		jPanel2.add(jLabel5, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jPanel2.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		jLabel5.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("cradle_img60.gif"))));
	}
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JRadioButton ButtonCradle = new JRadioButton();
	JRadioButton ButtonGun = new JRadioButton();
	ButtonGroup buttonGroup = new ButtonGroup();
	Border border1 = BorderFactory.createEtchedBorder(0, new Color(255, 255, 255), new Color(165, 163, 151));
	Border border2 = new TitledBorder(border1,"Device Choose");
	Border border3 = BorderFactory.createEtchedBorder(0, new Color(255, 255, 255), new Color(165, 163, 151));
	Border border4 = new TitledBorder(border3,"Device Choose");
	Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
	Border border6 = new TitledBorder(border5,"Device Choose");
	JPanel jPanel3 = new JPanel();
	JLabel jLabel2 = new JLabel();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();

	public void ButtonCradle_actionPerformed(ActionEvent e) {
		// Chooses the cradle reply and marks that the gun is not updated through the cradle.
		this.answer = answer_cradle; 
		tracker.setUpdateGunWithCradle(false);

		MemberEvent ev = new MemberEvent(this);
		ev.availableNext = true;
		listener.enableNextMember(ev);
	}
	
	public void ButtonGun_actionPerformed(ActionEvent e) {
		this.answer = answer_gun; 
		// The gun is flagged as upgraded through the cradle only when a cradle answered the probe.
		if (!answer_cradle.equals("")) tracker.setUpdateGunWithCradle(true);
		
		MemberEvent ev = new MemberEvent(this);
		ev.availableNext = true;
		listener.enableNextMember(ev);
	}
	
	
}
