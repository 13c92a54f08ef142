package TelveRel.specialclass;

import java.util.EventObject;

/**
 * Interfaccia per il listener degli eventi sollevati dalla classe ViewerHandler.
 * Dichiara un metodo da implementare per ricevere le notifiche degli eventi.
 */
interface ViewerHandlerListener
{

	/**
	 * Metodo che riceve l'evento di avvenuto svuotamento della lista di immagini
	 * contenuta nel ViewerHandler.
	 *
	 *@param evt l'evento scatenato.
	 */
	public void emptyImages(EventObject evt);
}
