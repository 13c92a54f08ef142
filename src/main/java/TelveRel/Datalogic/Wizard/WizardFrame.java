package TelveRel.Datalogic.Wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

/** This frame show in the central region a dynamic part and in the bottom region button like back, next, cancel or finish
 * The central region is filled by different JPanels, depending on the position of a Wizardable instance in an array.
 * By this way we permit a sequential navigation, whe we need to finish a work.
 * Each member lead with a sensibly and polimorphic part of the whole work.
 * This WizardFrame have an implementation of a finite states machine.
 */
public class WizardFrame extends JDialog {
    
    /** Sequential variable of state in each of Wizardable's members.
     */
    protected Vector members;
    /** Current index in the array in WizardFrame.
     */
    int currentMemberIndex;
    
    /** By default initially we are in no finish state, until the user
     * clicks the finish button.
     */
    protected boolean ok = false;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    JPanel centralPanel = new JPanel();
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    JPanel progressPanel = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JButton btnCancel = new JButton();
    GridLayout gridLayout2 = new GridLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton btnFinish = new JButton();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    Border border1;
    JButton jButton1 = new JButton();
    JProgressBar jProgressBar1 = new JProgressBar();
    JPanel jProgressPanel = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    Border border2;
    Border border3;
    Border border4;
    
