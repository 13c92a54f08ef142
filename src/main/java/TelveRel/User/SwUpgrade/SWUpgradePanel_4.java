/*
 * Final page of the upgrade wizard, reporting whether the transfer and the device's restart
 * succeeded. preActivated reads sendingAborted and menuFound from the SwUpgradeTracker shared with
 * the transfer page, then fills the icon label and the report text. On success it also writes
 * fixed serial settings into InitializationData's static fields. activated enables Next and
 * disables Back and Cancel, and askNext moves the wizard on through the registered listener.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.Hardware.Channel.InitializationData;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SWUpgradePanel_4 extends JPanel implements Wizardable {
  /**
   * Both icons are loaded from image resources placed next to this class on the class path.
   */
  ImageIcon errorIcon = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("error.gif")));
  ImageIcon okIcon = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("ok.gif")));
  MemberListener listener;
  SwUpgradeTracker tracker;
  JTextArea jTextArea1 = new JTextArea();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  TitledBorder titledBorder1;
  JLabel lblIcon = new JLabel();




  WizardFrame parentFrame;


  public void setParentFrame(WizardFrame frame){
    parentFrame = frame;
  }
  public JPanel getPanel(){
    return this;
  }
  public boolean canPassNow(){
    return true;
  }
  public boolean isAdded(){
    return false;
  }
  public boolean isAutoNext(){
    return false;
  }


  public boolean forceFinish(){
    return false;
  }

  public void setAdded(boolean b){}

  public void addListener(MemberListener l){
    listener = l;
  }

  public void askNext(){
    // The null check lets askNext be called before a listener is registered without failing.
    if(listener!=null)
      listener.showNextMember(new MemberEvent(this));
  }

  public void onBack(){
  }

  public void canceledByUser(){
  }

  public void preActivated(){
    // Success needs both an uninterrupted transfer and the device prompt seen after the reboot. A
    // transfer error, a timeout while waiting for the prompt or an error during that wait all lead
    // to the error branch.
    if(tracker.getSendingAborted() == false && tracker.getMenuFound()){
      lblIcon.setIcon(okIcon);
      lblIcon.setText("Software Upgrade completed");
      jTextArea1.setText("");
      jTextArea1.append("\n");
      jTextArea1.append("   Software Upgrade completed. ");
      jTextArea1.append("\n");
      if(tracker.getMenuFound() == false){
        jTextArea1.append("   Before to connect to the device, switch OFF and then switch ON\n");
        jTextArea1.append("   the power supply of the device. \n");
        jTextArea1.append("\n");
      }
      jTextArea1.append("   To connect to the device  press finish and choose the -Connect-\n");
      jTextArea1.append("   command from the -Device- menu  (or from the toolbar) in  the \n");
      jTextArea1.append("   Visual Setup main form.");
      /*
      Settare dei parametri per facilitare la connessione successiva
      */
      InitializationData.stopbitString = InitializationData.stopbitValues[0];
      // Together with the stop bit line above, these assignments overwrite static fields shared by
      // the whole application with fixed entries of each value array, so they affect the next
      // connection made anywhere.
      InitializationData.baudRateString = InitializationData.baudRateValues[7];
      InitializationData.databitString = InitializationData.databitValues[1];
      InitializationData.parityString = InitializationData.parityValues[0];
    }else{
      // Reached when sendingAborted is true or menuFound is false, for example after
      // SWUpgradeSender failed or afterBinFileSending timed out.
      lblIcon.setIcon(errorIcon);
      lblIcon.setText("Software Upgrade not completed");
      jTextArea1.setText("");
      jTextArea1.append("\n");
      jTextArea1.append("   Software Upgrade not completed. ");
      jTextArea1.append("\n");
      jTextArea1.append("   An error occurred while Visual Setup was sending the\n");
      jTextArea1.append("   software upgrade file to the device.\n");
      jTextArea1.append("\n");
      jTextArea1.append("   Press finish. \n");
      jTextArea1.append("   To try again, choose the -Software Upgrade- command from the -Tools- \n");
      jTextArea1.append("   menu  (or from the toolbar) in  the main window.\n");
      jTextArea1.append("\n");
    }

  }
  public void activated(){
    MemberEvent ev;
    // A separate event is built for Next. The second event keeps availableBack false when it is
    // passed on to the cancel call.
    ev=new MemberEvent(this);
    ev.availableNext = true;
    listener.enableNextMember(ev);
    ev=new MemberEvent(this);
    ev.availableBack = false;
    listener.enableBackMember(ev);
    ev.availableCancel = false;
    listener.enableCancelOption(ev);
  }

  /** get the listener of the event that is generated to enable the buttons */
  public MemberListener getListener(){
    return listener;
  }

  public void addEndListener(WizardMemberEndListener l){
  }

  public WizardMemberEndListener getEndListener(){
    return null;
  }


  /**Costruttore*/
  public SWUpgradePanel_4(SwUpgradeTracker t) {
    try {
      // The tracker must be set before the page is shown, because preActivated reads it; errors
      // from jbInit are only printed.
      tracker = t;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
      border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
      titledBorder1 = new TitledBorder(border1,"Software Upgrade Process Report");
      jTextArea1.setBorder(titledBorder1);
      jTextArea1.setBackground(new JPanel().getBackground());
      jTextArea1.setEditable(false);
      jTextArea1.setFont(new java.awt.Font("Dialog", 1, 12));
      this.setLayout(gridBagLayout1);
      // Placeholder text, replaced by preActivated before the page is shown.
      lblIcon.setText("jLabel1");
      this.add(jTextArea1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
              GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
      this.add(lblIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 0, 0));
  }

  public void activatedByBack(){
  }

  public void preCanceledByUser(){
  }

  public void preOnBack(){
  }

}
