/*
 * Moves the wizard forward: it merges the shown page's groups into the root's list and then asks
 * the root for the next page. Any exception is only printed.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.listener.Listener;

import java.awt.event.ActionEvent;

public class NextListener extends Listener {
    private AdvMainPanel rootPanel;
    public NextListener(AdvMainPanel panel) {
        try{
            rootPanel=panel;
        }catch (Exception exR) {
          System.out.println("NextListener: Error nextPanel: " + exR.getMessage());
        }
    }
    public void actionPerformed(ActionEvent e) {
        try {
          // The append must come before nextPanel, because nextPanel changes the current page.
          rootPanel.getGroupListBuilder().append( rootPanel.getCurrentPanel().getGroupListBuilder());
          rootPanel.nextPanel();
      }
      catch (Exception exR) {
          System.out.println("NextListener: Error nextPanel: " + exR.getMessage());
      }
    }
}
