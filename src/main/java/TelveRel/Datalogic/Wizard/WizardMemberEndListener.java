/*
 * Listener a member keeps through addEndListener and getEndListener; memberEnd receives a
 * MemberEvent.
 */
package TelveRel.Datalogic.Wizard;

import java.util.EventListener;

public interface WizardMemberEndListener extends EventListener
{
    public void memberEnd( MemberEvent e );
}
