/*
 * Background thread that reports an accepted cancel to the wizard listener and then restores the
 * default cursor on the panel's parent frame.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;

import java.awt.Cursor;

class AcceptCancelThread extends Thread {

    MemberListener listener;
    WizardFrame parentFrame;
    SWUpgradePanel_2 panel;

    public AcceptCancelThread(MemberListener listener, SWUpgradePanel_2 panel) {
        this.listener = listener;
        this.panel=panel;
        // The frame is read from the panel when the thread is built, so the panel must already
        // hold its parentFrame.
        this.parentFrame=this.panel.parentFrame;
    }

    public void run() {
        listener.cancelAccepted(new MemberEvent(this));
        parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