    JPanel jPanel2 = new JPanel();
    JButton btnNext = new JButton();
    JButton btnBack = new JButton();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    
    /**
     * Closing the window is never passed to the superclass, so the dialog only closes when a
     * member accepts the cancel or Finish disposes it.
     */
    protected void processWindowEvent( WindowEvent e )
    {
        if ( e.getID() == WindowEvent.WINDOW_CLOSING )
        {
            /*We trace the Window closing action only if btnCancel it's alive*/
            if ( btnCancel.isEnabled() )
            {
                // When Cancel is disabled the close request is silently ignored.
                Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
                currentMember.canceledByUser();
            }
        }
        else
        {
            super.processWindowEvent( e );
        }
    }
    
    
    public WizardFrame( Frame parent )
    {
        super(parent);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Replaces the whole member list; members given here are marked as not added, so going back
     * never removes them.
     */
    public void setMembers( Wizardable[] ms )
    {
        members = new Vector();
        
        for ( int i = 0; i < ms.length; i ++ )
        {
            // Each member gets a fresh listener bound to this frame, so later events always reach
            // this dialog.
            ms[i].addListener( new WizardMemberListener( this ) );
            ms[i].setAdded( false );
            members.addElement( ms[i] );
        }
    }
    
    private void jbInit()
            throws Exception
    {
        border1 = BorderFactory.createLineBorder( Color.lightGray, 2 );
        border2 = BorderFactory.createLineBorder( Color.black, 2 );
        border3 = BorderFactory.createMatteBorder( 4, 4, 4, 4, Color.white );
        border4 = BorderFactory.createLineBorder( Color.black, 2 );
        this.getContentPane().setLayout( gridBagLayout1 );
        jPanel1.setLayout( gridLayout1);
        centralPanel.setBackground( Color.cyan );
        centralPanel.setLayout( borderLayout1 );
        jPanel3.setLayout( gridBagLayout3 );
        gridLayout1.setColumns( 2 );
        jPanel5.setLayout( gridBagLayout2 );
        btnCancel.setText( "Cancel" );
        btnCancel.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {
                btnCancel_actionPerformed( e );
            }
        }
        );
        gridLayout2.setColumns( 1 );
        btnFinish.setText( "Finish" );
        btnFinish.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                btnFinish_actionPerformed(e);
            }
        } );
        jButton1.setMinimumSize(new Dimension(35, 5));
        jButton1.setPreferredSize(new Dimension(35, 3));
        jButton1.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        } );
        progressPanel.setLayout(gridBagLayout4);
        jProgressBar1.setBorder(BorderFactory.createEtchedBorder());
        jProgressBar1.setMaximumSize(new Dimension(148, 23));
        jProgressBar1.setMinimumSize(new Dimension(148, 23));
        jProgressBar1.setPreferredSize(new Dimension(148, 23));
        jProgressPanel.setLayout( new BorderLayout() );
        jProgressPanel.add(jProgressBar1, BorderLayout.CENTER);
        jProgressPanel.setMaximumSize(new Dimension(148, 23));
        jProgressPanel.setMinimumSize(new Dimension(148, 23));
        jProgressPanel.setPreferredSize(new Dimension(148, 23));
        btnNext.setText( "Next >" );
        btnNext.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                btnNext_actionPerformed(e);
            }
        } );
        btnBack.setText( "< Back" );
        btnBack.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                btnBack_actionPerformed(e);
            }
        } );
        jPanel2.setLayout(gridBagLayout5);
        // Rows 0, 8 and 9 with weights 0.89, 0.01 and 0.05 give the central panel most of the
        // height and the button bar a thin strip at the bottom.
        this.getContentPane().add( jPanel1, new GridBagConstraints( 0, 9, 1, 1, 1.0, 0.05
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel1.add(progressPanel, null);
        progressPanel.add( jProgressPanel,
                new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets( 5, 0, 5, 0 ), 0, 0 ) );
        jPanel1.add( jPanel2, null );
        jPanel2.add(btnBack,
                new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2.add(btnNext,
                new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel1.add( jPanel5, null );
        jPanel5.add(btnCancel,
                new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel5.add(btnFinish,
                new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        this.getContentPane().add( jPanel3,
                new GridBagConstraints( 0, 8, 1, 1, 1.0, 0.01
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets( 5, 5, 5, 5 ), 0, 0 ) );
        jPanel3.add(jButton1,
                new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.2
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets( 5, 1, 5, 1 ), 0, 0 ) );
        this.getContentPane().add( centralPanel,
                new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.89
                ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
                new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    }
    
    void btnNext_actionPerformed( ActionEvent e )
    {
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        currentMember.askNext();
    }
    
    void btnBack_actionPerformed( ActionEvent e )
    {
        // Back order matters: the current member runs preOnBack before its panel is removed and
        // onBack after the index has moved.
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        
        currentMember.preOnBack();
        centralPanel.remove( currentMember.getPanel() );
        currentMemberIndex --;
        currentMember.onBack();
        
        // The previous member gets activatedByBack before preActivated; activated is not run
        // again, so no new MemberRunner starts.
        Wizardable backMember = (Wizardable) members.elementAt( currentMemberIndex );
        backMember.activatedByBack();
        backMember.preActivated();
        
        backMember.getPanel().setSize( centralPanel.getSize().width, centralPanel.getSize().height );
        
        backMember.getPanel().repaint();
        centralPanel.add( backMember.getPanel(), BorderLayout.CENTER );
        centralPanel.repaint();
        
        btnFinish.setEnabled( false );
        btnNext.setEnabled( false );
        // Back stays off on the first member so the index cannot go below zero.
        btnBack.setEnabled( currentMemberIndex != 0 );
        
        // A member inserted dynamically sits right after the one now shown; it is dropped on back
        // so stepping forward again can insert it anew.
        if ( currentMember.isAdded() )
        {
            members.remove( currentMemberIndex + 1 );
        }
        
        setProgressBarVisible( false );
        // Next is always re-enabled after going back, overriding the disable a few lines above.
        btnNext.setEnabled( true );
    }
    
    /** This method initialize the Dialog. They are not allowed to use btnBack and btnNext
     * in the first state. The cancellation is activated, it shows the first panel in central panel
     * and disable the finish button. The dialog is modal, so this method returns once it is closed.
     * @return true if the user has finished its work with the finish button, false in other case
     */
    public boolean go()
    {
        // Reset so that a previous run finished with Finish does not leak into this one.
        ok = false;
        
        btnBack.setEnabled( false );
        btnNext.setEnabled( false );
        btnCancel.setEnabled( true );
        btnFinish.setEnabled( false );
        // Modal, so show() below blocks until the dialog is disposed or hidden, and ok is read
        // only afterwards.
        setModal( true );
        
        // Each run starts on the first member; a panel left from an earlier run is taken out.
        centralPanel.removeAll();
        currentMemberIndex = 0;
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        setProgressBarVisible( false );
        
        Wizardable firstMember = (Wizardable) members.elementAt( 0 );
        firstMember.preActivated();
        
        JPanel firstPanel = firstMember.getPanel();
        
        firstPanel.setSize( centralPanel.getSize().width, centralPanel.getSize().height );
        centralPanel.add( firstPanel, BorderLayout.CENTER );
        firstPanel.updateUI();
        firstPanel.doLayout();
        
        System.out.println(
                "currentMember: " + currentMember.getClass() );
        // show() blocks for a modal dialog, so the runner is started when the dialog opens: the
        // member may paint the dialog as soon as it is activated.
        addWindowListener( new WindowAdapter()
        {
            public void windowOpened( WindowEvent e )
            {
                new MemberRunner( currentMember ).start();
            }
        } );
        show();
        
        return ok;
    }
    
    void btnCancel_actionPerformed(ActionEvent e)
    {
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        
        currentMember.preCanceledByUser();
        currentMember.canceledByUser();
    }
    
    void btnFinish_actionPerformed( ActionEvent e )
    {
        // ok must be set before dispose(), since dispose() releases the blocked show() in go().
        ok = true;
        dispose();
    }
    
    void cancelAccepted(MemberEvent e)
    {
        // Hiding also releases the modal show(), and go() then returns false.
        this.setVisible( false );
    }
    
    /**
     * When trick is true the index stays put, so the current member's panel is shown again without
     * running activated.
     */
    void showNextMember( boolean trick )
    {
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        
        centralPanel.remove( currentMember.getPanel() );
        
        if ( !trick )
        {
            currentMemberIndex ++;
        }
        
        Wizardable nextMember = (Wizardable) members.elementAt( currentMemberIndex );
        nextMember.preActivated();
        
        nextMember.getPanel().setSize( centralPanel.getSize().width, centralPanel.getSize().height );
        
        centralPanel.add( nextMember.getPanel(), BorderLayout.CENTER );
        nextMember.getPanel().doLayout();
        update( getGraphics() );
        centralPanel.repaint();
        btnNext.setEnabled( false );
        btnBack.setEnabled( true );
        setProgressBarVisible( false );
        
        // Auto-next members move on by themselves, so Back is disabled while they run.
        if ( nextMember.isAutoNext() )
        {
            btnBack.setEnabled( false );
        }
        
        // Forces an immediate repaint, since this may be called from a MemberRunner thread rather
        // than the Swing thread.
        btnNext.update( btnNext.getGraphics() );
        btnBack.update( btnBack.getGraphics() );
        btnFinish.update( btnFinish.getGraphics() );
        if ( ! trick )
            new MemberRunner( nextMember ).start();
        
    }
    
    /** Insert a new member dynamicaly over the array.
     * @param newMember the new member to be inserted in the next position
     */
    void addNewMember( Wizardable newMember )
    {
        newMember.addListener( new WizardMemberListener( this ) );
        // Inserted right after the current member, so the next showNextMember shows it.
        members.add( currentMemberIndex + 1, newMember );
        newMember.setAdded( true );
    }
    
    /** Evaluate if the current member is ready
     * @return true if it's ready to pass to next stage, false in other case.
     */
    boolean currentMemberCanPass()
    {
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        
        return currentMember.canPassNow();
    }
    
    boolean currentMemberIsLast()
    {
        return ( currentMemberIndex == members.size() - 1 );
    }
    
    boolean currentMemberIsFirst()
    {
        return ( currentMemberIndex == 0 );
    }
    
    boolean currentMemberIsAutoNext()
    {
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        
        return currentMember.isAutoNext();
    }
    
    boolean currentMemberWantsToForceFinish()
    {
        Wizardable currentMember = (Wizardable) members.elementAt( currentMemberIndex );
        
        return currentMember.forceFinish();
    }
    
    /**
     * The range is always 0 to 100; hiding resets the value so a later show starts empty.
     */
    void setProgressBarVisible( boolean v )
    {
        if ( v )
        {
            jProgressBar1.setMinimum( 0 );
            jProgressBar1.setMaximum( 100 );
            jProgressBar1.setVisible( true );
        }
        else
        {
            jProgressBar1.setValue( jProgressBar1.getMinimum() );
            jProgressBar1.setVisible( false );
        }
    }
    
    void jButton1_actionPerformed(ActionEvent e)
    {
        
    }
    
}
