package TelveRel.Hardware;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Observer;

/**
 * Server-side RMI wrapper that forwards every call to a local Parser. Exporting happens in the
 * UnicastRemoteObject constructor.
 */
public class RemoteParser extends java.rmi.server.UnicastRemoteObject implements Parser, Serializable {

    /**
     * Stays null when the no-argument constructor is used, and then every forwarded call throws
     * NullPointerException.
     */
    Parser localParser = null;

    /**
     * Constructor for RemoteParser.
     * @throws RemoteException
     */
    public RemoteParser() throws java.rmi.RemoteException {
        super();
    }

    /**
     * Constructor for RemoteParser.
     * @param p
     * @throws RemoteException
     */
    public RemoteParser(Parser p) throws java.rmi.RemoteException {
        // Exports the object before the delegate is set, so a call arriving before line 648 would
        // see null.
        this();
        localParser = p;
    }

    /**
     * Method parse.
     * @param cmd
     * @return ProtocolData
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#parse(String)
     */
    public ProtocolData parse(String cmd) throws Exception, java.rmi.RemoteException {
        // Exceptions from the delegate go back to the remote caller unchanged.
        return localParser.parse(cmd);
    }

    /**
     * Method deviceSwUpgrade.
     * @param data
     * @return ProtocolData
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#deviceSwUpgrade(ProtocolData)
     */
    public ProtocolData deviceSwUpgrade(ProtocolData data) throws Exception, java.rmi.RemoteException {
        return localParser.deviceSwUpgrade(data);
    }

    /**
     * Method getDeviceIdentification.
     * @return String
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#getDeviceIdentification()
     */
    public String getDeviceIdentification() throws Exception, java.rmi.RemoteException {
        return localParser.getDeviceIdentification();
    }

    /**
     * Method getCradleIdentification.
     * @return String
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#getCradleIdentification()
     */
    public String getCradleIdentification() throws Exception, java.rmi.RemoteException {
        return localParser.getCradleIdentification();
    }

    /**
     * Method addObserver.
     * @param o
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#addObserver(Observer)
     */
    public void addObserver(java.util.Observer o) throws Exception, java.rmi.RemoteException {
        // Observer is not Remote, so the client's observer arrives here as a serialized copy, and
        // notifications reach that copy, not the client.
        localParser.addObserver(o);
    }

    /**
     * Method connect.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#connect()
     */
    public void connect() throws Exception, java.rmi.RemoteException {
        localParser.connect();
    }

    /**
     * Method isConnected.
     * @return boolean
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#isConnected()
     */
    public boolean isConnected() throws Exception, java.rmi.RemoteException {
        return localParser.isConnected();
    }

    /**
     * Method disconnect.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#disconnect()
     */
    public void disconnect() throws Exception, java.rmi.RemoteException {
        localParser.disconnect();
    }

    /**
     * Method getGuiDecription.
     * @return ProtocolData
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#getGuiDecription()
     */
    public ProtocolData getGuiDecription() throws Exception, java.rmi.RemoteException {
        return localParser.getGuiDecription();
    }

    /**
     * Method addListener.
     * @param l
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#addListener(ParserListener)
     */
    public void addListener(ParserListener l) throws Exception, java.rmi.RemoteException {
        // A remote caller's listener arrives as a stub because ParserListener is Remote, so
        // callbacks travel back across RMI.
        localParser.addListener(l);
    }

    /**
     * Method removeListener.
     * @param l
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#removeListener(ParserListener)
     */
    public void removeListener(ParserListener l) throws Exception, java.rmi.RemoteException {
        localParser.removeListener(l);
    }

    /**
     * Method closePort.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#closePort()
     */
    public void closePort() throws Exception, java.rmi.RemoteException {
        localParser.closePort();
    }

    /**
     * Method switchHeaderCmd.
     * @param oldHex
     * @param newHex
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#switchHeaderCmd(char, char)
     */
    public void switchHeaderCmd(char oldHex, char newHex) throws Exception, java.rmi.RemoteException {
        localParser.switchHeaderCmd(oldHex, newHex);
    }

    /**
     * Method refreshCommands.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#refreshCommands()
     */
    public void refreshCommands() throws Exception, java.rmi.RemoteException {
        localParser.refreshCommands();
    }

    /**
     * Method setCradleTransparent.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#setCradleTransparent()
     */
    public void setCradleTransparent() throws Exception, java.rmi.RemoteException {
        localParser.setCradleTransparent();
    }

    /**
     * Method restoreBeforeConnection.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#restoreBeforeConnection()
     */
    public void restoreBeforeConnection() throws Exception, java.rmi.RemoteException {
        localParser.restoreBeforeConnection();
    }

    /**
     * Method presetConncetion.
     * @param conType
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#presetConncetion(boolean)
     */
    public void presetConncetion(boolean conType) throws Exception, java.rmi.RemoteException {
        localParser.presetConncetion(conType);
    }

}
