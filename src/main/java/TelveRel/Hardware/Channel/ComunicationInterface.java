package TelveRel.Hardware.Channel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observer;

/**
 * A byte channel to one device port. It can be opened again after close. Line settings are
 * properties: "BAUDRATE", "DATABIT", "PARITY", "STOPBIT", "BLOCKSIZE", and "DEFAULT", which puts
 * back the device's default line settings.
 */
public interface ComunicationInterface {

    /**
     * Opens the port; throws javax.comm.PortInUseException when another holder has it.
     */
    public void open() throws Exception;

    /**
     * After close, open may be called again to use the port once more.
     */
    public void close() throws Exception;

    /**
     * Valid only while the channel is open.
     */
    public InputStream getInputStream() throws IOException;

    /** Unbuffered: every write goes to the line at once. */
    public OutputStream getOutputStream() throws IOException;

    /**
     * Method setProperty.
     * @return the previous value of the property
     */
    public String setProperty(String key, String value);

    public String getProperty(String key);

    /**
     * Writes cmd and collects the answer until the line is quiet.
     * @return the answer, "" when the device is silent
     */
    public String sendReceive(String cmd) throws Exception;

    /**
     * Observers of the channel.
     */
    public void addObserver(Observer o);

    public void deleteObserver(Observer o);
}
