package TelveRel.Hardware;

/**
 * Event of a HWFactory detection. It travels by value to remote listeners, where getSource() is
 * null; only the three strings are kept.
 */
public class HWFactoryEvent extends java.util.EventObject {

    /**
     * May be null. Only queryingPort has a baud rate, and only remoteCreateRequest has a clientID.
     */
    private String portName;
    private String baudRate;
    private String clientID;

    public HWFactoryEvent(Object source, String portName, String baudRate, String clientID) {
        // EventObject's source is transient, so it does not travel with the event.
        super(source);
        this.portName = portName;
        this.baudRate = baudRate;
        this.clientID = clientID;
    }

    public String getPortName() {
        return portName;
    }

    public String getBaudRate() {
        return baudRate;
    }

    public String getClientID() {
        return clientID;
    }
}
