package TelveRel.User;

import java.util.EventListener;

/**
 * This interface is used by the <b>Instance</b> class to know when the <b>Server</b>
 * receives a new message from a <b>Client</b>.
 *
 */
public interface MessengerListener extends EventListener{
	/**
	 * This method is called by the <b>Instance</b> when the <b>Server</b> receives
	 * a message from a <b>Client</b>.
	 * @param e The information about the message just received.
	 */
	public void newMessageFromClient(MessengerEvent e);
}
