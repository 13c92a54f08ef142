/*
 * Thread that refreshes the port state and reports scan events to the given handler. It works
 * directly through InitializationData when no RemoteHWFactory is given, otherwise through the
 * factory. A RemoteException is only printed, and the thread then ends.
 */
package TelveRel.User;

import TelveRel.Hardware.Channel.HandleScanEvent;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.RemoteHWFactory;

import java.rmi.RemoteException;

class HandlerProgressBarrStatePort extends Thread {
    RemoteHWFactory HWF;
    HandleScanEvent handler;

    public HandlerProgressBarrStatePort(RemoteHWFactory HWF, HandleScanEvent handler) {
        this.HWF = HWF;
        this.handler = handler;
    }

    public void run() {
        try {
            /* se è da solo nel PC .. lo fa direttamente */
            if (HWF == null)
                InitializationData.refreshPortState(handler);
            else
                HWF.refreshPortState(handler);
        } catch (RemoteException ex1) {
            ex1.printStackTrace();
            System.out.println(
                "HandlerProgressBarrStatePort:run() --> " +
                ex1.getMessage());
        }
    }
}
