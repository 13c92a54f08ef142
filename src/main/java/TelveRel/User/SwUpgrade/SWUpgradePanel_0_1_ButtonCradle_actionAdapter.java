/*
 * Forwards action events from the Cradle radio button to
 * SWUpgradePanel_0_1.ButtonCradle_actionPerformed, which records the cradle choice and enables
 * Next.
 */
package TelveRel.User.SwUpgrade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SWUpgradePanel_0_1_ButtonCradle_actionAdapter implements ActionListener {
  private SWUpgradePanel_0_1 adaptee;

  SWUpgradePanel_0_1_ButtonCradle_actionAdapter(SWUpgradePanel_0_1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ButtonCradle_actionPerformed(e);
  }
}
