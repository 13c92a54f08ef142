package TelveRel.Hardware;

import java.rmi.RemoteException;
import java.util.Observer;

/**
 * Remote view of one connected device. Every method may fail with RemoteException when called
 * through RMI, and with any other Exception the implementation raises.
 */
public interface Parser extends java.rmi.Remote {

    /**
     * Method connect.
     * @throws Exception
     * @throws RemoteException
     */
    public void connect() throws Exception, RemoteException;

    /**
     * Method disconnect.
     * @throws Exception
     * @throws RemoteException
     */
    public void disconnect() throws Exception, RemoteException;

    /**
     * Method isConnected.
     * @return boolean
     * @throws Exception
     * @throws RemoteException
     */
    public boolean isConnected() throws Exception, RemoteException;

    /**
     * Method presetConncetion.
     * @param connType
     * @throws Exception
     * @throws RemoteException
     */
    public void presetConncetion(boolean connType) throws Exception, RemoteException;

    /**
     * Method restoreBeforeConnection.
     * @throws Exception
     * @throws RemoteException
     */
    public void restoreBeforeConnection() throws Exception, RemoteException;

    /**
     * Method parse.
     * @param cmd
     * @return ProtocolData
     * @throws Exception
     * @throws RemoteException
     */
    public ProtocolData parse(String cmd) throws Exception, RemoteException;

    /**
     * Method switchHeaderCmd.
     * @param oldHeader
     * @param newHeader
     * @throws Exception
     * @throws RemoteException
     */
    public void switchHeaderCmd(char oldHeader, char newHeader) throws Exception, RemoteException;

    /**
     * Method refreshCommands.
     * @throws Exception
     * @throws RemoteException
     */
    public void refreshCommands() throws Exception, RemoteException;

    /**
     * Method getGuiDecription.
     * @return ProtocolData
     * @throws Exception
     * @throws RemoteException
     */
    public ProtocolData getGuiDecription() throws Exception, RemoteException;

    /**
     * Method addListener.
     * @param l
     * @throws Exception
     * @throws RemoteException
     */
    public void addListener(ParserListener l) throws Exception, RemoteException;

    /**
     * Method removeListener.
     * @param l
     * @throws Exception
     * @throws RemoteException
     */
    public void removeListener(ParserListener l) throws Exception, RemoteException;

    /**
     * Method getDeviceIdentification.
     * @return String
     * @throws Exception
     * @throws RemoteException
     */
    public String getDeviceIdentification() throws Exception, RemoteException;

    /**
     * Method getCradleIdentification.
     * @return String
     * @throws Exception
     * @throws RemoteException
     */
    public String getCradleIdentification() throws Exception, RemoteException;

    /**
     * Method setCradleTransparent.
     * @throws Exception
     * @throws RemoteException
     */
    public void setCradleTransparent() throws Exception, RemoteException;

    /**
     * Method closePort.
     * @throws Exception
     * @throws RemoteException
     */
    public void closePort() throws Exception, RemoteException;

    /**
     * Method deviceSwUpgrade.
     * @param data
     * @return ProtocolData
     * @throws Exception
     * @throws RemoteException
     */
    public ProtocolData deviceSwUpgrade(ProtocolData data) throws Exception, RemoteException;

    /**
     * Method addObserver.
     * @param o
     * @throws Exception
     * @throws RemoteException
     */
    public void addObserver(Observer o) throws Exception, RemoteException;

}
