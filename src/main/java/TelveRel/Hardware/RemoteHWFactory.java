package TelveRel.Hardware;

import TelveRel.Datalogic.Util.Controller;
import TelveRel.Hardware.Channel.HandleScanEvent;

import java.rmi.RemoteException;

/**
 * Remote factory that makes Parser objects and reports port state. Every call can fail with
 * RemoteException.
 */
public interface RemoteHWFactory extends java.rmi.Remote {

    /**
     * Method create.
     * @param portState
     * @param conType
     * @param freePorts
     * @return Parser
     * @throws Exception
     * @throws RemoteException
     */
    public Parser create(int portState, boolean conType, boolean freePorts[]) throws Exception, RemoteException;

    /**
     * Method addListener.
     * @param hfl
     * @throws RemoteException
     */
    public void addListener(HWFactoryListener hfl) throws java.rmi.RemoteException;

    /**
     * Method removeListener.
     * @param hfl
     * @throws RemoteException
     */
    public void removeListener(HWFactoryListener hfl) throws java.rmi.RemoteException;

    /**
     * Method setController.
     * @param cont
     * @throws RemoteException
     */
    public void setController(Controller cont) throws java.rmi.RemoteException;

    /**
     * Method stopDetecting.
     * @throws RemoteException
     */
    public void stopDetecting() throws java.rmi.RemoteException;

    /**
     * Method setupInitializationData.
     * @param doNotDetectBTDevices
     * @param autoParams
     * @param scannerParserPreparation
     * @param repackConfigFileName
     * @param hwTO
     * @param hwConnectionMode
     * @throws RemoteException
     */
    public void setupInitializationData(String doNotDetectBTDevices, String autoParams, String scannerParserPreparation,
            String repackConfigFileName, String hwTO, String hwConnectionMode) throws java.rmi.RemoteException;

    /**
     * Method portState.
     * @param port
     * @return int
     * @throws RemoteException
     */
    public int portState(String port) throws java.rmi.RemoteException;

    /**
     * Method systemPorts.
     * @return String[]
     * @throws RemoteException
     */
    public String[] systemPorts() throws java.rmi.RemoteException;

    /**
     * Method systemFreePorts.
     * @return boolean[]
     * @throws RemoteException
     */
    public boolean[] systemFreePorts() throws java.rmi.RemoteException;

    /**
     * Method setSystemPortFree.
     * @param p
     * @param free
     * @throws RemoteException
     */
    public void setSystemPortFree(int p, boolean free) throws java.rmi.RemoteException;

    /**
     * Method setPortName.
     * @param portName
     * @throws RemoteException
     */
    public void setPortName(String portName) throws java.rmi.RemoteException;

    /**
     * Method getPortName.
     * @return String
     * @throws RemoteException
     */
    public String getPortName() throws java.rmi.RemoteException;

    /**
     * Method setBaudRate.
     * @param baudRate
     * @throws RemoteException
     */
    public void setBaudRate(String baudRate) throws java.rmi.RemoteException;

    /**
     * Method refreshPortState.
     * @param data
     * @throws RemoteException
     */
    public void refreshPortState(HandleScanEvent data) throws java.rmi.RemoteException;

}
