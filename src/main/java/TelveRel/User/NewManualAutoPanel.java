/*
 * Wizard page where the user picks one of five ways to reach the reader: autodetect, manual serial
 * setup, no reader, remote connection, or listening for connections. Each radio button click
 * updates forceFinish and mainForm.startAsServer, and re-signals the Next button through the
 * listener. askNext then routes on the current selection: autodetect and remote hand a new page to
 * the listener, and manual lists the serial ports, locks navigation and shows a progress bar until
 * LocalHandler.notifyFinish opens the serial setup page. addListener and setParentFrame must be
 * called before askNext or any radio click, since those paths use listener and parentFrame without
 * null checks.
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
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class NewManualAutoPanel extends JPanel implements Wizardable{

    /**
     * Set only after jbInit and jbInit2 succeed, so it stays null if either throws; it receives
     * startAsServer from the radio handlers.
     */
    MainForm mainForm;
    MemberListener listener;
    /**
     * Returned by forceFinish(); true only after "Listen for connections" or "Reader not
     * connected" was clicked last.
     */
    boolean forceFinish=false;
    /**
     * Shared wizard state: askNext writes autodetect and usbConnection into it and reads
     * remoteServerName and HWF from it, and it is passed on to every page created here.
     */
    ConnectionWizardTrackKeeper tracker;

    ButtonGroup buttonGroup1 = new ButtonGroup();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JRadioButton rbtnAutodetect = new JRadioButton();
  JRadioButton rbtnManual = new JRadioButton();
  JRadioButton rbtnLookupRemote = new JRadioButton();
  JRadioButton rbtnStartServer = new JRadioButton();
  JRadioButton rbtnSkipConnection = new JRadioButton();
  JTextArea autoTextArea = new JTextArea();
  JTextArea manualTxtArea = new JTextArea();
  JTextArea lookupRemoteTextArea = new JTextArea();
  JTextArea startServerTextArea = new JTextArea();
  JTextArea skipConnectionTextArea = new JTextArea();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  TitledBorder titledBorder2;
  Border border4;
  TitledBorder titledBorder3;
  Border border5;
  Border border6;
  Border border7;
  TitledBorder titledBorder4;
  Border border8;
  TitledBorder titledBorder5;
  Border border9;
  Border border10;
  Border border11;

  WizardFrame parentFrame;
  /**
   * Filled in askNext's manual branch; its length sizes the progress bar.
   */
  String [] portValues;
  /**
   * Either the tracker's remote factory or a new local HWFactory, chosen in askNext and later
   * handed to NewSerialChannelSetupPanel.
   */
  RemoteHWFactory HWF;
  ProgresBarSerialPort progressPort;

  /**
   * If either init step throws, the exception is only printed and the panel is still returned,
   * with mainForm and tracker left null.
   */
  public NewManualAutoPanel(MainForm mainForm, ConnectionWizardTrackKeeper tracker) {
    try {
      jbInit();
      jbInit2();
      this.mainForm=mainForm;
      this.tracker=tracker;
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    border1 = BorderFactory.createLineBorder(new Color(153, 153, 153),1);
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(UIManager.getColor("ToggleButton.select"),1),"ciccio");
    border2 = new TitledBorder(BorderFactory.createLineBorder(UIManager.getColor("ToggleButton.select"),1),"pasticcio");
    titledBorder2 = new TitledBorder("");
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Choose the reader detection mode");
    border5 = BorderFactory.createEtchedBorder(UIManager.getColor("CheckBox.focus"),new Color(142, 142, 142));
    border6 = BorderFactory.createEtchedBorder(UIManager.getColor("Button.focus"),new Color(142, 142, 142));
    border7 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder4 = new TitledBorder(border7,"Description");
    border8 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder5 = new TitledBorder(border8,"Description");
    border9 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142))
    ,BorderFactory.createEmptyBorder(1,0,0,0));
    border10 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142))
    ,BorderFactory.createEmptyBorder(1,0,0,0));
    border11 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142))
    ,BorderFactory.createEmptyBorder(1,0,0,0));
    // Minimum and preferred size are the same 300x100, so the wizard frame decides any growth
    // beyond that.
    this.setMinimumSize(new Dimension(300, 100));
    this.setPreferredSize(new Dimension(300, 100));

    this.setLayout(gridBagLayout1);
    jPanel1.setBorder(titledBorder3);
    jPanel1.setLayout(gridBagLayout2);
    rbtnAutodetect.setText("Autodetect");
    // Autodetect starts selected, but forceFinish and startAsServer only change on a click, so an
    // untouched page keeps forceFinish false.
    rbtnAutodetect.setSelected(true);
    rbtnAutodetect.setContentAreaFilled(false);
    rbtnAutodetect.setFont(new java.awt.Font("Dialog", 1, 11));
    rbtnAutodetect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rbtnAutodetect_actionPerformed(e);
      }
    });
    rbtnManual.setContentAreaFilled(false);
    rbtnManual.setFont(new java.awt.Font("Dialog", 1, 11));
    rbtnManual.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rbtnManual_actionPerformed(e);
      }
    });
    rbtnManual.setText("Manual");
    rbtnStartServer.setText("Listen for connections");
  rbtnStartServer.setFont(new java.awt.Font("Dialog", 1, 11));
  rbtnStartServer.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      rbtnStartServer_actionPerformed(e);
    }
  });
  rbtnLookupRemote.setText("Remote connection");
    rbtnLookupRemote.setToolTipText("");
    rbtnLookupRemote.setFont(new java.awt.Font("Dialog", 1, 11));
    rbtnLookupRemote.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rbtnLookupRemote_actionPerformed(e);
      }
    });
    rbtnSkipConnection.setText("Reader not connected");
    rbtnSkipConnection.setToolTipText("");
    rbtnSkipConnection.setFont(new java.awt.Font("Dialog", 1, 11));
    rbtnSkipConnection.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        rbtnSkipConnection_actionPerformed(e);
      }
    });
    // The text areas take the panel's background, have no editing and carry an etched border, so
    // they read as descriptions and not as input fields.
    manualTxtArea.setBorder(border9);
    // Placeholder only; jbInit2 clears it with setText("") before filling in the real description.
    manualTxtArea.setText(" ");
    manualTxtArea.setBackground(getBackground());
    manualTxtArea.setForeground(UISettings.getCurrentTheme().getControlTextColor());
    manualTxtArea.setEditable(false);
    manualTxtArea.setFont(new java.awt.Font("Dialog", 1, 10));
    autoTextArea.setBorder(border10);
    autoTextArea.setBackground(getBackground());
    autoTextArea.setForeground(UISettings.getCurrentTheme().getControlTextColor());
    autoTextArea.setEditable(false);
    autoTextArea.setFont(new java.awt.Font("Dialog", 1, 10));
    lookupRemoteTextArea.setMargin(new Insets(2, 0, 2, 0));
    lookupRemoteTextArea.setBorder(border10);
    lookupRemoteTextArea.setBackground(getBackground());
    lookupRemoteTextArea.setForeground(UISettings.getCurrentTheme().getControlTextColor());
    lookupRemoteTextArea.setEditable(false);
    lookupRemoteTextArea.setFont(new java.awt.Font("Dialog", 1, 10));
    startServerTextArea.setFont(new java.awt.Font("Dialog", 1, 10));
    startServerTextArea.setEditable(false);
    startServerTextArea.setBackground(getBackground());
    startServerTextArea.setForeground(UISettings.getCurrentTheme().getControlTextColor());
    startServerTextArea.setMargin(new Insets(2, 0, 2, 0));
    startServerTextArea.setBorder(border11);
    skipConnectionTextArea.setFont(new java.awt.Font("Dialog", 1, 10));
    skipConnectionTextArea.setEditable(false);
    skipConnectionTextArea.setBackground(getBackground());
    skipConnectionTextArea.setForeground(UISettings.getCurrentTheme().getControlTextColor());
    skipConnectionTextArea.setMargin(new Insets(2, 0, 2, 0));
    skipConnectionTextArea.setBorder(border11);
    // jPanel1 is the only child of this panel and takes all extra space (weights 1.0), inset 5
    // pixels on each side.
    this.add(jPanel1,   new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // Column 0 holds the options on even rows, top to bottom: autodetect (0), manual (2), no
    // reader (4), remote (6), listen (8); each icon sits in the odd row just below its option.
    jPanel1.add(rbtnAutodetect,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 2, 5), 0, 0));
    jPanel1.add(rbtnManual, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 2, 5), 0, 0));
    jPanel1.add(rbtnStartServer,   new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 2, 5), 0, 0));
    jPanel1.add(rbtnLookupRemote,    new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 2, 5), 0, 0));
    jPanel1.add(rbtnSkipConnection,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 2, 5), 0, 0));
    // Column 1 holds each option's description, spanning two rows so it lines up with both the
    // radio button and its icon.
    jPanel1.add(autoTextArea,    new GridBagConstraints(1, 0, 1, 2, 0.8, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 4, 0, 11), 0, 0));
    jPanel1.add(manualTxtArea,    new GridBagConstraints(1, 2, 1, 2, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 4, 0, 12), 0, 0));
    jPanel1.add(startServerTextArea,    new GridBagConstraints(1, 8, 1, 2, 1.0, 0.35
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 4, 8, 12), 0, 0));
    jPanel1.add(lookupRemoteTextArea,    new GridBagConstraints(1, 6, 1, 2, 1.0, 0.35
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 4, 10, 12), 0, 0));
    jPanel1.add(skipConnectionTextArea,    new GridBagConstraints(1, 4, 1, 2, 1.0, 0.35
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 4, 10, 12), 0, 0));
    jPanel1.add(jLabel1,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 1));
    jPanel1.add(jLabel2,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so this icon is the last cell in column
    // 0.
    jPanel1.add(jLabel3,     new GridBagConstraints(0, 9, 1, 0, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabel4,    new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 1));
    jPanel1.add(jLabel5,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 1));
  }
  private void jbInit2() throws Exception {

    // Each icon is loaded through getResource, so the gif must sit next to this class on the
    // classpath.
    jLabel1.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("autodetect.gif"))));
    jLabel2.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("manualdetection.gif"))));
    jLabel3.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("startserver24.gif"))));
    jLabel4.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("lookupremote.gif"))));
    jLabel5.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("skipconnection.gif"))));
    // The button group keeps the five options mutually exclusive, which is what lets askNext test
    // them one by one with isSelected.
    buttonGroup1.add(rbtnAutodetect);
    buttonGroup1.add(rbtnManual);
    buttonGroup1.add(rbtnStartServer);
    buttonGroup1.add(rbtnLookupRemote);
    buttonGroup1.add(rbtnSkipConnection);

    autoTextArea.setText("");
    autoTextArea.append("  TelveRel will automatically detect the reader connected to the PC.\n");
    autoTextArea.append("  At the end  of  the  detection, information  about the detection will be\n");
    autoTextArea.append("  displayed.  Then, TelveRel  will  proceed  with  the  connection to \n");
    autoTextArea.append("  the reader.");

    manualTxtArea.setText("");
    manualTxtArea.append("  TelveRel requires the user to define the communication parameters\n");
    manualTxtArea.append("  (baud rate,COM port, etc..). If the user does not know  the  values  to be  \n");
    manualTxtArea.append("  set, it  is recommended to start the Autodetection mode.\n");

    // The short descriptions start with a blank line so their text sits lower in the taller cell.
    startServerTextArea.append("\n");
    startServerTextArea.append("  TelveRel will listen for remote requests of connection.\n" );

    lookupRemoteTextArea.append("\n");
    lookupRemoteTextArea.append("  TelveRel will connect to a remote reader.\n" );

    skipConnectionTextArea.append("\n");
    skipConnectionTextArea.append("  TelveRel will start without any reader connection." );

  }

  public JPanel getPanel() {
    return this;
  }

  /**
   * Next is never blocked by this page's own state; only the listener calls in askNext and the
   * radio handlers change it.
   */
  public boolean canPassNow() {
    return true;
 }

  /**
   * We don't need this info for the moment.
   */
  public boolean isAdded() {
    return false;
  }

  /**
   * We don't need this info for the moment.
   */
  public void setAdded(boolean added) {
  }

  /**
   * Holds a single listener; a later call replaces the earlier one.
   */
  public void addListener(MemberListener ml) {
    listener=ml;

  }

  /**
   * Only one branch runs, because the button group allows a single selection. Listen and no-reader
   * have no branch, so askNext does nothing for them, and forceFinish() reports true for them
   * instead.
   */
  public void askNext() {
    if (rbtnAutodetect.isSelected()){
      tracker.autodetect=true;
      MemberEvent e =new MemberEvent(this);
      // Autodetect goes straight on to the USB/RS232 page with autodetect recorded as true.
      e.nextMember=new USBRS232Panel(tracker, parentFrame);
      listener.showNextMember(e);
    }
    if(rbtnManual.isSelected()){
      tracker.autodetect=false;
      // Manual mode clears both flags before the port scan, so later pages see a manual, non-USB
      // setup.
      tracker.usbConnection = false;
      //In the meantime it's impossible to move towards other panels
      MemberEvent ev=new MemberEvent(this);
      ev.availableBack=false;
      ev.availableCancel=false;
      ev.availableNext=false;
      listener.enableBackMember(ev);
      listener.enableCancelOption(ev);
      listener.enableNextMember(ev);
      try{
        // An empty remoteServerName means the ports of this PC are listed; otherwise the tracker's
        // remote factory is used. A null name throws here and is handled by the catch below like
        // any other failure.
        if (!tracker.remoteServerName.equals("")) HWF = tracker.HWF;
        else HWF=new HWFactory();
        portValues= HWF.systemPorts();
      }
      catch (Exception ex) {
        // The failure is shown and the page is left as it was, so the user can try again or
        // cancel.
        ex.printStackTrace();
        JOptionPane.showMessageDialog(this, "An error occurred while listing the serial ports.\n" + ex, "TelveRel", JOptionPane.ERROR_MESSAGE);
        // A fresh event is sent, so the three buttons get MemberEvent's default flags and not the
        // false values set on ev above.
        ev=new MemberEvent(this);
        listener.enableBackMember(ev);
        listener.enableCancelOption(ev);
        listener.enableNextMember(ev);
        return;
      }
      // The progress bar is sized by the number of ports found, one step per port scanned.
      progressPort=new ProgresBarSerialPort(portValues.length);
      progressPort.setSize(300, 50);
      Dimension screenSize= parentFrame.getSize();
      Dimension frameSize=progressPort.getSize();
      // Centers the bar over the wizard frame, not the screen: a frame at x=100 that is 800 wide,
      // with the 300-wide bar, puts the bar at 100+(800-300)/2 = 350.
      progressPort.setLocation(parentFrame.getX()+(screenSize.width-frameSize.width)/2, parentFrame.getY()+(screenSize.height-frameSize.height)/2);
      progressPort.show();
      // LocalHandler wraps the bar and carries the continuation, so control passes on in
      // notifyFinish once the handler reports completion.
      HandlerProgressBarrScanning local=new LocalHandler(progressPort);
      HandlerProgressBarrStatePort
                  handler=new HandlerProgressBarrStatePort(HWF, local);
      // askNext returns after this call; Back, Cancel and Next stay disabled until notifyFinish
      // re-enables Cancel.
      handler.start();
    }
    if (rbtnLookupRemote.isSelected()) {
      MemberEvent e =new MemberEvent(this);
      // The remote lookup page needs mainForm and the parent frame, both of which are passed on
      // from this page.
      NewLookupRemotePanel nextPanel = new NewLookupRemotePanel(tracker, mainForm);
      nextPanel.setParentFrame(parentFrame);
      e.nextMember = nextPanel;
      listener.showNextMember(e);
    }
  }


  public void preActivated()  {
  }

  /**
   * Enables the Next button and tells the listener that a new member
   * may be added after this one.
   */
  public void activated() {
    // The only listener call in this class that is guarded against a missing listener.
    if (listener!=null){
      MemberEvent e=new MemberEvent(this);
      // Next is enabled with its own fresh event; e is used only to announce, through
      // changeBehaviour, that a page may follow.
      listener.enableNextMember(new MemberEvent(this));
      e.wouldAddNewMember=true;
      listener.changeBehaviour(e);
    }
  }

  /**
   * Returns the listener currently listening on events from this
   * panel. If there is no such listener, return null instead.
   */
  public MemberListener getListener() {
    return listener;
  }

  /**
   * We don't need this info for the moment.
   */
  public void addEndListener(WizardMemberEndListener mel) {
  }

  /**
   * No status updates are needed now. So we return null.
   */
  public WizardMemberEndListener getEndListener() {
    return null;
  }

  /**
   * What to do if the user presses cancel.
   */
  public void canceledByUser() {
    // Cancel is accepted at once, with no check of the page state.
    listener.cancelAccepted(new MemberEvent(this));
  }

  /**
   * We need nothing extra to be done when the Back button is pressed.
   */
  public void onBack() {
  }

  /**
   * Here is what to know if next operation has to be done automatically.
   * @return false.
   */
  public boolean isAutoNext() {
    return false;
  }

  /**
   * Tells whether the wizard has to finish after this panel.
   * @return true when starting as server or without a reader connection.
   */
  public boolean forceFinish() {
    return forceFinish;
  }

  void rbtnManual_actionPerformed(ActionEvent e) {
    setupForNOT_STARTSERVER();
  }

  void rbtnStartServer_actionPerformed(ActionEvent e) {
    setupForSTARTSERVERorSKIPPEDCONNECTION(true);
  }

  /**
   * Turns this page into a final one. The first call shows Next disabled while forceFinish() still
   * reads false. The second shows it enabled after forceFinish() reads true, so the listener sees
   * the change from one state to the other.
   */
  private void setupForSTARTSERVERorSKIPPEDCONNECTION(boolean startServer) {
    forceFinish = false;
    MemberEvent e = new MemberEvent(this);
    e.availableNext = false;
    listener.enableNextMember(e);
    forceFinish = true;
    e = new MemberEvent(this);
    e.availableNext = true;
    listener.enableNextMember(e);
    // For "Reader not connected" startAsServer is not written, so it keeps whatever value an
    // earlier click left.
    if (startServer)
      mainForm.startAsServer = true;
  }

  /**
   * Mirror of the method above: Next is disabled while forceFinish() reads true, then enabled once
   * it reads false. The same event object is reused with its flag flipped.
   */
  private void setupForNOT_STARTSERVER() {
    forceFinish = true;
    MemberEvent e = new MemberEvent(this);
    e.availableNext = false;
    listener.enableNextMember(e);
    forceFinish = false;
    e.availableNext = true;
    listener.enableNextMember(e);
    // Clears any earlier server choice, so only the last click counts.
    mainForm.startAsServer = false;
  }

  void rbtnAutodetect_actionPerformed(ActionEvent e) {
    setupForNOT_STARTSERVER();
  }

  void rbtnLookupRemote_actionPerformed(ActionEvent e) {
    setupForNOT_STARTSERVER();
  }

  public void activatedByBack() {
  }

  void rbtnSkipConnection_actionPerformed(ActionEvent e) {
    setupForSTARTSERVERorSKIPPEDCONNECTION(false);
  }

  public void preCanceledByUser() {
  }

  public void preOnBack() {
  }

  public void setParentFrame(WizardFrame parentFrame) {
    this.parentFrame=parentFrame;
  }

  /**
   * Continuation of the manual port scan; it keeps its own reference to the same progress bar so
   * it can close it when done.
   */
  class LocalHandler extends HandlerProgressBarrScanning {
    ProgresBarSerialPort progressPort;

    public LocalHandler(ProgresBarSerialPort progressPort) {
      super(progressPort);
      this.progressPort=progressPort;

    }
    /**
     * Moves the wizard to the serial channel setup page using the factory chosen in askNext, then
     * restores Cancel and closes the bar.
     */
    public void notifyFinish(){
      //A tiny waiting in order not to forward soon panels
      try {
        Thread.sleep(500);
      }
      catch (InterruptedException ex) { }
      // The event's source is this handler, not the panel, unlike every other event built in this
      // class.
      MemberEvent e=new MemberEvent(this);
      e.nextMember= new NewSerialChannelSetupPanel
          (mainForm,tracker, HWF);
      listener.showNextMember(e);
      //Once progress bar finished, Cancel option is enabled
      //again.
      e.availableCancel=true;
      listener.enableCancelOption(e);
      // The bar is hidden and disposed only after the next page is shown, so it stays visible
      // during the switch.
      progressPort.hide();
      progressPort.dispose();
    }
  }


}
