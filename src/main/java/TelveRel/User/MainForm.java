/*
 * Builds the application's main window and routes every toolbar button and menu item, by action
 * command, through actionPerformed into menuManager. menuManager dispatches on the command string
 * to connection, file save and restore, printing, software upgrade, server, address book,
 * messaging and port-status handling. The window's center holds one panel at a time, tracked in
 * currentPanel and swapped between disconnectedPanel, rootPanel and serverPanel by
 * setDisconnectionGUI, setServerStartedGUI and showRootPanel, while the connected flag and
 * enableActions keep the controls in step with that state. Connecting runs a page wizard that
 * fills a fresh ConnectionWizardTrackKeeper, whose remote server name later decides whether
 * messaging is offered, and starting the server exports a hardware factory and a messenger through
 * an RMI registry on this machine. The constructor must run jbInit, which creates and lays out
 * components, before jbInit2, which wires listeners and rewrites the menu texts.
 */
package TelveRel.User;

import TelveRel.Datalogic.AddressBook.AddressBook;
import TelveRel.Datalogic.AddressBook.AddressBookDisplay;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceServer;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.HWFactory;
import TelveRel.User.SwUpgrade.SWUpgradePanel_0;
import TelveRel.User.SwUpgrade.SWUpgradePanel_0_1;
import TelveRel.User.SwUpgrade.SWUpgradePanel_1;
import TelveRel.User.SwUpgrade.SWUpgradePanel_2;
import TelveRel.User.SwUpgrade.SWUpgradePanel_3;
import TelveRel.User.SwUpgrade.SWUpgradePanel_4;
import TelveRel.User.SwUpgrade.SwUpgradeTracker;
import TelveRel.User.listener.CommandListener;
import TelveRel.specialclass.BarCodePrinter;
import TelveRel.specialclass.DataRestore;
import TelveRel.specialclass.DataSave;
import TelveRel.specialclass.FileSelection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class MainForm extends JFrame implements ActionListener {
  /**
   * Field initializers run in textual order, so every icon here is loaded from a resource beside
   * this class before the button fields further down, which take these icons in their
   * constructors, are created. Moving a button above its icon would hand it a null icon.
   */
  public ImageIcon logoImageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("logo.gif")));
  public ImageIcon lynxImageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("readerImage.gif")));
  public ImageIcon cradleImageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("cradleImage.gif")));
  public ImageIcon gryphonImageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("image_griphon.gif")));

  private ImageIcon deviceConnectedIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("deviceconnected24.gif")));
  private ImageIcon deviceDisconnectedIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("devicedisconnected24.gif")));
  private ImageIcon saveIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("_save24_metal.gif")));
  private ImageIcon openIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("__open24.gif")));
  private ImageIcon printIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("_print24.gif")));
  private ImageIcon swUpgradeIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("swupgrade.gif")));
  private ImageIcon portStatusIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("portStatus.gif")));
  private ImageIcon helpIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("help24.gif")));
  private ImageIcon aboutIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("about24.gif")));
  private ImageIcon startServerIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("startserver24.gif")));
  public ImageIcon propertiesIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("properties24.gif")));
  public ImageIcon propertiesRemoteIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("properties24_remote.gif")));
  private ImageIcon serverRunningIcon_anim = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("serverrunning24.gif")));
  private Image logoDatalogic = Toolkit.getDefaultToolkit().createImage(getClass().getResource("Simbolo32x32_16col.gif"));
  private ImageIcon stopServerIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("stopserver24.gif")));
  private ImageIcon addressbookIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("addressbook24.gif")));
  public ImageIcon messageToServerIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("messagetoserver.gif")));
  public ImageIcon serverInfoIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("serverinfo.gif")));
  /**
   * The screen size is sampled once, when the frame is constructed, and is not refreshed if the
   * display changes later.
   */
  int HScreen = Toolkit.getDefaultToolkit().getScreenSize().height;
  int WScreen = Toolkit.getDefaultToolkit().getScreenSize().width;
  public static final int USER_LEVEL= 0;
  public static final int DEVELOPER_LEVEL= 1;
  /**
   * Static, so the level is shared by every MainForm and by any other class that reads it; it
   * starts at USER_LEVEL.
   */
  public static int  protectionLevel = USER_LEVEL;
  /**
   * A relative name: runHelp passes it to the help viewer as is, so it is looked up relative to
   * the working directory the launched process inherits from this one.
   */
  private String helpFileName = "telveRel.chm";
  /**
   * Passed to DataSave and DataRestore together with the file the user picked.
   */
  GroupListBuilder GlobalGroupList;
  /**
   * Used by exit, when connected, and by disconnect to send the disconnect request; both
   * dereference it, so it must be set before either runs.
   */
  CommandListener listener;
  
  /** Handler of the remote device service*/
  public DeviceServer deviceServer; // handle the server interface
  /** This object bench the data relative to a connection*/
  ConnectionWizardTrackKeeper connectionTracker;

  PollServer pollServer = null;
  JDialog downloadDlg;
  /**
   * Whatever is currently in the BorderLayout center; removeCurrentPanel takes it out before
   * another panel is added, so the content pane holds only one of them.
   */
  JPanel currentPanel = null;
  JPanel rootPanel = null;
  JPanel barCodePrinter;
  DisconnectedPanel disconnectedPanel;
  ServerPanel serverPanel;
  /**
   * Set by setConnectionGUI and cleared by setDisconnectionGUI and at the start of connect; exit,
   * softwareUpgrade and behaviourOnConnectionLost branch on it.
   */
  boolean connected;
  WizardFrame connectionWizardFrame = null;
  /**
   * Set while newLaunchConnectionWizard waits in the wizard's go call and cleared when that call
   * returns or when setConnectionLostGUI hides the wizard, so setConnectionLostGUI knows whether
   * there is a wizard frame to hide.
   */
  boolean connectionWizard = false;
  /**
   * connect clears it before the wizard and reads it afterwards: a finished wizard with this flag
   * set starts the server instead of showing the device. StopServer clears it again.
   */
  boolean startAsServer;
  /** The hardware factory working in the server role*/
  HWFactory remoteHWFactory = null;
  /** The messenger factory ard the small  and simple messages manager*/
  RemoteMessengerImpl remoteMessenger = null;
  /** RMI registry used to export the Device Server objects*/
  Registry createdRegistry = null;

  //avanzamento porte seriali
  ProgresBarSerialPort progressPort;

  //pannelli del wizard di aggiornamento software
  SWUpgradePanel_0_1 p01;
  /**
   * The upgrade pages are fields rather than locals so LocalHandler.notifyFinish can reuse the
   * instances built by the latest softwareUpgrade call; each call replaces all of them.
   */
  SWUpgradePanel_1 p1;
  SWUpgradePanel_2 p2;
  SWUpgradePanel_3 p3;
  SWUpgradePanel_4 p4;

  Border border1;
  Border border2;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu menuDevice = new JMenu();
  JMenu menuFile = new JMenu();
  JMenu menuHelp = new JMenu();
  JMenuItem menuitemConnect = new JMenuItem();
  JMenuItem menuitemDisconnect = new JMenuItem();
  JMenuItem menuitemExit = new JMenuItem();
  JMenuItem menuitemSave = new JMenuItem();
  JMenuItem menuitemRestore = new JMenuItem();
  JMenuItem menuitemBarcodePrint = new JMenuItem();
  JMenuItem menuitemSoftwareUpgrade = new JMenuItem();
  JMenuItem menuitemPortStatus = new JMenuItem();
  JMenuItem menuitemHelp = new JMenuItem();
  JMenuItem menuitemAbout = new JMenuItem();
  Border border3;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jStatePanel = new JPanel();
  JLabel jConnectStateLabel = new JLabel("Connected");
  JLabel jMessageStateLabel = new JLabel("Running");
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel1 = new JPanel();
  JButton btnConnect = new JButton(deviceConnectedIcon);
  JToolBar toolbarDevice = new JToolBar();
  JButton btnDisconnect = new JButton(deviceDisconnectedIcon);
  JButton btnSwUpgrade = new JButton(swUpgradeIcon);
  JToolBar toolbarFile = new JToolBar();
  JToolBar toolbarRemote = new JToolBar();
  JButton btnSave = new JButton(saveIcon);
  JButton btnPrint = new JButton(printIcon);
  JButton btnRestore = new JButton(openIcon);
  JButton btnStopServer = new JButton(stopServerIcon);
  JButton btnStartAsServer = new JButton(startServerIcon);
  JButton btnAddressBook = new JButton(addressbookIcon);
  JButton btnHelp= new JButton(helpIcon);
  JButton btnAbout= new JButton(aboutIcon);
  JButton btnPortStatus= new JButton(portStatusIcon);
  JButton btnSendMessageToServer = new JButton(messageToServerIcon);
  JButton btnMachineIdentification = new JButton(serverInfoIcon);
  JMenu menuTools = new JMenu();
  JMenuItem menuItemStartServer = new JMenuItem();
  JMenuItem menuItemStopServer = new JMenuItem();
  JMenuItem menuItemSendMessage = new JMenuItem();
  JMenuItem menuItemAddressBook = new JMenuItem();
  JMenuItem menuItemMachineIdentification = new JMenuItem();
  GridBagLayout gridBagLayout2 = new GridBagLayout();


