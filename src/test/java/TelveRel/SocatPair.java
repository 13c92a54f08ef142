/*
 * Starts a socat process joining two raw pseudo-terminals, without echo, at the given link paths.
 * It waits for the links to appear and ends the process on close.
 */
package TelveRel;

import java.io.File;

/**
 * A pseudo-terminal pair made by socat: a serial port the program lists (port) and its far end.
 */
public class SocatPair implements AutoCloseable {

    public final String port;
    public final String farEnd;
    private final Process socat;

    public SocatPair(String portLink, String farEndLink) throws Exception {
        port = portLink;
        farEnd = farEndLink;
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + portLink,
                                   "pty,raw,echo=0,link=" + farEndLink)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls up to 100 times at 50 ms, about five seconds, for both links.
        for (int i = 0; i < 100 && !(new File(portLink).exists() && new File(farEndLink).exists()); i++)
            Thread.sleep(50);
        // Only the program-side link is required after the wait.
        if (!new File(portLink).exists())
            throw new IllegalStateException("socat did not make " + portLink);
    }

    public void close() throws Exception {
        socat.destroy();
        // Returns only once the process has ended.
        socat.waitFor();
    }
}
