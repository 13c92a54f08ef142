/*
 * Scan event handler that advances a WelcomeFrame's bar by a fixed step per scanned port and sets
 * its status text, repainting after each change.
 */
package TelveRel.User;

import TelveRel.Hardware.Channel.HandleScanEvent;

public class HandleBarrSplash implements HandleScanEvent
{
    WelcomeFrame wf;
    private int delta;

    public HandleBarrSplash()
    {

    }


    public HandleBarrSplash(WelcomeFrame wf)
    {
        this.wf = wf;
    }

    public void notifyStartScan(String portName)
    {
        wf.portScanning = "Scanning "+portName+" port...";
        wf.repaint();
    }

    public void notifyEndScan()
    {
        wf.currentLength+= delta;
        wf.repaint();
    }

    public void notifyFinish()
    {
        wf.portScanning ="Scanning Terminated";
        wf.repaint();
    }


    public void setDelta(int numPort)
    {
        // Integer share of the bar per port, needed before notifyEndScan. Worked example: a length
        // of 300 over 7 ports gives 42, ending the bar at 294; zero ports throws
        // ArithmeticException.
        delta = wf.barrLength/numPort;

    }
}