//--------------------------------------------------MainForm


  public MainForm(String title)  {

	  super(title);



	  // Any exception from the steps below is printed and swallowed, so the constructor still
	  // returns; the steps after the failing one are skipped, which can leave disconnectedPanel or
	  // serverPanel null.
	  try  {

      // jbInit must come first: it creates the layouts and the button action commands that jbInit2
      // and buildMenu then read, and buildMenu overwrites the provisional menu texts set in
      // jbInit.
      jbInit();
      jbInit2();
      // The panels receive this frame and are created only after the menus and toolbars are
      // complete.
      disconnectedPanel = new DisconnectedPanel(this);
      serverPanel = new ServerPanel(this);
      jConnectStateLabel.setForeground(Color.black);
      jMessageStateLabel.setForeground(Color.black);
      // Only the toolbar button is hidden; the About entry in the Help menu still sends the same
      // "About" command.
      btnAbout.setVisible(false);
    }
    catch(Exception e)  {
      System.out.println("Error  : MainForm constructor "+e);
      e.printStackTrace();
    }
  }

  private static void iniPort(){
	  System.out.print("Serial port init...");	
	  System.out.println("ok.");
	  
}




  /**
   * Creates the status bar, menus and toolbars and places them: the status labels go South, the
   * toolbar row North, and the Center is left for the panel chosen later by the GUI-state methods.
   */
  private void jbInit() throws Exception  {

	  toolbarDevice.setRollover(true);
	  toolbarFile.setRollover(true);
	  toolbarRemote.setRollover(true);
	  // border3 and border1 are built the same way, an etched outline around a small inner margin,
	  // one for each status label.
	  border3 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(1, 5, 1, 2));
	  this.setIconImage(logoDatalogic);
	  //Border Label di Stato Inferiore
	  border1 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(1, 5, 1, 2));
	  border2 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray,1),BorderFactory.createEmptyBorder(3,3,3,3));
	  jConnectStateLabel.setBorder(border3);
	  jConnectStateLabel.setIcon(deviceConnectedIcon);
	  jMessageStateLabel.setBorder(border1);
	  jMessageStateLabel.setIcon(propertiesIcon);
	  menuDevice.setMnemonic('D');
	  menuDevice.setText("Device");
	  menuFile.setMnemonic('F');
	  menuFile.setText("File");
	  menuHelp.setMnemonic('H');
	  menuHelp.setText("Help");
	  menuitemConnect.setMnemonic('C');
	  // These "@"-prefixed texts are provisional: buildMenu, run later from jbInit2, replaces the
	  // text of every menu item set here.
	  menuitemConnect.setText("@Connect");
	  menuitemDisconnect.setMnemonic('N');
	  menuitemDisconnect.setText("@Disconnect");
	  menuitemExit.setMnemonic('E');
	  menuitemExit.setText("@Exit");
	  menuitemSave.setMnemonic('S');
	  menuitemSave.setText("@Save");
	  menuitemRestore.setMnemonic('O');
	  menuitemRestore.setText("@Open");
	  menuitemBarcodePrint.setMnemonic('P');
	  menuitemBarcodePrint.setText("@Print");
	  menuitemSoftwareUpgrade.setMnemonic('U');
	  menuitemSoftwareUpgrade .setText("@Software Upgrade");
	  menuitemPortStatus.setMnemonic('T');
	  menuitemPortStatus .setText("@Port Status");
	  menuitemHelp.setMnemonic('H');
	  menuitemHelp.setText("@help");
	  menuitemAbout.setMnemonic('A');
	  menuitemAbout.setText("@about");
	  // Closing the window goes through exit(0), so a connected device still receives the
	  // disconnect request and the temporary fonts are removed before the VM stops.
	  addWindowListener(new WindowAdapter()   {
		  public void windowClosing(WindowEvent e)   {
			  exit(0);
		  }
	  });
	  //F1 apre l'help
	  addKeyListener(new KeyListener()  {
		  public void keyPressed(KeyEvent e)  {
			  // Key code 112 equals KeyEvent.VK_F1. The listener sits on the frame itself, so it
			  // receives the key only while the frame, not one of its child components, holds
			  // keyboard focus.
			  if(e.getKeyCode()==112)
				  runHelp();
		  }
		  public void keyReleased(KeyEvent e)  { }
		  public void keyTyped(KeyEvent e)  { }
	  });
	  GridBagLayout gridLayout = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  new LineBorder(Color.black);
	  // The fill is set twice and only the last value, BOTH, counts; weightx is likewise
	  // overwritten before any use, so the connection label is registered with weight 0.
	  c.fill=GridBagConstraints.HORIZONTAL;
	  c.insets=new Insets(0,0,0,0);
	  c.ipadx=10;
	  c.ipady= 5;
	  c.weightx=1;
	  c.anchor=GridBagConstraints.NORTHEAST;
	  c.fill=GridBagConstraints.BOTH;
	  jStatePanel.setLayout(gridLayout);
	  c.weightx=0;
	  // GridBagLayout stores a copy of the constraints, so changing c afterwards for the message
	  // label does not alter this label's entry.
	  gridLayout.setConstraints(jConnectStateLabel,c);
	  jPanel1.setLayout(gridBagLayout2);
	  btnConnect.setToolTipText("Connect to device");
	  btnConnect.setActionCommand("Connect");
	  btnConnect.setMargin(new Insets(1, 1, 1, 1));
	  btnDisconnect.setToolTipText("Disconnect from device");
	  btnDisconnect.setActionCommand("Disconnect");
	  btnDisconnect.setMargin(new Insets(1, 1, 1, 1));
	  btnSwUpgrade.setToolTipText("Upgrade device software ");
	  btnSwUpgrade.setActionCommand("SWUpgrade");
	  btnSwUpgrade.setMargin(new Insets(1, 1, 1, 1));
	  btnSave.setToolTipText("Save device configuration to file");
	  btnSave.setActionCommand("Save");
	  btnSave.setMargin(new Insets(1, 1, 1, 1));
	  btnPrint.setToolTipText("Print the selected commands");
	  btnPrint.setActionCommand("Print");
	  btnPrint.setMargin(new Insets(1, 1, 1, 1));
	  btnRestore.setToolTipText("Restore device configuration from file");
	  btnRestore.setActionCommand("Restore");
	  btnRestore.setMargin(new Insets(1, 1, 1, 1));
	  toolbarDevice.setBorder(null);
	  toolbarDevice.setFloatable(false);
	  toolbarFile.setBorder(null);
	  toolbarFile.setFloatable(false);
	  toolbarRemote.setBorder(null);
	  toolbarRemote.setFloatable(false);
	  btnStopServer.setToolTipText("Stop the server for remote connections");
	  btnStopServer.setActionCommand("StopServer");
	  btnStopServer.setMargin(new Insets(1, 1, 1, 1));
	  btnStartAsServer.setToolTipText("Start the server for remote connections");
	  btnStartAsServer.setActionCommand("StartServer");
	  btnStartAsServer.setMargin(new Insets(1, 1, 1, 1));
	  btnAddressBook.setToolTipText("Show address book");
	  btnAddressBook.setActionCommand("AddressBook");
	  btnAddressBook.setMargin(new Insets(1, 1, 1, 1));
	  jPanel1.setBorder(BorderFactory.createEtchedBorder());
	  jPanel1.addMouseListener(new MouseAdapter()   {
		  public void mouseClicked(MouseEvent e) {
			  jPanel1_mouseClicked(e);
		  }
	  });
	  btnHelp.setToolTipText("Help");
	  btnHelp.setActionCommand("HelpTopics");
	  btnHelp.setMargin(new Insets(1, 1, 1, 1));
	  btnAbout.setToolTipText("About TelveRel");
	  btnAbout.setActionCommand("About");
	  btnAbout.setMargin(new Insets(1, 1, 1, 1));
	  btnSendMessageToServer.setToolTipText("Send a message to the server");
	  btnSendMessageToServer.setActionCommand("MessageToServer");
	  btnSendMessageToServer.setMargin(new Insets(1, 1, 1, 1));
	  menuTools.setMnemonic('T');
	  menuTools.setText("Tools");
	  menuItemStartServer.setText("@Start server");
	  menuItemStopServer.setText("@Stop server");
	  menuItemSendMessage.setText("@Send message");
	  menuItemAddressBook.setText("@Address book");
	  btnMachineIdentification.setMargin(new Insets(1, 1, 1, 1));
	  btnMachineIdentification.setActionCommand("ServerInfo");
	  btnMachineIdentification.setToolTipText("Show machine address ");
	  btnPortStatus.setActionCommand("StatusPort");
	  btnPortStatus.setToolTipText("Serial port status ");
	  btnPortStatus.setMargin(new Insets(1, 1, 1, 1));
	  menuItemMachineIdentification.setText("@Server identification");
	  // Style 1 is Font.BOLD.
	  jMenuBar1.setFont(new Font("Dialog", 1, 11));
	  jStatePanel.add(jConnectStateLabel);
	  // With weight 1 and REMAINDER the message label takes all spare width and ends the row,
	  // while the connection label, at weight 0, keeps its preferred width.
	  c.weightx=1.0;
	  c.gridwidth=GridBagConstraints.REMAINDER;
	  gridLayout.setConstraints(jMessageStateLabel,c);
	  jStatePanel.add(jMessageStateLabel);
	  getContentPane().setLayout(new BorderLayout());
	  getContentPane().add(jStatePanel,"South");
	  jMenuBar1.add(menuFile);
	  jMenuBar1.add(menuDevice);
	  jMenuBar1.add(menuTools);
	  jMenuBar1.add(menuHelp);
	  menuDevice.add(menuitemConnect);
	  menuDevice.add(menuitemDisconnect);
	  menuDevice.add(menuitemSoftwareUpgrade);
	  menuDevice.add(menuitemPortStatus);
	  menuFile.add(menuitemRestore);
	  menuFile.add(menuitemSave);
	  menuFile.add(menuitemBarcodePrint);
	  menuFile.addSeparator();
	  menuFile.add(menuitemExit);
	  menuHelp.add(menuitemHelp);
	  menuHelp.add(menuitemAbout);
	  getContentPane().add(jPanel1,"North");
	  // The three toolbars sit in one row at columns 0, 1 and 2; only the third has a horizontal
	  // weight and fill, so it absorbs any extra width and the first two stay at their preferred
	  // size on the left.
	  jPanel1.add(toolbarDevice,new GridBagConstraints(0,0,1,1,0.0,0.0
			  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(0,0,0,0)
			  ,0,0));
	  toolbarDevice.add(btnConnect, null);
	  toolbarDevice.add(btnDisconnect, null);
	  toolbarDevice.add(btnSwUpgrade, null);
	  toolbarDevice.add(btnPortStatus, null);
	  jPanel1.add(toolbarFile,new GridBagConstraints(1,0,1,1,0.0,0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,0,0,0)
			  ,0,0));
	  toolbarFile.add(btnRestore, null);
	  toolbarFile.add(btnSave, null);
	  toolbarFile.add(btnPrint, null);
	  jPanel1.add(toolbarRemote,new GridBagConstraints(2,0,1,1,1.0,0.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0)
			  ,0,0));
	  toolbarRemote.add(btnStartAsServer, null);
	  toolbarRemote.add(btnStopServer, null);
	  toolbarRemote.add(btnMachineIdentification, null);
	  toolbarRemote.add(btnAddressBook, null);
	  toolbarRemote.add(btnSendMessageToServer, null);
	  toolbarRemote.add(btnHelp, null);
	  toolbarRemote.add(btnAbout, null);
	  menuTools.add(menuItemMachineIdentification);
	  menuTools.add(menuItemStartServer);
	  menuTools.add(menuItemStopServer);
	  menuTools.add(menuItemSendMessage);
	  menuTools.add(menuItemAddressBook);
	  this.setJMenuBar(jMenuBar1);
	  this.setSize(750,530);
  }

