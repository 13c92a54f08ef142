/*
 * Forwards action events from the Gun radio button to buttonGun_actionPerformed on the
 * DetectDevicePanel it was built with.
 */
package TelveRel.User;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetectDevicePanel_buttonGun_actionAdapter implements ActionListener {
  private DetectDevicePanel adaptee;
  DetectDevicePanel_buttonGun_actionAdapter(DetectDevicePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.buttonGun_actionPerformed(e);
  }
}
