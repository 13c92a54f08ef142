/*
 * Stand-in for javax.comm.PortInUseException of the Java Communications API, which no registry
 * serves as a jar. Only the exception is used: ComunicationInterface.open() throws it when another
 * holder has the port.
 */
package javax.comm;

public class PortInUseException extends Exception {

    /**
     * The owner goes only into the message. javax.comm's exception also keeps it in the public
     * field currentOwner.
     */
    public PortInUseException(String currentOwner) {
        super("Port currently owned by " + currentOwner);
    }
}