//------------------------------------------------------------MainForm - jbInit2

	private void jbInit2() throws Exception  {
		// Every toolbar button reports to this frame's actionPerformed, which forwards its action
		// command, set earlier in jbInit, to menuManager.
		btnConnect.addActionListener(this);
		btnDisconnect.addActionListener(this);
		btnSave.addActionListener(this);
		btnRestore.addActionListener(this);
		btnPrint.addActionListener(this);
		btnSwUpgrade.addActionListener(this);
		btnHelp.addActionListener(this);
		btnAbout.addActionListener(this);
		btnStartAsServer.addActionListener(this);
		btnStopServer.addActionListener(this);
		btnAddressBook.addActionListener(this);
		btnSendMessageToServer.addActionListener(this);
		btnMachineIdentification.addActionListener(this);
		btnPortStatus.addActionListener(this);
		// Menu items are wired last, in the same pass that assigns their texts, icons and action
		// commands.
		buildMenu();
	}

//---------------------------------------------MainForm - LaunchConnectionWizard

	public boolean newLaunchConnectionWizard() throws Exception   {
	//Set the variables for the wizard tracking
	connectionTracker = new ConnectionWizardTrackKeeper();
	// A new tracker per launch means details from a previous connection, such as the remote server
	// name, do not carry over.
	connectionWizard = true;
	connectionWizardFrame = new WizardFrame(this);
	NewManualAutoPanel map = new NewManualAutoPanel(this, connectionTracker);
	DetectDevicePanel DDP = new DetectDevicePanel(this, connectionTracker);
	NewDeviceServicePanel DSP = new NewDeviceServicePanel(this, connectionTracker);
	GUIBuilderPanel gcp = new GUIBuilderPanel(this, connectionTracker);
	// The wizard shows the pages in array order; all four were given the same connectionTracker,
	// so each reads and records connection details in one shared object.
	Wizardable[] memberList={map,DDP,DSP,gcp};
	connectionWizardFrame.setTitle("TelveRel - Device Connection");
	connectionWizardFrame.setMembers(memberList);
	connectionWizardFrame.setSize(575,480);
	connectionWizardFrame.setResizable(false);
	// Only the first page is given the wizard frame here.
	map.setParentFrame(connectionWizardFrame);
	// The size is set above because centerFrameOnScreen places the frame from its current size.
	centerFrameOnScreen(connectionWizardFrame);
	// go() blocks until the wizard closes; its result is true only when the user finished all
	// pages. A lost connection clears the field meanwhile, so the frame is kept here to dispose.
	WizardFrame wizardFrame = connectionWizardFrame;
	boolean wizardResult=wizardFrame.go();
	// Cleared whatever the result, once go has returned.
	connectionWizard = false;
	wizardFrame.dispose();
	return wizardResult;
	}

