package TelveRel.Hardware;

/**
 * Event whose source is the ProtocolData itself, so getSource() and getProtocolData() return the
 * same object.
 */
public class ParserEvent extends java.util.EventObject {

    private ProtocolData protocolData;

    /**
     * Constructor for ParserEvent.
     * @param source
     */
    public ParserEvent(ProtocolData source) {
        super(source);
        // Kept as a typed field so callers need no cast from getSource().
        protocolData = source;
    }

    /**
     * Method getProtocolData.
     * @return ProtocolData
     */
    public ProtocolData getProtocolData() {
        return protocolData;
    }

}
