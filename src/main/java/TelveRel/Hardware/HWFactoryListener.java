package TelveRel.Hardware;

import java.rmi.RemoteException;

/**
 * Progress of a device detection by the HWFactory. A remote client exports its listener, so the
 * server reaches it by reference.
 */
public interface HWFactoryListener extends RemoteListener {

    /** A port is being tried at a baud rate. */
    public void queryingPort(HWFactoryEvent e) throws RemoteException;

    /** A system port is held by another program. */
    public void portAlreadyOpenFound(HWFactoryEvent e) throws RemoteException;

    /** A system port was found. */
    public void systemPortDetected(HWFactoryEvent e) throws RemoteException;

    /** The list of system ports is complete; the detection starts. */
    public void endCheckingSystemPorts(HWFactoryEvent e) throws RemoteException;

    /** A remote client asked for a parser. */
    public void remoteCreateRequest(HWFactoryEvent e) throws RemoteException;
}