//------------------------------------------------------------MainForm - exit

	void exit(int exitcode)   {
	// Cleanup runs only when a device is connected: the disconnect request is sent first, then
	// every regular file in the system temp directory whose name starts with "font" and ends with
	// ".ttf" is deleted. For example "font42.ttf" is removed but "myfont.ttf" and a directory
	// named "font.ttf" are not. Otherwise the VM exits straight away.
	if(connected)
	{
	listener.sendDisconnectMessage();
	//cancellazione dei font Ttf temporanei
	File [] list = new File(System.getProperty("java.io.tmpdir")).listFiles(
					new FileFilter( )
	{ 
	public boolean accept(File file)
	{
	String name=file.getName();
	return file.isFile()&& name.startsWith("font")&&name.endsWith(".ttf");
	}
	});
	for(int i=0;i<list.length;i++){
	System.out.println(list[i]);
	list[i].delete();
	}
	}
	// The code comes from the caller: closing the window passes 0, the Exit command passes 1.
	System.exit(exitcode);
	}

//-----------------------------------------------------------MainForm - runHelp

	void runHelp()  {

		// exec splits the single command string on whitespace, giving the viewer program with the
		// file name as its argument; any failure to launch is ignored and nothing is shown.
		try{ Runtime.getRuntime().exec("hh.exe "+helpFileName); }
		catch(Exception ex) {
		}
	}

//--------------------------------------------------------------MainForm - connect

	void connect()  {
		// Outcomes once the wizard returns: finished with startAsServer set, the server is
		// started; not finished, or no deviceServer, or deviceServer not connected, the
		// disconnected view shows "Device not connected"; otherwise the root panel is filled with
		// the device details and shown. An exception anywhere leaves the GUI as it was at that
		// point.
		try   {
			connected=false;
			startAsServer=false;
			boolean wizardResult=newLaunchConnectionWizard();
			if(wizardResult && startAsServer)
				menuManager("StartServer");
			else
			{
				wizardResult=wizardResult && deviceServer!=null;
				if(wizardResult) wizardResult=wizardResult && deviceServer.isConnected();
				if(!wizardResult) setDisconnectionGUI("Device not connected");
				else  {
					// setupRootPanel must run first so the panel carries the device image, names,
					// release and port before it is painted; it needs rootPanel to hold a
					// RootPanel and deviceServer to be set.
					setupRootPanel();
					showRootPanel();
				}
			}
		}
		catch(Exception e) {
		}
	}

//----------------------------------------------------------------MainForm - disconnect

	void disconnect()  {
				// Only the disconnect request is sent; this method changes no flag, panel or
				// button itself.
				GUIMessage risposta=listener.sendDisconnectMessage();
				if(risposta.getName().startsWith("ERROR"))
				{
				}
	}


