/*
 * Drives the transfer page of the software upgrade wizard. activated locks the Back and Cancel
 * buttons, reports the chosen file and starts an SWUpgradeSender thread with the bytes held by the
 * shared SwUpgradeTracker. The sender and its observer push progress into this panel through
 * setProgressBarValueAndLabel and setStatusText. When the bytes are out, the sender calls
 * afterBinFileSending on its own thread. That method reopens a channel, waits for the device's
 * command prompt, records the outcome in the tracker and moves the wizard on, so the next page can
 * read menuFound to decide what to report.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.Hardware.Channel.ComunicationInterface;
import TelveRel.Hardware.Channel.HWChannelFactory;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SWUpgradePanel_3 extends JPanel implements Wizardable{
  /**
   * Set by addListener. activated and afterBinFileSending dereference it, so the wizard must
   * register a listener before this page is activated.
   */
  MemberListener listener;
  ComunicationInterface port;
  /**
   * Path of the file being sent, used only to show its name, folder and size; the bytes themselves
   * come from the tracker.
   */
  StringBuffer fileName;
  SWUpgradeSender swUpgradeSender;
  SwUpgradeTracker tracker;
  JProgressBar jProgressBar1 = new JProgressBar();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  JTextArea jTextArea2 = new JTextArea();
  JLabel jLabel1 = new JLabel();
  Border border2;
  TitledBorder titledBorder2;
  WizardFrame parentFrame;


  public void setParentFrame(WizardFrame frame){
    parentFrame = frame;
  }

  public JPanel getPanel(){
    return this;
  }



  public boolean canPassNow(){
    return false;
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


  public void setAdded(boolean b){
  }


  public void addListener(MemberListener l){
    listener = l;
  }


  public void askNext(){
  }


  public void onBack(){
  }
  public void canceledByUser(){
  }

  public void preActivated(){
  }

  public void activated(){
    MemberEvent ev;
    ev = new MemberEvent(this);
    // The same event object is reused for the cancel call below, so availableBack stays false on
    // that event too.
    ev.availableBack = false;
    listener.enableBackMember(ev);

    ev.availableCancel = false;
    listener.enableCancelOption(ev);

    jProgressBar1.setMinimum(0);
    jProgressBar1.setMaximum(100);
    setProgressBarValueAndLabel(0,"");
    try{
      setProgressBarValueAndLabel(0,"Preparing for file transfer ... ");
      // The size shown is the on-disk length in whole kilobytes by integer division, so a
      // 1500-byte file shows as 1 KB.
      File f = new File(fileName.toString());
      byte []data = tracker.getFileContent();
      setStatusText("\n" + "Sending File : " + "\n" + "    Name  : " + f.getName() + "\n"
                    + "    Path  : " + f.getParent() + "\n"
                    + "    Size  : " + f.length()/1024 + " KB" + "\n");
      // The transfer runs on its own thread, and this method returns as soon as that thread
      // starts.
      swUpgradeSender = new SWUpgradeSender(data,this);
      swUpgradeSender.start();
    }catch(Exception ex){

    }
  }



  public MemberListener getListener(){
    return listener;
  }

  public void addEndListener(WizardMemberEndListener l){
  }

  public WizardMemberEndListener getEndListener(){
    return null;
  }


  /**
   * Takes the file name buffer and the tracker shared with the other pages; a failure in jbInit is
   * only printed, leaving a partly built panel.
   */
  public SWUpgradePanel_3(StringBuffer fileName,SwUpgradeTracker tracker ) {
    try {
      this.fileName = fileName;
      this.tracker = tracker;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();

    }
  }
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder2 = new TitledBorder(border2,"Software upgrade status");
    this.setLayout(gridBagLayout1);
    jProgressBar1.setBorder(BorderFactory.createEtchedBorder());
    jTextArea2.setBorder(titledBorder2);
    jTextArea2.setBackground(new JPanel().getBackground());
    jTextArea2.setEditable(false);
    jTextArea2.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel1.setText("Sending file . . .");
    // Grid rows are the label at row 0, the progress bar at row 1 and the status area at row 2,
    // which takes most of the spare height.
    this.add(jTextArea2,              new GridBagConstraints(0, 2, 1, 1, 0.5, 0.7
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 20, 20, 20), 0, 0));
    this.add(jLabel1,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 0, 0), 0, 0));
    this.add(jProgressBar1,  new GridBagConstraints(0, 1, 1, 1, 0.5, 0.2
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 19, 0, 21), 0, 10));


  }

  /**
   * The status text is set on the event thread: set from another thread, the text area's document
   * lock and the event thread's layout can wait on each other for ever.
   */
  void setStatusText(final String text) throws Exception {
    Runnable set = new Runnable(){
      public void run(){
        jTextArea2.setText(text);
      }
    };
    // On the event thread the text is set at once, because invokeAndWait throws when called from
    // that thread; from any other thread the caller blocks until the text is in place.
    if (SwingUtilities.isEventDispatchThread())
      set.run();
    else
      SwingUtilities.invokeAndWait(set);
  }

  /**
   * Called from the sender thread and its observer as well as from this panel; sets the bar value
   * and the label text together.
   */
  public void setProgressBarValueAndLabel(int val,String str){
    jProgressBar1.setValue(val);
    jLabel1.setText(str);
    this.repaint();
  }

  /**
   * Runs on the SWUpgradeSender thread after the last byte is written, so its sleeps and polling
   * do not block the user interface. Every path ends with showNextMember, whether the prompt was
   * seen, the wait timed out or an exception was raised.
   */
  public void afterBinFileSending(){
    byte buffer[];
    try{
      setProgressBarValueAndLabel(0,"Waiting for the reader to reboot....");
      setStatusText("\n" + " File transfer performed correctly.\n");
      Thread.sleep(1000);
      setStatusText("\n" + " File transfer performed correctly.\n" + "\n"
                    + " Visual Setup is waiting for the reader to reboot.....\n" + "\n");
      //after file transfer let device reset.
      port = new HWChannelFactory().create();
      // A fresh channel from the factory is set to its default properties and opened to listen for
      // the device coming back after the reboot.
      port.setProperty("DEFAULT","");
      System.out.print("PORT OPEN: " + System.currentTimeMillis());
      port.open();
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      boolean menuFound = false;
      char charRd = 0;
      // Only idle polls count towards the timeout. With 200 retries of 500 ms, the wait gives up
      // after about 100 seconds with nothing to read.
      int totRetry = 200;
      int retry = 0;
      int timeBase = 500;
      String strFromReader;
      while(true){
        if(port.getInputStream().available() > 0){
          charRd = (char)port.getInputStream().read();
          System.out.print(charRd);
          byteArrayOutputStream.write(charRd);
          // The whole buffer is turned back into a string after each byte, so the prompt is found
          // even when it arrives split across several reads.
          strFromReader = new String(byteArrayOutputStream.toByteArray());
          if(strFromReader.indexOf("Waiting for a command...") != -1){
            menuFound = true;
            break;
          }
        }else {
          retry++;
          // Progress follows the retry count; for example, retry 50 of 200 gives 25%.
          int progress = (int)((double)retry / totRetry * 100.0);
          setProgressBarValueAndLabel(progress,"Waiting for the reader to reboot....");
          if(retry == totRetry){
            System.out.println("TIMEOUT waiting for the device");
            break;
          }else{
            try{
              Thread.sleep(timeBase);
            }catch(Exception ex){
              System.out.println("read Exception");
              throw ex;
            }
          }
        }
      }//while
      // Once the prompt is seen, the four-byte command is written every 100 ms for one second,
      // about ten times, before the port is closed.
      if(menuFound){
        long begin = System.currentTimeMillis();
        tracker.setMenuFound(true);
        do{
          buffer = new byte[]{0x40,'b',0x0D,0x0A};
          port.getOutputStream().write(buffer);
          port.getOutputStream().flush();
          Thread.sleep(100);
        }while((System.currentTimeMillis() - begin) < 1000);
      }else{
          tracker.setMenuFound(false);
      }
      port.close();
      listener.showNextMember(new MemberEvent(this));
    }catch(Exception ex){
      System.out.println("SWUpgradePanel_3:afterBinFileSending -> " + ex);
      try{
        // port may still be null if the factory or open failed. Any error from closing is ignored
        // so the wizard still advances.
        port.close();
      }catch(Exception excp){
      }
      // The next page reports the upgrade as not completed.
      tracker.setMenuFound(false);
      listener.showNextMember(new MemberEvent(this));
    }
  }//afterBinFileSending

  public void activatedByBack(){
  }

  public void preCanceledByUser(){
  }

  public void preOnBack(){
  }

}
