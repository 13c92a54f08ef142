package TelveRel.Hardware.Channel;

import com.fazecast.jSerialComm.SerialPort;

import java.util.Vector;

/**
 * Scans the serial ports of this machine, and is the handshake between the start-up and its splash
 * thread: myWait returns at the next myGo after it began to wait, or once a scan has finished
 * (the finish is kept, so a later myWait returns at once).
 */
public class InitPortValues {

    /**
     * Counts myGo calls. A waiter compares it with the value at its start, so a myGo before myWait
     * does not release it.
     */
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
                // An interrupt returns at once and clears the thread's interrupt status.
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
        // Scans exclude each other and setPortFree/getPortFree, so two scans never open the same
        // port at once.
        synchronized (InitializationData.class) {
            // jSerialComm lists a port twice while this program holds it open.
            Vector ports = new Vector();
            Vector found = new Vector();
            SerialPort[] all = SerialPort.getCommPorts();
            // Each name is kept once, with its first SerialPort.
            for (int i = 0; i < all.length; i++)
                if (!found.contains(all[i].getSystemPortName())) {
                    found.add(all[i].getSystemPortName());
                    ports.add(all[i]);
                }
            String[] names = (String[]) found.toArray(new String[0]);
            boolean[] free = new boolean[names.length];
            if (handler != null && names.length > 0)
                handler.setDelta(names.length);
            for (int i = 0; i < names.length; i++) {
                SerialPort port = (SerialPort) ports.get(i);
                if (handler != null)
                    handler.notifyStartScan(names[i]);
                // A port opens only when nobody holds it, and it is closed again at once. A port
                // this program holds counts as busy.
                free[i] = port.openPort();
                if (free[i])
                    port.closePort();
                if (handler != null)
                    handler.notifyEndScan();
            }
            // names and free share their index.
            InitializationData.portValues = names;
            InitializationData.portFree = free;
            if (handler != null)
                handler.notifyStartScan("END_SCANNING");
        }
        synchronized (this) {
            // Kept for good, so every later myWait returns at once.
            finished = true;
            notifyAll();
        }
    }
}
