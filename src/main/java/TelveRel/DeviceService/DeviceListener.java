package TelveRel.DeviceService;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Receives connection, model download and image download events from a device server.
 */
public interface DeviceListener extends EventListener{

//      
//  Eventi relativi alla connessione
//	
    public void xmlFileRequested(EventObject ev);

// estimated xml file size in kb
    public void xmlDownloadCompleted(EventObject ev);

// estimated time to parsing in ms
    public void xmlParseCompleted(EventObject ev);

// connessione al dispositivo completata
    public void  deviceConnectionCompleted(EventObject ev);

// disconnessione al dispositivo completata
    public void  deviceDisconnectionCompleted(EventObject ev);

// disconnessione dal dispositivo per altro motivo
    public void  connectionLost(EventObject ev);

// failed to download gui
    public void guiDownloadFailed(EventObject ev);

//
// Eventi relativi al load image
//

//  Progress Download Image imageId
    public void imageDownloadStart(EventObject ev);
    public void imageDownloadFinish(EventObject ev);
    public void imageDownloadProgress(EventObject ev);
}
