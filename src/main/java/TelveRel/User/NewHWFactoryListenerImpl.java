/*
 * An RMI-exported callback that turns hardware-factory detection events into text lines on a
 * DetectDevicePanel. When a port is queried, it also records that port and baud rate on the panel.
 */
package TelveRel.User;

import TelveRel.Hardware.HWFactoryEvent;
import TelveRel.Hardware.HWFactoryListener;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class NewHWFactoryListenerImpl extends UnicastRemoteObject implements HWFactoryListener
{
    DetectDevicePanel deviceServicePanel;

    /**
     * The UnicastRemoteObject superclass constructor exports the object, which may throw
     * RemoteException. Without a panel, the handlers would throw.
     */
    public NewHWFactoryListenerImpl() throws RemoteException
    {
    }

    public NewHWFactoryListenerImpl(DetectDevicePanel deviceServicePanel) throws RemoteException
    {
        this();
        this.deviceServicePanel = deviceServicePanel;

    }

    /**
     * A query on port P at rate R appends "   ...querying P R " and a newline.
     */
    public void queryingPort(HWFactoryEvent e) throws RemoteException
    {
        String s = "   ...querying ";
        s = s + e.getPortName() + " ";
        s = s + e.getBaudRate() + " ";
        deviceServicePanel.appendToTextPane(s + "\n");
        deviceServicePanel.lastPortNameQuerying = e.getPortName();
        deviceServicePanel.lastBaudRateQuerying = e.getBaudRate();
    }

    public void portAlreadyOpenFound(HWFactoryEvent e) throws RemoteException
    {
        deviceServicePanel.appendToTextPane("   ");
        deviceServicePanel.appendToTextPane(e.getPortName() + " : busy" + "\n");

    }

    public void systemPortDetected(HWFactoryEvent e) throws RemoteException
    {
        deviceServicePanel.appendToTextPane("   ");
        deviceServicePanel.appendToTextPane(e.getPortName() + "\n");
    }

    /**
     * Marks the end of the port scan with a blank line, the panel's detecting icon and
     * "Detecting...".
     */
    public void endCheckingSystemPorts(HWFactoryEvent e) throws RemoteException
    {
        deviceServicePanel.appendToTextPane("\n");
        deviceServicePanel.appendToTextPane("  ");
        deviceServicePanel.appendToTextPane(deviceServicePanel.detecting);
        deviceServicePanel.appendToTextPane("   Detecting...\n");
    }

    /**
     * Remote create requests are ignored.
     */
    public void remoteCreateRequest(HWFactoryEvent e)
    {
    }

}
