package TelveRel.Datalogic.Wizard;

import java.awt.Dimension;

import javax.swing.JButton;

/** This listener guarantee the communication between this class' members and the
 * instance of WizardFrame parent
 */

class WizardMemberListener implements MemberListener {
    /** The WizardFrame driven by this listener.
     */
    WizardFrame wizardFrame;
    
    WizardMemberListener(WizardFrame wf) {
        wizardFrame = wf;
    }
    
    /* Add button that will be placed in the bottom region of the WizardFrame.
     */
    public void addButton(JButton btn)
    {
        // Keeps the new button as tall as Finish so the bottom row stays aligned.
        btn.setPreferredSize( new Dimension( (int)btn.getPreferredSize().getWidth(),wizardFrame.btnFinish.getHeight()) );
        wizardFrame.jPanel5.add( btn );
    }
    
    /* Remove button from the bottom region of the WizardFrame.
     */
    public void removeButton(JButton btn)
    {
        wizardFrame.jPanel5.remove( btn );
    }
    
    /** Enables the next button, or the finish button when the current member is the last
     * or forces finishing, and clicks it for auto-next members.
     * @param e the MemberEvent
     */
    public void enableNextMember(MemberEvent e)
    {
        // Finish replaces Next on the last member or when the member forces finishing.
        if ( ! wizardFrame.currentMemberIsLast() &&
                ! wizardFrame.currentMemberWantsToForceFinish() )
        {
            wizardFrame.btnNext.setEnabled( e.availableNext );
            
            if ( e.gainFocus )
            {
                wizardFrame.btnNext.requestFocus();
            }
            
            if ( wizardFrame.currentMemberIsAutoNext() )
            {
                // doClick runs the button's action at once, moving to the next member with no user
                // input.
                wizardFrame.btnNext.doClick();
            }
        }
        else
        {
            wizardFrame.btnFinish.setEnabled( e.availableNext );
            
            if ( e.gainFocus )
            {
                wizardFrame.btnFinish.requestFocus();
            }
            
            if ( wizardFrame.currentMemberIsAutoNext() )
            {
                // An auto-next member in last position finishes the wizard at once.
                wizardFrame.btnFinish.doClick();
            }
        }
        
        wizardFrame.repaint();
    }
    
    public void enableBackMember( MemberEvent e )
    {
        // Back is only turned on when the member allows it and it is not the first member;
        // otherwise its state is left unchanged.
        if ( !e.availableBack )
        {
            wizardFrame.btnBack.setEnabled( false );
        }
        
        if ( e.availableBack
                && !wizardFrame.currentMemberIsFirst() )
        {
            wizardFrame.btnBack.setEnabled( true );
        }
    }
    
    /* Inserts the event's next member, if any, and shows the following member.
     */
    public void showNextMember(MemberEvent e)
    {
        // A supplied next member is inserted first, so it becomes the member shown below.
        if ( e.nextMember != null )
            wizardFrame.addNewMember(e.nextMember);
        
        wizardFrame.showNextMember( false );
    }
    
    
    public void progressBar(MemberEvent e)
    {
        if ( ! wizardFrame.jProgressBar1.isVisible() )
        {
            wizardFrame.setProgressBarVisible( true );
        }
        
        // progressState is a fraction; for example 0.25 on a 0 to 100 bar gives 25.
        int value = (int)( e.progressState * ( (double) wizardFrame.jProgressBar1.getMaximum() - wizardFrame.jProgressBar1.getMinimum() ) );
        
        wizardFrame.jProgressBar1.setValue( value );
    }
    
    /** Warning: you have to know exactly what are you doing here!
     * This method could drive you to a non recovery state, doing btnNext impossible to
     * click successfully.
     *
     * @param e MemberEvent
     */
    public void changeBehaviour(MemberEvent e)
    {
        // A member about to insert another cannot be last, so Finish is turned off and Next kept
        // on.
        if ( wizardFrame.btnFinish.isEnabled()
        && e.wouldAddNewMember )
            wizardFrame.btnFinish.setEnabled( false );
        
        wizardFrame.btnNext.setEnabled(true);
        if (
                ! wizardFrame.btnFinish.isEnabled() &&
                wizardFrame.btnNext.isEnabled() &&
                ! e.wouldAddNewMember &&
                wizardFrame.currentMemberIsLast()
                )
        {
            // On the last member with nothing to insert, Finish follows canPassNow and Next is
            // turned off.
            wizardFrame.btnFinish.setEnabled( wizardFrame.currentMemberCanPass() );
            wizardFrame.btnNext.setEnabled( false );
        }
    }
    
    public void cancelAccepted( MemberEvent e )
    {
        wizardFrame.cancelAccepted( e );
    }
    
    public void enableCancelOption( MemberEvent e )
    {
        wizardFrame.btnCancel.setEnabled( e.availableCancel );
    }
    
    public WizardFrame getParentFrame()
    {
        return wizardFrame;
    }
}
