package TelveRel.Hardware.Channel;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Observable;

import javax.comm.PortInUseException;

/**
 * A ComunicationInterface on one serial port of this machine, through jSerialComm. The port is
 * opened exclusively, so a port held by another program (or another channel) cannot be opened.
 */
public class SerialChannel extends Observable implements ComunicationInterface {

    /** A blocking read() gives up after this time. */
    static final int READ_TIMEOUT = 10000;
    /** sendReceive waits this long for the first byte of the answer. */
    static final int ANSWER_TIMEOUT = 1000;
    /** sendReceive ends the answer when the line stays quiet this long. */
    static final int QUIET_TIME = 150;

    private final String portName;
    private final HashMap properties = new HashMap();
    private SerialPort port;

    public SerialChannel(String portName, String baudRate, String dataBits, String parity,
                         String stopBits) {
        this.portName = portName;
        // DEFAULT fills all four keys first, so a null argument keeps its default, e.g. a null
        // baudRate gives 115200.
        setProperty("DEFAULT", "");
        setProperty("BAUDRATE", baudRate);
        setProperty("DATABIT", dataBits);
        setProperty("PARITY", parity);
        setProperty("STOPBIT", stopBits);
    }

    public synchronized void open() throws Exception {
        // Opening an open channel does nothing.
        if (port != null)
            return;
        SerialPort p;
        try {
            p = SerialPort.getCommPort(portName);
        }
        catch (SerialPortInvalidPortException ex) {
            throw new IOException("No serial port " + portName);
        }
        // Applied before openPort so the port opens with these settings.
        applySettings(p);
        // A read returns as soon as one byte has come, or after 10000 ms with none.
        p.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING,
                             READ_TIMEOUT, 0);
        if (!p.openPort())
            throw new PortInUseException(portName);
        port = p;
    }

    public synchronized void close() throws Exception {
        if (port != null)
            port.closePort();
        // Closing a closed channel is allowed.
        port = null;
    }

    public InputStream getInputStream() throws IOException {
        return openPort().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return openPort().getOutputStream();
    }

    /**
     * Only checks that the port is open; it never opens it.
     */
    private synchronized SerialPort openPort() throws IOException {
        if (port == null)
            throw new IOException("Port " + portName + " is not open");
        return port;
    }

    /**
     * "DEFAULT" puts back 115200 baud, 8 data bits, no parity, 1 stop bit. A null value leaves
     * the property as it is. Line settings take effect at once on an open port.
     */
    public synchronized String setProperty(String key, String value) {
        // "DEFAULT" is never stored, so its previous value is always null.
        String old = (String) properties.get(key);
        if (key.equals("DEFAULT")) {
            properties.put("BAUDRATE", InitializationData.baudRateValues[7]);
            properties.put("DATABIT", InitializationData.databitValues[1]);
            properties.put("PARITY", InitializationData.parityValues[0]);
            properties.put("STOPBIT", InitializationData.stopbitValues[0]);
        }
        else if (value != null)
            properties.put(key, value);
        if (port != null)
            applySettings(port);
        return old;
    }

    public synchronized String getProperty(String key) {
        return (String) properties.get(key);
    }

    private void applySettings(SerialPort p) {
        String parity = getProperty("PARITY");
        int parityCode = SerialPort.NO_PARITY;
        // Matched against the labels; any other text means no parity. Stop bits other than "2"
        // mean one.
        if (parity.equals(InitializationData.parityValues[1]))
            parityCode = SerialPort.EVEN_PARITY;
        else if (parity.equals(InitializationData.parityValues[2]))
            parityCode = SerialPort.ODD_PARITY;
        int stopBits = getProperty("STOPBIT").equals("2") ? SerialPort.TWO_STOP_BITS
                                                           : SerialPort.ONE_STOP_BIT;
        // A baud rate or data bit count that is not a number throws NumberFormatException from
        // open or setProperty.
        p.setComPortParameters(Integer.parseInt(getProperty("BAUDRATE")),
                               Integer.parseInt(getProperty("DATABIT")), stopBits, parityCode);
    }

    public String sendReceive(String cmd) throws Exception {
        InputStream in = getInputStream();
        byte[] buffer = new byte[1024];
        // What came before the command is not its answer.
        while (in.available() > 0)
            in.read(buffer, 0, Math.min(buffer.length, in.available()));
        OutputStream out = getOutputStream();
        out.write(cmd.getBytes());
        out.flush();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // The first byte must come within 1000 ms. Each chunk moves the end to 150 ms ahead:
        // chunks at 200 and 300 ms end the answer at 450 ms.
        long deadline = System.currentTimeMillis() + ANSWER_TIMEOUT;
        while (System.currentTimeMillis() < deadline) {
            int n = in.available();
            if (n > 0) {
                n = in.read(buffer, 0, Math.min(buffer.length, n));
                answer.write(buffer, 0, n);
                deadline = System.currentTimeMillis() + QUIET_TIME;
            }
            else
                Thread.sleep(10);
        }
        // Bytes are decoded with the platform charset, as cmd was encoded.
        return answer.toString();
    }
}
