/*
 * Worker thread that uploads the file to the device. run writes a two-byte start command over the
 * tracker's open channel, chosen by the cradle flag, and echoes the device's reply. It then wraps
 * the same channel in an XModem1K stream and writes the file bytes, feeding progress to
 * SWUpgradePanel_3. On success it hands over to the panel's afterBinFileSending on this same
 * thread; on any exception it sets the tracker's sendingAborted and moves the wizard on.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Hardware.Channel.ComunicationInterface;
import TelveRel.Hardware.XModem1K;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class that performs the binary file downloading
 *
 */
class SWUpgradeSender extends Thread{
  SWUpgradePanel_3 panel;
  byte []dataToSend;
  ComunicationInterface port;
  byte []cmd;
  /**
   * Start commands; getUpdateGunWithCradle picks which one is sent.
   */
  byte []cmdThroughCradle = new byte[]{0x40,0x63};
  byte []cmdDirect = new byte[]{0x40,0x61};

  public SWUpgradeSender(byte []data, SWUpgradePanel_3 panel) {
    this.panel = panel;
    dataToSend = data;
  }

  public void run(){
    try{
      panel.tracker.setSendingAborted(false);
      OutputStream os = panel.tracker.port.getOutputStream();
      InputStream is = panel.tracker.port.getInputStream();
      if(panel.tracker.getUpdateGunWithCradle()){
        cmd = cmdThroughCradle;
      }else{
        cmd = cmdDirect;
      }
      for(int i=0;i<cmd.length;i++){
        os.write(cmd[i]);
      }
      os.flush();
      System.out.println("send " + (char)cmd[0] + (char)cmd[1]);
      // read blocks until at least one reply byte arrives, and the loop then drains whatever is
      // already buffered.
      do{
        System.out.print(""+((char)is.read()));
      }while(is.available() > 0);

      //to open the port
      panel.tracker.port.setProperty("DEFAULT","");
      port = new XModem1K(panel.tracker.port);
      port.open();
      port.addObserver(new SendingObserver(panel));
      System.out.println("Send binary file...");
      port.setProperty("BLOCKSIZE","1024");//1k
      int lastTime = 0;
      String totBlocks = String.valueOf(dataToSend.length/1024);
      panel.setProgressBarValueAndLabel(0,"Preparing for file transfer ... 0 of " + totBlocks + "KB");
      for(int i=0;i<dataToSend.length;i++){
        port.getOutputStream().write(dataToSend[i]);
        lastTime++;
        // Every 10240 bytes the label and bar are refreshed. For a 30720-byte file, the first
        // refresh shows 33% and "10 of 30KB", with sizes rounded down by integer division.
        if(lastTime >= 10240){
          lastTime = 0;
          int prog = (int)((double)(i+1)/dataToSend.length * 100.0);
          String currBlock = String.valueOf((i+1)/1024);
          panel.setProgressBarValueAndLabel(prog,"Preparing for file transfer ... " + currBlock + " of " + totBlocks + "KB");
          Thread.sleep(2);
        }
      }
      panel.setProgressBarValueAndLabel(100,"Preparing for file transfer ... " + totBlocks + " of " + totBlocks + "KB");
      Thread.sleep(100);
      port.getOutputStream().flush();
      port.close();
      System.out.print("PORT CLOSE: " + System.currentTimeMillis());
      //process binary file
      panel.afterBinFileSending();
    }catch(Exception ex){
      System.out.println(ex);
      try{
        port.close();
      }catch(Exception excp){
      }
      // port is null if the failure came before XModem1K was built. The close error is ignored so
      // the abort flag is still set and the wizard advances.
      panel.tracker.setSendingAborted(true);
      panel.listener.showNextMember(new MemberEvent(this));
    }
  }
}//class SWUpgradeSender
