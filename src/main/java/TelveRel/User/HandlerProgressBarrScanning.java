/*
 * Counts finished port scans and pushes the running count to a ProgresBarSerialPort; the other
 * scan callbacks do nothing.
 */
package TelveRel.User;

import TelveRel.Hardware.Channel.HandleScanEvent;

public class HandlerProgressBarrScanning
implements HandleScanEvent
{
  ProgresBarSerialPort progressPort;
  int progress = 0;
  
  public HandlerProgressBarrScanning(ProgresBarSerialPort progressPort)
  {
    this.progressPort = progressPort;
  }
  
  public void notifyStartScan(String portName)
  {
    
  }
  
  public void notifyEndScan()
  {
    // After the third port the bar value is 3.
    progress++;
    progressPort.setValueProgressBar(progress);
  }
  
  public void notifyFinish()
  {
    
  }
  
  public void setDelta(int numPort)
  {
    
  }
}