//-----------------------------------------------------------------MainForm -menuManager

	/** Manage the menu and the buttons events
	*/

	void menuManager(String cmd)  {

		// Commands are compared by exact string against the action commands set on the buttons and
		// menu items; an unknown command falls through every branch and does nothing.
		if(cmd.equals("Exit"))
			exit(1);
		//--------------Gestione Azioni
		else if(cmd.equals("Connect"))
			connect();

		else if(cmd.equals("Disconnect"))
			disconnect();

		//---------------Gestione File
		else if(cmd.equals("Save")) {
			FileSelection myfile = new FileSelection(this);
			// A null selection skips the whole save. The starting folder comes from the static
			// DataSave.currentSaveDirectory.
			File fileSelected=myfile.selectFile("Save", "xml", DataSave.currentSaveDirectory);
			if(fileSelected!=null)  {
				// The test ignores case, so "setup.XML" is kept as is while "setup" goes through
				// addExtension.
				if(!fileSelected.getName().toLowerCase().endsWith(".xml"))
					fileSelected=myfile.addExtension(fileSelected, "xml");
				// The last argument is true here and false for Restore; the dialog is sized and
				// centered before DataSave receives it.
				SRFileWorkerDialog dlg=new SRFileWorkerDialog(this,"TelveRel",fileSelected.getAbsolutePath(),true);
				dlg.setSize(390, 150);
				centerFrameOnScreen(dlg);
				DataSave dataSave = new DataSave(GlobalGroupList, fileSelected, dlg);
				dataSave.work();
				// The folder is remembered only after work returns, so the next save dialog opens
				// where this one ended.
				DataSave.currentSaveDirectory=myfile.getFileDirectory();
			}
		}

		else if(cmd.equals("Restore")) {
			FileSelection myfile = new FileSelection(this);
			File fileSelected=myfile.selectFile("Restore", "xml", DataRestore.currentRestoreDirectory);
			if(fileSelected!=null)  {
				if(!fileSelected.getName().toLowerCase().endsWith(".xml"))
					fileSelected=myfile.addExtension(fileSelected, "xml");
				SRFileWorkerDialog dlg=new SRFileWorkerDialog(this,"TelveRel",fileSelected.getAbsolutePath(),false);
				dlg.setSize(390, 150);
				centerFrameOnScreen(dlg);
				DataRestore dataRestore = new DataRestore(GlobalGroupList, fileSelected, dlg);
				dataRestore.work();
				DataRestore.currentRestoreDirectory=myfile.getFileDirectory();
			}
		}

		else if(cmd.equals("Print"))
			((BarCodePrinter) barCodePrinter).build();

		else if(cmd.equals("SWUpgrade"))
				softwareUpgrade();


		//------------- Gestione About / Help
		else if(cmd.equals("About")) {
			InfoDialog dlg = new InfoDialog(this);
			centerWindowsOnMe(dlg);
			dlg.show();
			dlg.dispose();
		}

		else if(cmd.equals("HelpTopics"))
			runHelp();



		//------------- Gestione installazione come server
		else if(cmd.equals("StartServer"))  {
			try {
			if(createdRegistry==null)  {
			try { createdRegistry=LocateRegistry.createRegistry(1099); }
			catch(Exception ex) {
				//un registro gia' avviato non e' un errore, ogni altro errore blocca l'avvio
				String s=ex.toString();
				if(s.indexOf("already in use")==-1) throw ex;
				else System.out.println("RMIRegistry already started");
			}
		}

			// A new factory is created on each start. rebind replaces any object already bound
			// under the name, so starting again after a stop, or over an existing binding, does
			// not fail on a duplicate name.
			remoteHWFactory=new HWFactory();
			remoteHWFactory.addListener(new MainFormHWFactoryListenerImpl(this));
			Naming.rebind("rmi://localhost/HardwareFactory",remoteHWFactory);
			remoteMessenger = new RemoteMessengerImpl();
			// The server panel both listens to the messenger and keeps a direct reference to it.
			remoteMessenger.addListener(serverPanel);
			Naming.rebind("rmi://localhost/Messenger",remoteMessenger);
			serverPanel.remoteMessenger = remoteMessenger;
			setServerStartedGUI();
			showMachineIdentification();
		}

		catch(Exception ex)  {
			// Any failure, in the registry, the export or the binding, ends in the disconnected
			// view with an error message; a registry already created stays in createdRegistry.
			setDisconnectionGUI("Unable to start the Server");
			JOptionPane.showMessageDialog(this, "An error occurred when starting the server.\n"+ex, "TelveRel", JOptionPane.ERROR_MESSAGE);
		}

	}

		else if(cmd.equals("StopServer"))  {
		try {
		try   {
			// Unbind failures are only logged; the GUI is switched to the stopped state
			// regardless. createdRegistry is left as it is, so a later StartServer reuses the same
			// registry.
			Naming.unbind("rmi://localhost/HardwareFactory");
			Naming.unbind("rmi://localhost/Messenger");
		}
		catch(Exception ex)  {
			System.out.println("Unable to unbind exported objects : RMIRegistry was probably stopped by another application.");
		}

		// Order matters: enableActionsForServerStarted(false) enables Connect, Disconnect and the
		// upgrade and port-status menu items, then setDisconnectionGUI runs enableActions(false),
		// which wins for the controls both touch. For example Disconnect ends disabled, while the
		// upgrade menu item, which enableActions leaves alone, stays enabled.
		enableActionsForServerStarted(false);
		setDisconnectionGUI("Server stopped.");
		startAsServer = false;
		}
		catch(Exception ex) {
			JOptionPane.showMessageDialog(this, "An error occoured while TelveRel stopped the server.\n"+ex, "TelveRel", JOptionPane.ERROR_MESSAGE);
		}
	}

		else if(cmd.equals("AddressBook"))  {
		try   {
			// The address book file is a relative name, resolved against the working directory,
			// and is created empty when missing so load always finds a file.
			File abFile=new File("addressbook.vs3");
			  if(!abFile.exists()) abFile.createNewFile();
				AddressBook ab = new AddressBook();
				ab.load(abFile);
				AddressBookDisplay disp = new AddressBookDisplay(this,ab,true,AddressBookDisplay.MAIN_MODE);
				disp.setTitle("Address Book");
				disp.setSize(500, 400);
				centerWindowsOnMe(disp);
				disp.show();
				// The book is saved after the dialog's show call returns, every time, whether or
				// not anything changed.
				ab.save(abFile);
				disp.dispose();
		}
		catch(Exception ex) {
		JOptionPane.showMessageDialog(this, "An error occoured while TelveRel was accessing the address book.\n"+ex, "TelveRel", JOptionPane.ERROR_MESSAGE);
		}
	}

		else if(cmd.equals("MessageToServer"))  {
		try   {
			// Needs connectionTracker from an earlier connection wizard; without it, or without a
			// remote messenger when sending, the resulting exception is caught and only a console
			// line is printed.
			SendMessageDialog dlg = new SendMessageDialog(this, "Send a message to "+connectionTracker.remoteServerName, null, false, true);
			centerWindowsOnMe(dlg);
			dlg.show();
			// The message is sent only when the dialog reports ok.
			if(dlg.ok) connectionTracker.remoteMessenger.putMessge(dlg.getMessage());
			dlg.dispose();
		}
		catch(Exception ex)  {
		System.out.println("TelveRel was unable to send a message to the remote server");
		}
	 }

		else if(cmd.equals("ServerInfo"))  {
		 showMachineIdentification();
	}

		else if(cmd.equals("StatusPort"))  {
		System.out.println("Dentro Menu Manager Status Port");
		// The port status window is created anew each time and disposed after its show call
		// returns.
		PortStatusDisplay PortStatus = new PortStatusDisplay(this);
		PortStatus.setTitle("Port Status");
		PortStatus.setSize(500, 370);
		centerWindowsOnMe(PortStatus);
		PortStatus.show();
		PortStatus.dispose();
	}

}


