package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;

// ----------------------------------------------------------------------------
// PANEL 2 class - AVVIO DELL'UPGRADE SW
// ----------------------------------------------------------------------------

public class SWUpgradePanel_2
    extends JPanel
    implements Wizardable {

  // implementa la listener per inviare messaggi al wizard
  MemberListener listener;

  NullSender nullSender;

  /**
   * waiting holds cancel back from closing the port; finished is what forceFinish reports to the
   * wizard.
   */
  boolean cancelByUser=false,waiting=false,finished=false;
  boolean fromBack=false;

  // the tracker to reference the port info
  SwUpgradeTracker tracker;
    WizardFrame parentFrame;

  JProgressBar jProgressBar1 = new JProgressBar();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  JTextArea jTextArea2 = new JTextArea();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();

  public void setParentFrame(WizardFrame frame) {
    this.parentFrame=frame;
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
    // The wizard is told to finish only once finished has been set, which this class never does
    // itself.
    return finished;
  }

    public void setAdded(boolean added) {
  }

    public void addListener(MemberListener memberListener) {
    listener=memberListener;
  }

    public void askNext() {

    // dice al wizard di caricare il pannello successivo

    if (listener!=null) {
      listener.showNextMember(new MemberEvent(this));
    }

  }

  public void preOnBack() {

    MemberEvent e=new MemberEvent(this);

    // disattiva la possibilità di uscire dal Wizard

    e.availableCancel=false;
    listener.enableCancelOption(e);

    // Going back resets the device first, because the panel before this one expects a device that
    // is no longer running the loader.
    returnToMenu(true);

  }

    public void onBack() {

    fromBack=true;

  }

  /**
   * When complete is true, a reset command is sent before the port is closed. The write has to
   * come before close, since the stream belongs to the port.
   */
  public void returnToMenu(boolean complete) {

      try {

      try {

        if (complete) {

          // The two bytes are the characters '@' and 'b', sent as the raw command.
          byte[] cmd={'@','b'};

          // esegue il reset del device (stoppa il programma caricato!)

          OutputStream out=tracker.port.getOutputStream();

          out.write(cmd);
          out.flush();

        }

      } finally {

        // chiude la porta seriale (also when the reset could not be written)

        tracker.port.close();

      }

      // ridisegna lo sfondo del Wizard

      if (tracker.isBluetooth()) {

            // disatttiva gli eventi al Wizard

            MemberEvent e = new MemberEvent(this);
            
            e.availableBack = false;
            listener.enableBackMember(e);
            
            e.availableNext = false;
            listener.enableNextMember(e);

            Graphics g = parentFrame.getGraphics();
            parentFrame.update(g);
            g.dispose();
            // attende 5 secondi prima di procedere
            Thread.sleep(5000);
          }

    } catch (Exception ex) {

      // Errors, including a failed write on a port that is already gone, are only printed (the
      // port is closed all the same), so the callers always go on.
      System.out.println("SWUpgradePanel_2:returnMenu()= "+ex);

    }

  }

  public void preCanceledByUser() {
  }

  /**
   * Cancel is turned off before anything else so it cannot be pressed twice. If a transfer is
   * waiting, only the flag is set, and the running sender must carry out the cancel.
   */
  public void canceledByUser() {

    parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // visualizza la scritta di attendere
    jLabel2.setVisible(true);

    MemberEvent e=new MemberEvent(this);

    // disattiva la possibilità di uscire dal Wizard

    e.availableCancel=false;
    listener.enableCancelOption(e);

    cancelByUser=true;

    // ritorna al menù principale

    if (!waiting) {

      returnToMenu(true);

      // notifica al Wizard, tramite un thread, che la cancellazione è avvenuta con successo

      new AcceptCancelThread(this.listener,this).start();

    } else {

      // In the waiting case the wait cursor is dropped here; the "Please wait" label stays
      // visible.
      parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

  }

  public void preActivated() {

    MemberEvent e=new MemberEvent(this);

    // riattiva la possibilità di uscire dal Wizard

    e.availableCancel=true;
    listener.enableCancelOption(e);

  }

 /**
  * The panel is entered via next from previous panel
  */
    public void activated() {

    try {

      // disatttiva gli eventi al Wizard

      MemberEvent e=new MemberEvent(this);
      // Back is disabled for the whole upgrade; only preOnBack, through cancel, leads out of the
      // panel.
      e.availableBack=false;
      listener.enableBackMember(e);

      // scritta principale di evidenziamento
      jLabel1.setText("");

      // progress bar

      jProgressBar1.setMinimum(0);
      jProgressBar1.setMaximum(100);
      setProgressBarValueAndLabel(0,"");

      // istruzioni d'avvio

      jTextArea2.setText("");
      jTextArea2.append("\n");
      // The prompt depends on the link: over Bluetooth the device resets by itself, while
      // otherwise the user has to cycle power on the cradle or the reader.
      if (tracker.isBluetooth()) {
        
          jTextArea2.append("    The device is resetting.\n");
          
      } else {
          
        jTextArea2.append("    Before the progress bar reaches the end,\n");
        jTextArea2.append("    turn OFF and then turn ON the power supply \n");
        if (tracker.getUpdateGunWithCradle())
          jTextArea2.append("    of the cradle.\n");
        else
            jTextArea2.append("    of the reader.\n");
          
      }

      jTextArea2.append("    This will start the software upgrade procedure.\n");

      // ----------------------------------------- parte in comune per Bluetooth e non

      // lancia il thread di controllo SW

      // Each time the panel is entered, a new sender thread is started on the shared port; any
      // exception during setup is silently dropped.
      nullSender = new NullSender(getListener(),tracker.port,this);

      nullSender.start();


    } catch (Exception e) {}

  }

    public MemberListener getListener() {
    return listener;
  }

    public void addEndListener(WizardMemberEndListener mel) {
  }

    public WizardMemberEndListener getEndListener() {
    return null;
  }

// ---------------------------------------------------------------------------
// costruttore della classe
// ---------------------------------------------------------------------------

  public SWUpgradePanel_2(SwUpgradeTracker tracker) {

    super();

    try {

      this.tracker=tracker;

      jbInit();

    } catch(Exception e) {e.printStackTrace();}

  }

  private void jbInit() throws Exception {

    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    this.setLayout(gridBagLayout1);
    jProgressBar1.setBorder(BorderFactory.createEtchedBorder());
    jProgressBar1.setMaximumSize(new Dimension(32767, 25));
    jProgressBar1.setMinimumSize(new Dimension(10, 25));
    jProgressBar1.setPreferredSize(new Dimension(150, 25));
    jTextArea2.setBorder(BorderFactory.createEtchedBorder());
    jTextArea2.setBackground(UIManager.getColor("Slider.foreground"));
    jTextArea2.setEditable(false);
    jTextArea2.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel1.setText("jLabel1");
    jLabel2.setText("Please wait...");
    this.add(jTextArea2, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.6
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 21, 20, 19), 0, 0));
    this.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.1
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 21, 0, 2), 0, 0));
    this.add(jProgressBar1, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.3
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(-6, 21, 11, 21), 0, 0));
    this.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 30));

  }

  // metodi richiesti per la visualizzazione del progress bar

  public void setProgressBarValueAndLabel(int value, String text) {

    // The value is expected to be in 0..100, the range set in activated.
    jProgressBar1.setValue(value);
    jLabel1.setText(text);

    repaint();
  }

  // chiamate richieste da "Wizardable"

  public void activatedByBack (){

    // disattiva il ritorno indietro e la possibilità di annullare

    MemberEvent e=new MemberEvent(this);
    // One event carries both flags as false, so back and cancel are both disabled when coming back
    // to this panel.
    e.availableBack=false;
    e.availableCancel=false;
    listener.enableBackMember(e);

    listener.enableCancelOption(e);

  }
}
