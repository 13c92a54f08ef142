/*
 * Displays the data a device sends while the panel is visible, and can copy that data to a file.
 * Showing the panel sends an enable request and registers the CommandListener, whose update turns
 * each data buffer into text, appends it, trims the area and scrolls to the end. Hiding the panel
 * sends a disable request and deregisters the listener. Two checkboxes switch line wrapping and
 * bracketed names for non-printable bytes, and Start/Stop Capture open and close a file that
 * receives the raw bytes in between.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.MainPanel;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class CodeViewer extends MainPanel implements CustomPageInterface
{
    private Vector vect = new Vector();
    private CommandListener listener;
    private String title = "";
    private boolean b_enableWrapLine = true;
    private boolean b_viewNoPrintableChars = false;
    private boolean charsToCapture = false;
    /**
     * fileSelected and out belong to the capture: Start Capture opens out, and bytes are written
     * to it only while charsToCapture is true.
     */
    File fileSelected = null;
    String nameSaveFile;
    BufferedOutputStream out;

    /**
     * Static, so every viewer shares the last capture directory; it starts at the JVM's working
     * directory.
     */
    static String currentSaveDirectory = System.getProperty("user.dir");
    
    /**
     * Indexed directly by byte value; interpret looks here only for bytes 0–31.
     */
    String[] controlCharNames =
    { "NUL",
    "SOH",
    "STX",
    "ETX",
    "EOT",
    "ENQ",
    "ACK",
    "BEL",
    "BS",
    "HT",
    "LF",
    "VT" ,
    "FF" ,
    "CR" , 
    "SO" ,
    "SI", 
    "DLE",
    "DC1", 
    "DC2",
    "DC3", 
    "DC4",
    "NACK", 
    "SYN",
    "ETB", 
    "CAN",
    "EM" , 
    "SUB", 
    "ESC", 
    "FS" , 
    "GS" ,
    "RS" , 
    "US", 
    "SPACE"};

    /**
     * Holds names for bytes 127–155, looked up as the value mod 127. For example, 127 → 0 gives
     * "DEL", 128 → 1 gives "80", and 155 → 28 gives "EURO".
     */
    String[] highCharNames =
    { "DEL", 
		      "80", 
		      "81", 
		      "82",
	  "ENTER", 
	    "TAB", 
		 "F1", 
		 "F2", 
		 "F3", 
		 "F4", 
		 "F5", 
		 "F6",
		 "F7", 
		 "F8", 
		 "F9", 
		"F10", 
		"F11", 
		"F12",
		"HOME", 
		 "END",
	 "PG_UP", 
   "PG_DOWN",
	  "UP", 
   "DOWN",
	"LEFT", 
   "RIGHT", 
	 "ESC", 
   "CTRL", 
   "EURO"
    };

    //============================================================= Costruzione
    public CodeViewer()
    {
        try
        {
            jbInit();
        }
	catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
	// Created first, because the show and hide methods, the Acquire button and Start Capture all
	// go through this listener.
	listener = new CommandListener()
	{
	    public void update(Observable o, Object arg)
	    {
		Data data = (Data)arg;
		if(!data.isThereData()) // ERROR AND END MESSAGE DONT SHOW
		    return;
		updateTextArea(data.getDataBuffer());
		try
		{
		    // Pauses 200 ms on the thread delivering the update, then moves the vertical bar to
		    // its maximum so the newest text stays in view.
		    Thread.sleep(200);
		}
		catch(Exception ex){}
		scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMaximum());
		repaint();
	    }
	};
	
	label.setToolTipText("");
	label.setHorizontalAlignment(SwingConstants.CENTER);
	Font font = label.getFont();
	font = font.deriveFont(Font.BOLD,16f);
	label.setFont(font);
	label.setText("--------------");
	scroll.getVerticalScrollBar().setUnitIncrement(10);
	scroll.getHorizontalScrollBar().setUnitIncrement(30);
	// The initial checkbox states come from the flag fields, so changing a default there changes
	// both the behaviour and what its checkbox shows.
	textArea.setLineWrap(b_enableWrapLine);
	textArea.setEditable(false);
	setLayout(borderLayout1);
	jPanel1.setLayout(flowLayout1);
	jbtnPanel.setLayout(gridBagLayout2);
	jPrintableCharCheckBox.setText("View no printable chars");
	jPrintableCharCheckBox.setFont(new java.awt.Font("Dialog", 0, 11));
	jPrintableCharCheckBox.setSelected(b_viewNoPrintableChars);
	jPrintableCharCheckBox.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		jPrintableCharCheckBox_actionPerformed(e);
	    }
	});
	jWrapLinesCheckBox.setText("Wrap lines that exceed terminal width");
	jWrapLinesCheckBox.setFont(new java.awt.Font("Dialog", 0, 11));
	jWrapLinesCheckBox.setSelected(b_enableWrapLine);
	jWrapLinesCheckBox.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		jWrapLinesCheckBox_actionPerformed(e);
	    }
	});
	jStartCapture.setFont(new java.awt.Font("Dialog", 1, 11));
	jStartCapture.setToolTipText("Start Capture Text");
	jStartCapture.setMargin(new Insets(2, 6, 2, 6));
	jStartCapture.setText("Start Capture");
	jStartCapture.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
	    	jStartCapture_actionPerformed(e);
	    }
	});
	jbtnAcquire.setFont(new java.awt.Font("Dialog", 1, 11));
	jbtnAcquire.setMargin(new Insets(2, 6, 2, 6));
	jbtnAcquire.setText("Acquire");
	jbtnAcquire.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		jbtnAcquire_actionPerformed(e);
	    }
	});
	jbtnClear.setFont(new java.awt.Font("Dialog", 1, 11));
	jbtnClear.setMargin(new Insets(2, 6, 2, 6));
	jbtnClear.setText("Clear");
	jbtnClear.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		jbtnClear_actionPerformed(e);
	    }
	});
	// Stop starts disabled; the start and stop handlers switch the two buttons so that only one is
	// enabled at a time.
	jStopCapture.setEnabled(false);
	jStopCapture.setFont(new java.awt.Font("Dialog", 1, 11));
	jStopCapture.setToolTipText("Stop Capture Text");
	jStopCapture.setMargin(new Insets(2, 6, 2, 6));
	jStopCapture.setText("Stop Capture");
	jStopCapture.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		jStopCapture_actionPerformed(e);
	    }
	});
		
        jLabel1.setText("  ");
	scroll.setFont(new java.awt.Font("Dialog", 1, 14));
  
        add(scroll, BorderLayout.CENTER);
        add(label, BorderLayout.NORTH);
	add(jbtnPanel, BorderLayout.SOUTH);
	// Column 0 holds the two checkboxes, and Acquire and Clear share row 1 in columns 1 and 2. The
	// blank jLabel1 in column 3 shares spare width with column 0, and the capture buttons stack in
	// column 4; the −10 top insets pull Acquire and Clear upward.
	jbtnPanel.add(jLabel1, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	jbtnPanel.add(jWrapLinesCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
	jbtnPanel.add(jPrintableCharCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 2), 0, 0));
	jbtnPanel.add(jbtnAcquire, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-10, 0, 0, 4), 0, 0));
	jbtnPanel.add(jbtnClear, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-10, 4, 0, 0), 0, 0));
	jbtnPanel.add(jStartCapture, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 15), 0, 0));
	jbtnPanel.add(jStopCapture, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));
    }
   
        
    /**
     * The interpreted text is appended first, then the raw bytes go to the capture file, and only
     * then is the oldest text cut, so the file is unaffected by the trim or the display mode.
     */
    void updateTextArea(byte[] buf)
    {
        String intepretedString = interpret(buf);
        textArea.append(intepretedString);
        if(charsToCapture)
        {
            try
            {
                // Every byte of each buffer is written to the capture file.
                for(int i=0;i<buf.length;i++)
                    out.write(buf[i]);
                out.flush();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        Document doc = textArea.getDocument();
        // Keeps at most 15000 characters; for example, at 15400 the first 400 are removed.
        int len = doc.getLength() - 15000;
        if(len > 0)
            try
            {
                doc.remove(0,len);
            }
            catch(BadLocationException ex){ex.printStackTrace();}
    }

    /**
     * When the flag is off, the bytes are decoded with the platform default charset. When it is
     * on, each byte is handled alone as a value 0–255, since ByteArrayInputStream.read returns
     * unsigned values.
     */
    String interpret(byte[] buffer)
    {
        String returnString = null;
        if(b_viewNoPrintableChars)
        {
            StringBuffer stringBuffer = new StringBuffer();
            ByteArrayInputStream streamBuffer = new ByteArrayInputStream(buffer);
            for(int ch = streamBuffer.read();ch != -1;ch = streamBuffer.read())
            {

                try
                {
                    // Values 32–126 and 156–255 are appended as the char of that value. Values
                    // 0–31 and 127–155 become a bracketed name; for example, byte 13 becomes
                    // "[CR]".
                    if( (ch > 31 && ch < 127) ||
                    ch > 155)
                    {
                        stringBuffer.append((char)ch);
                    }
                    else
                    {
                        stringBuffer.append('[');
                        if(ch <= 31)
                            stringBuffer.append(controlCharNames[ch]);
                        else
                            stringBuffer.append(highCharNames[ch % 127]);
                        stringBuffer.append(']');
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    System.err.println("char " + ch);
                }
            }
            returnString = stringBuffer.toString();
        }
        else
            returnString = new String(buffer);
        return returnString;
    }

    public void setParam(ParameterBuilder param)
    {
    }

    /**
     * Stores the title and shows it in the bold header label.
     */
    public void setTitle(String title)
    {
	this.title = title;
	label.setText(title);
    }

    public String getTitle()
    {
	return title;
    }

    /**
     * The enable reply is checked before the observer is registered, so a reply whose name starts
     * with "ERROR" throws and leaves the panel receiving no updates.
     */
    public void specialBehaviorOnShow() throws Exception
    {
	System.out.print("EnableData...");
	GUIMessage risposta = listener.sendEnableStringMessage();
	if(risposta.getName().startsWith("ERROR"))
	    throw new Exception(risposta.getName());
	listener.observer();
	System.out.println("ok!");
    }

    /**
     * Deregisters before checking the reply, so updates stop even when the disable reply is an
     * error.
     */
    public void specialBehaviorOnHide() throws Exception
    {
	System.out.print("DisableData...");
	GUIMessage risposta = listener.sendDisableStringMessage();
        listener.deleteObserver();
        if(risposta.getName().startsWith("ERROR"))
    	    throw new Exception(risposta.getName());
        System.out.println("ok!");
    }

    void jbtnClear_actionPerformed(ActionEvent e)
    {
	textArea.setText("");
	// Repaints the scroll pane at once through its own Graphics, which is then released.
	Graphics g = scroll.getGraphics();
	scroll.paintAll(g);
	g.dispose();
    }

    void jbtnAcquire_actionPerformed(ActionEvent e)
    {
        StringBuffer stringBuffer = new StringBuffer();
	GUIMessage risposta = listener.sendGetStringMessage();
    }

    void jWrapLinesCheckBox_actionPerformed(ActionEvent e)
    {
	b_enableWrapLine = jWrapLinesCheckBox.isSelected();
	textArea.setLineWrap(b_enableWrapLine);
	Graphics g = scroll.getGraphics();
        scroll.paintAll(g);
        g.dispose();
    }

    void jPrintableCharCheckBox_actionPerformed(ActionEvent e)
    {
	// Applies only to buffers interpreted after the change; text already shown keeps its form.
	b_viewNoPrintableChars = jPrintableCharCheckBox.isSelected();
    }

    void jStartCapture_actionPerformed(ActionEvent e)
    {
        String docTypeString = "txt";  
        FileSelection fileSel = new FileSelection(CodeViewer.this);
        // On cancel, selectFile yields null; the listener then gets a Data whose message state is
        // "Done", and capture stays off.
        fileSelected = fileSel.selectFile("Capture",docTypeString,currentSaveDirectory);
        if(fileSelected == null)
        {
            System.out.println("Cancel!");
            Data data = new Data();
            data.setMessageState("Done");
	    listener.update(null,data);
            return;
        }

        // The extension check ignores case, so "LOG.TXT" is kept as it is, while "log" gets .txt
        // added through addExtension.
        if(!fileSelected.getName().toLowerCase().endsWith("."+docTypeString))
        {
            fileSelected = fileSel.addExtension(fileSelected,docTypeString);
        }
        currentSaveDirectory = fileSel.getFileDirectory();

        // Apre la comunicazione verso il file
        try
        {
            // If opening fails, the status bar says so and capture stays off.
            out = new BufferedOutputStream(new FileOutputStream(fileSelected));
        }catch(Exception ex)
        {
            System.out.println("Problemi scrittura immagine su disco");
            new EventListener().sendMessageEvent("ERROR: the capture file cannot be opened: " + ex.getMessage());
            return;
        }
        // Start stays disabled while capturing, so out cannot be replaced by a second open before
        // Stop closes it.
        jStartCapture.setEnabled(false);
        jStopCapture.setEnabled(true);
        charsToCapture = true;
    }

    void jStopCapture_actionPerformed(ActionEvent e)
    {
        // The flag is cleared before the stream is closed, so updateTextArea stops writing first.
        charsToCapture = false;
        jStartCapture.setEnabled(true);
        jStopCapture.setEnabled(false);
        try
        {
            out.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * These fields are declared after the constructor, but as field initializers they are set
     * before the constructor body calls jbInit.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel label = new JLabel();
    JList list = new JList();
    JTextArea textArea = new JTextArea();
    /**
     * The scroll pane wraps textArea itself, so the scroll bar calls in update and jbInit act on
     * the text's view.
     */
    JScrollPane scroll = new JScrollPane(textArea,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    JPanel jbtnPanel = new JPanel();
    JButton jbtnDisableScan = new JButton();
    JButton jbtnEnableScan = new JButton();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JCheckBox jPrintableCharCheckBox = new JCheckBox();
    JCheckBox jWrapLinesCheckBox = new JCheckBox();
    JButton jStartCapture = new JButton();
    JButton jbtnAcquire = new JButton();
    JButton jbtnClear = new JButton();
    JButton jStopCapture = new JButton();
    JLabel jLabel1 = new JLabel();
}