//---------------------------------------------------------------MainForm - actionPerformed

	public void actionPerformed(ActionEvent e)  {

		// Called on the thread that delivers the event; the command is logged and passed unchanged
		// to menuManager.
		String cmd=e.getActionCommand();
		System.out.println("Rucevuto cmd: " +cmd);
		menuManager(cmd);
	}

//--------------------------------------------------------------MainForm - centerFrameOnScreen 

	static void centerFrameOnScreen(Window w)  {

		// Places the window from its current size, so callers set the size first. getSize returns
		// a copy, so clamping only affects the position: on a 1024x768 screen a 575x480 wizard
		// goes to x=(1024-575)/2=224 and y=(768-480)/2-20=124, and an oversized window lands at
		// x=0 or y=-20 without being shrunk.
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize=w.getSize();
		if(frameSize.height>screenSize.height)
		frameSize.height=screenSize.height;
		if(frameSize.width>screenSize.width)
			frameSize.width=screenSize.width;
			w.setLocation((screenSize.width-frameSize.width)/2,(screenSize.height-frameSize.height)/2-20);
	}

//----------------------------------------------------------------MainForm - centerWindowsOnMe

	void centerWindowsOnMe(Window w)  {

		// Centers the window over this frame, not the screen, with no clamping, so it may extend
		// off screen. For a frame at (100,50) sized 750x530 and a 500x400 dialog the result is
		// (100+125, 50+65) = (225,115).
		Dimension screenSize=getSize();
		Dimension frameSize=w.getSize();
		w.setLocation(getX()+(screenSize.width-frameSize.width)/2,getY()+ (screenSize.height-frameSize.height)/2);
	}

//--------------------------------------------------------------MainForm - softwareUpgrade

	public void softwareUpgrade() {

	// The same StringBuffer goes to pages 1 and 3, so text one appends is visible to the other;
	// every page shares one tracker built around the current deviceServer, which may be null when
	// nothing has been connected.
	StringBuffer fileName=new StringBuffer();
	SwUpgradeTracker tracker=new SwUpgradeTracker(deviceServer);
	WizardFrame wfx = new WizardFrame(this);
	p01=new SWUpgradePanel_0_1(tracker);
	p01.setParentFrame(wfx);
	p1=new SWUpgradePanel_1(fileName,tracker);
	p2=new SWUpgradePanel_2(tracker);
	p3=new SWUpgradePanel_3(fileName,tracker);
	p4=new SWUpgradePanel_4(tracker);
	p1.setParentFrame(wfx);
	p2.setParentFrame(wfx);
	p3.setParentFrame(wfx);
	p4.setParentFrame(wfx);
	wfx.setTitle("TelveRel - Device Software Upgrade");
	// When connected, the wizard runs here with five pages. Otherwise the serial ports are scanned
	// first and the wizard, with an extra leading page, is shown from LocalHandler.notifyFinish;
	// this branch ends after calling start on the handler.
	if (connected==true)
		{
		//chiamo le pagine upgrade
		Wizardable [] memberList={p01,p1,p2,p3,p4};
		wfx.setMembers(memberList);
		wfx.setSize(480,350);
		wfx.setResizable(false);
		centerFrameOnScreen(wfx);
		wfx.go();
		wfx.dispose();
		}
	else{
	//scansione delle porte seriali prima di lanciare il wizard di upgrade
		String [] portValues=InitializationData.portValues;
		// The progress bar gets one step per entry in InitializationData.portValues.
		progressPort = new ProgresBarSerialPort(portValues.length);
		progressPort.setSize(300,50);
		Dimension screenSize=getSize();
		Dimension frameSize=progressPort.getSize();
		// Same centering arithmetic as centerWindowsOnMe, written out for the 300x50 progress
		// window.
		progressPort.setLocation(getX()+(screenSize.width-frameSize.width)/2,getY()+ (screenSize.height-frameSize.height)/2);
		progressPort.show();
		LocalHandler local=new LocalHandler(progressPort,wfx,tracker);
		HandlerProgressBarrStatePort h = new HandlerProgressBarrStatePort(null,local);
		h.start();

		}
	}

		/**
		 * An inner class, so notifyFinish reads the page fields p01 to p4 and calls
		 * centerFrameOnScreen through the enclosing MainForm; the progress window, wizard frame
		 * and tracker it needs are handed in and kept.
		 */
		class LocalHandler extends HandlerProgressBarrScanning {
		ProgresBarSerialPort progressPort;
		WizardFrame wfx;
		SwUpgradeTracker tracker;
		public LocalHandler(ProgresBarSerialPort progressPort,WizardFrame wfx,SwUpgradeTracker tracker)	{

		super(progressPort);
		this.progressPort=progressPort;
		this.wfx=wfx;
		this.tracker=tracker;
	}
		public void notifyFinish() {
		try {
		// Waits half a second before building the wizard; an interrupt only shortens the wait.
		Thread.sleep(500);
		} catch (InterruptedException ex) {}
		SWUpgradePanel_0 p0 = new SWUpgradePanel_0(tracker);
		p0.setParentFrame(wfx);
		// Page 0 is placed ahead of the same five pages the connected path uses.
		Wizardable [] memberList={p0,p01,p1,p2,p3,p4};
		wfx.setMembers(memberList);
		wfx.setSize(480,350);
		wfx.setResizable(false);
		centerFrameOnScreen(wfx);
		wfx.go();
		wfx.dispose();
		// The progress window is hidden and disposed only after the wizard's go call returns.
		progressPort.hide();
		progressPort.dispose();
		}


		}

