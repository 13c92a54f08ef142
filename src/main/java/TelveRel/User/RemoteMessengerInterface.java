/*
 * RMI calls a client makes: registerAsClient creates its queue, anyMessage drains it, and
 * putMessge sends text to the server.
 */
package TelveRel.User;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteMessengerInterface extends Remote {

	public void registerAsClient() throws RemoteException;

	public String[] anyMessage() throws RemoteException;

	/**
	 * Client -> Server message
	 */
	public void putMessge(String message) throws RemoteException;
}
