/*
 * Combines RMI Remote with EventListener as a marker and declares no methods.
 */
package TelveRel.Hardware;

import java.util.EventListener;

public interface RemoteListener extends java.rmi.Remote, EventListener {

}
