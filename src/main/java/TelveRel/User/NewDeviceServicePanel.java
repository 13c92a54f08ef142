/*
 * A wizard page that, when activated, prepares the tracker's parser connection, builds a device
 * service factory and asks it to create the device server. It shows the download and parse
 * progress in two status labels, the wizard's progress bar and a read-only text pane. An inner
 * listener receives the factory's download-complete and parse-complete events and routes them into
 * the panel's display methods. A main-form listener is also registered, and the created server is
 * stored on the main form. canContinue is state shared with canceledByUser, which clears it to
 * make activated disconnect and cancel the wizard; onBack disconnects the server, restores the
 * parser and removes both listeners.
 */
package TelveRel.User;

import TelveRel.Datalogic.Util.Controller;
import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.DeviceService.DeviceListener;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.DeviceService.DeviceServer;
import TelveRel.DeviceService.NewDeviceServiceFactory;
import TelveRel.Hardware.Parser;
import TelveRel.Hardware.RemoteHWFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.rmi.RemoteException;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class NewDeviceServicePanel extends JPanel implements Wizardable, Controller
{
    /**
     * Icons are loaded from resources next to this class. The panel shows the not-found,
     * download-complete and parsing-complete icons, using the cradle variants when the tracker
     * reports a cradle.
     */
    Icon detectingIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("detecting.gif")));
    Icon detectCompleteIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("device24.gif")));
    Icon parsingCompleteIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("device_description.gif")));
    Icon parsingCompleteCradleIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("device_description_cradle.gif")));
    Icon downloadCompleteIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("downloadgui.gif")));
    Icon downloadCompleteCradleIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("downloadguicradle.gif")));
    Icon deviceNotFoundIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("notfound24.gif")));
    Icon systemPortsIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("multi05.gif")));
    Icon webIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("webcomponent24.gif")));
    Icon autoIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("autodetect.gif")));
    Icon manualIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("manualdetection.gif")));
    Icon lookupIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("lookupremote.gif")));
    Icon usbIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("usb.gif")));


    String lastPortNameQuerying;
    String lastBaudRateQuerying;

    /**
     * Supplies the parser and the cradle and gun connection flags that activated and the
     * completion handlers read.
     */
    ConnectionWizardTrackKeeper tracker;

    /**
     * The check icon is put on a status label once its step has completed.
     */
    private Image checkImage=Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("checked.gif"));
    private ImageIcon checkIcon=new ImageIcon(checkImage);

    

    /**
     * Set in activated once creation has ended, whether it worked or failed. canceledByUser reads
     * it to choose between disconnecting and cancelling at once, or stopping detection.
     */
    private boolean activateFinish;
    /**
     * Compared by reference with ==, which works because the only values assigned in this class
     * are the Boolean.TRUE and Boolean.FALSE constants.
     */
    private Boolean canContinue = Boolean.TRUE;
    /**
     * Becomes true only in errorDownloadingReaderDescription and is reported by forceFinish().
     */
    private boolean forceFinish = false;

    private boolean added;


    /**
     * Wizard callbacks set by addListener. The error and completion handlers call it without a
     * null check, so it must be set before those run.
     */
    MemberListener listener;
    WizardMemberEndListener endListener;


    /**
     * A new factory is built on every activation, replacing the previous one.
     */
    private NewDeviceServiceFactory newDeviceServiceFactory;
    /**
     * The server returned by the factory's create call, or null if creation failed.
     */
    private DeviceServer deviceServerForFactoryClient;
    /**
     * Only read here, by canceledByUser while creation is still running.
     */
    public RemoteHWFactory hwf = null;

    MainForm mainForm;

   
    TitledBorder titledBorder1;
    GridBagLayout gridBagLayout1 = new GridBagLayout();


    /**
     * These labels act as checklist items: jCheckBox2 is the download step and jCheckBox1 is the
     * parse step.
     */
    JLabel jCheckBox2 = new JLabel();
    JLabel jCheckBox1 = new JLabel();
    Border border1;
    Border border2;
    Border border3;
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Used as a read-only log that is written only through appendToTextPane.
     */
    JTextPane jTextArea1 = new JTextPane();


    /**
     * Replaced from the tracker on each activation.
     */
    Parser parser = null;
    DeviceListenerImplForDSPanel myDeviceListener;
    MainFormDeviceListenerImplementation mainFormListImpl;
    
    /**
     * jbInit builds the layout first. If it throws, the exception is printed and mainForm and
     * tracker stay unset.
     */
    public NewDeviceServicePanel(MainForm mainForm,ConnectionWizardTrackKeeper tracker)
    {
        try
        {
            jbInit();
            added = false;
            this.mainForm = mainForm;
            this.tracker = tracker;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }



    public JPanel getPanel()
    {
        return this;
    }

    public void addListener(MemberListener l)
    {
        listener = l;
        
    }


    public void removeListener()
    {
        listener = null;
    }

    public void askNext()
    {
        if (listener != null)
            listener.showNextMember(new MemberEvent(this));
    }

    public void preActivated()
    {
    }

    public void activated()
    {
        // Both labels and the text pane are cleared so that a repeated activation starts blank.
        activateCheckBox(jCheckBox1,false);
        activateCheckBox(jCheckBox2,false);
        jTextArea1.setText("");
        

        // Back is disabled while the server is being created.
        if (listener != null)
        {
            MemberEvent ev = new MemberEvent(this);
            ev.availableBack = false;
            listener.enableBackMember(ev);
        }

        this.doLayout();

        parser = tracker.getCreatedParser();

        // dopolnitelen conn. setup
        if(tracker.getCradleConnected())
        {
            try
            {
                // With a cradle, the parser is preset with false. Any failure here or in the gun
                // branch is printed and activation goes on.
                parser.presetConncetion(false);
            }
            catch(Exception ex)
            {
                System.out.println("An error occured during switchHeaderCmd");
            }
        }

        if(tracker.getGunConnected())
        {
            try
            {
                parser.presetConncetion(true);
                // The parser is switched to cradle-transparent only when the cradle identification
                // text contains "<device".
                if(tracker.getCradleIdentification().indexOf("<device")!=-1)//true if this is a cradle
                {
                    parser.setCradleTransparent();
                }
            }
            catch(Exception ex)
            {
                System.out.println("An error occured during switchHeaderCmd");
            }
        }

        // sazdavam new device service factory
        newDeviceServiceFactory = new NewDeviceServiceFactory(tracker.getGunConnected());

        // The main-form listener is registered before the panel's own listener. Only the panel's
        // listener is removed again on success.
        mainFormListImpl = new MainFormDeviceListenerImplementation(mainForm);
        
        newDeviceServiceFactory.addDeviceListener(mainFormListImpl);

        // register on device event
        myDeviceListener = new DeviceListenerImplForDSPanel();
        newDeviceServiceFactory.addDeviceListener(myDeviceListener);

        // If a cancel has already cleared the flag, no server is created and the else branch tears
        // the connection down.
        if(canContinue==Boolean.TRUE)
        {
            //vzimam deviceServer-a ot factory-to-v
            deviceServerForFactoryClient = newDeviceServiceFactory.create(parser);
            // A null result ends the page with the error text and Finish enabled, and drops the
            // panel listener.
            if(deviceServerForFactoryClient == null)
            {
                activateFinish = true;
                errorDownloadingReaderDescription();
                newDeviceServiceFactory.removeDeviceListener(myDeviceListener);
                return;
            }
            mainForm.deviceServer = deviceServerForFactoryClient;

            // Checked again because canceledByUser may have cleared the flag while create was
            // running. The new server is then sent a disconnect and the wizard is cancelled.
            if(canContinue==Boolean.FALSE)
            {
                // If sending the disconnect throws, the empty catch falls through to the success
                // path below.
                try
                {
                    deviceServerForFactoryClient.sendMessage(new DisconnectMessage());
                    newDeviceServiceFactory.removeDeviceListener(myDeviceListener);
                    
                    // cancel the wizard from a separate thread after a short delay
                    Thread th = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                Thread.sleep(100);
                            }
                            catch (Exception ex) 
                            {
                            }

                            // try to cancel
                            listener.cancelAccepted(new MemberEvent(NewDeviceServicePanel.this));

                        }
                    });
                    th.start();
                    return;
                }
                catch(Exception ex)
                {
                }
            }

            // On success the panel listener is removed, while mainFormListImpl stays registered
            // until onBack.
            newDeviceServiceFactory.removeDeviceListener(myDeviceListener);

            activateFinish = true;

            // The same event object carries availableBack and then also availableNext, so Back and
            // Next are both re-enabled.
            if(listener != null)
            {
                MemberEvent ev = new MemberEvent(this);
                ev.availableBack = true;
                listener.enableBackMember(ev);
                ev.availableNext = true;
                listener.enableNextMember(ev);
            }
        }
        else // canContinue
        {
            try
            {
                // The parser is disconnected and its port closed before the wizard is cancelled
                // with the same delayed thread.
                parser.disconnect();
                parser.closePort();
            }
            catch(RemoteException rex)
            {
                System.out.println("An error occoured while DSP disconnect the parser and closes the CI" + rex);

            }
            catch(Exception ex)
            {
                System.out.println("An error occoured while DSP disconnect the parser and closes the CI" + ex);
            }

            newDeviceServiceFactory.removeDeviceListener(myDeviceListener);

            // cancel the wizard from a separate thread after a short delay
            Thread th = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (Exception ex)
                    {
                    }

                    // try to cancel
                    listener.cancelAccepted(new MemberEvent(NewDeviceServicePanel.this));

                }
            });
            th.start();
          
        }
        
    }

    public boolean isAdded()
    {
        return added;
    }

    public void setAdded(boolean added)
    {
        this.added = added;
    }
    
    /**
     * This page never blocks the wizard from passing.
     */
    public boolean canPassNow()
    {
        return true;
    }

    public MemberListener getListener()
    {
        return listener;
    } 

    public boolean forceFinish()
    {
        return forceFinish;  
    }  
    
      /**
       * In the grid, column 0 holds the scroll pane across rows 0 to 5. Column 1 holds blank
       * spacer labels at rows 0, 1 and 5, with the download label at row 3 above the parse label
       * at row 4.
       */
      private void jbInit() throws Exception
      {
        border1 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("Button.focus"), 2), BorderFactory.createEmptyBorder(2, 2, 2, 2));
        border2 = BorderFactory.createEtchedBorder(Color.white,Color.gray);
        border3 = BorderFactory.createEtchedBorder(Color.white,Color.gray);

        this.setMinimumSize(new Dimension(300, 100));
        this.setPreferredSize(new Dimension(300, 100));
        this.setLayout(gridBagLayout1);
        jCheckBox1.setFont(new Font("Dialog", 0, 12));
        jCheckBox1.setForeground(Color.black);
        jCheckBox1.setText("Parsing the device description");
        jCheckBox2.setFont(new Font("Dialog", 0, 12));
        jCheckBox2.setForeground(Color.black);
        jCheckBox2.setPreferredSize(new Dimension(225, 17));
        jCheckBox2.setText("Downloading the device description");

        jScrollPane1.setPreferredSize(new Dimension(120, 23));
        jScrollPane1.setBorder(border3);
        jScrollPane1.setMaximumSize(new Dimension(120, 23));
        jScrollPane1.setMinimumSize(new Dimension(120, 23));
        jLabel1.setToolTipText("");
        jLabel1.setText(" ");
        jLabel2.setToolTipText("");
        jLabel2.setText(" ");
        jLabel3.setToolTipText("");
        jLabel3.setText(" ");

        jTextArea1.setPreferredSize(new Dimension(100, 23));
        jTextArea1.setBorder(null);
        jTextArea1.setMaximumSize(new Dimension(100, 23));
        jTextArea1.setFont(new java.awt.Font("Dialog", 1, 10));
        jTextArea1.setMinimumSize(new Dimension(100, 23));
        // The text pane becomes the scroll pane's viewport view.
        jScrollPane1.getViewport().add(jTextArea1, null);

        this.add(jCheckBox1, new GridBagConstraints(1, 4, 1, 1, 0.7, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        this.add(jCheckBox2, new GridBagConstraints(1, 3, 1, 1, 0.7, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        this.add(jLabel1, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        this.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 6, 0.5, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        this.add(jLabel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 60, 0), 0, 0));
      }

      /**
       * Returns null until an activation has created a server.
       */
      public DeviceServer getDeviceServer()
      {
          return deviceServerForFactoryClient;
      }

    /**
     * Reports the failed creation: the progress bar is set full, Next is enabled, Cancel is
     * disabled and the log is replaced by the not-found icon and a message.
     */
    public void errorDownloadingReaderDescription()
    {
        forceFinish = true;

        // A single event object is reused, so each later listener call also sees the fields set
        // before it.
        MemberEvent e = new MemberEvent(this);
        e.progressState = 1.0;
        getListener().progressBar(e);
        e.availableNext = true;
        getListener().enableNextMember(e);
        e.availableCancel = false;
        getListener().enableCancelOption(e);

        jTextArea1.setText("");
        appendToTextPane(deviceNotFoundIcon);
        appendToTextPane("\n");
        appendToTextPane("     An  error  occoured \n");
        appendToTextPane("     during the download \n");
        appendToTextPane("     of the reader descritpion.\n");
        appendToTextPane("     Press Finish to exit the \n");
        appendToTextPane("     wizard.");

    }

    /**
     * Handles the download-complete event. It marks the download label done, sets progress to 0.6,
     * bolds the parse label as in progress and then prints the additional info.
     */
    public void downloadXMLDeviceDescriptionComplete(Object additionalInfo)
    {
        // activate second checkbox
        activateCheckBox(jCheckBox2,true);

        // progress bar
        MemberEvent e = new MemberEvent(this);
        e.progressState = 0.6;
        getListener().progressBar(e);

        // we are parsing
        // pre-activate first check box
        preActivateCheckBox(jCheckBox1);


        if(tracker.getCradleConnected() )
        {
            // The cast requires additionalInfo to be a Vector of String[][] entries, in the layout
            // that displayAdditionalInfo reads.
            displayAdditionalInfo((Vector)additionalInfo,downloadCompleteCradleIcon);
        }
        else
        {
            displayAdditionalInfo((Vector)additionalInfo,downloadCompleteIcon);
        }
    }

    /**
     * Handles the parse-complete event. It marks the parse label done, sets progress to 1.0 and
     * prints the additional info with the parsing icon.
     */
    public void xmlParsingComplete(Object additionalInfo)
    {
        // activate first checkbox
        activateCheckBox(jCheckBox1,true);

        // progress bar
        MemberEvent e = new MemberEvent(this);
        e.progressState = 1.0;
        getListener().progressBar(e);

        if(tracker.getCradleConnected() )
        {
            displayAdditionalInfo((Vector)additionalInfo,parsingCompleteCradleIcon);
        }
        else
        {
            displayAdditionalInfo((Vector)additionalInfo,parsingCompleteIcon);
        }
    }

    public void addEndListener(WizardMemberEndListener endListener)
    {
         this.endListener = endListener;
    }

    public WizardMemberEndListener getEndListener()
    {
        return null;
    }

    private void preActivateCheckBox(JLabel chkBox)
    {
        // The font is bolded without an icon. update with the label's Graphics repaints it at once
        // instead of waiting for a queued repaint.
        chkBox.setFont(chkBox.getFont().deriveFont(Font.BOLD));
        chkBox.update(chkBox.getGraphics());
    }

    /**
     * When active is true the label gets the check icon and a bold font; when false it loses the
     * icon and goes plain.
     */
    void activateCheckBox(JLabel chkBox,boolean active)
    {
        if(active)
        {
            chkBox.setIcon(checkIcon);
            chkBox.setFont(chkBox.getFont().deriveFont(Font.BOLD));
        }
        else
        {
            chkBox.setIcon(null);
            chkBox.setFont(chkBox.getFont().deriveFont(Font.PLAIN));
        }
        chkBox.update(chkBox.getGraphics());
    }

    /**
     * After creation has ended, this disconnects the server and accepts the cancel at once. While
     * creation runs, it clears canContinue and asks hwf to stop detecting, leaving activated to do
     * the cancel.
     */
    public void canceledByUser()
    {

        if(activateFinish)
        {
            try
            {
               // Failures are ignored so the cancel still goes through, including a
               // NullPointerException when no server was created.
               deviceServerForFactoryClient.sendMessage(new DisconnectMessage());
            }
            catch(Exception ex)
            {
            }
            listener.cancelAccepted(new MemberEvent(this));
        }
        else // is running
        {
            canContinue = Boolean.FALSE;
            try
            {
                hwf.stopDetecting();
            }
            catch(RemoteException rex)
            {
                System.out.println("An error occoured while Visual Setup was stopping the H W F Detect");
            }
        }
    }

    /**
     * Disconnects the server, ignoring failures, then blocks the calling thread for 3 seconds
     * before restoring the parser. After that it unregisters both listeners from the factory.
     */
    public void onBack()
    {
        try
        {
            // try to disconnect the remote dev. server
            try
            {
                deviceServerForFactoryClient.sendMessage(new DisconnectMessage());
            }
            catch (Exception e)
            {
                
            }

            // wait a little before restoring the parser
            Thread.sleep(3000);

            parser.restoreBeforeConnection();

        }
        catch(RemoteException rex)
        {
            System.out.println("An error occoured while DSP disconnect the parser and closes the CI" + rex);

        }
        catch(Exception ex)
        {
            System.out.println("An error occoured while DSP disconnect the parser and closes the CI" + ex);
        }

        // removnah custom listener-a
        newDeviceServiceFactory.removeDeviceListener(myDeviceListener);

        // remove the main form listener as well
        newDeviceServiceFactory.removeDeviceListener(mainFormListImpl);

    }

    public void setParentFrame(WizardFrame parentFrame)
    {
    }

    public void preCanceledByUser()
    {
    }

    public void activatedByBack()
    {
    }

    public void preOnBack()
    {
    }

    public boolean isAutoNext()
    {
        return false;
    }

    public Boolean canContinue()
    {
        return canContinue;
    }

    /**
     * The string goes in at the document's end offset, so each call appends; insertion errors are
     * ignored.
     */
    void appendToTextPane(String stringToAppend)
    {
        jTextArea1.setEditable(true);
        int offset = jTextArea1.getDocument().getLength();
        try
        {
            jTextArea1.getDocument().insertString(offset,stringToAppend,null);
        }
        catch (Exception ex)
        {
        }

        jTextArea1.setEditable(false);
    }

    /**
     * JTextPane.insertIcon works through replaceSelection, which does nothing on a non-editable
     * pane, so the pane is made editable around the insert.
     */
    void appendToTextPane(Icon icon)
    {
        jTextArea1.setEditable(true);


        int offset = jTextArea1.getDocument().getLength();
        try
        {
            // The caret is moved to the end so the icon is appended rather than placed at the old
            // caret.
            jTextArea1.setCaretPosition(offset);
            jTextArea1.insertIcon(icon);
        }
        catch (Exception ex)
        {
        }

        jTextArea1.setEditable(false);

    }

    /**
     * Each entry is a two-row String[][]: row 0 holds the title and then the keys, and row 1 holds
     * the values in the same columns, with v[1][0] unused. Null entries are skipped. Only entry 0
     * gets the icon, so if entry 0 is null no icon is shown. For example, {{"T","A"},{"","x"}}
     * prints " T" and then "      A : x".
     */
    void displayAdditionalInfo(Vector additionalInfo,Icon icon)
    {
        for(int i=0;i<additionalInfo.size();i++)
        {
            String [][]v = (String [][])additionalInfo.elementAt(i);

            if(v!=null)
            {
                String title = v[0][0];

                appendToTextPane("\n\n\n\n");
                if(i==0 && icon!=null)
                {
                    appendToTextPane("  ");
                    appendToTextPane(icon);
                    appendToTextPane(" ");
                }
                else
                {
                    appendToTextPane("           ");
                }
                appendToTextPane(" " + title + "\n");

                for(int col = 1;col < v[0].length;col++)
                {
                    String key = v[0][col];
                    String elem   =  v[1][col];
                    appendToTextPane("      " + key + " : " + elem + "\n");
                }
            }
        }
        appendToTextPane("\n");
    }

    //
    // Implementation of DeviceListener
    //
    class DeviceListenerImplForDSPanel implements DeviceListener
    {

        public DeviceListenerImplForDSPanel()
        {   
        }

        public void xmlFileRequested(EventObject e)
        {
        }

        public void xmlDownloadCompleted(EventObject e)
        {
            // 2. pravi na ekrana kakvo se slu~va
            downloadXMLDeviceDescriptionComplete(e.getSource());
        }

        public void xmlParseCompleted(EventObject e)
        {
            // 3 - parsing
            xmlParsingComplete(e.getSource());

        }

        public void deviceConnectionCompleted(EventObject e)
        {
        }

        public void deviceDisconnectionCompleted(EventObject e)
        {
        }

        public void connectionLost(EventObject e)
        {
        }        

        public void guiDownloadFailed(EventObject e)
        {
        }

        public void imageDownloadStart(EventObject e)
        {
        }

        public void imageDownloadFinish(EventObject e)
        {
        }

        public void imageDownloadProgress(EventObject e)
        {
        }
            
    }
}
