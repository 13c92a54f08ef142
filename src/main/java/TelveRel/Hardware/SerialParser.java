package TelveRel.Hardware;

import TelveRel.Hardware.Channel.ComunicationInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Parser for a scanner on a serial port. A command goes out followed by CR and its text answer ends
 * with CR. The description file and images come with XMODEM-1K. While connected, a thread reads
 * what the scanner sends unasked: the line "IMAGE" and an image, or a decoded code.
 * Whoever holds the lock "line" owns the port.
 */
public class SerialParser implements Parser, Runnable {

    /** Time for a text answer. */
    static final int ANSWER_TIMEOUT = 1500;
    /** Time for an identification: a port with no scanner is passed over sooner. */
    static final int IDENTIFICATION_TIMEOUT = 700;
    /** The scanner answers a command it refuses with NAK. */
    static final char NAK = 0x15;

    private final ComunicationInterface channel;
    private final ParserListeningManager listeningManager = new ParserListeningManager();
    private final Vector observers = new Vector();
    /**
     * ask, the reader thread, and the XMODEM transfers all take this lock before using the
     * channel.
     */
    private final Object line = new Object();
    /** Codes and images to hand on once the line is free, so that a listener may send commands. */
    private final Vector pendingCodes = new Vector();
    private final Vector pendingImages = new Vector();
    /**
     * Changed only under line.
     */
    private boolean portOpen = false;
    /**
     * Volatile, as the reader thread reads it.
     */
    private volatile boolean connected = false;
    private Thread reader;
    /**
     * parse replaces every oldHeader in a command with newHeader. With '$' to '^', "$?$0" goes out
     * as "^?^0".
     */
    private char oldHeader = '$';
    private char newHeader = '$';
    private boolean transparent = false;
    private String deviceIdentification;
    private String cradleIdentification;

    public SerialParser(ComunicationInterface channel) {
        this.channel = channel;
    }

    void openPort() throws Exception {
        synchronized (line) {
            if (!portOpen)
                channel.open();
            portOpen = true;
        }
    }

