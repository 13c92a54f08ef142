/*
 * Receives parser events as an exported RMI remote object and relays each one to the ReaderServer
 * given at construction. Each method takes the event's ProtocolData and passes it to a matching
 * notifyObservers method, and image download and connection events also trigger a fire method.
 * Connection lost and connection aborted lead to the same two calls.
 */
package TelveRel.DeviceService;

import TelveRel.Hardware.ParserEvent;
import TelveRel.Hardware.ParserListener;
import TelveRel.Hardware.ProtocolData;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ParserListenerImpl extends UnicastRemoteObject implements ParserListener {

  /**
   * Stays null when the no-argument constructor is used, and then every event method throws
   * NullPointerException.
   */
  ReaderServer readerServer = null;

  public ParserListenerImpl() throws RemoteException {
  }

  public ParserListenerImpl(ReaderServer readerServer) throws RemoteException {
	this();
  	this.readerServer = readerServer;
  }

  public void codeReadFinish(ParserEvent e) throws RemoteException {
	ProtocolData protocolData = e.getProtocolData();
	readerServer.notifyObserversForDataReceived(protocolData);
  }

  public void imageDownloadFinish(ParserEvent e) throws RemoteException {
	readerServer.fireImageDownloadFinish();
	ProtocolData protocolData = e.getProtocolData();
	readerServer.notifyObserversForImageReceived(protocolData);
  }

  /**
   * Unlike start and finish, progress notifies observers with the data before calling the fire
   * method.
   */
  public void imageDownloadProgres(ParserEvent e) throws RemoteException {
  	ProtocolData protocolData = e.getProtocolData();
	readerServer.notifyObserversForImageDownLoadProgress(protocolData);
	readerServer.fireImageDownloadProgress();
  }

  public void imageDownloadStart(ParserEvent e) throws RemoteException {
	readerServer.fireImageDownloadStart();
	ProtocolData protocolData = e.getProtocolData();
	readerServer.notifyObserversForStartImageDownLoad(protocolData);
  }

  public void connectionLost(ParserEvent e) throws RemoteException {
	readerServer.fireConnectionLost();
	ProtocolData protocolData = e.getProtocolData();
	readerServer.notifyObserversForErrorOccoured(protocolData);
  }

  public void connectionAborted(ParserEvent e) throws RemoteException {
	readerServer.fireConnectionLost();
	ProtocolData protocolData = e.getProtocolData();
	readerServer.notifyObserversForErrorOccoured(protocolData);
  }
}
