/*
 * Adapter that the factory registers on each device server it creates. It forwards device events
 * to the matching fire method of that factory, which relays them to the factory's own listeners;
 * xmlFileRequested is ignored. The two XML events pass the original event object on, while for the
 * others the factory creates new events with itself as the source.
 */
package TelveRel.DeviceService;

import java.util.EventObject;

class NewDeviceListenerImpl implements DeviceListener{
	private NewDeviceServiceFactory factory;

	public NewDeviceListenerImpl(NewDeviceServiceFactory factory){
		this.factory=factory;
	}

	public void xmlFileRequested(EventObject e){
	}

	public void xmlDownloadCompleted(EventObject e){
		factory.fireXmlDownloadCompleted(e);
	}

	public void xmlParseCompleted(EventObject e){
		factory.fireXMLParseCompleted(e);
	}

	public void deviceConnectionCompleted(EventObject e){
		factory.fireDeviceConnectionCompleted();
	}

	public void deviceDisconnectionCompleted(EventObject e){
		factory.fireDeviceDisconnectionCompleted();
	}

	public void connectionLost(EventObject e){
		factory.fireConnectionLost();
	}

	public void guiDownloadFailed(EventObject e){
		factory.fireGuiDownloadFailed();
	}

	public void imageDownloadStart(EventObject e){
		factory.fireImageDownloadStart();
	}

	public void imageDownloadFinish(EventObject e){
		factory.fireImageDownloadFinish();
	}

	public void imageDownloadProgress(EventObject e){
		factory.fireImageDownloadProgress();
	}

}
