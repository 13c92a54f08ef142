/*
 * Panel page that runs an aiming-system calibration with a connected device and shows the image
 * the device sends back. Start Calibration sends the enable command, disables the three buttons
 * and queues the modal CalibrationDialog on the Swing thread. Image data later reaches
 * commandListener, whose update decodes and shows it in the scrollable ImagePanel, re-enables the
 * buttons and sends the disable-image command. Status events reach downloadListener, which closes
 * the dialog on an ERROR state or a download-in-progress state. Both listeners are attached in
 * specialBehaviorOnShow and detached in specialBehaviorOnHide.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.MainPanel;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.UISettings;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;
import TelveRel.User.listener.Listener;

import datalogic.image.BMPProducer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CalibrationPage extends MainPanel implements CustomPageInterface
{
  /**
   * The dialog now up, or null; closeDialog clears it, so one start leads to at most one close.
   */
  CalibrationDialog dlg;
  String nameImageFile;
  /**
   * Raw bytes from the last data update; printImage picks the decoder from its first two bytes.
   */
  byte[] imageBuffer;
  short imageType;
  File fileSelected = null;
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel label = new JLabel();
  private  CommandListener commandListener;
  private  Listener downloadListener;
  
  JButton btnRestoreFactorySettings = new JButton();
  JButton btnStartCalibration = new JButton();
  JPanel jbtnPanel = new JPanel();
  JButton btnSave = new JButton();
  ImagePanel imagePanel = new ImagePanel(this);
  
  JScrollPane scroll = new JScrollPane(imagePanel, 
                                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                       JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	GridBagLayout gridBagLayout1 = new GridBagLayout();

  public CalibrationPage()
  {   
    downloadListener = new Listener(){
      public void update(Observable o,Object arg) {downloadExecuting((Data)arg);}};  

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }



  private void jbInit() throws Exception
  {
    btnSave.setActionCommand("acquire");

    commandListener  = new CommandListener()
    {
    	public void update(Observable o,Object arg)
      {

        // Updates without data are ignored; otherwise the buffer is kept and shown before the
        // disable-image command is sent.
        Data imageData =  (Data)arg;
        if (!imageData.isThereData()) return;
        imageBuffer = imageData.getDataBuffer();
  
        printImage();
        commandListener.sendDisableImageMessage();
      }
    };

    this.setLayout(borderLayout1);
    label.setToolTipText("");
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    Font font = label.getFont();
    font = font.deriveFont(Font.BOLD, 16.0f);
    label.setFont(font);
    label.setText("-------------");
    
    scroll.getVerticalScrollBar().setUnitIncrement(10);
    scroll.getHorizontalScrollBar().setUnitIncrement(10);
    
    imagePanel.setBackground(UISettings.getApplicationBackground());
    imagePanel.setVisible(true);
    
    btnRestoreFactorySettings.setText("Restore Factory Settings");
    btnRestoreFactorySettings.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnRestoreFactorySettings_actionPerformed(e);
      }
    });
	

	
    btnStartCalibration.setText("Start Calibration");
    btnStartCalibration.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnStartCalibration_actionPerformed(e);
      }
    });
    
    jbtnPanel.setBackground(UISettings.getApplicationBackground());
    jbtnPanel.setLayout(gridBagLayout1);
    this.add(scroll, BorderLayout.CENTER);
    this.add(jbtnPanel, BorderLayout.SOUTH);
    jbtnPanel.add(btnStartCalibration, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    this.add(label, BorderLayout.NORTH);
    
    jbtnPanel.add(btnRestoreFactorySettings, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    jbtnPanel.add(btnSave, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
    btnSave.setText("Save Settings");
    btnSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnSave_actionPerformed(e);
      }
    });
  }

  void printImage()
  {
	setCursor(new Cursor(Cursor.WAIT_CURSOR));

    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(imageBuffer));
    //Read the first two bytes of the image input stream to find out
    //which image format we have to display (BMP "BM", TIFF "II" or "MM")
    //TIFF File
    //+----+----+
    //|0x49|0x49|-->TIFF identifier file value ("II")
    //+----+----+--+
    //|0x00|0x2a|--|-->0x002a = 42 TIFF file version  
    //+----+----+--+
    try
    {
      // readShort is big-endian, so the first byte becomes the high byte. A buffer shorter than
      // two bytes throws here, is reported as a message event, and nothing is shown.
      imageType = dis.readShort();
    }
    catch (Exception ex)
    {
      String text = "Problem while try to define image format";
      System.err.println(text);
      new EventListener().sendMessageEvent(text);
      return;
    }

    Image image;

		// For "BM" the value is ('B' << 8) + 'M', so this test matches a BMP header for
		// BMPProducer; "II" and "MM" match the two TIFF byte orders for TiffManager; any other
		// bytes go to the toolkit's own decoders, such as GIF, JPEG or PNG.
		if (imageType ==  (short)'M' + (((short)'B')<<8))
		{
				image = Toolkit.getDefaultToolkit().createImage(new BMPProducer(imageBuffer));
		
		}else if (imageType ==  (short)'I' + (((short)'I')<<8) || imageType ==  (short)'M' + (((short)'M')<<8))
		{			
			try
			{
				image = TiffManager.GetSingleImage(new ByteArrayInputStream(imageBuffer));
			
			}catch(Exception ex)
			{
				// A failed TIFF decode leaves image null, so nothing is displayed, but the buttons
				// below are still re-enabled.
				image = null;
				System.out.println(ex);
			}
		
		}else
		{
				image = Toolkit.getDefaultToolkit().createImage(imageBuffer);
		}
		
	  if (image != null)
	  {
	    System.out.print("ImageViewer...");
	    imagePanel.setImage(image);
	    // Paints at once through the panel's own Graphics instead of waiting for a repaint, and
	    // disposes the Graphics after.
	    Graphics g = imagePanel.getGraphics();
	    imagePanel.paintAll(g);
        g.dispose();
        btnSave.setEnabled(true);
	    System.out.println("ok!");
	  }
		
	  // Re-enables the buttons that Start Calibration disabled, whether or not an image was
	  // decoded.
	  setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	  btnSave.setEnabled(true);
	  btnRestoreFactorySettings.setEnabled(true);
	  btnStartCalibration.setEnabled(true);
  }


  /**
   * Stores the value in the inherited title field and shows it in the top label.
   */
  public void setTitle(String title) 
  {
	  this.title = title;
      label.setText(title);
  }

  public String getTitle() 
  {
    return this.title;
  }
  	
  void btnSave_actionPerformed(ActionEvent e)
  {
	commandListener.sendMessage(new CommandMessage("SaveCalibrationSettings"));
  }

  private static class ImagePanel extends JPanel
  {
    private Image image;
    private final CalibrationPage calibrationPage;

    private ImagePanel(CalibrationPage calibrationPage)
    {
      this.calibrationPage = calibrationPage;
    }

    public synchronized void setImage(Image image)
    {
      // Flushing the previous image frees its cached pixel data before the new one takes its
      // place.
      if (this.image != null)
      {
        this.image.flush();
        this.image = null;
      }
      this.image = image;

      removeAll();
      add(new JLabel(new ImageIcon(image)));
      // The new label gets its size, and the scroll pane its extent.
      revalidate();
    }

    /**
     * Swaps any image label for an empty one; the image reference itself is kept.
     */
    public synchronized void clear()
    {
      removeAll();

      JLabel label = new JLabel();
      label.setBackground(UISettings.getApplicationBackground());
      add(label);
    }

    public synchronized Image getImage()
    {
      return image;
    }

  }

	public void setParam(ParameterBuilder param)
	{
	    
	}    	  

	public void specialBehaviorOnShow() throws Exception
	{    
		downloadListener.observer();
		commandListener.observer();
	}    	  

	public void specialBehaviorAfterShow() throws Exception
	{ 
        // Sets the inherited owner that Start Calibration later passes to CalibrationDialog; the
        // cast relies on getOwner returning a Frame.
        owner = getOwner(this);
		
	    CalibrationWarningDialog warningDlg = new CalibrationWarningDialog((Frame)owner);
        warningDlg.pack(); 
        warningDlg.setResizable(false);
        warningDlg.setModal(true);
        centerWindowsOnOwner(warningDlg);
	    // The warning dialog is modal, so this call returns only after the user closes it.
	    warningDlg.show();
	}    	      
  
  public void specialBehaviorOnHide() throws Exception
  {
    downloadListener.deleteObserver();    
    commandListener.deleteObserver();            
  }  

  

  
  void btnStartCalibration_actionPerformed(ActionEvent e) 
  {
    // On an ERROR reply the buttons stay enabled and no dialog opens.
    GUIMessage risposta = this.commandListener.sendEnableCalibrationMessage();
    if(risposta.getName().startsWith("ERROR"))
    { 
  	  System.out.println(risposta.getName());
  	  return;
    }

  	// The buttons stay disabled until printImage handles a captured image.
  	btnSave.setEnabled(false);
  	btnRestoreFactorySettings.setEnabled(false);
  	btnStartCalibration.setEnabled(false);
  	
    dlg = new CalibrationDialog(this.owner);
    centerWindowsOnOwner(dlg);

    // The modal dialog is shown on the Swing thread once this handler returns, so device events
    // can still be processed to close it; a close is queued after this show.
    CalibrationDialogThread th = new CalibrationDialogThread(dlg);
    SwingUtilities.invokeLater(th);
  }

  /**
   * Closes the calibration dialog on the Swing thread, after its show, even when the device
   * answers before the dialog is up.
   */
  void closeDialog()
  {
    if (dlg == null)
      return;
    // dlg is cleared before the close is queued, so a second ERROR or progress event finds null
    // and queues nothing more.
    final CalibrationDialog closing = dlg;
    dlg = null;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        closing.hide();
        // Flushing the animation icon frees its frames before the dialog is disposed.
        closing.calibrationImageIcon.getImage().flush();
        closing.dispose();
      }
    });
  }

  void btnRestoreFactorySettings_actionPerformed(ActionEvent e)
  {
    this.commandListener.sendRestoreCalibrationFactorySettingsMessage();
    return;
  }

  /**
   * Reacts only to message events that carry a state. "Command Accepted" and "Done" do nothing; a
   * state starting with ERROR closes the dialog and is logged; a state starting with "Download in
   * progress... " also closes it. Any other state is ignored.
   */
  void downloadExecuting(Data data)
  {
    if (data.isThereMessageEvent())
    {
      if (data.getMessageState() == null ) return;

      if (data.getMessageState().equals("Command Accepted"))
      {
        return;
      }      
      else if (data.getMessageState().startsWith("ERROR"))
      {
      	closeDialog();

		System.out.println("Calibration Page -  "+data.getMessageState());
        return;
      }
      else  if (data.getMessageState().equals("Done"))
      {
      }
      else  if (data.getMessageState().startsWith("Download in progress... "))
      {
        closeDialog();
      }
    }
  }
	
	//Recupera il frame al pi` alto livello.
	Frame getOwner( Component c)
	{
	   Frame result = null; 
	
	   // A null component gives a null frame.
	   if (c == null) 
	        result = null;
	   else
	   {
			Component parent = c;   
			boolean condition = false;
			
			// Walks up the parents until a Frame is found. A top-level component has no parent, so
			// the loop stops before testing it, and the check after the loop covers it. For a
			// panel in a JFrame, the walk passes the content pane and root pane and returns the
			// JFrame; a top-level JDialog is not a Frame, so that walk returns null.
			while ( (parent.getParent() != null) && !condition)
			{
				condition =  Frame.class.isAssignableFrom(parent.getClass());
			  	
			  	if (! condition)
			      parent = parent.getParent();
			}
			
			//Test di cast implicito
			if (Frame.class.isAssignableFrom(parent.getClass()))
			   result = (Frame)parent;
			else
			   result = null;
	  	}
	  	
	  	return result;
	}	
  
}
