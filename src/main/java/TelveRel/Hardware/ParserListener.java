package TelveRel.Hardware;

import java.rmi.RemoteException;

/**
 * Callbacks run on the listener's side. Because this extends a Remote interface, an exported
 * listener is reached by reference rather than copied.
 */
public interface ParserListener extends RemoteListener {

    /**
     * Method imageDownloadStart.
     * @param id
     * @throws RemoteException
     */
    public void imageDownloadStart(ParserEvent id) throws java.rmi.RemoteException;

    /**
     * Method imageDownloadFinish.
     * @param id
     * @throws RemoteException
     */
    public void imageDownloadFinish(ParserEvent id) throws java.rmi.RemoteException;

    /**
     * Method codeReadFinish.
     * @param cf
     * @throws RemoteException
     */
    public void codeReadFinish(ParserEvent cf) throws java.rmi.RemoteException;

    /**
     * Method imageDownloadProgres.
     * @param idp
     * @throws RemoteException
     */
    public void imageDownloadProgres(ParserEvent idp) throws java.rmi.RemoteException;

    /**
     * Method connectionLost.
     * @param id
     * @throws RemoteException
     */
    public void connectionLost(ParserEvent id) throws java.rmi.RemoteException;

    /**
     * Method connectionAborted.
     * @param id
     * @throws RemoteException
     */
    public void connectionAborted(ParserEvent id) throws java.rmi.RemoteException;

}
