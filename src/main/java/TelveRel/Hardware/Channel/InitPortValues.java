package TelveRel.Hardware.Channel;

import com.fazecast.jSerialComm.SerialPort;

import java.util.Vector;

/**
 * Scans the serial ports of this machine, and is the handshake between the start-up and its splash
 * thread: myWait returns at the next myGo after it began to wait, or once a scan has finished
 * (the finish is kept, so a later myWait returns at once).
 */
public class InitPortValues {

    private int generation = 0;
    private boolean finished = false;

    public InitPortValues() {
    }

    public synchronized void myWait() {
        int started = generation;
        while (generation == started && !finished) {
            try {
                wait();
            }
            catch (InterruptedException ex) {
                return;
            }
        }
    }

    public synchronized void myGo(int code) {
        generation++;
        notifyAll();
    }

    /**
     * Lists the system's serial ports, tries each one to see whether it is free and keeps the
     * result in InitializationData. Progress goes to the handler, which may be null; notifyFinish
     * is not sent here.
     */
    public void initPortSet(HandleScanEvent handler) {
        synchronized (InitializationData.class) {
            // jSerialComm lists a port twice while this program holds it open.
            Vector found = new Vector();
            Vector unique = new Vector();
            SerialPort[] all = SerialPort.getCommPorts();
            for (int i = 0; i < all.length; i++)
                if (!found.contains(all[i].getSystemPortName())) {
                    found.add(all[i].getSystemPortName());
                    unique.add(all[i]);
                }
            SerialPort[] ports = (SerialPort[]) unique.toArray(new SerialPort[0]);
            String[] names = new String[ports.length];
            boolean[] free = new boolean[ports.length];
            if (handler != null && ports.length > 0)
                handler.setDelta(ports.length);
            for (int i = 0; i < ports.length; i++) {
                names[i] = ports[i].getSystemPortName();
                if (handler != null)
                    handler.notifyStartScan(names[i]);
                free[i] = ports[i].openPort();
                if (free[i])
                    ports[i].closePort();
                if (handler != null)
                    handler.notifyEndScan();
            }
            InitializationData.portValues = names;
            InitializationData.portFree = free;
            if (handler != null)
                handler.notifyStartScan("END_SCANNING");
        }
        synchronized (this) {
            finished = true;
            notifyAll();
        }
    }
}
