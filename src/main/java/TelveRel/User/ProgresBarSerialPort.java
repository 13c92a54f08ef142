package TelveRel.User;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Small window, not modal, with the progress of a serial port scan: one step per port.
 */
public class ProgresBarSerialPort extends JWindow {

  JProgressBar progressBar;

  public ProgresBarSerialPort(int ports) {
    // The range is 0 to ports, so the value to pass is the number of ports already scanned.
    progressBar = new JProgressBar(0, ports);
    progressBar.setStringPainted(true);
    progressBar.setString("Scanning serial ports...");
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(BorderFactory.createEtchedBorder());
    panel.add(progressBar, BorderLayout.CENTER);
    getContentPane().add(panel, BorderLayout.CENTER);
  }

  /**
   * Called from the scanning thread.
   */
  public void setValueProgressBar(final int value) {
    // Swing components must be touched only on the event thread, so the update is queued there and
    // may show a little later.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        progressBar.setValue(value);
      }
    });
  }
}
