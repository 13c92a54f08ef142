/*
 * A wizard step that asks for a remote computer's name and a detection type (USB, Auto or Manual),
 * then tries to connect to it when Next is pressed. On Next, askNext looks up two RMI objects on
 * that host, adds a message button to the wizard, registers as a client and starts a PollServer on
 * mainForm. It then writes the connection into the shared ConnectionWizardTrackKeeper and picks
 * the following wizard panel from the selected radio button. The wizard drives the panel through
 * the Wizardable callbacks; addListener and setParentFrame must run before askNext, activated or
 * the input handlers, because those use listener and parentFrame directly. The static
 * lastRemoteConnection carries the last successful server name across instances and is used to
 * prefill the name field.
 */
package TelveRel.User;

import TelveRel.Datalogic.AddressBook.AddressBook;
import TelveRel.Datalogic.AddressBook.AddressBookDisplay;
import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.Hardware.RemoteHWFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: Lookup for a Remote Connection </p>
 * <p>Description: Asks the user manual or autodetect lookup </p>
 */


public class NewLookupRemotePanel extends JPanel implements Wizardable {

    /**
     * Ultimul server la care ne-am conectat cu succes
     */
    static String lastRemoteConnection = "";

    /**
     * Image loaded from a resource beside this class; jbInit2 puts it on lblLeftIcon in place of
     * the placeholder text.
     */
    Icon webIcon =  new ImageIcon(Toolkit.getDefaultToolkit().createImage( this.getClass().getResource("lookupremote.gif")));

    /**
     * Only stored and returned for the wizard through setAdded and isAdded.
     */
    boolean added;
    /**
     * The one wizard listener; addListener replaces it. It is used without a null check, so it
     * must be set before any event that enables Next or advances the wizard.
     */
    MemberListener listener = null;
    /**
     * Set by a successful lookup in askNext and then handed to the tracker and to the next panel's
     * constructor.
     */
    RemoteHWFactory hwf = null;
    RemoteMessengerInterface rmess = null;
    /**
     * Shared wizard state. This panel writes HWF, remoteServerName, remoteMessenger, usbConnection
     * and autodetect, and reads usbConnection and autodetect back in preActivated.
     */
    ConnectionWizardTrackKeeper tracker;
    /**
     * The message button added to the wizard after a successful connection; activatedByBack
     * removes it again.
     */
    JButton addedButton;
    MainForm mainForm;
    /**
     * Filled in jbInit2 so that only one of USB, Auto and Manual can be selected at a time.
     */
    ButtonGroup group = new ButtonGroup();
    Border border1;
    Border border2;
    TitledBorder titledBorder1;
    Border border3;
    JLabel jLabel1 = new JLabel();
    JPanel jPanel3 = new JPanel();
    JTextArea jTextArea1 = new JTextArea();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextField txtServerName = new JTextField();
    JButton btnAddressBook = new JButton();
    Border border4;
    TitledBorder titledBorder2;
    JRadioButton rdbUSB = new JRadioButton();
    JRadioButton rdbAuto = new JRadioButton();
    JRadioButton rdbManual = new JRadioButton();
    JPanel jPanel4 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    Border border5;
    JLabel lblLeftIcon = new JLabel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    /**
     * Filled from hwf.systemPorts() on the non-USB path of askNext. If that call fails it keeps
     * its earlier value.
     */
    String[] portValues;
    /**
     * Set by setParentFrame. askNext uses it to switch the wait cursor on and off and to force a
     * repaint.
     */
    WizardFrame parentFrame;

    ProgresBarSerialPort progressPort;

