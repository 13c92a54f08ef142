/*
 * Wizard step that builds the device's user interface from a description fetched through the
 * device server, then reads the device configuration. Each stage is marked on a label that gains a
 * check icon, and its details are logged in a text pane. activated() does the whole job in one
 * pass: it wires a new CommandListener into mainForm, requests the description, builds the root
 * panel with XMLGUIBuilder and creates the bar code printer. Progress reaches the wizard's
 * MemberListener at 0, .3, .6 and 1, so addListener must come first. Cancels before the build ends
 * only clear canContinue, which activated() checks twice; later ones disconnect at once.
 */
package TelveRel.User;

import TelveRel.Datalogic.Util.Controller;
import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;
import TelveRel.specialclass.BarCodePrinter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class GUIBuilderPanel extends JPanel implements Wizardable, Controller {

    /**
     * Icons are read from resources beside this class. displayAdditionalInfo puts one before the
     * first entry of each logged stage. activated() shows one of the last three in jLabel2 to
     * match the tracker's remote, auto or manual setting.
     */
    Icon parsingIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("guiparsing.gif")));
    Icon guiIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("frame.gif")));
    Icon readingConfigurationIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("readcfg.gif")));
    Icon readingConfigurationCradleIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("readcfg_cradle.gif")));
    Icon autoIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("autodetect.gif")));
    Icon manualIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("manualdetection.gif")));
    Icon lookupIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("lookupremote.gif")));


    MainForm mainForm;
    XMLGUIBuilder xmlGUIBuilder;
    /**
     * canceledByUser clears this when a cancel arrives while activateFinish is false. activated()
     * tests it after the build and again before enabling Next. The == test against Boolean.FALSE
     * works because this class only ever stores the Boolean constants.
     */
    Boolean canContinue = Boolean.TRUE;
    /**
     * Listener per ascoltare dei particolari eventi che possono accadere
     * durante l'interazione con l'utente.
     */
    MemberListener listener;
    boolean added;
    /**
     * False while activated() is building and reading; true once the bar code printer exists,
     * which switches canceledByUser from deferring the cancel to disconnecting directly.
     */
    boolean activateFinish;

    private Image checkImage = Toolkit.getDefaultToolkit().createImage(getClass().getResource("checked.gif"));
    private ImageIcon checkIcon = new ImageIcon(checkImage);
    private ConnectionWizardTrackKeeper tracker;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Plain labels serve as step indicators: jCheckBox2 is parsing (grid row 2), jCheckBox3 GUI
     * creation (row 3) and jCheckBox1 configuration reading (row 4).
     */
    JLabel jCheckBox1 = new JLabel();
    JLabel jCheckBox3 = new JLabel();
    JLabel jCheckBox2 = new JLabel();
    Border border1;
    Border border2;
    Border border3;
    /**
     * Blank spacer labels in rows 6, 1 and 0 of column 1; jLabel2 also carries the detection-mode
     * icon.
     */
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextPane jTextArea1 = new JTextPane();

    /**
     * jbInit runs before mainForm and tracker are set; if it throws, the trace is printed and both
     * stay null.
     */
    public GUIBuilderPanel(MainForm mainForm, ConnectionWizardTrackKeeper tracker) {
        try {
            jbInit();
            this.mainForm = mainForm;
            this.tracker = tracker;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("Button.focus"), 2), BorderFactory.createEmptyBorder(2, 2, 2, 2));
        border2 = BorderFactory.createEtchedBorder(Color.white, Color.gray);
        border3 = BorderFactory.createEtchedBorder(Color.white, Color.gray);
        this.setMinimumSize(new Dimension(300, 100));
        this.setPreferredSize(new Dimension(300, 100));
        this.setLayout(gridBagLayout1);
        jCheckBox1.setFont(new java.awt.Font("Dialog", 0, 12));
        jCheckBox1.setForeground(Color.black);
        jCheckBox3.setText("Creating GUI");
        jCheckBox2.setFont(new java.awt.Font("Dialog", 0, 12));
        jCheckBox2.setForeground(Color.black);
        jCheckBox2.setPreferredSize(new Dimension(150, 17));
        jCheckBox2.setText("Parsing GUI description");
        jCheckBox3.setFont(new java.awt.Font("Dialog", 0, 12));
        jCheckBox3.setForeground(Color.black);
        jCheckBox3.setPreferredSize(new Dimension(110, 17));

        jCheckBox1.setText("Reading device configuration ");
        jScrollPane1.setPreferredSize(new Dimension(120, 23));
        jScrollPane1.setBorder(border3);
        jScrollPane1.setMaximumSize(new Dimension(120, 23));
        jScrollPane1.setMinimumSize(new Dimension(120, 23));
        jLabel1.setToolTipText("");
        jLabel1.setText(" ");
        jLabel2.setToolTipText("");
        jLabel2.setText(" ");
        jLabel3.setToolTipText("");
        jLabel3.setText(" ");
        jTextArea1.setPreferredSize(new Dimension(100, 23));
        jTextArea1.setBorder(null);
        jTextArea1.setMaximumSize(new Dimension(100, 23));
        jTextArea1.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextArea1.setMinimumSize(new Dimension(100, 23));
        // Column 1 stacks the labels in rows 0 to 6, while the log's scroll pane fills column 0
        // across all seven rows (gridheight 7, fill BOTH).
        this.add(jCheckBox1, new GridBagConstraints(1, 4, 1, 1, 0.7, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0
                ), 0, 0));
        this.add(jCheckBox2, new GridBagConstraints(1, 2, 1, 1, 0.7, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0
                ), 0, 0));
        this.add(jCheckBox3, new GridBagConstraints(1, 3, 1, 1, 0.7, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0
                ), 0, 0));
        this.add(jLabel1, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        this.add(jLabel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        this.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 7, 0.5, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        jScrollPane1.getViewport().add(jTextArea1, null);
    }

    public JPanel getPanel() {
        return this;
    }

    public void addListener(MemberListener l) {
        this.listener = l;
    }

    public void removeListener() {
        this.listener = null;
    }

    public void askNext() {
        if (listener != null)
            listener.showNextMember(new MemberEvent(this));
    }

    public void preActivated() {
    }


    public void activated() {
        // A non-empty remoteServerName picks the lookup icon, else autodetect picks the auto icon,
        // else the manual one; remoteServerName must not be null, as this sits outside the try.
        if (!(tracker.remoteServerName.equals("")))

            jLabel2.setIcon(lookupIcon);
        else
        if (tracker.autodetect)
            jLabel2.setIcon(autoIcon);
        else
            jLabel2.setIcon(manualIcon);

        // Back stays disabled for the whole build; nothing in this method enables it again.
        activateFinish = false;
        if (listener != null) {
            MemberEvent ev = new MemberEvent(this);
            ev.availableBack = false;
            listener.enableBackMember(ev);

        }

        try {

/* uncheck all the checkboxes */
            activateCheckBox(jCheckBox2, false);
            activateCheckBox(jCheckBox3, false);
            activateCheckBox(jCheckBox1, false);
            preActivateCheckBox(jCheckBox2);
            appendToTextPane("\n\n");

            doLayout();
            // A fresh CommandListener bound to the device server replaces mainForm's, and
            // sendGuiDescrMessage below goes through it.
            mainForm.listener = new CommandListener();
            mainForm.listener.setDeviceServer(mainForm.deviceServer);

            new EventListener(mainForm.jMessageStateLabel, mainForm.jConnectStateLabel).observer();

            // Resets the wizard's progress bar to 0; the argument is not used.
            startParsingXMLGUIDescriptionComplete(new Object());

            GUIMessage mess = mainForm.listener.sendGuiDescrMessage();

            XMLGUIBuilder guiBuilder = new XMLGUIBuilder(mainForm);

            guiBuilder.addGUIBuilderListener(new GUIBuilderListenerImpl(this));

            // The reply buffer's text is passed as the builder's file name, and buildDescrXML's
            // result becomes mainForm's root panel.
            guiBuilder.setFileName(mess.getBuffer().toString());
            mainForm.rootPanel = guiBuilder.buildDescrXML();

            mainForm.GlobalGroupList = guiBuilder.getGlobalGroupList();

            // Timing starts here, so the reported duration covers the configuration read below,
            // not the GUI build.
            long startReadingTime = System.currentTimeMillis();
            // A cancel that arrived during the build is honoured here, and the step ends.
            if (canContinue == Boolean.FALSE) {
                mainForm.deviceServer.sendMessage(new DisconnectMessage());
                listener.cancelAccepted(new MemberEvent(this));
                return;
            }
      /* leggo la configurazione ora letta dal buffer */
            try {
                ((MainPanel) mainForm.rootPanel).specialBehaviorOnShow();
            } catch (Exception ex) {
                // A failed read, including a root panel that is not a MainPanel, is only logged;
                // the stage is still marked done.
                System.out.println("GUIBuilderPanel : error reading configuration from reader");
            }

            Vector readingConfigInfo = new Vector();
            // Row 0 holds the title then the keys, row 1 the values in matching columns. Worked
            // example: a 250 ms read logs "Device Configuration" then "Reading duration : 250
            // (ms)".
            String[][] readingConfigTimeInfo =
                    {{"Device Configuration", "Reading duration"},
                     {" ", String.valueOf((System.currentTimeMillis() - startReadingTime)) + " (ms)"}};

            readingConfigInfo.add(readingConfigTimeInfo);
            deviceConfigurationReadingCompleted(readingConfigInfo);

            mainForm.barCodePrinter = new BarCodePrinter(mainForm.GlobalGroupList, guiBuilder.getGlobalMessageList());
            guiBuilder = null;


            // Set before the last cancel check, so a cancel from here on is handled by
            // canceledByUser itself instead of waiting on canContinue.
            activateFinish = true;
            if (canContinue == Boolean.FALSE) {
                mainForm.deviceServer.sendMessage(new DisconnectMessage());
                listener.cancelAccepted(new MemberEvent(this));
                return;
            }
            listener.enableNextMember(new MemberEvent(this));
        } catch (Exception ex) {
            // A failed build is shown, and the wizard ends as a cancel does, with the device
            // disconnected.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "An error occurred while building the device configuration.\n" + ex, "TelveRel", JOptionPane.ERROR_MESSAGE);
            // A failing disconnect is ignored so that cancelAccepted still runs.
            try {
                mainForm.deviceServer.sendMessage(new DisconnectMessage());
            } catch (Exception disconnectEx) {
            }
            listener.cancelAccepted(new MemberEvent(this));
        }
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean canPassNow() {
        return true;
    }

    public MemberListener getListener() {
        return listener;
    }

    /**
     * Progress goes to 0 here, .3 after parsing, .6 after GUI creation and 1 after the
     * configuration read. Unlike askNext, these methods call listener without a null check.
     */
    public void startParsingXMLGUIDescriptionComplete(Object additionalInfo) {
        MemberEvent e = new MemberEvent(this);
        e.progressState = 0;
        listener.progressBar(e);
    }

    /**
     * additionalInfo must be a Vector of String[][] tables laid out as displayAdditionalInfo
     * expects, or the cast throws.
     */
    public void parsingXMLGUIDescriptionComplete(Object additionalInfo) {
        activateCheckBox(jCheckBox2, true);
        MemberEvent e = new MemberEvent(this);
        e.progressState = .3;
        listener.progressBar(e);
        this.appendToTextPane("\n");
        displayAdditionalInfo((Vector) additionalInfo, parsingIcon);
    }

    public void guiCreationComplete(Object additionalInfo) {
        activateCheckBox(jCheckBox3, true);
        MemberEvent e = new MemberEvent(this);
        e.progressState = .6;
        listener.progressBar(e);
        this.appendToTextPane("\n");
        displayAdditionalInfo((Vector) additionalInfo, guiIcon);
        // Bolds the configuration label as the next stage in progress.
        preActivateCheckBox(jCheckBox1);
    }

    public void deviceConfigurationReadingCompleted(Object additionalInfo) {
        activateCheckBox(jCheckBox1, true);
        MemberEvent e = new MemberEvent(this);
        e.progressState = 1;
        listener.progressBar(e);
        this.appendToTextPane("\n");
        // The cradle icon is used when the tracker reports a cradle connection.
        if (tracker.getCradleConnected())
            displayAdditionalInfo((Vector) additionalInfo, readingConfigurationCradleIcon);
        else
            displayAdditionalInfo((Vector) additionalInfo, readingConfigurationIcon);
    }

    public void addEndListener(WizardMemberEndListener mel) {
    }

    public WizardMemberEndListener getEndListener() {
        return null;
    }

    /**
     * Active shows the check icon in bold; inactive removes the icon and returns to a plain font.
     */
    void activateCheckBox(JLabel chkBox, boolean active) {
        if (active) {
            chkBox.setIcon(checkIcon);
            chkBox.setFont(chkBox.getFont().deriveFont(Font.BOLD));
        } else {
            chkBox.setIcon(null);
            chkBox.setFont(chkBox.getFont().deriveFont(Font.PLAIN));
        }
        // update(getGraphics()) paints the label at once instead of queuing a repaint, so the
        // change shows while activated() is still busy.
        chkBox.update(chkBox.getGraphics());
    }

    public boolean forceFinish() {
        return false;
    }

    public void canceledByUser() {
        // After the build, the device is disconnected and the cancel confirmed here, ignoring
        // disconnect errors. Before that, only the flag is cleared, and activated() completes the
        // cancel at its next check.
        if (activateFinish) {
            try {
                mainForm.deviceServer.sendMessage(new DisconnectMessage());
            } catch (Exception ex) {
            }
            listener.cancelAccepted(new MemberEvent(this));
        } else
            canContinue = Boolean.FALSE;
    }

    void displayAdditionalInfo(Vector additionalInfo, Icon icon) {
        // Each element is a String[][] table, and null entries are skipped. The first element gets
        // the icon, later ones an indent. Each column from 1 prints "key : value" from rows 0 and
        // 1, so row 1 must be at least as long as row 0. Example: {{"T","a"},{" ","1"}} as the
        // first element logs the icon, " T", then "      a : 1".
        for (int i = 0; i < additionalInfo.size(); i++) {
            String[][] v = (String[][]) additionalInfo.elementAt(i);
            String key, title, elem;

            if (v != null) {
                title = v[0][0];
                if ((i == 0) && (icon != null)) {
                    appendToTextPane("  ");
                    appendToTextPane(icon);
                    appendToTextPane(" ");
                } else {
                    appendToTextPane("           ");
                }
                appendToTextPane(" " + title + "\n");
                for (int col = 1; col < v[0].length; col++) {
                    key = v[0][col];
                    elem = v[1][col];
                    appendToTextPane("      " + key + " : " + elem + "\n");
                }
            }
        }
        appendToTextPane("\n");
    }

    void preActivateCheckBox(JLabel chkBox) {
        // Bold without an icon marks a stage as running.
        chkBox.setFont(chkBox.getFont().deriveFont(Font.BOLD));
        chkBox.update(chkBox.getGraphics());
    }

    public void onBack() {
        try {
            // Disconnects, then waits three seconds before the wizard goes back; failures and
            // interruption are ignored.
            mainForm.deviceServer.sendMessage(new DisconnectMessage());
            Thread.sleep(3000);
        } catch (Exception ex) {
        }
    }

    public boolean isAutoNext() {
        return true;
    }

    public void activatedByBack() {

    }

    public Boolean canContinue() {
        return canContinue;
    }

    public void preCanceledByUser() {

    }

    public void preOnBack() {

    }

    void appendToTextPane(String stringToAppend) {
        // Inserting at the document's current length appends; the pane is editable only during the
        // insert, so the user cannot type into the log.
        jTextArea1.setEditable(true);
        int offset = jTextArea1.getDocument().getLength();
        try {
            jTextArea1.getDocument().insertString(offset, stringToAppend, null);
        } catch (Exception ex) {
        }
        jTextArea1.setEditable(false);
    }

    void appendToTextPane(Icon icon) {
        // insertIcon replaces the current selection, which a non-editable pane refuses, so editing
        // is switched on and the caret moved to the end first.
        jTextArea1.setEditable(true);
        int offset = jTextArea1.getDocument().getLength();
        try {
            jTextArea1.setCaretPosition(offset);
            jTextArea1.insertIcon(icon);
        } catch (Exception ex) {
        }
        jTextArea1.setEditable(false);
    }

    public void setParentFrame(WizardFrame parentFrame) {
    }
}
