package TelveRel.User;

import java.util.EventObject;

/**
 * This event is issued when the <b>Server</b> receives a new message from a <b>Client</b>.
 *
 */
public class MessengerEvent extends EventObject{
	/** Contains the message sent from the <b>Client</b>.*/
	private String messageFromClient;
	/** Contains the name of the <b>Client</b>.*/
	private String clientName;
	
	/**
	 * Builds an event starting from the message that is just received and the name of the <b>Client</b>
	 * who sent this message
	 * @param source Source object that it is the <b>Instance</b> who sent this event.
	 * @param messageFromClient The message just received
	 * @param clientName The name of <b>Client</b> who sent the message
	 */
	public MessengerEvent(Object source, String messageFromClient, String clientName) {
		// The source is stored by EventObject and returned by getSource.
		super(source);
		this.clientName = clientName;
		this.messageFromClient = messageFromClient;
	}
	
	/** 
	 * Getter method that returns the message just received
	 * @return The client message
	 */
	public String getClientMessage(){
		return messageFromClient;
	}
	
	/** 
	 * Getter method that returns the name of the <b>Client</b> who sent the message
	 * @return The client name
	 */	
	public String getClientName(){
		return clientName;
	}
}
