package TelveRel.DeviceService;

import java.util.Vector;

/**
 * Il messaggio puo' essere un Meta comando o un comando di sola lettura, se fosse un
 * Meta comando chiede al device di restituire un comando, in tutti e due i casi il messaggio
 * e' costituito da: HEADER (stringa catratteristica) COMMAND PARAMETER TERMINATOR...
 *
 * classe: MessageGlobalList
 *
 */
class MessageGlobalList extends Vector{
	public MessageGlobalList(){
		super();
	}
	/**
	* Metodo privato che restituisce l'indice del messaggio di name dato come argomento
	*
	* @param name    String. Nome del messaggio da cercare
	* @return          Int: -1 se non trovato, altrimenti indice
	*/
	private int getMessageId(String name){
		for(int i = 0; i < size(); i++){
			// Only the message with exactly this name matches.
			if(((Message)get(i)).getName().equals(name))
				return i;
		}
		return -1;
	}
	/**
	* Metodo che restituisce l'oggetto di tipo Message con name dato come argomento
	*
	* @param name    String
	* @return          Message: oppure errore null
	*/
	public Message getMessage(String name){
		try{
			// A miss gives index -1, whose get throws; the exception is caught and the method
			// returns null.
			return (Message)super.get(getMessageId(name));
		}catch(Exception e){System.out.println("MessageGlobalList Error: getMessage");}
		return null;
	}

}