//------------------- MainForm - buildMenu

	private void buildMenu() {

		// The label, command, icon and item arrays are parallel and read with one index, so they
		// must keep equal length and matching order; a null item or icon is skipped.
		String[] labels={"Connect...","Disconnect","Software Upgrade...","Port Status"};
		String[] actionDevice={"Connect","Disconnect","SWUpgrade","StatusPort"};
		ImageIcon[] images={deviceConnectedIcon,deviceDisconnectedIcon,swUpgradeIcon,portStatusIcon};
		JMenuItem[]deviceMenuItems={menuitemConnect,menuitemDisconnect,menuitemSoftwareUpgrade,menuitemPortStatus};
		for(int i=0;i<labels.length;i++)  {
		if(deviceMenuItems[i]!=null) {
		JMenuItem menuItem=deviceMenuItems[i];
		menuItem.setText(labels[i]);
		menuItem.setActionCommand(actionDevice[i]);
		if(images[i]!=null)
		menuItem.setIcon(images[i]);
		menuItem.addActionListener(this);
		}
	}

		//---------------- Builds menuFile

		JMenuItem[] fileMenuItems={menuitemRestore,menuitemSave,menuitemBarcodePrint,null,menuitemExit};
		// Index 3 pairs a null item with "-" and an empty command; that entry is skipped, and the
		// separator itself was already added by jbInit.
		String[] labelsFile = { "Restore Configuration...","Save Configuration...","Barcode Print...","-","Exit"};
		String[] actionFile = {"Restore","Save", "Print","","Exit"};
		ImageIcon[] images2 = {openIcon,saveIcon,printIcon,null,null};
		for(int i=0;i<labelsFile.length;i++)  {
		if(fileMenuItems[i]!=null) {
		JMenuItem menuItem=fileMenuItems[i];
		menuItem.setText(labelsFile[i]);
		menuItem.setActionCommand(actionFile[i]);
		if(images2[i]!=null)
		menuItem.setIcon(images2[i]);
		menuItem.addActionListener(this);
		}
	}
		//---------------- Builds menuTools

		String[] toolLabels = { "Listen for connections...", "Stop listening", "Show machine address..", "Send Message...", "Open Address Book..."};
		// The tools commands are read from the toolbar buttons, whose commands jbInit set earlier,
		// so a menu entry and its button always send the same string.
		String[] actionTools = {btnStartAsServer.getActionCommand(), btnStopServer.getActionCommand(), btnMachineIdentification.getActionCommand(), btnSendMessageToServer.getActionCommand(), btnAddressBook.getActionCommand()};
		ImageIcon[] toolImages = {startServerIcon, stopServerIcon, serverInfoIcon, messageToServerIcon, addressbookIcon};
		JMenuItem[] toolMenuItems = {menuItemStartServer, menuItemStopServer, menuItemMachineIdentification, menuItemSendMessage, menuItemAddressBook};
		for(int i=0;i<toolLabels.length;i++)  {
		if(toolMenuItems[i]!=null) {
			JMenuItem menuItem = toolMenuItems[i];
			menuItem.setText(toolLabels[i]);
			menuItem.setActionCommand(actionTools[i]);
			if(toolImages[i]!=null)
			menuItem.setIcon(toolImages[i]);
			menuItem.addActionListener(this);
		}
	}


		//---------------- Builds menuHelp

		String[] labelsHelp = { "Help Topics","About..."};
		String[] actionHelp = {"HelpTopics","About"};
		ImageIcon[] images3 = {helpIcon,aboutIcon};
		JMenuItem[]helpMenuItems={menuitemHelp,menuitemAbout};
		for(int i=0;i<labelsHelp.length;i++)  {
		if(helpMenuItems!=null) {
		JMenuItem menuItem=helpMenuItems[i];
		menuItem.setText(labelsHelp[i]);
		menuItem.setActionCommand(actionHelp[i]);
		if(images3[i]!=null)
		menuItem.setIcon(images3[i]);
		menuItem.addActionListener(this);
		}
	}

	 }

//---------------------------------------- MainForm - removeCurrentPanel

		public void removeCurrentPanel()  {
		// Takes the panel out of the content pane but leaves currentPanel unchanged; callers
		// assign it after adding the next panel.
		if(currentPanel!=null)
			getContentPane().remove(currentPanel);
	}

//---------------------------------------- MainForm - setConnectionLostGUI

	public void setConnectionLostGUI() {
		// Hides a running connection wizard and clears the field; disposing that frame is left to
		// newLaunchConnectionWizard once its go call returns.
		if(connectionWizard) {
		connectionWizard = false;
		connectionWizardFrame.hide();
		connectionWizardFrame = null;
		}
		setDisconnectionGUI("The connection was lost");
	}

//----------------------------------MainForm - setDisconnectionGUI

	public void setDisconnectionGUI(String messageStateText)  {
		// Clears connected, swaps disconnectedPanel into the center, updates both status labels
		// and the controls, then paints the content pane immediately with its own Graphics instead
		// of relying only on the queued repaint.
		connected = false;
		removeCurrentPanel();
		getContentPane().add(disconnectedPanel,"Center");
		currentPanel = disconnectedPanel;
		jConnectStateLabel.setText("Disconnected");
		jConnectStateLabel.setIcon(deviceDisconnectedIcon);
		jMessageStateLabel.setIcon(propertiesIcon);
		jMessageStateLabel.setText(messageStateText);
		enableActions(false);
		// Messaging is disabled here explicitly because enableActions does not touch it.
		btnSendMessageToServer.setEnabled(false);
		menuItemSendMessage.setEnabled(false);
		doLayout();
		repaint();
		Graphics g = getContentPane().getGraphics();
		getContentPane().paintAll(g);
		g.dispose();
	}

//-----------------------------------------MainForm -setConnectionGUI

	public void setConnectionGUI(String messageStateText)  {
		// Unlike setDisconnectionGUI, this leaves the center panel as it is. connectionTracker
		// must be set: an empty remoteServerName marks a local connection, so "" keeps messaging
		// disabled with the local icon, while any other name enables messaging and shows the
		// remote icon.
		connected = true;
		jConnectStateLabel.setText("Connected");
		jConnectStateLabel.setIcon(deviceConnectedIcon);
		jMessageStateLabel.setText(messageStateText);
		enableActions(true);
		if(!connectionTracker.remoteServerName.equals(""))
		{
			btnSendMessageToServer.setEnabled(true);
			menuItemSendMessage.setEnabled(true);
		}
		else
		{
			btnSendMessageToServer.setEnabled(false);
			menuItemSendMessage.setEnabled(false);
		}
		if(!connectionTracker.remoteServerName.equals(""))
		{
			jMessageStateLabel.setIcon(propertiesRemoteIcon);
		}
		else

		{
			jMessageStateLabel.setIcon(propertiesIcon);
		}
	}

