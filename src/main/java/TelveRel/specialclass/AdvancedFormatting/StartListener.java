/*
 * Begins a new wizard run on the root panel. It installs a fresh empty GroupListBuilder, records
 * the end group, and adds the start group when one is given. It then shows startPanel and disables
 * the format buttons until FinishListener enables them again. The two-argument constructor leaves
 * both groups null.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.listener.Listener;

import java.awt.event.ActionEvent;

public class StartListener extends Listener {
  private AdvMainPanel panel    = null;
  private AdvMainPanel startPanel = null;
  private GroupBuilder startGr = null;
  private GroupBuilder endGr = null;

  public StartListener(AdvMainPanel startPanel,AdvMainPanel panel) {
    this.startPanel = startPanel;
    this.panel      = panel;
  }

  public StartListener(AdvMainPanel startPanel,GroupBuilder startGr, GroupBuilder endGr ,AdvMainPanel panel) {
    this.startPanel = startPanel;
    this.panel      = panel;
    this.startGr =startGr;
    this.endGr = endGr;

  }

  public void actionPerformed(ActionEvent e) {

    // Replacing the list drops groups left over from an earlier run.
    panel.setGroupListBuilder(new GroupListBuilder());
    panel.setEndGroup(endGr);
    if (startGr!=null)
      panel.getGroupListBuilder().add(startGr);
    panel.startPanel(startPanel);
    panel.enableButton(false);
  }
}
