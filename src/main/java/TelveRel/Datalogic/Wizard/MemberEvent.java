package TelveRel.Datalogic.Wizard;

import java.util.EventObject;

/** A class to express different attitudes in a finite state MemberFrame's machine
 */
public class MemberEvent extends EventObject
{
    
    /** Creates an event for a wizard member.
     * @param source the component that produced the event
     */
    public MemberEvent( Object source )
    {
        // The source is normally the member that fires the event; a null source throws
        // IllegalArgumentException from EventObject.
        super( source );
    }
    
    /** Each MemberEvent instance with a distinct id, whe can check in order to evaluate behaviour exceptions in the
     * finite states machine.
     */
    public int eventType;
    
    /** Is it allowed to pass to the next member? */
    public boolean availableNext = true;
    /** Is it allowed to go back to the previous member? */
    public boolean availableBack = true;
    /** Is it allowed to cancel the whole wizard process? */
    public boolean availableCancel = true;
    /** Progress as a fraction of the whole, scaled onto the progress bar range. */
    public double progressState;
    /** Indicate the Wizardable component to be shown */
    public Wizardable nextMember;
    /** The current member is going to add a new member, so the finish button is disabled
     * and the next button stays enabled.
     */
    public boolean wouldAddNewMember;
    /** Give focus to the next or finish button when it gets enabled. */
    public boolean gainFocus = true;
    
}
