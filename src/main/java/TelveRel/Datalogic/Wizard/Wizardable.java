package TelveRel.Datalogic.Wizard;

import javax.swing.JPanel;

/**
 * This interface describe wich are the fundamental service of each member.
 * Each member have a finite machine state that must communicate with its parent
 * JDialog instance.
 */
public interface Wizardable
{
    
    /**
     * The JPanel to be shown in the central part of the WizardFrame.
     * @return The JPanel which we want to show.
     */
    public JPanel getPanel();
    
    /**
     * This method says Wizardable when he can pass to next member.
     * @return true if the member can pass to the next state, false in other case.
     */
    public boolean canPassNow();
    
    /**
     * Return if this instance was added to the WizardFrame dinamicaly.
     * @return true if this instance was added to the WizardFrame dinamicaly, false in other case
     */
    public boolean isAdded();
    
    /**
     * This attribute fix the automatic behaviour of pass the WizardFrame to the next member.
     * @return true if the next state activation is automatic on activation, false in other case
     */
    public boolean isAutoNext();
    
    /**
     * Return true when we want to finish the WizardFrame when this member finish its work
     * @return true if we want to finish the WizardFrame when this member finish its work, false in other case
     */
    public boolean forceFinish();
    
    /**
     * Indicate if the member was added to the WizardFrame dinamicaly.
     * @param v isAdded
     */
    public void setAdded( boolean v );
    
    /**
     * Add the listener that follows the scope of the member.
     * @param ml the MemberListener
     */
    public void addListener( MemberListener ml );
    
    /**
     * Called when the user clicks the next button, in order to pass to the next member.
     */
    public void askNext();
    
    /**
     * Post-processing when the user clicks the back button.
     * The user is going to the member before the current.
     */
    public void onBack();
    
    /**
     * When the user click the Cancel button or closes the WizardFrame.
     */
    public void canceledByUser();
    
    /**
     * Pre-processing when the user clicks the Cancel button in the WizardFrame.
     */
    public void preCanceledByUser();
    
    /**
     * Shows instance and launch its GUI.
     * This is done in a independent thread in order to don't block the rest of the application.
     */
    public void activated();
    
    /**
     * Poit that belong to the finite machine state. It gives the registered listener.
     * @return the registered MemberListener
     */
    public MemberListener getListener();
    
    /**
     * Register this member to a certain listener that shows the completion of this member.
     * @param wmel the WizardMemberEndListener which is going to listen to this member.
     */
    public void addEndListener( WizardMemberEndListener wmel );
    
    /**
     * Return the registered WizardMemberEndListener.
     * @return the registered WizardMemberEndListener.
     */
    public WizardMemberEndListener getEndListener();
    
    /**
     * Called when this member is shown again through the back button.
     */
    public void activatedByBack();
    
    /**
     * Same semantic like the others pre-method.
     */
    public void preActivated();
    
    /**
     * Same semantic like the others pre-method.
     */
    public void preOnBack();
    
    /**
     * Register the parent WizardFrame to this member.
     * @param wf the WizardFrame
     */
    public void setParentFrame(WizardFrame wf);
}
