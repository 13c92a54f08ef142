/*
 * Callbacks a wizard member uses to drive its dialog. The MemberEvent flags decide which buttons
 * are enabled, what progress is shown or which member is inserted, and addButton and removeButton
 * change the bottom button row.
 */
package TelveRel.Datalogic.Wizard;

import java.util.EventListener;

import javax.swing.JButton;

public interface MemberListener extends EventListener
{
    
    public void enableNextMember( MemberEvent e );
    
    public void enableBackMember( MemberEvent e );
    
    public void enableCancelOption( MemberEvent e );
    
    public void showNextMember( MemberEvent e );
    
    /**
     * Scales e.progressState by the bar's range, so 0.4 over 0 to 100 sets 40.
     */
    public void progressBar( MemberEvent e );
    
    public void changeBehaviour( MemberEvent e );
    
    public void cancelAccepted( MemberEvent e );
    
    public void addButton( JButton btn );
    
    public void removeButton( JButton btn );
    
}