    /**
     * Builds the layout first and then the texts and icon. Any exception from building the UI is
     * printed and not rethrown. Because tracker and mainForm are assigned after the init calls,
     * such a failure also leaves them unset.
     */
    public NewLookupRemotePanel(ConnectionWizardTrackKeeper tracker, MainForm mainForm) {
        try {
            jbInit();
            jbInit2();
            this.tracker = tracker;
            this.mainForm = mainForm;


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lays out three rows in this panel's GridBagLayout: the icon in row 0, the server-name panel
     * in row 1 and the detection-type panel in row 2. The placeholder texts set here are replaced
     * by jbInit2.
     */
    void jbInit() throws Exception {
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(178, 178, 178));
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border2, "Lookup for a remote connection");
        border3 = BorderFactory.createCompoundBorder(new TitledBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
"Remote Connection Properties"), BorderFactory.createEmptyBorder(2, 2, 2, 2));
        border4 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        titledBorder2 = new TitledBorder(BorderFactory.createEmptyBorder(),"Detection type");
        border5 = new TitledBorder(BorderFactory.createEmptyBorder(),"Server Name");
        this.setLayout(gridBagLayout3);
        // Placeholder; jbInit2 overwrites it with the instructions. The button-background colour
        // makes the text area look like a label.
        jTextArea1.setText("jTextArea1");
        jTextArea1.setBackground(UIManager.getColor("Button.background"));
        jTextArea1.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        jPanel3.setLayout(gridBagLayout1);
        // Each key press enables Next through txtServerName_keyPressed.
        txtServerName.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                txtServerName_keyPressed(e);
            }
        });
        btnAddressBook.setPreferredSize(new Dimension(43, 21));
        btnAddressBook.setText("...");
        btnAddressBook.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAddressBook_actionPerformed(e);
            }
        });
        rdbAuto.setText("Auto");
        rdbAuto.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        rdbManual.setText("Manual");
        rdbManual.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        rdbUSB.setText("USB");
        rdbUSB.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
        jPanel4.setLayout(gridBagLayout4);
        jPanel4.setBorder(titledBorder2);
        jPanel3.setBorder(border5);
        this.setBorder(border3);
        lblLeftIcon.setText("jLabel1");
        lblLeftIcon.setHorizontalAlignment(SwingConstants.CENTER);
        lblLeftIcon.setText("jLabel2");
        // GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
        // anchor, fill, insets, ipadx and ipady. Here the panel fills the width with 30 pixels of
        // margin on each side.
        this.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 30), 0, 0));
        // Spans two columns so the instructions sit above both the text field and the "..."
        // button.
        jPanel3.add(jTextArea1, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                                       , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        jPanel3.add(txtServerName, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 3, 0), 0, 0));
        // Weight 0 and no fill keep the button at its preferred 43x21 size, while the text field
        // takes the extra width.
        jPanel3.add(btnAddressBook, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                           , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
        this.add(jPanel4, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                 , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 30), 0, 0));
        // The large ipadx (245, and 232 for Manual) widens each radio button so all three sit
        // left-aligned across the titled panel.
        jPanel4.add(rdbUSB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 245, 0));
        jPanel4.add(rdbAuto, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 245, 0));
        jPanel4.add(rdbManual, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 232, 0));
        // Row 0 holds the icon with no fill, so it stays centred at its own size.
        this.add(lblLeftIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Replaces the designer placeholders with the icon and instructions, and groups the radio
     * buttons. None of them is selected here; preActivated chooses one from the tracker.
     */
    void jbInit2() {
        lblLeftIcon.setText("");
        lblLeftIcon.setIcon(webIcon);
        // The two trailing newlines leave blank lines under the instructions inside the text area.
        String message =  "Enter  the  name or IP address of the computer to which  \n";
        message += "the remote reader  is connected. ";
        message += "\n";
        message += "\n";
        jTextArea1.setText(message);
        group.add(rdbAuto);
        group.add(rdbManual);
        group.add(rdbUSB);
    }

    /************* Implementing the wizardable interface ***********************/

    public JPanel getPanel() {
        // The panel itself is the wizard page.
        return this;
    }

    /**
     * Always true; whether Next is enabled is controlled by the enableNextMember events sent from
     * this panel.
     */
    public boolean canPassNow() {
        return true;
    }

    public boolean isAdded() {
        return this.added;
    }

    public boolean isAutoNext() {
        return false;
    }

    public boolean forceFinish() {
        return false;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addListener(MemberListener WL) {
        this.listener = WL;
    }

    /**
     * Runs when Next is pressed. It shows the wait cursor, looks up both remote objects under the
     * trimmed name, and records success in foundAnHWFactory. On success it fills the tracker and,
     * unless USB is chosen, queries ports with Back, Cancel and Next disabled, then shows the
     * chosen next panel. On failure it clears the tracker and disables Next.
     */
    public void askNext() {
        this.parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // urmatorul panou al wizardului depinde de tipul de conexiune ales
        String serverName = this.txtServerName.getText().trim();
        boolean foundAnHWFactory = false;
        try {
            // The URL takes the form "//host/HardwareFactory", for example "//pc5/HardwareFactory"
            // or "//pc5:2000/HardwareFactory". Naming uses registry port 1099 when no port is
            // given.
            hwf = (RemoteHWFactory)Naming.lookup("//" +
                    serverName + "/HardwareFactory");
            rmess = (RemoteMessengerInterface) Naming.lookup("//" +
                    serverName + "/Messenger");
            // The button is built with this panel so it can find its owner dialog; it is added to
            // the wizard before the messenger is registered.
            addedButton = new MessageButton(this, rmess, serverName);
            this.listener.addButton(addedButton);
            rmess.registerAsClient();
            // Each successful connection creates and starts a new PollServer and stores it in
            // mainForm.pollServer, replacing the previous reference.
            mainForm.pollServer = new PollServer(mainForm);
            mainForm.pollServer.start();
            foundAnHWFactory = true;
            // Updated only after every remote step has succeeded, so preActivated prefills only
            // names that connected.
            lastRemoteConnection = serverName;
        } catch (RemoteException rex) {
            // Shown for RemoteException, which Naming.lookup and the remote calls raise when the
            // registry or host cannot be reached.
            String message = " Visual Setup encountered errors upon connection to a remote PC : \n"
                           + serverName + "\n" + "\n";
            message += "Possible problems are:" + "\n";
            message += "1. the remote PC is not registered on the Internet server" + "\n";
            message += "2. the remote PC is not registered on the Intranet server";
            message += "\n\n";
            message += "Error details :" + "\n" + rex;
            JOptionPane.showMessageDialog(this, message, "Connection failed", JOptionPane.ERROR_MESSAGE);
        System.out.println("An error occoured wile TelveRel was Looking Up -*" +
                               serverName + "*- : " + rex);
            foundAnHWFactory = false;
        } catch (Exception ex) {
            // A name that is not bound, is malformed or names another object is shown too.
            JOptionPane.showMessageDialog(this, " TelveRel could not connect to the remote PC : \n"
                    + serverName + "\n\n" + "Error details :" + "\n" + ex,
                    "Connection failed", JOptionPane.ERROR_MESSAGE);
            foundAnHWFactory = false;
        }
        if (foundAnHWFactory) {
            // Published for the later wizard panels, which read the connection from the tracker.
            tracker.HWF = hwf;
            tracker.remoteServerName = serverName;
            tracker.remoteMessenger = this.rmess;
            MemberEvent ev = new MemberEvent(this);
            // A USB connection needs no port query. Next is enabled on the event, and no next
            // member is set here.
            if (this.rdbUSB.isSelected()) {
                tracker.usbConnection = true;
                ev.availableNext = true;
            } else {
            // A separate event used only to disable Back, Cancel and Next while the remote port
            // calls run.
            MemberEvent e = new MemberEvent(this);
            try {
            // A failure here is only printed; the flow continues to refreshPortState.
            portValues = hwf.systemPorts();
            } catch (RemoteException ex1) {
            ex1.printStackTrace();
            }
            tracker.usbConnection = false;
            e.availableBack = false;
            e.availableCancel = false;
            e.availableNext = false;
            listener.enableBackMember(e);
            listener.enableCancelOption(e);
            listener.enableNextMember(e);
               // redesenam fereastra wizardului
               Graphics gui = parentFrame.getGraphics();
               this.parentFrame.update(gui);
               gui.dispose();
               try {
                   this.hwf.refreshPortState(null);
                } catch (RemoteException ex2) {
                    ex2.printStackTrace();
                    System.out.println("NewLookupRemotePanel:AskNext() --> " +
                        ex2.getMessage());
                }
                // Manual leads to NewSerialChannelSetupPanel and Auto to
                // AutodetectPreferencesPanel. If neither is selected, ev carries no next member.
                if (this.rdbManual.isSelected()) {
                    tracker.autodetect = false;
                    ev.nextMember =new NewSerialChannelSetupPanel(mainForm,
                         tracker,
                         hwf);
                } else if (this.rdbAuto.isSelected()) {
                    tracker.autodetect = true;
                    ev.nextMember = new AutodetectPreferencesPanel(tracker, hwf);
                }
            }

            // Cancel is re-enabled after moving on, because the non-USB path disabled it above; on
            // the USB path the call only repeats the enabled state.
            listener.showNextMember(ev);
            ev.availableCancel = true;
            listener.enableCancelOption(ev);
        } else {
            // Clears any connection left from an earlier attempt and keeps the user on this page
            // with Next disabled, until a key press or an address-book pick enables it again.
            tracker.HWF = null;
            tracker.remoteMessenger = null;
            tracker.remoteServerName ="";
            MemberEvent me = new MemberEvent(this);
            me.availableNext = false;
            listener.enableNextMember(me);
        }
        // Reached on both the success and the failure path.
        this.parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Implementing what's happen if we press the back button
     */
    public void onBack() {
        // Only the name and the factory are cleared; tracker.remoteMessenger keeps its value.
        this.tracker.remoteServerName = "";
        this.tracker.HWF = null;
    }

    public void canceledByUser() {
        // Clears the same tracker fields as onBack and then confirms the cancel to the wizard.
        this.tracker.remoteServerName = "";
        this.tracker.HWF = null;
         //Continua cancel
         this.listener.cancelAccepted(new MemberEvent(this));
    }

    /**
     * Membrul care va fi activat poate avea nevoie de o initializare
     * Inaite de a fi pus pe activate,wizardul avertizeaza acest membru
     * ca vrea sa-l activeze
     */
    public void preActivated() {
        // Starts as "" until the first successful connection in this run.
        txtServerName.setText(this.lastRemoteConnection);
        // Restores the earlier choice: USB when the tracker says so, otherwise Auto is selected
        // when tracker.autodetect is true.
        if (tracker.usbConnection) {
            this.rdbUSB.setSelected(true);
        } else {
            this.rdbAuto.setSelected(tracker.autodetect);
        }
    }

    /**
     * Activeaza butonul Next daca exista deja un nume de server
     */
    public void activated() {
        // The text is not trimmed here, so a field holding only spaces also enables Next.
        if (! this.txtServerName.getText().equals("")) {
        MemberEvent me = new MemberEvent(this);
            me.availableNext = true;
            this.listener.enableNextMember(me);
        }
        // getGraphics returns null while the panel is not displayable, so this repaint expects the
        // panel to be shown already.
        Graphics g = getGraphics();
        this.paintAll(g);
        g.dispose();
    }

    public MemberListener getListener() {
        return listener;
    }

    /**
     * End listeners are not used; the argument is ignored and getEndListener returns null.
     */
    public void addEndListener(WizardMemberEndListener mel) {
    }

    public WizardMemberEndListener getEndListener() {
        return null;
    }

  /**
     * Functia ce se ocupa cu visualizarea si interactiunea cu Address Book
     *
     */
    private String showAddressBook() {
        // Works on "addressbook.vs3" in the working directory, creating an empty file first if
        // none exists. It returns the chosen entry's machine name, or "" when nothing is chosen or
        // any exception occurs; an exception is also shown in an error dialog.
        try {
            // look if the address book exists
            File abFile = new File("addressbook.vs3");
            if (! abFile.exists()) {
                abFile.createNewFile();
            }
            AddressBook ab = new AddressBook();
            ab.load(abFile);
            AddressBookDisplay disp = new AddressBookDisplay(null,
                                                             ab, true,
                                                             1);
            disp.setTitle("Address Book");
            disp.setSize(500, 270);
            // Requires the panel to sit inside a Dialog, because centerWindowsOnMe uses the
            // owner's size and position.
            centerWindowsOnMe(disp);
            disp.setResizable(false);
            disp.show();
            if (disp.getSelectedEntry() == null) {
                return "";
            } else {
                return disp.getSelectedEntry().getMachineName();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "An error occoured while Visual Setup was accessing the address book.\n" + ex,"Visual Setup", JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }


    /**
     * Returneaza dialogul care contine acest panel, sau null daca nu exista
     */
    Dialog getOwner() {
        Dialog result;
        Component parent;
        boolean found;
        result = null;
        parent = this;
        found = false;
        while ((parent.getParent()!= null) &&( !found))
        {
            found = Dialog.class.isAssignableFrom(parent.getClass());
            if (! found)
            {
                parent = parent.getParent();
            }
        }
        // Checked again after the loop, because the loop also stops at the top component without
        // reporting whether it is a Dialog.
        if (Dialog.class.isAssignableFrom(parent.getClass()))
        {
            result = (Dialog)parent;
        }
        return result;
    }

    /**
     * Metoda ce centreaza fereastra pe mine
     *
     * @param w Window
     */
    void centerWindowsOnMe(Window w) {
        Dialog owner = this.getOwner();
        Dimension screenSize = owner.getSize();
        Dimension frameSize = w.getSize();
        w.setLocation(owner.getX() + (screenSize.width - frameSize.width) / 2,
                      owner.getY() + (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Fills in the chosen name, or "" when nothing was picked, and enables Next in both cases.
     */
    void btnAddressBook_actionPerformed(ActionEvent e) {
      String machineName = this.showAddressBook();
      this.txtServerName.setText(machineName);
      MemberEvent me = new MemberEvent(this);
      me.availableNext = true;
      me.gainFocus = false;
      listener.enableNextMember(me);
    }

    /**
     * keyPressed fires before the character reaches the field, so any key enables Next, even one
     * that leaves the field empty.
     */
    void txtServerName_keyPressed(KeyEvent e) {
        MemberEvent me = new MemberEvent(this);
          me.availableNext = true;
          me.gainFocus = false;
          listener.enableNextMember(me);
    }

    /**
     * When the user comes back from a later page, removes the message button and stops polling.
     * mainForm.pollServer keeps its reference, and the next successful askNext replaces it.
     */
    public void activatedByBack() {
        this.listener.removeButton(this.addedButton);
        if (this.mainForm.pollServer != null) {
            this.mainForm.pollServer.stopPolling();
        }
    }

    /**
         * Clasa Button pentru trimiterea mesajelor
         */
        static class MessageButton extends JButton implements ActionListener {
            ImageIcon sendMessageIcon;
            private RemoteMessengerInterface remoteMessenger;
            private String serverName;
            private Dialog owner;
            private final NewLookupRemotePanel panel;

            public MessageButton(NewLookupRemotePanel panel, RemoteMessengerInterface remoteMessenger,
                    String serverName){
                this.panel = panel;
                sendMessageIcon = new ImageIcon(Toolkit.getDefaultToolkit().
                        createImage( this.getClass().getResource("sendmessage16.gif")) );
                owner = panel.getOwner();
                setText("");
                setIcon(sendMessageIcon);
                this.remoteMessenger = remoteMessenger;
                this.serverName = serverName;
                addActionListener(this);
                setMargin(new Insets(1,1,1,1));
            }

            public void actionPerformed(ActionEvent  ev){
                // Centred with the same arithmetic as centerWindowsOnMe.
                SendMessageDialog messageDialog = new SendMessageDialog(owner, "Send a message to : " + this.serverName, null, false, true);
                Dimension screenSize = owner.getSize();
                Dimension frameSize = messageDialog.getSize();
                messageDialog.setLocation(owner.getX() + (screenSize.width - frameSize.width) / 2,
                      owner.getY() + (screenSize.height - frameSize.height) / 2);
                messageDialog.show();
                // The message is sent only when the dialog reports ok. Any exception from sending
                // is discarded and not reported to the user.
                if (messageDialog.ok) {
                    try {
                    this.remoteMessenger.putMessge(messageDialog.getMessage());
                    } catch (Exception ex) {
                    }
                }
            }
        }

    public void preCanceledByUser() {
    }

    /**
     * When the port scan reports it has finished, waits 500 ms, shows AutodetectPreferencesPanel
     * built from the tracker and hwf, re-enables Cancel and closes the progress window.
     */
    class LocalHandlerAuto extends HandlerProgressBarrScanning {
        public LocalHandlerAuto(ProgresBarSerialPort progressPort) {
            super(progressPort);
        }

        public void notifyFinish() {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
            }
            MemberEvent e = new MemberEvent(this);
            e.nextMember = new AutodetectPreferencesPanel(tracker,
                        hwf);
            listener.showNextMember(e);
            e.availableCancel = true;
            listener.enableCancelOption(e);
            progressPort.hide();
            progressPort.dispose();
        }
    }

    /**
     * Does the same as LocalHandlerAuto but moves on to NewSerialChannelSetupPanel, which also
     * receives mainForm.
     */
    class LocalHandlerManual extends HandlerProgressBarrScanning {
        public LocalHandlerManual(ProgresBarSerialPort progressPort) {
            super(progressPort);
        }

        public void notifyFinish() {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
            }
            MemberEvent e = new MemberEvent(this);
            e.nextMember = new NewSerialChannelSetupPanel(mainForm, tracker,
                    hwf);
            listener.showNextMember(e);
            e.availableCancel = true;
            listener.enableCancelOption(e);
            progressPort.hide();
            progressPort.dispose();
        }
    }

    public void preOnBack() {
    }

    public void setParentFrame(WizardFrame parentFrame) {
        // Must be called before askNext, which uses the frame for the cursor and the repaint.
        this.parentFrame = parentFrame;
    }
}
