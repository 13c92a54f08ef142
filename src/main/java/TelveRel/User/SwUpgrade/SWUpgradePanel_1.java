/*
 * A wizard step that shows the connected device's details (device, model, software release and
 * port) from the shared tracker and lets the user pick a .bin upgrade file. The browse button
 * opens a file chooser, rejects files over the size cap, and hands the file to a BinFileChecker
 * thread, setting the checking flag first. askNext copies the text field into the StringBuffer
 * passed to the constructor, so later steps read the chosen path through that shared buffer.
 * Cancelling closes the tracker's port and disables the wizard buttons, but only when no check is
 * running.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.specialclass.FileSelection;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

// ----------------------------------------------------------------------------
// PANEL 1 class - RILEVAZIONE DATI DAL PORT ATTIVO
// ----------------------------------------------------------------------------

public class SWUpgradePanel_1
    extends JPanel
    implements Wizardable {

  // attributi aggiuntivi per implementare la Wizard

  boolean canceledByUser=false;
  boolean passedToNext=false;
  /**
   * Must be set through setParentFrame before canceledByUser or returnToMenu runs, since both use
   * it for the cursor and the repaint.
   */
  WizardFrame parentFrame;

  // maximum bin file size allowed
  private static long MAX_FILESIZE_ALLOWED= 5*1024*1000;

  // the tracker to reference the port info
  SwUpgradeTracker tracker;

  // implementa la listener per inviare messaggi al wizard
  MemberListener listener;

 /**
  * used to send back the selection
  */
  StringBuffer fileName;

  // tells if the file check is still in process
  boolean checking=false;

    public void setParentFrame(WizardFrame frame) {
    this.parentFrame=frame;
  }


    public JPanel getPanel() {
    return this;
  }

    /**
     * Returns true whatever the file field holds, so this panel never blocks Next.
     */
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
    return false;
  }

    public void setAdded(boolean added) {
  }

    public void addListener(MemberListener memberListener) {
    listener=memberListener;
  }

    public void askNext() {

    // Clearing before appending replaces an earlier choice instead of adding to it, for example
    // when the panel is passed a second time; fileName must be non-null.
    fileName.setLength(0);
    fileName.append(txtFileName.getText());

    // dice al wizard di caricare il pannello successivo

    passedToNext=true;

    if (listener!=null) {
      listener.showNextMember(new MemberEvent(this));
    }

  }

    public void onBack() {
  }

    /**
     * While a file check is running, only the flag is set: the port stays open and no
     * cancelAccepted is sent.
     */
    public void canceledByUser() {

    canceledByUser=true;

    // ritorna al menù principale

    if (!checking) {

      // pone il cursore sulla scritta di ritardo

      parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // returnToMenu blocks this thread for about five seconds, so the wait cursor stays up for
      // that time.
      returnToMenu();

      // dice al wizard che Abort richiesto ha avuto accettazione!

      listener.cancelAccepted(new MemberEvent(this));

      // riporta il cursore in condizioni normali

      parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

  }

  /**
   * Closes the port, disables Back, Next and Cancel, repaints the frame and then waits 5000 ms.
   * Any exception is printed and swallowed, and the steps after the one that threw are skipped: if
   * close throws, the buttons stay enabled.
   */
  private void returnToMenu() {

    try {

      // chiude la porta seriale

      tracker.port.close();

      // disatttiva gli eventi al Wizard

      MemberEvent e=new MemberEvent(this);
      // One event object is reused, and each flag is set to false before its call, so by the last
      // call all three flags are false.
      e.availableBack=false;
      listener.enableBackMember(e);

      e.availableNext=false;
      listener.enableNextMember(e);

      e.availableCancel=false;
      listener.enableCancelOption(e);

      // ridisegna lo sfondo del Wizard

      Graphics g=parentFrame.getGraphics();
      parentFrame.update(g);
      // Releases the graphics context obtained from getGraphics above.
      g.dispose();

      Thread.sleep(5000);

    } catch (Exception ex) {

      System.out.println("SWUpgradePanel_1:returnMenu()= "+ex);
    }

  }

  // Queste chiamate a metodi riferiti all'interfaccia "Wizardable" servono
  // solo ad essere riempite con implementazioni generiche

  public void preOnBack() {}
  public void preCanceledByUser() {}
  public void preActivated() {}
  /**
   * SWUpgradePanel_2.preOnBack disables Cancel before going back, so returning here turns it on
   * again.
   */
  public void activatedByBack (){

    // riattiva la possibilità di uscire dal Wizard

    MemberEvent ev=new MemberEvent(this);
    ev.availableCancel=true;
    listener.enableCancelOption(ev);

  }

 /**
  * The panel is entered via next from previous panel
  */
    public void activated() {

    // Overwrites the placeholder texts set in jbInit with the tracker's values and clears the file
    // field, so no choice from an earlier pass is shown.
    lblDevice.setText(tracker.deviceName);
    lblSWRelease.setText(tracker.swRelease);
    lblModel.setText(tracker.model);
    lblCommunicationPort.setText(tracker.portName);

    txtFileName.setText("");

    // ripristina il fondo

    Graphics g=getGraphics();
    // Repaints the whole panel at once so the new label texts appear immediately.
    paintAll(g);
    g.dispose();

  }

    public MemberListener getListener() {
    return listener;
  }

    /**
     * The argument is ignored, and getEndListener below always returns null.
     */
    public void addEndListener(WizardMemberEndListener mel) {
  }

    public WizardMemberEndListener getEndListener() {
    return null;
  }


// ---------------------------------------------------------------------------
// costruttore della classe
// ---------------------------------------------------------------------------

  public SWUpgradePanel_1(StringBuffer fileName, SwUpgradeTracker tracker) {

    super();

    try {

      this.fileName=fileName;
      this.tracker=tracker;

      // An exception from jbInit is only printed, which leaves a partly built panel.
      jbInit();

    } catch(Exception e) {
      e.printStackTrace();
    }

  }

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel lblDevice = new JLabel();
  JLabel lblCommunicationPort = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel lblSWRelease = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel1 = new JLabel();
  JTextField txtFileName = new JTextField();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JLabel jLabel4 = new JLabel();
  JButton jButton1 = new JButton();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  JLabel lblCheckingFile = new JLabel();
  Border border3;
  private JLabel jLabel5 = new JLabel();
  private JLabel lblModel = new JLabel();

  /**
   * Stacks two titled sub-panels with equal weight. The first holds label/value pairs in columns 0
   * and 1, with rows for device, model, software release and port. The second holds the file
   * label, then the field and browse button, then the status label.
   */
  private void jbInit() throws Exception {

    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder1 = new TitledBorder(border1,"Current Configuration");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder2 = new TitledBorder(border2,"Choose the file containing the software release : ");
    border3 = BorderFactory.createEtchedBorder(Color.white,Color.darkGray);
    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridBagLayout2);
    lblDevice.setFont(new java.awt.Font("Dialog", 1, 12));
    lblDevice.setForeground(new Color(0, 0, 140));
    lblDevice.setText("@Lynx");
    lblCommunicationPort.setFont(new java.awt.Font("Dialog", 1, 12));
    lblCommunicationPort.setForeground(new Color(0, 0, 140));
    lblCommunicationPort.setText("@COM 1");
    jLabel3.setText("Communication Port :");
    lblSWRelease.setFont(new java.awt.Font("Dialog", 1, 12));
    lblSWRelease.setForeground(new Color(0, 0, 140));
    lblSWRelease.setText("@1.1");
    jLabel2.setText("Software Release :");
    jLabel1.setText("Device :");
    jPanel2.setLayout(gridBagLayout3);
    jLabel4.setText("File name :");

    jButton1.setPreferredSize(new Dimension(40, 24));
    jButton1.setText(". . .");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    txtFileName.setBackground(Color.white);
    txtFileName.setBorder(border3);
    txtFileName.setMinimumSize(new Dimension(10, 24));
    txtFileName.setPreferredSize(new Dimension(4, 24));
    // The user cannot type a path; in this code the field only changes through setText.
    txtFileName.setEditable(false);
    jPanel1.setBorder(titledBorder1);
    jPanel2.setBorder(titledBorder2);
    lblCheckingFile.setText("   ");
    jLabel5.setText("Model :");
    lblModel.setFont(new java.awt.Font("Dialog", 1, 12));
    lblModel.setForeground(new Color(0, 0, 140));
    lblModel.setText("@D302");
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

    jPanel1.add(lblCommunicationPort, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(lblDevice, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(lblSWRelease, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(lblModel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

    jPanel2.add(txtFileName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 3), 0, 0));
    // Weight 1.0 gives column 0 all the extra width, so the horizontally filled field stretches
    // while the browse button keeps its 40x24 size.
    jPanel2.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 2, 0), 0, 0));
    jPanel2.add(jButton1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    jPanel2.add(lblCheckingFile, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

  }

  /**
   * Handles the browse button: it validates the size of the selected file, then starts the
   * asynchronous content check.
   */
  void jButton1_actionPerformed(ActionEvent e) {

    FileSelection myfile=new FileSelection(this);
    File fileSelected;

    // A null result is treated as no selection, and the method does nothing.
    fileSelected=myfile.selectFile("Open","bin","c:\\");

     if (fileSelected!=null) {

      // The cap is 5*1024*1000 = 5,120,000 bytes, and the comparison is strictly greater-than. A
      // file of exactly 5,120,000 bytes passes, while a 5,242,880-byte file is rejected.
      if (fileSelected.length() > MAX_FILESIZE_ALLOWED) {

        JOptionPane.showMessageDialog(this,"Unable to continue: the selected file must be less than 5 MB.","TelveRel",
            JOptionPane.WARNING_MESSAGE);

        return;
      }

      // verifica validità file
      if (listener!=null) {

        // checking is set before the thread starts, so a Cancel clicked during the check is held
        // off. Without a listener no check runs and the flag stays false.
        BinFileChecker fileChecker=new BinFileChecker(listener, this, fileSelected);
        checking=true;

        fileChecker.start();

      }
    }
  }
}