    public void connect() throws Exception, RemoteException {
        openPort();
        connected = true;
        // At most one reader. A new one starts when the last has ended, e.g. after a lost
        // connection.
        if (reader == null || !reader.isAlive()) {
            reader = new Thread(this, "SerialParser reader");
            // A daemon, so it does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }
    }

    public void disconnect() throws Exception, RemoteException {
        closePort();
    }

    public boolean isConnected() throws Exception, RemoteException {
        return connected;
    }

    public void closePort() throws Exception, RemoteException {
        // Cleared before taking the line, so the reader leaves its loop; under the line it then
        // sees portOpen false.
        connected = false;
        synchronized (line) {
            if (portOpen)
                channel.close();
            portOpen = false;
        }
    }

    /** A cradle takes the commands of the description with '^' in place of '$'. */
    public void presetConncetion(boolean gun) throws Exception, RemoteException {
        if (gun)
            refreshCommands();
        else
            switchHeaderCmd('$', '^');
    }

    /** Lets the commands through the cradle to the gun behind it. */
    public void setCradleTransparent() throws Exception, RemoteException {
        synchronized (line) {
            write("^?DRA");
        }
        transparent = true;
    }

    public void restoreBeforeConnection() throws Exception, RemoteException {
        if (transparent) {
            synchronized (line) {
                write("End of the transparent mode");
            }
            transparent = false;
        }
        refreshCommands();
    }

    public void switchHeaderCmd(char oldHeader, char newHeader) throws Exception, RemoteException {
        this.oldHeader = oldHeader;
        this.newHeader = newHeader;
    }

    public void refreshCommands() throws Exception, RemoteException {
        oldHeader = '$';
        newHeader = '$';
    }

    /**
     * Sends cmd and returns the answer without its CR. Throws when the scanner refuses the command,
     * and, with a message starting "Device does not", when it does not answer.
     */
    public ProtocolData parse(String cmd) throws Exception, RemoteException {
        String answer;
        try {
            answer = ask(cmd.replace(oldHeader, newHeader), ANSWER_TIMEOUT);
        }
        finally {
            // Outside the lock and also on failure, so listeners get what arrived and may send
            // commands themselves.
            sendPendingEvents();
        }
        if (answer == null) {
            // Silence while connected counts as a lost connection: the port is closed and
            // listeners are told.
            if (connected)
                connectionLost();
            throw new Exception("Device does not answer");
        }
        // Only an answer that is exactly NAK is a refusal.
        if (answer.equals(String.valueOf(NAK)))
            throw new Exception("Command refused by the device: " + cmd.trim());
        ProtocolData data = new ProtocolData();
        // ISO-8859-1 turns each char back into the byte it was read from.
        data.setDataBuffer(answer.getBytes("ISO-8859-1"));
        return data;
    }

    /**
     * The zip with the description file, received with XMODEM-1K; null when it does not come.
     */
    public ProtocolData getGuiDecription() throws Exception, RemoteException {
        byte[] zip;
        synchronized (line) {
            write("$?@GUI".replace(oldHeader, newHeader));
            zip = receive(null);
        }
        if (zip == null)
            return null;
        ProtocolData data = new ProtocolData();
        data.setDataBuffer(zip);
        return data;
    }

    public String getDeviceIdentification() throws Exception, RemoteException {
        // Cached even when "", so a silent device is not asked again.
        if (deviceIdentification == null) {
            // "" means no cradle answered.
            boolean throughCradle = !getCradleIdentification().equals("");
            if (throughCradle) {
                setCradleTransparent();
                Thread.sleep(750);
            }
            // Sent as is, without the header replacement of parse.
            deviceIdentification = identification("$?$0");
            if (throughCradle)
                restoreBeforeConnection();
        }
        return deviceIdentification;
    }

    public String getCradleIdentification() throws Exception, RemoteException {
        if (cradleIdentification == null)
            cradleIdentification = identification("^?^0");
        return cradleIdentification;
    }

    private String identification(String cmd) throws Exception {
        String answer = ask(cmd, IDENTIFICATION_TIMEOUT);
        return answer == null ? "" : answer;
    }

    /**
     * Sends the firmware with XMODEM-1K to a scanner that waits for it.
     */
    public ProtocolData deviceSwUpgrade(ProtocolData data) throws Exception, RemoteException {
        ProtocolData result = new ProtocolData();
        synchronized (line) {
            // On the same channel and under the line, so the reader takes none of the transfer's
            // bytes.
            XModem1K xmodem = new XModem1K(channel);
            xmodem.setProperty("BLOCKSIZE", "1024");
            xmodem.open();
            try {
                xmodem.getOutputStream().write(data.getDataBuffer());
                xmodem.getOutputStream().flush();
                result.setMessageState("Downloaded");
            }
            catch (IOException ex) {
                // Only an IOException becomes an error state; other exceptions reach the caller.
                result.setMessageState("ERROR: " + ex.getMessage());
            }
        }
        return result;
    }

    public void addObserver(Observer o) throws Exception, RemoteException {
        observers.add(o);
    }

    public void addListener(ParserListener l) throws Exception, RemoteException {
        listeningManager.addListener(l);
    }

    public void removeListener(ParserListener l) throws Exception, RemoteException {
        listeningManager.removeListener(l);
    }

    /**
     * Reads what the scanner sends while no command waits for an answer.
     */
    public void run() {
        while (connected) {
            try {
                synchronized (line) {
                    if (!portOpen)
                        return;
                    int available = channel.getInputStream().available();
                    // A negative count means the port is gone; the catch below reports the lost
                    // connection.
                    if (available < 0)
                        throw new IOException("The port is gone");
                    // A line "IMAGE" has its image received inside readLine and queued there.
                    String text = available > 0 ? readLine(ANSWER_TIMEOUT) : null;
                    if (text != null && !text.equals("IMAGE")) {
                        ProtocolData code = new ProtocolData();
                        // The code is passed on with its CR.
                        code.setDataBuffer((text + "\r").getBytes("ISO-8859-1"));
                        pendingCodes.add(code);
                    }
                }
                sendPendingEvents();
                // Sleeps outside the lock so that ask can take the line.
                Thread.sleep(50);
            }
            catch (Exception ex) {
                // An error after a disconnect is not reported as a lost connection.
                if (connected)
                    connectionLost();
                return;
            }
        }
    }

    private void connectionLost() {
        try {
            closePort();
        }
        catch (Exception ex) {
            System.out.println("SerialParser: " + ex);
        }
        listeningManager.fireConnectionLost();
    }

    /**
     * Sends cmd and waits for its answer; an image that comes meanwhile is received. Caller need
     * not hold the line.
     * @return the answer without CR, null on silence
     */
    private String ask(String cmd, int timeout) throws Exception {
        synchronized (line) {
            write(cmd);
            long deadline = System.currentTimeMillis() + timeout;
            String answer;
            do {
                // The time left shrinks over the loop. If an image takes 1600 ms of a 1500 ms
                // timeout, the next readLine returns only a line already waiting.
                answer = readLine(deadline - System.currentTimeMillis());
            }
            while (answer != null && answer.equals("IMAGE"));
            return answer;
        }
    }

    private void write(String cmd) throws IOException {
        // CR is added only when missing.
        if (!cmd.endsWith("\r"))
            cmd = cmd + "\r";
        OutputStream out = channel.getOutputStream();
        out.write(cmd.getBytes("ISO-8859-1"));
        out.flush();
    }

    /**
     * Reads one line (empty lines are skipped). The line "IMAGE" is followed by an image, which is
     * received here. Holds the line.
     * @return the line without CR, null when none comes in time
     */
    private String readLine(long timeout) throws Exception {
        InputStream in = channel.getInputStream();
        StringBuffer text = new StringBuffer();
        long deadline = System.currentTimeMillis() + timeout;
        while (true) {
            int available = in.available();
            if (available < 0)
                throw new IOException("The port is gone");
            if (available == 0) {
                // The deadline is checked only while no bytes wait, so a line that keeps arriving
                // is read to its end.
                if (System.currentTimeMillis() > deadline)
                    return null;
                Thread.sleep(5);
                continue;
            }
            int c = in.read();
            if (c == '\r') {
                // A CR LF pair, or blank lines, give empty lines, which are passed over.
                if (text.length() == 0)
                    continue;
                if (text.toString().equals("IMAGE"))
                    receiveImage();
                return text.toString();
            }
            if (c != '\n')
                text.append((char) c);
        }
    }

    private void receiveImage() throws Exception {
        // Start and progress events go out at once, under the line. Only the finished image waits
        // for sendPendingEvents.
        listeningManager.fireImageDownloadStart(new ProtocolData());
        byte[] image = receive(new Observer() {
            public void update(Observable o, Object arg) {
                ProtocolData state = (ProtocolData) arg;
                if (state.isThereDownloadProgressMessageEvent())
                    listeningManager.fireImageDownloadProgress(state);
            }
        });
        if (image == null)
            throw new IOException("Image not received");
        ProtocolData data = new ProtocolData();
        data.setDataBuffer(image);
        pendingImages.add(data);
    }

    /**
     * Receives one XMODEM-1K transfer through the project's XModem1K. The scanner ends the data
     * with one CR, which is taken away. Holds the line.
     * @return the data, null when the transfer fails
     */
    private byte[] receive(Observer progress) throws Exception {
        XModem1K xmodem = new XModem1K(channel);
        xmodem.setProperty("BLOCKSIZE", "1024");
        if (progress != null)
            xmodem.addObserver(progress);
        // The parser's observers follow every transfer.
        for (int i = 0; i < observers.size(); i++)
            xmodem.addObserver((Observer) observers.get(i));
        xmodem.open();
        InputStream in = xmodem.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            // The first read waits for the transfer. After that, the loop reads only while bytes
            // are already available.
            data.write(in.read());
            while (in.available() > 0)
                data.write(in.read());
        }
        catch (IOException ex) {
            System.out.println("SerialParser: " + ex.getMessage());
            return null;
        }
        byte[] bytes = data.toByteArray();
        // Only one trailing CR goes: 1025 bytes ending in CR give 1024.
        int length = bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
        byte[] result = new byte[length];
        System.arraycopy(bytes, 0, result, 0, length);
        return result;
    }

    /** Images and codes go to the listeners once nobody holds the line. */
    private void sendPendingEvents() {
        // Images go to the listeners before codes.
        while (!pendingImages.isEmpty())
            listeningManager.fireImageDownloadFinish((ProtocolData) pendingImages.remove(0));
        while (!pendingCodes.isEmpty())
            listeningManager.fireCodeReadFinish((ProtocolData) pendingCodes.remove(0));
    }
}
