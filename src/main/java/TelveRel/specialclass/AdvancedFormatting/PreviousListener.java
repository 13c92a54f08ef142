/*
 * Moves the wizard back one page and drops that page's groups from the root's list. Errors are
 * only printed.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.listener.Listener;

import java.awt.event.ActionEvent;

public class PreviousListener extends Listener {
    private AdvMainPanel rootPanel;
    public PreviousListener(AdvMainPanel panel) {
       rootPanel=panel;
    }

    public void actionPerformed(ActionEvent e) {
      try {
          rootPanel.previousPanel();
          // previousPanel runs first, so the current page is now the one returned to. Its groups
          // were appended when Next left it, and removing them undoes that append.
          rootPanel.getGroupListBuilder().remove( rootPanel.getCurrentPanel().getGroupListBuilder());
      }
      catch (Exception exR) {
          System.out.println("PreviousListener: Error RMI: " + exR.getMessage());
      }

    }
}
