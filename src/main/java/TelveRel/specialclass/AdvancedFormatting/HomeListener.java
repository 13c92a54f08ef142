/*
 * Returns the given panel to its home page through homePanel and then locks its format buttons.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.listener.Listener;

import java.awt.event.ActionEvent;

public class HomeListener extends Listener {
    private AdvMainPanel panel=null;
    public HomeListener(AdvMainPanel panel) {
        this.panel=panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.homePanel();
        panel.enableButton(false);
    }
}
