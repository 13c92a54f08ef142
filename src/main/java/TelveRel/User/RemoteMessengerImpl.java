package TelveRel.User;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Server-side messenger; clients are identified by the host returned by getClientHost, so two
 * clients on the same host share one queue.
 */
public class RemoteMessengerImpl extends UnicastRemoteObject implements RemoteMessengerInterface {

	public RemoteMessengerImpl() throws RemoteException
	{

	}


	public RemoteMessengerImpl(ServerPanel serverPanel) throws RemoteException
	{
		this.serverPanel = serverPanel;
	}

	public void registerAsClient() throws RemoteException
	{
		String client = "";

		try{
			client = RemoteServer.getClientHost();
		}
		catch(Exception ex)
		{
			System.out.println("Error when getClientHost : "+ex);
		}

		// A client is registered only when its host is known; registering again keeps its pending
		// messages.
		if (!client.equals(""))
			if (messagesForClients.get(client) == null)
				messagesForClients.put(client, new Vector());
	}

	/**
	 * Returns and clears this client's pending messages; returns null, not an empty array, when
	 * there are none or the client is not registered.
	 */
	public String[] anyMessage() throws RemoteException
	{
		String client = "";

		try{
			client = RemoteServer.getClientHost();
		}
		catch(Exception ex)
		{
			System.out.println("Error when getClientHost : "+ex);
		}

		Vector messagesForThisClient = (Vector)messagesForClients.get(client);

		if ((messagesForThisClient == null) || ( messagesForThisClient.size() == 0 ))
			return null;

		// The copy and the clear hold the Vector's lock, which addMessge's add also takes, so a
		// message broadcast meanwhile waits and is kept for the next call.
		synchronized (messagesForThisClient)
		{
		String retVal[] = new String[messagesForThisClient.size()];

		for(int i=0;i<messagesForThisClient.size();i++)
		{
			retVal[i] = (String)messagesForThisClient.elementAt(i);
		}

		messagesForThisClient.clear();

		return retVal;
		}
	}


	/**
	 * Client -> Server message
	 */
	public void putMessge(String message) throws RemoteException
	{
		String client = null;

    	try{
		    client = RemoteServer.getClientHost();
		}catch(Exception ex){
		    System.out.println("Error calling getClientHost : "+ex);
		}

		// client is null when the host cannot be determined; listeners receive it unchanged.
		fireNewMessageFromClient(message, client);

	}

	/**
	 * This method is called on the server side to send the same message to all connected clients
	 */
	public void addMessge(String message)
	{
		// Broadcasts only to clients that are already registered.
		Enumeration enumeration = messagesForClients.elements();

		while (enumeration.hasMoreElements())
		{
			Vector v = (Vector)(enumeration.nextElement());

			v.add(message);
		}
	}

	/**
	 * This method is called on the server side to send a message to the specified client
	 */
	public void addMessge(String clientAddress, String message)
	{
		Vector v = (Vector)(messagesForClients.get(clientAddress));

		if (v != null)
		{
			v.add(message);
		}
		else
		{
			System.out.println("Warning : the selected client was not found in the internal client table");
		}
	}

	public String[] getClients()
	{
		// The array is sized before enumeration; if a client registers in between, this index
		// overflows.
		String retVal[] = new String[messagesForClients.size()];

		Enumeration el = messagesForClients.keys();
		int i = 0;

		while (el.hasMoreElements())
		{
			retVal[i] = (String)el.nextElement();
			i++;
		}

		return retVal;
	}

	public void addListener(MessengerListener l)
    {
        // Find the correct type of listener and add the new listeners to listenerList
        // using that class and the listener.
        listenersList.add(messengerListenerClass!=null?messengerListenerClass:(messengerListenerClass=classForName("TelveRel.User.MessengerListener")), l);
    }

  	public void removeListener(MessengerListener l)
    {
        // Find the correct type of listener and remove the listeners to listenerList
        // using that class and the listener.
        listenersList.remove(messengerListenerClass!=null?messengerListenerClass:(messengerListenerClass=classForName("TelveRel.User.MessengerListener")), l);
    }

    private void fireNewMessageFromClient(String message, String clientName )
    {
        // Get the listener list
        Object[] listeners = listenersList.getListenerList();

        // Go throug the list and notify any pertinent listeners.
        for (int i = listeners.length-2; i >= 0; i -= 2)
        {
            ((MessengerListener)listeners[i+1]).newMessageFromClient(new MessengerEvent(this,message,clientName));
    	}
    }

	static Class messengerListenerClass;

  	private EventListenerList listenersList = new EventListenerList();

 	private ServerPanel serverPanel;

 	//per ciascun client connesso, il Vector dei messaggi da inviargli
	private Hashtable messagesForClients = new Hashtable();

	static Class classForName(String className) {
		try
		{
			return Class.forName(className);
		}

		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
