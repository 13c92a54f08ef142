/*
 * Forwards action events from the Cradle radio button to buttonCradle_actionPerformed on the
 * DetectDevicePanel it was built with.
 */
package TelveRel.User;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetectDevicePanel_buttonCradle_actionAdapter implements ActionListener {
  private DetectDevicePanel adaptee;
  DetectDevicePanel_buttonCradle_actionAdapter(DetectDevicePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonCradle_actionPerformed(e);
  }
}
