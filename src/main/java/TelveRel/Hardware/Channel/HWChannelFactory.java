package TelveRel.Hardware.Channel;

/**
 * Makes the channel to the port chosen in InitializationData, with its line settings.
 */
public class HWChannelFactory {

    public HWChannelFactory() {
    }

    /**
     * Method create.
     * @return a channel, not yet open, on InitializationData.portName
     */
    public ComunicationInterface create() throws Exception {
        // "" is the initial port name and means none was chosen.
        if (InitializationData.portName == null || InitializationData.portName.equals(""))
            throw new Exception("No serial port chosen");
        // The settings are read now; later changes to InitializationData do not reach this
        // channel.
        return new SerialChannel(InitializationData.portName,
                                 InitializationData.baudRateString,
                                 InitializationData.databitString,
                                 InitializationData.parityString,
                                 InitializationData.stopbitString);
    }
}
