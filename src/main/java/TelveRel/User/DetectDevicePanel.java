/*
 * Runs one wizard step that finds the connected scanning devices and lets the user pick one.
 * activated() uses a local HWFactory or the remote factory held by the tracker, registers a
 * NewHWFactoryListenerImpl, asks the factory for a Parser using a detection type taken from the
 * tracker's flags, and reads the gun and cradle identification answers. deviceDetectedComplete or
 * deviceNotDetected then fills the text pane and sets the wizard buttons through the
 * MemberListener. askNext copies the radio-button choice into the tracker, while onBack and
 * canceledByUser close the parser's port. The tracker, factory and parser are shared state, so
 * activated must run before onBack uses hwf or parser.
 */
package TelveRel.User;

import TelveRel.Datalogic.Util.Controller;
import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.DeviceService.NewDeviceServiceFactory;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.Parser;
import TelveRel.Hardware.RemoteHWFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DetectDevicePanel extends JPanel implements Wizardable, Controller{
  MemberListener listener;
  ConnectionWizardTrackKeeper tracker;
  /**
   * Callback object created anew on each activation, registered with hwf there and removed again
   * in onBack.
   */
  NewHWFactoryListenerImpl hwFactoryListener = null;
  /**
   * Port handle from the last hwf.create call; null when nothing was created, and handed to the
   * tracker only after a device was found.
   */
  Parser parser = null;

  /**
   * Never changed here, so canContinue() always reports TRUE.
   */
  private Boolean canContinue = Boolean.TRUE;
  /**
   * Set false at the start of each activation and true on each path that ends with no device.
   */
  private boolean activateFinish;

  /**
   * True after deviceNotDetected so the wizard can offer Finish; deviceDetectedComplete resets it.
   */
  private boolean forceFinish = false;
  /**
   * Factory for the current activation: a new local HWFactory when tracker.HWF is null, otherwise
   * the tracker's remote one.
   */
  public RemoteHWFactory hwf = null;

  /**
   * Port and baud rate shown with each detected device; deviceDetectedComplete calls equals on the
   * baud rate, so both must be set before it runs, and an empty baud rate hides its heading.
   */
  String lastPortNameQuerying;
  String lastBaudRateQuerying;

  /**
   * Images loaded from resources beside this class and inserted into the text pane to mark each
   * stage of the search.
   */
  Icon  autoIcon            = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("autodetect.gif")));
  Icon  manualIcon          = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("manualdetection.gif")));
  Icon  lookupIcon          = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("lookupremote.gif")));
  Icon  systemPortsIcon     = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("multi05.gif")));
  Icon  usbIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("usb.gif")));
  Icon notFound             = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("notfound24.gif")));
  Icon detectComplete       = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("device24.gif")));
  Icon detectCompleteCradle = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("cradleimg_small.gif")));
  Icon detecting            = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("detecting.gif")));
  private Image checkImage = Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("checked.gif"));
  private ImageIcon checkIcon = new ImageIcon(checkImage);


  TitledBorder titledBorder1;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  Border border2;
  Border border3;


  JScrollPane jScrollPane1 = new JScrollPane();
  JTextPane jTextArea1 = new JTextPane();
  MainForm mainForm;

  boolean added;

  // Counts the number of detected devices.
  private int nDevice = 0;
  /**
   * Titled box holding the prompt and the Cradle and Gun radio buttons, which stay disabled until
   * a matching identification is read.
   */
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  Border border4 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
  Border border5 = new TitledBorder(border4, "Device selection");
  JRadioButton buttonCradle = new JRadioButton();
  JRadioButton buttonGun = new JRadioButton();
  /**
   * Groups the two radio buttons so selecting one clears the other.
   */
  ButtonGroup buttonGroup1 = new ButtonGroup();

  //Constructor
  public DetectDevicePanel(MainForm mainForm, ConnectionWizardTrackKeeper tracker) {
    try {
      added = false;
      this.mainForm = mainForm;
      this.tracker = tracker;
      // Any exception from building the components is printed and the panel is still constructed.
      jbInit();
    }
    catch(Exception exp) {
      exp.printStackTrace();
    }
  }

  // Basic Wizardable implementation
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
  /**
   * Reports whether the last activation ended with no device.
   */
  public boolean forceFinish() {
    return forceFinish;
  }
  public void setAdded(boolean added) {
    this.added = added;
  }
  public void addListener(MemberListener WL) {
    listener = WL;
  }

  /**
   * Records which device the user chose, then asks the wizard for the next step. A button counts
   * only when it is both selected and enabled, so a selection left on a disabled button is
   * ignored; if neither qualifies, the tracker's flags are left as they were.
   */
  public void askNext() {
    // This is the place to set the current device
    // to the tracker.



    if ((buttonCradle.isSelected()) && (buttonCradle.isEnabled())) {
      tracker.setCradleConnected(true);
      tracker.setGunConnected(false);
    }
    if ((buttonGun.isSelected()) && (buttonGun.isEnabled())) {
      tracker.setGunConnected(true);
      tracker.setCradleConnected(false);
    }

    MemberEvent e = new MemberEvent(this);
    listener.showNextMember(e);
  }

  /**
   * Clears the stored identifications, unregisters the listener and closes the port so a later
   * activation can open it again; any exception is printed and the method returns normally.
   */
  public void onBack() {
    try {
      tracker.setDeviceIdentification("");
      tracker.setCradleIdentification("");

      hwf.removeListener(hwFactoryListener);
      parser.closePort();

      // Give the port time to close.
      Thread.sleep(500);
    }
    catch(RemoteException rex) {
      System.out.println("An error occoured while DDP disconnect the parser and closes the CI" + rex);
    }
    catch(Exception ex) {
      System.out.println("An error occoured while DDP disconnect the parser and closes the CI" + ex);
    }
  }

  /**
   * Closes the port if one was opened, stops the factory's detection and any server polling, then
   * confirms the cancel to the wizard. The port and the factory are handled in separate try blocks
   * so a failure closing the port still lets detection be stopped.
   */
  public void canceledByUser() {
    try {
      if (parser != null)
        parser.closePort();
    }
    catch(RemoteException rex) {
      System.out.println("An error occoured while DDP disconnect the parser and closes the CI" + rex);
    }
    catch(Exception ex) {
      System.out.println("An error occoured while DDP disconnect the parser and closes the CI" + ex);
    }

    try {
      hwf.stopDetecting();

      if (mainForm.pollServer != null)
        mainForm.pollServer.stopPolling();
    }
    catch(RemoteException rex) {
      System.out.println("An error occoured while Visual Setup was stopping the H W F Detect");
    }

    // Reached even when stopping detection throws a RemoteException, since that is caught above.
    listener.cancelAccepted(new MemberEvent(this));
  }

  public void preCanceledByUser() {
  }

  /**
   * Runs the whole search each time the step is shown: resets the controls, sets up the factory
   * and listener, creates a parser and reports the result. Every path that finds nothing sets
   * activateFinish and calls deviceNotDetected, which needs listener to be set.
   */
  public void activated() {
    // Buttons start disabled; deviceDetectedComplete enables only those whose identification names
    // a device.
    jLabel1.setEnabled(false);
    buttonCradle.setEnabled(false);
    buttonGun.setEnabled(false);


    this.doLayout();

    // Always disable the back button until the search is complete.
    if (listener != null)
    {
      MemberEvent ev = new MemberEvent(this);
      ev.availableBack = false;
      listener.enableBackMember(ev);
    }
    activateFinish = false;

    // Clears the pane, then writes the System ports heading with its icon.
    jTextArea1.setText("");
    appendToTextPane("\n");
    appendToTextPane("   ");
    appendToTextPane(systemPortsIcon);
    appendToTextPane("  System ports : \n");
    this.doLayout();

    //Set up the factory.
    if (tracker.HWF == null) {
      // Use the local HWF.
      try {
        // Creating the local factory may throw; the step then ends at once as not detected.
        hwf = new HWFactory();
      }
      catch(Exception exp) {
        System.out.println("An error occoured creating a local HWFactory \n");
        activateFinish = true;
        deviceNotDetected();
        return;
      }
    }
    else {
      // Use the remote HWF.
      hwf = tracker.HWF;
      try {
        // Always setup the initialization data except during auto-detect.
        if (!tracker.autodetect) {
          // Pushes the chosen interface and port settings to the remote factory, except during
          // auto-detect; a failure is only printed and detection continues.
          hwf.setupInitializationData(InitializationData.interfaceString,
                                      InitializationData.portName,
                                      InitializationData.baudRateString,
                                      InitializationData.parityString,
                                      InitializationData.databitString,
                                      InitializationData.stopbitString);
          }
      }
      catch(Exception exce) {
        System.out.println("An error occoured settings *InitializationData* on the remote machine");
      }
    }

    // Create the listener.
    try {
      // If this throws, hwFactoryListener keeps its previous value, which is null on the first
      // activation, and registration below still runs.
      hwFactoryListener = new NewHWFactoryListenerImpl(this);
    }
    catch(Exception e) {
      System.out.println("An error occoured creating a listener for the HWFactory " + e);
    }

    // Register this panel with the HWF to get callback information.
    try {
      hwf.addListener(hwFactoryListener);
    }
    catch(RemoteException exp) {
      System.out.println("An error occoured adding a Listener to the HWF "+exp);
    }

    // Detection type:
    // 3 USB.
    // 1 Fast autodetect.
    // 2 Full autodetect.
    // 0 Specified comm port.

    int detectionType;
    // USB takes priority over the auto-detect flags. Example: usbConnection false, autodetect true
    // and fastAutodetect false give type 2, a full auto-detect; usbConnection true gives 3
    // whatever the other flags say.
    if (tracker.usbConnection) {
      detectionType = 3;
      appendToTextPane("            ");
      appendToTextPane(usbIcon);
      appendToTextPane("\n");
    }
    else
    {
      if (tracker.autodetect) {
        // Is this a fast autodetect?
        if (tracker.fastAutodetect) {
          detectionType = 1;
        }
        else {
          detectionType = 2;
        }
      }
      else {
        detectionType = 0;
      }
    }
    // A parser left from an earlier activation is not taken for a new one.
    parser = null;
    // The second argument is true only when the remote factory is in use. A thrown exception is
    // shown in a dialog and leaves parser null, which the next check treats as no device.
    try {
      if (tracker.HWF != null)
        parser = hwf.create(detectionType, true, tracker.autodetect_commPortsMask);
      else
        parser = hwf.create(detectionType, false, tracker.autodetect_commPortsMask);
    }
    catch(Exception exp) {
      JOptionPane.showMessageDialog(this, "An error occoured while Visual Setup was getting a parser from the HWFactory\n" + exp, "Visual Setup", JOptionPane.ERROR_MESSAGE);
    }

    // Check to see if anything was detected.
    if (parser == null) {
      activateFinish = true;
      deviceNotDetected();
      return;
    }

    // Empty defaults keep the indexOf checks below valid if reading the identifications throws.
    String gunIdentification = "";
    String cradleIdentification = "";
    // Read the identification of the gun and the cradle.
    try {
      gunIdentification = parser.getDeviceIdentification();
      cradleIdentification = parser.getCradleIdentification();

      tracker.setDeviceIdentification(gunIdentification);
      tracker.setCradleIdentification(cradleIdentification);
    }
    catch(Exception exception) {
      System.out.println("an error occoured asking DeviceIdentification : " +exception);
    }

    // An answer counts as a device only when it contains the text <device. Each match increments
    // nDevice and adds a two-row table, headings then values with a blank first cell; the gun is
    // checked first, so a gun and a cradle together give two entries in that order.
    Vector detectionInfo = new Vector();
    if (gunIdentification.indexOf("<device")!= -1) {
      nDevice++;
      String gunName = NewDeviceServiceFactory.getDeviceNameFromDeviceIdentificationAnswer(gunIdentification);
      String gunSWRelease = NewDeviceServiceFactory.getDeviceSWReleaseFromDeviceIdentificationAnswer( gunIdentification);
      String gunModel = NewDeviceServiceFactory.getModelNameFromDeviceIdentificationAnswer( gunIdentification);
      String[][] gunInfo = {{"Device","Name","Model","Software Release"},{" ",gunName,gunModel,gunSWRelease}};
      detectionInfo.add(gunInfo);
    }
    if (cradleIdentification.indexOf("<device")!= -1) {
      nDevice++;
      String cradleName = NewDeviceServiceFactory.getDeviceNameFromDeviceIdentificationAnswer(cradleIdentification);
      String cradleSWRelease = NewDeviceServiceFactory.getDeviceSWReleaseFromDeviceIdentificationAnswer( cradleIdentification);
      String cradleModel = NewDeviceServiceFactory.getModelNameFromDeviceIdentificationAnswer( cradleIdentification);
      String[][] cradleInfo = {{"Device","Name","Model","Software Release"},{" ",cradleName,cradleModel,cradleSWRelease}};
      detectionInfo.add(cradleInfo);
    }
    // A parser whose answers name no device counts as nothing detected; its port is closed.
    if (detectionInfo.isEmpty()) {
      try {
        parser.closePort();
      }
      catch(Exception ex) {
        System.out.println("An error occoured while DDP disconnect the parser and closes the CI" + ex);
      }
      activateFinish = true;
      deviceNotDetected();
      return;
    }
    // Fills the pane and enables the radio buttons before the check below reads their state.
    deviceDetectedComplete(detectionInfo);
    // Turns on Back and Next when one button is disabled or one is selected; with both devices
    // enabled and neither selected, Next waits for the user's click.
    if (((listener != null) && (!buttonCradle.isEnabled() || !buttonGun.isEnabled())) || (buttonCradle.isSelected() || buttonGun.isSelected())) {
      MemberEvent e = new MemberEvent(this);
      e.availableBack = true;
      listener.enableBackMember(e);
      e.availableNext = true;
      listener.enableNextMember(e);
    }
    // The tracker keeps the open parser for later steps; this is reached only on the path where a
    // device was found.
    tracker.setCreatedParser(parser);

  }

  public MemberListener getListener() { return listener; }

  public void addEndListener(WizardMemberEndListener mel) {}

  public WizardMemberEndListener getEndListener() { return null; }

  public void activatedByBack() {}
  public void preActivated() {}
  public void preOnBack() {}

  public void setParentFrame(WizardFrame parentFrame) {}

  public Boolean canContinue() {
    return canContinue;
  }



  /**
   * Builds the layout once: the result text pane on the left and the device-selection box on the
   * right in a GridBagLayout. The radio buttons start disabled and reach this panel through the
   * two adapter classes.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("Button.focus"),2),BorderFactory.createEmptyBorder(2,2,2,2));
    border2 = BorderFactory.createEtchedBorder(Color.white, Color.gray);
    border3 = BorderFactory.createEtchedBorder(Color.white, Color.gray);
    this.setMinimumSize(new Dimension(300, 100));
    this.setPreferredSize(new Dimension(300, 100));
    this.setLayout(gridBagLayout1);
    jScrollPane1.setPreferredSize(new Dimension(120, 23));
    jScrollPane1.setBorder(border3);
    jScrollPane1.setMaximumSize(new Dimension(120, 23));
    jScrollPane1.setMinimumSize(new Dimension(120, 23));
    jTextArea1.setPreferredSize(new Dimension(100, 23));
    jTextArea1.setBorder(null);
    jTextArea1.setMaximumSize(new Dimension(100, 23));
    // Style 1 is Font.BOLD.
    jTextArea1.setFont(new java.awt.Font("Dialog", 1, 10));
    jTextArea1.setMinimumSize(new Dimension(100, 23));
    jPanel1.setBorder(border5);
    jPanel1.setMaximumSize(new Dimension(90, 16));
    jPanel1.setMinimumSize(new Dimension(90, 16));
    jPanel1.setPreferredSize(new Dimension(90, 16));
    jPanel1.setLayout(gridBagLayout2);
    jLabel1.setEnabled(false);
    jLabel1.setToolTipText("");
    jLabel1.setText("Select the device to configure");
    buttonCradle.setEnabled(false);
    buttonCradle.setFont(new java.awt.Font("Dialog", 1, 12));
    buttonCradle.setText("Cradle");
    buttonCradle.addActionListener(new DetectDevicePanel_buttonCradle_actionAdapter(this));
    buttonGun.setEnabled(false);
    buttonGun.setFont(new java.awt.Font("Dialog", 1, 12));
    buttonGun.setText("Gun");
    buttonGun.addActionListener(new DetectDevicePanel_buttonGun_actionAdapter(this));
    jLabel1.setVisible(true);
    buttonCradle.setVisible(true);
    buttonGun.setVisible(true);
    jScrollPane1.getViewport().add(jTextArea1, null);
    this.add(jScrollPane1,         new GridBagConstraints(0, 0, 1, 1, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    this.add(jPanel1,        new GridBagConstraints(1, 0, 1, 1, 0.7, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 10, 10, 10), 0, 0));
    jPanel1.add(jLabel1,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(60, 0, 10, 0), 0, 0));
    jPanel1.add(buttonCradle,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    // The gun button sits in grid row 3 with row 2 empty, and an empty GridBagLayout row takes no
    // height, so the two buttons stack directly.
    jPanel1.add(buttonGun,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

    buttonGroup1.add(buttonCradle);
    buttonGroup1.add(buttonGun);
  }

  /**
   * Inserts text at the end of the document. The pane is made editable only for the insert and
   * locked again after; a failed insert is silently dropped.
   */
  void appendToTextPane(String stringToAppend) {
    jTextArea1.setEditable(true);
    int offset = jTextArea1.getDocument().getLength();
    try {
      jTextArea1.getDocument().insertString(offset, stringToAppend, null);
    }
    catch (Exception exp) {}
    jTextArea1.setEditable(false);
  }

  /**
   * Icons go in at the caret, so the caret is first moved to the end of the document to keep icons
   * in order with the text.
   */
  void appendToTextPane(Icon icon) {
    jTextArea1.setEditable(true);
    int offset = jTextArea1.getDocument().getLength();
    try {
      jTextArea1.setCaretPosition(offset);
      jTextArea1.insertIcon(icon);
    }
    catch (Exception exp) {}
    jTextArea1.setEditable(false);
  }

  /**
   * Ends the step with no device: sets forceFinish, fills the progress bar and enables both Next
   * and Back on one reused event, then replaces the pane with the not-found message.
   */
  public void deviceNotDetected() {
    forceFinish = true;
    MemberEvent e = new MemberEvent(this);
    e.progressState = 1.0;
    this.getListener().progressBar(e);
    e.availableNext = true;
    this.getListener().enableNextMember(e);
    e.availableBack = true;
    this.getListener().enableBackMember(e);
    jTextArea1.setText("");
    appendToTextPane("\n");
    appendToTextPane("\n");
    appendToTextPane(notFound);
    appendToTextPane("\n");
    appendToTextPane("     Device not found.\n");
    appendToTextPane("     Press back to try again or\n");
    appendToTextPane("     Finish to exit the wizard.\n");
  }

  /**
   * Shows each detected device with the port it was found on and enables the matching radio
   * buttons. Progress is set to half before the output and to full after it.
   */
  public void deviceDetectedComplete(Vector detectionInfo) {
    MemberEvent e = new MemberEvent(this);
    e.progressState = 0.5;
    getListener().progressBar(e);


    jTextArea1.setText("");
    appendToTextPane("\n");
    appendToTextPane("\n");
   Vector localInfo = new Vector();
    // Display the results of the search.
    for(int i = 0; i < detectionInfo.size(); i++) {
      String[][] info = (String[][])detectionInfo.elementAt(i);

      // Widens the two-row table with Port Name and Baud Rate columns. Example:
      // lastPortNameQuerying COM1 and an empty baud rate give headings ending in Port Name and an
      // empty string, with values COM1 and empty.
      String[][] newInfo = {{info[0][0],info[0][1],info[0][2],info[0][3],"Port Name",(!(lastBaudRateQuerying.equals("")))?"Baud Rate":""},{info[1][0],info[1][1],info[1][2],info[1][3],lastPortNameQuerying,lastBaudRateQuerying}};
      localInfo.add(newInfo);
      // A device named OM_LYNX, compared ignoring case, is shown with the cradle picture, any
      // other with the device picture.
      if (!info[1][1].equalsIgnoreCase("OM_LYNX"))
        displayAdditionalInfo(localInfo, detectComplete);
      else
        displayAdditionalInfo(localInfo, detectCompleteCradle);
      // localInfo holds one table at a time, so each call to displayAdditionalInfo prints only the
      // current device with its own icon.
      localInfo.clear();

    }
    // Reads the identifications back from the tracker, where activated stored them.
    if (tracker.getCradleIdentification().indexOf("<device")!= -1) {
      buttonCradle.setEnabled(true);
      jLabel1.setEnabled(true);
    }
    if (tracker.getDeviceIdentification().indexOf("<device")!= -1) {
      buttonGun.setEnabled(true);
      jLabel1.setEnabled(true);
    }
    // With both devices present the user must choose, so only Back is enabled here; with only one
    // present, that button is selected automatically.
    if ((buttonCradle.isEnabled()) && (buttonGun.isEnabled())) {
      MemberEvent ev1 = new MemberEvent(this);
      ev1.availableBack = true;
      listener.enableBackMember(ev1);
    }
    else
      if ((buttonCradle.isEnabled())) {
        buttonCradle.setSelected(true);
      }
      else {
        buttonGun.setSelected(true);
      }

    e.progressState = 1.0;
    getListener().progressBar(e);

    // Clears any earlier not-found state so the wizard no longer forces Finish.
    forceFinish = false;
  }

  /**
   * Prints each table: the title, then one key : value line per column from the second on. The
   * icon goes only before the first table, later ones get an indent, and null entries are skipped.
   */
  void displayAdditionalInfo(Vector additionalInfo, Icon icon) {
    for (int i = 0; i<additionalInfo.size(); i++) {
      String[][] v = (String[][])additionalInfo.elementAt(i);

      if (v == null)
        continue;
      String title = v[0][0];
      if ((i == 0) && (icon != null)) {
        appendToTextPane("  ");
        appendToTextPane(icon);
        appendToTextPane(" ");
      }
      else
        appendToTextPane("           ");
      appendToTextPane(" "+title+"\n");
      // With USB the last column (baud rate) is not shown.
      for (int col = 1; col < v[0].length; col++) {
        if (!((tracker.usbConnection) && (col == v[0].length - 1)))
        {
          String key = v[0][col];
          String elem = v[1][col];
          appendToTextPane("      "+key+" : "+elem+"\n");
        }
      }
    }
    appendToTextPane("\n");
  }

  /**
   * Any click on a device button enables Next; which device was chosen is read from the buttons
   * later in askNext.
   */
  public void buttonCradle_actionPerformed(ActionEvent e) {
    MemberEvent ev = new MemberEvent(this);
    ev.availableNext = true;
    listener.enableNextMember(ev);
  }

  /**
   * Same as the cradle handler: the choice itself is read in askNext.
   */
  public void buttonGun_actionPerformed(ActionEvent e) {
    MemberEvent ev = new MemberEvent(this);
    ev.availableNext = true;
    listener.enableNextMember(ev);
  }
}
