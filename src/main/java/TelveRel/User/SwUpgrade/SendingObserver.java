/*
 * Forwards upload progress events from the XModem1K channel to SWUpgradePanel_3's progress bar and
 * label.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Hardware.ProtocolData;

import java.util.Observable;
import java.util.Observer;

class SendingObserver implements Observer{
  SWUpgradePanel_3 panel;

  public SendingObserver(SWUpgradePanel_3 panel) {
    this.panel = panel;
  }

  public void update(Observable obs, Object data){
    ProtocolData pd = (ProtocolData) data;
    if (pd.isThereUploadProgressMessageEvent()){
      int prog = pd.getProgressState();
      // One is added to the reported state, so a state of 49 shows as 50%.
      panel.setProgressBarValueAndLabel(prog+1,"File transfer in progress : " + String.valueOf(prog+1) + "%");
    }
  }
}