//-------------------------------------- MainForm - showRootPanel()

	public void showRootPanel()  {
		// If rootPanel is null the old panel is still removed, the center stays empty and
		// currentPanel keeps naming the removed panel.
		removeCurrentPanel();
		if(rootPanel!=null) {
		getContentPane().add(rootPanel,"Center");
		currentPanel=rootPanel;
	}
		doLayout();
		repaint();
		Graphics g=getContentPane().getGraphics();
		getContentPane().paintAll(g);
		g.dispose();
	}

//---------------------------------------MainForm - enableActions()

	private void enableActions(boolean deviceConnected)   {

		// Connect and Start server are enabled exactly when the device-dependent actions are not;
		// Stop server is always disabled here, and only enableActionsForServerStarted turns it on.
		// The upgrade and port-status menu items are not touched, only their buttons.
		menuitemConnect.setEnabled(!deviceConnected);
		btnConnect.setEnabled(!deviceConnected);
		menuitemDisconnect.setEnabled(deviceConnected);
		btnDisconnect.setEnabled(deviceConnected);
		menuitemSave.setEnabled(deviceConnected);
		btnSave.setEnabled(deviceConnected);
		menuitemRestore.setEnabled(deviceConnected);
		btnRestore.setEnabled(deviceConnected);
		menuitemBarcodePrint.setEnabled(deviceConnected);
		btnPrint.setEnabled(deviceConnected);
		btnStartAsServer.setEnabled(!deviceConnected);
		menuItemStartServer.setEnabled(!deviceConnected);
		btnStopServer.setEnabled(false);
		menuItemStopServer.setEnabled(false);
		// Software upgrade stays available for local connections and while disconnected, and is
		// blocked only during a remote connection. Before any wizard ran there is no tracker, and
		// no remote connection.
		btnSwUpgrade.setEnabled(connectionTracker == null || connectionTracker.remoteServerName.equals("") || !deviceConnected);
		btnPortStatus.setEnabled(!deviceConnected);
	}

	/**
	 * enableActions runs first and the lines after it override what they share with it: with
	 * started true, Connect and Start server end disabled and Stop server enabled; with false,
	 * every control listed here except Stop server and messaging ends enabled.
	 */
	private void enableActionsForServerStarted(boolean started) {
		enableActions(!started);
		//Gestione menu e toolbar
		menuitemSoftwareUpgrade.setEnabled(!started);
		btnSwUpgrade.setEnabled(!started);
		menuitemPortStatus.setEnabled(!started);
		btnPortStatus.setEnabled(!started);
		menuitemConnect.setEnabled(!started);
		btnConnect.setEnabled(!started);
		menuitemDisconnect.setEnabled(!started);
		btnDisconnect.setEnabled(!started);
		btnStartAsServer.setEnabled(!started);
		menuItemStartServer.setEnabled(!started);
		btnStopServer.setEnabled(started);
		menuItemStopServer.setEnabled(started);
		btnSendMessageToServer.setEnabled(false);
		menuItemSendMessage.setEnabled(false);
	}
//-------------------------------------MainForm -setServerStartedGUI()

	public void setServerStartedGUI()   {
		// Also swaps serverPanel into the center and paints the content pane at once, the same way
		// setDisconnectionGUI does.
		enableActionsForServerStarted(true);
		jConnectStateLabel.setText("Server is running");
		jConnectStateLabel.setIcon(startServerIcon);
		jMessageStateLabel.setText("Ready for a remote connection");
		jMessageStateLabel.setIcon(serverRunningIcon_anim);
		removeCurrentPanel();
		getContentPane().add(serverPanel,"Center");
		currentPanel=serverPanel;
		doLayout();
		repaint();
		Graphics g=getContentPane().getGraphics();
		getContentPane().paintAll(g);
		g.dispose();
	}

//----------------------------------MainForm -getDeviceImage()

	public ImageIcon getDeviceImage() {
		// deviceServer must be set. The name is compared exactly, case included: one name selects
		// the reader icon, another the cradle icon, and every other name gets the remaining icon.
		if(deviceServer.getName().equals("LYNX"))
			return lynxImageIcon;
		else if(deviceServer.getName().equals("OM_LYNX"))
			return cradleImageIcon;
		else
			return gryphonImageIcon;
	}

//------------------------------------MainForm - setupRootPanel

	public void setupRootPanel()    {
		((RootPanel)rootPanel).setDeviceImage(getDeviceImage());
		((RootPanel)rootPanel).setDeviceName(deviceServer.getName());
		((RootPanel)rootPanel).setModelName(deviceServer.getModel());
		((RootPanel)rootPanel).setSWRelease(deviceServer.getSWRelease());
		((RootPanel)rootPanel).setPortName(InitializationData.portName);
		((RootPanel)rootPanel).setCompanyLogo(logoImageIcon);
	}



//-------------------------------- MainForm -appendTraceMessage

	void appendTraceMessage(String str) {
		// Trace lines go to the server panel, so serverPanel must already exist.
		serverPanel.appendTraceMessage(str);
	}

//---------------------------------MainForm - behaviourOnConnectionLost

	public void behaviourOnConnectionLost()   {
		// Shows the dialog only while connected is still true, so a caller must invoke it before
		// setDisconnectionGUI or setConnectionLostGUI clears the flag; it changes no GUI state
		// itself.
		if(connected)   {
		String message = "The connection with the device was lost.\n";
		JOptionPane.showMessageDialog(this, message, "TelveRel", JOptionPane.ERROR_MESSAGE, deviceDisconnectedIcon);
		}
	}

	void jPanel1_mouseClicked(MouseEvent e)  {

	}

  void jButton1_actionPerformed(ActionEvent e) {
  String[] messagesForMe = null;
    // Asks the remote messenger for pending messages; a failure is logged and leaves the array
    // null, so no dialog appears. Otherwise each returned message gets its own dialog, one after
    // another.
    try {messagesForMe = connectionTracker.remoteMessenger.anyMessage();}
    catch(Exception ex)  {System.out.println("Error asking for messages to the server : "+ex);}
    //Show messages
    if(messagesForMe!=null)   {
      for(int i=0; i<messagesForMe.length;i++)  {
      JOptionPane.showMessageDialog(this, "message : "+messagesForMe[i]);
      }
    }
  }

//------------------------------------MainForm - showMachineIdentification
  public void showMachineIdentification()  {
    try   {
      // The local host name is resolved back to a single address, which is the one shown; a lookup
      // failure is only logged and no dialog appears.
      String hostName = InetAddress.getLocalHost().getHostName();
      InetAddress ips=InetAddress.getByName(hostName);
      String message = ips.getHostAddress()+"\n";
      message+="\n";
      message+="This is your IP  address   which  must be  used  \n";
      message+="by clients for remote connections.";
      JOptionPane.showMessageDialog(this, message, "TelveRel", JOptionPane.ERROR_MESSAGE, serverInfoIcon);
  }
    catch (Exception ex)  {
      System.out.println("Error when getting Machine Identification : "+ex);
    }
  }

}
