package TelveRel.Hardware.Channel;

/**
 * Progress callback of a serial port scan. setDelta comes first with the number of ports (not when
 * there is none), then notifyStartScan / notifyEndScan for each port, notifyStartScan
 * ("END_SCANNING") after the last one, and notifyFinish at the end of every scan.
 */
public interface HandleScanEvent {

    public void notifyStartScan(String portName);

    public void notifyEndScan();

    public void notifyFinish();

    /**
     * numPort counts distinct port names and is never 0.
     */
    public void setDelta(int numPort);
}
