/*
 * Keeps the registered ParserListener objects and delivers parser events to them. Each fire method
 * takes a snapshot of the list, wraps the ProtocolData in a new ParserEvent for every listener and
 * calls the one matching callback. A RemoteException or any other Exception from one listener is
 * printed and the loop goes on, so one failing or unreachable listener does not stop delivery to
 * the rest. The two connection events build their own message-only ProtocolData instead of taking
 * one from the caller.
 */
package TelveRel.Hardware;

import java.util.Vector;

public class ParserListeningManager {

    /**
     * A Vector, so a single add or remove is synchronized. Each fire loop goes over a copy, so a
     * listener removed mid-loop does not make the next one be skipped.
     */
    Vector listenersList = new Vector();

    /**
     * Method addListener.
     * @param l
     */
    public void addListener(ParserListener l) {
        // There is no duplicate check, so adding A, B, A delivers each event to A, B, A in that
        // order. A null is accepted too, and it only fails at the next fire, where the exception
        // is caught and printed.
        listenersList.add(l);
    }

    /**
     * Method removeListener.
     * @param l
     */
    public void removeListener(ParserListener l) {
        // Vector.remove drops only the first element equal to l, so one call undoes one
        // addListener. Removing a listener that is absent does nothing.
        listenersList.remove(l);
    }

    /**
     * Method fireImageDownloadProgress.
     * @param data
     */
    protected void fireImageDownloadProgress(ProtocolData data) {
        Object[] listeners = listenersList.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ParserListener aListener = (ParserListener) listeners[i];
            try {
                // Every listener gets its own event but the same ProtocolData object. The data
                // travels in ParserEvent's own field, which, unlike EventObject's transient
                // source, survives serialization to a remote listener.
                aListener.imageDownloadProgres(new ParserEvent(data));
            } catch (java.rmi.RemoteException rex) {
                // RemoteException must be caught before its superclass Exception, or Java rejects
                // the later catch as unreachable. Both handlers only print.
                System.out.println("Recovered error - fire dw img prgs  : " + rex);
            } catch (java.lang.Exception ex) {
                System.out.println("Recovered error  - fire dw img prgs : " + ex);
            }
        }
    }

    /**
     * Method fireConnectionAborted.
     */
    protected void fireConnectionAborted() {
        Object[] listeners = listenersList.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ParserListener aListener = (ParserListener) listeners[i];
            try {
                // A new ProtocolData is made per listener, so a listener that changes its copy
                // cannot affect the next one. setMessageState also sets the message bit, which
                // makes isThereMessageEvent true.
                final ProtocolData returnData = new ProtocolData();
                returnData.setMessageState("ERROR: Connection Aborted");
                aListener.connectionAborted(new ParserEvent(returnData));
            } catch (java.rmi.RemoteException rex) {
                System.out.println("Recovered error - fire conn abrt : " + rex);
            } catch (java.lang.Exception ex) {
                System.out.println("Recovered error - fire conn abrt : " + ex);
            }
        }
    }

    /**
     * Method fireConnectionLost.
     */
    protected void fireConnectionLost() {
        Object[] listeners = listenersList.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ParserListener aListener = (ParserListener) listeners[i];
            try {
                ProtocolData returnData = new ProtocolData();
                returnData.setMessageState("ERROR: Connection Lost");
                aListener.connectionLost(new ParserEvent(returnData));
            } catch (java.rmi.RemoteException rex) {
                System.out.println("Recovered error -  fire conn lost : " + rex);
            } catch (java.lang.Exception ex) {
                System.out.println("Recovered error -   fire conn lost: " + ex);
            }
        }
    }

    /**
     * Method fireImageDownloadFinish.
     * @param data
     */
    protected void fireImageDownloadFinish(ProtocolData data) {
        Object[] listeners = listenersList.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ParserListener aListener = (ParserListener) listeners[i];
            try {
                aListener.imageDownloadFinish(new ParserEvent(data));
            } catch (java.rmi.RemoteException rex) {
                System.out.println("Error in fire dw img fnsh : " + rex);
            } catch (java.lang.Exception ex) {
                System.out.println("Error in fire dw img fnsh : " + ex);
            }
        }
    }

    /**
     * Method fireImageDownloadStart.
     * @param data
     */
    protected void fireImageDownloadStart(ProtocolData data) {
        Object[] listeners = listenersList.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ParserListener aListener = (ParserListener) listeners[i];
            try {
                aListener.imageDownloadStart(new ParserEvent(data));
            } catch (java.rmi.RemoteException rex) {
                System.out.println("Error in fire dw img start  : " + rex);
            } catch (java.lang.Exception ex) {
                System.out.println("Error in fire dw img start : " + ex);
            }
        }

    }

    /**
     * Method fireCodeReadFinish.
     * @param data
     */
    protected void fireCodeReadFinish(ProtocolData data) {
        Object[] listeners = listenersList.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ParserListener aListener = (ParserListener) listeners[i];
            try {
                // Like the other fires, this returns only after every snapshotted listener has
                // been called in insertion order, and each call blocks the caller until it returns
                // or throws.
                aListener.codeReadFinish(new ParserEvent(data));
            } catch (java.rmi.RemoteException rex) {
                System.out.println("Error in fire dta rdd fnsh : " + rex);
            } catch (java.lang.Exception ex) {
                System.out.println("Error in fire dta rdd fnsh : " + ex);
            }
        }
    }

}
