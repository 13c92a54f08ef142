/*
 * Records the images the device pushes to this page, shows them, and can replay, save or load the
 * recorded sequence. Each image that reaches the command listener goes through printImage, which
 * displays it and appends it to one shared VideoStorer along with the time since the previous
 * image. VideoPlayer replays that storer on its own thread using those waits, and VideoSerializer
 * writes it to or reads it from a .dlv file. The toolbar buttons are switched on and off so that
 * recording, playback and file operations happen one at a time. specialBehaviorOnShow attaches the
 * listeners and enables device images; specialBehaviorOnHide detaches them and disables the
 * images.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.MainPanel;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.UISettings;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;
import TelveRel.User.listener.Listener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.EventObject;
import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class VideoPage extends MainPanel implements CustomPageInterface{
    public ImageIcon saveIcon=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("_save24_metal.gif")));
    public ImageIcon acquireIcon=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("acquire.gif")));
    public ImageIcon clearIcon=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("fileicon.gif")));
	public ImageIcon showFramesIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("showsframes.gif")));
    public ImageIcon noFramesIcon=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("singleframe.gif")));	
	public ImageIcon playIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("play24.gif")));
	public ImageIcon startMovieIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("movie24.gif")));	
	public ImageIcon palyIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("play24.gif")));	
	public ImageIcon stopIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("stop24.gif")));	
	public ImageIcon stopMovieIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("stopmovie24.gif")));	
	public ImageIcon openIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("__open24.gif")));
	/**
	 * The one sequence that recording, playback, slider, save and open all share. Open replaces
	 * its contents in place, so every reference to it sees the loaded frames.
	 */
	private VideoStorer imageSequence = new VideoStorer();
	/**
	 * Static, so all VideoPage instances share it. It starts at the working directory and changes
	 * only after a save dialog returns a file.
	 */
	static String currentSaveDirectory = System.getProperty("user.dir");
	String nameImageFile;
	byte[] imageBuffer;
	byte[] currentSingleImageBuffer;  //buffer with current displayed video image
	File fileSelected = null;
	/**
	 * Set when Start is pressed and after each recorded frame, so each frame's wait is the time
	 * since the previous frame, or since Start for the first one.
	 */
	long	lastFrameMS ; //timestamp of last acquired image 
	
	
	/**
	 * Incoming data goes to downloadExecuting. This listener is attached only while the page is
	 * shown.
	 */
	private Listener downloadListener = new Listener() {
		public void update(Observable o, Object arg) {
			Data dataEvent = (Data) arg;
			downloadExecuting(dataEvent);
		}
	};
	
	
	/**
	 * Receives image data while the page is shown. Every delivered image is displayed and
	 * appended, whether or not Start was pressed. Start clears the sequence, so only images
	 * received after it are kept for playback.
	 */
	private CommandListener commandListener = new CommandListener() {
		public void update(Observable o, Object arg) {
			Data imageData = ((Data) arg);
			// Events that carry no image data, such as a plain state message, are ignored here.
			if (imageData.isThereData() == false)
				return;
			imageBuffer = imageData.getDataBuffer();
			printImage();
			currentSingleImageBuffer=(byte[])imageBuffer.clone();
		}
		
	};
	Image image;
	ViewerHandler viewerHandler;
		/**
		 * True after the user asks to stop playback. The player's Controller reads this field
		 * after every frame, and videoEnd sets it back to FALSE so the next Play can run.
		 */
		Boolean controller=new Boolean(false);//true: stop playing on user request
	/**
     * Construct the page
     */
    public VideoPage() {
		
        // If layout setup fails, the stack trace is printed and construction goes on with the
        // buttons still created.
        try  {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
		// Initial state: only Start (along with Open and the slider, which are left at their
		// defaults) can be used, because nothing has been recorded yet.
		toolBtnSave.setEnabled(false);
		btnPlay.setEnabled(false);
		btnStart.setEnabled(true);
		btnStopAcquire.setEnabled(false);
		btnStopPlay.setEnabled(false);
		// create the image handler that manages the viewer
		viewerHandler = new ViewerHandler(desktop);
		// The viewer calls back when it has no images left, and Save is then turned off.
		viewerHandler.setListener(new ViewerHandlerListener(){
			public void emptyImages(EventObject ev) {
				// called by the viewer when there are no more images
				toolBtnSave.setEnabled(false);
		}});
    }
	//============================ GRAPH COMPONENTS
	BorderLayout borderLayout1 = new BorderLayout();
	JButton label = new JButton();
	JDesktopPane desktop = new JDesktopPane();
	VideoImagePanel singleImagePanel = new VideoImagePanel();
	JScrollPane scrollFrames = new JScrollPane(desktop);
	JScrollPane scrollSingle = new JScrollPane(singleImagePanel);
        
	JPanel topPanel = new JPanel();
	JButton btnStop1 = new JButton(stopIcon);
	JPanel jPanel1= new JPanel();
	JButton btnStopPlay= new JButton(stopIcon);
	JButton btnStart= new JButton(startMovieIcon);
	JPanel toolBar = new JPanel();
	JButton toolBtnOpen = new JButton(openIcon);
	JButton btnPlay= new JButton(palyIcon);
	JButton toolBtnSave = new JButton(saveIcon);
	JButton btnStopAcquire = new JButton(stopMovieIcon);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JSlider jSlider1 = new JSlider();

	//only display single panel or 	JScrollPane with frames inside
	private boolean framesMode = false;

	/**
	 * Builds the layout: a title label on top, the single-image scroll pane in the centre (because
	 * framesMode is false), and at the bottom the toolbar next to the frame slider.
	 */
	private void jbInit() throws Exception {
		topPanel.setLayout(new BorderLayout());
		this.setLayout(borderLayout1);
		label.setToolTipText("");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setMargin(new Insets(5, 5, 5, 5));
		Font font = label.getFont();
		font = font.deriveFont(Font.BOLD, 16.0f);
		label.setEnabled(false);
		label.setFont(font);
		label.setBorder(null);
		label.setMaximumSize(new Dimension(10,10));
		label.setMinimumSize(new Dimension(10,10));
		label.setPreferredSize(new Dimension(30,20));
		label.setText("--------------");
		// les't put the desktop as one big frame
		desktop.setBackground(UISettings.getApplicationBackground());
		desktop.setVisible(true);
		if (framesMode) add(scrollFrames,BorderLayout.CENTER);
		else add(scrollSingle,BorderLayout.CENTER);
	
		btnStopPlay.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnStopPlay_actionPerformed(e);
			}
		});
		btnStopPlay.setMargin(new Insets(1, 1, 1, 1));
		btnStopPlay.setToolTipText("Stop playing video");
		btnStart.setToolTipText("Start recording");
		btnStart.setMargin(new Insets(1, 1, 1, 1));
		btnStart.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnStart_actionPerformed(e);
			}
		});
		toolBtnOpen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toolBtnOpen_actionPerformed(e);
			}
		});
		toolBtnOpen.setRolloverEnabled(true);
		toolBtnOpen.setMargin(new Insets(1, 1, 1, 1));
		toolBtnOpen.setToolTipText("Open video file");
		btnPlay.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnPlay_actionPerformed(e);
			}
		});
		btnPlay.setMargin(new Insets(1, 1, 1, 1));
		btnPlay.setToolTipText("Play video");
		btnPlay.setMargin(new Insets(1, 1, 1, 1));
		toolBtnSave.setToolTipText("Save video to file");
		toolBtnSave.setMargin(new Insets(1, 1, 1, 1));
		toolBtnSave.setRolloverEnabled(true);
		toolBtnSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toolBtnSave_actionPerformed(e);
			}
		});
		btnStopAcquire.setToolTipText("Stop recording");
		btnStopAcquire.setMargin(new Insets(1, 1, 1, 1));
		btnStopAcquire.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnStopAcquire_actionPerformed(e);
			}
		});
		jPanel1.setLayout(gridBagLayout1);
		jSlider1.setMinimumSize(new Dimension(1, 1));
		jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jSlider1_stateChanged(e);
			}
		});
		this.add(topPanel, BorderLayout.NORTH);
		topPanel.add(label, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.SOUTH);
		// The toolbar cell has weightx 0, and the slider cell after it has weightx 1.0, so the
		// slider takes all the extra width.
		jPanel1.add(toolBar,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		toolBar.setLayout(new FlowLayout());
		toolBar.add(btnPlay);
		toolBar.add(btnStopPlay);
		toolBar.add(btnStart);
		toolBar.add(btnStopAcquire);
		toolBar.add(toolBtnOpen);
		toolBar.add(toolBtnSave);
		jPanel1.add(jSlider1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		singleImagePanel.setBackground(UISettings.getApplicationBackground());
		// Adding a component that is already in a Swing container first removes it, so this call
		// moves Play to the end of the toolbar, after Save.
		toolBar.add(btnPlay, null);
	}

	/**
	 * Shows the new image, then stores it with the elapsed time. Example: Start at 1000 ms and
	 * images at 1040 and 1100 ms give waits of 40 and 60, which playback later sleeps before
	 * showing each frame.
	 */
	void printImage() {
		singleImagePanel.displayFrame(imageBuffer);
		long now=System.currentTimeMillis();
		long wait=now-lastFrameMS;
		VideoFrame frame=new VideoFrame(imageBuffer,wait);
		imageSequence.add(frame);
		lastFrameMS=now;
	}
    void jbtnEnableScan_actionPerformed(ActionEvent e) {
		commandListener.sendEnableImageMessage();
    }
    void jbtnDisableScan_actionPerformed(ActionEvent e) {
		commandListener.sendDisableImageMessage();
    }
	public void setTitle(String title){
		this.title=title;
		label.setText(title);
	}
	public String getTitle(){
		return (title);
	}
	/**
	 * Both observers are attached before the reply is checked. A reply whose name starts with
	 * "ERROR" is thrown as an exception, and the listeners stay attached.
	 */
	public void specialBehaviorOnShow() throws Exception{
		downloadListener.observer();
		System.out.print("EnableImage...");
		GUIMessage risposta = commandListener.sendEnableImageMessage();
		commandListener.observer();
		if (risposta.getName().startsWith("ERROR") )	 throw new Exception(risposta.getName());
		System.out.println("ok!");
		
	}
	/**
	 * The observers are detached before the reply is checked, so a disable error still leaves the
	 * page detached from incoming data.
	 */
	public void specialBehaviorOnHide() throws Exception{
		downloadListener.deleteObserver();
		//chiudo il viewer
		// I comandi sono passati alla board attraverso il command listener
		//... comandi disponibili: 
		//				Enable Image
		//				Disable Image
		//				SendDebug
		System.out.print("DisableImage...");
		GUIMessage risposta = commandListener.sendDisableImageMessage();
		commandListener.deleteObserver();
		if (risposta.getName().startsWith("ERROR") )	 throw new Exception(risposta.getName());
		System.out.println("ok!");
		
	}
	/**
	 * Of the known message states, only the ERROR-prefixed ones produce output. Accepted, Done and
	 * progress states are matched but do nothing.
	 */
	void downloadExecuting(Data data) {
	if (data.isThereMessageEvent()
			&& data.getMessageState() != null) {
			if (data.getMessageState().equals("Command Accepted")){
			} else if (data.getMessageState().startsWith("ERROR")) {
				System.out.println("Image Viewer : an error occoured downloading an image..");
				} else if (data.getMessageState().equals("Done")) {
			} else if (data.getMessageState().startsWith("Download in progress... ")){
			}
		}
    	}
    
	/**{@inheritDoc}
	 * no parameters can be set on this page, so this method does nothing
	 */
     public void setParam(ParameterBuilder param) {
    }
/**
 * Asks the user for a .dlv file, then writes the whole recorded sequence to it with Java
 * serialization.
 */
void toolBtnSave_actionPerformed(ActionEvent e){
	String imageTypeString = "dlv";
	FileSelection fileSel = new FileSelection(this);
	fileSelected = fileSel.selectFile("Save",imageTypeString, currentSaveDirectory);
			// The check ignores case, so "CLIP.DLV" keeps its name and only names without the
			// extension go through addExtension.
			if (fileSelected != null && !fileSelected.getName().toLowerCase().endsWith("."+imageTypeString))
				fileSelected = fileSel.addExtension(fileSelected,imageTypeString);
			// On cancel, a Data carrying only the message state "Done" is passed to the command
			// listener. The directory is left unchanged and nothing is written.
			if (fileSelected == null) { // Cancel was selected...
				System.out.println("Cancel!");
				Data data = new Data();
				data.setMessageState("Done");
				commandListener.update(null, data);
				return;
			}
		//la directory e' corretta per il salvataggio del file
			currentSaveDirectory = fileSel.getFileDirectory();
			try{
			// A failed write is reported through a message event. Exceptions thrown outside
			// writeToFile only print to the console.
			VideoSerializer serializer=new VideoSerializer(imageSequence);
			
			// writeToFile reports a failure by its result; the status bar then says so.
			if (!serializer.writeToFile(fileSelected.getAbsolutePath()))
				new EventListener().sendMessageEvent("ERROR: the video could not be written to " + fileSelected.getName());
			}
			catch(Exception ex){
				System.out.println("Problemi scrittura immagine su disco");
			}
}
/**
* Switch Frames/single image
*/
private void setFramesStyle(boolean enable){
	// Swaps the centre component between the single-image pane and the frames desktop. The page is
	// then laid out and painted at once through getGraphics, rather than waiting only for the
	// queued repaint.
	if (!enable) {
			remove(scrollFrames);
			add(scrollSingle, BorderLayout.CENTER);
	} else {
			remove(scrollSingle);
			add(scrollFrames,BorderLayout.CENTER);
	}
	doLayout();
	repaint();
	Graphics g = getGraphics();
	repaint();
	paintAll(g);
	g.dispose();	
}
/**
 * Starts a new recording: it resets the frame clock, empties the sequence and locks every control
 * except Stop recording, so frames cannot be played, saved or replaced while they are being
 * collected.
 */
void btnStart_actionPerformed(ActionEvent e) {
		lastFrameMS=System.currentTimeMillis();
		imageSequence.clear();
		btnStopAcquire.setEnabled(true);
		btnStart.setEnabled(false);
		toolBtnOpen.setEnabled(false);
		btnPlay.setEnabled(false);
		toolBtnSave.setEnabled(false);
		jSlider1.setValue(0);
		jSlider1.setEnabled(false);
		// Sends a debug command string to the board and prints the reply buffer.
		Thread t=new Thread(new Runnable(){
			public void run(){
		System.out.print("invio comando... ");
		GUIMessage risposta = commandListener.sendDebugMessage("$?@ENVI\r");
		System.out.println(risposta.getBuffer());
		
		System.out.println("comando inviato  ");
			}
		});
		t.run();
}
    /**
     * Ends recording: it re-enables the file and play controls, sizes the slider to the recorded
     * frames, shows the first frame, and sends another debug command to the board.
     */
    void btnStopAcquire_actionPerformed(ActionEvent e) {
		btnPlay.setEnabled(true);
		toolBtnSave.setEnabled(true);
		btnStart.setEnabled(true);
		btnStopAcquire.setEnabled(false);
		toolBtnOpen.setEnabled(true);
		jSlider1.setValue(0);
		// The slider maximum equals the frame count, so its top value is one past the last index.
		// setCurrentFrame ignores that value. Example: with 5 frames, values 0 to 4 show frames
		// and 5 leaves the current image.
		jSlider1.setMaximum(imageSequence.getSize());
		jSlider1.setValue(0);
		setCurrentFrame(0);
		jSlider1.setEnabled(true);
		GUIMessage risposta = commandListener.sendDebugMessage("$?@DISVI\r");
		System.out.println(risposta.getBuffer());
    }
	/**
	 * Locks every control except Stop playing until the player reports videoEnd, which turns them
	 * back on and clears the stop request.
	 */
	void btnPlay_actionPerformed(ActionEvent e) {
		btnStopPlay.setEnabled(true);
		btnStart.setEnabled(false);
		toolBtnSave.setEnabled(false);
		toolBtnOpen.setEnabled(false);
		btnPlay.setEnabled(false);
		Controller cont=new Controller(){
			public boolean canContinue(){
				// controller is true once the user asked to stop.
				return !controller.booleanValue();
			}
			
		};
		VideoPlayer player=new VideoPlayer(imageSequence,cont);
		player.setListener(new PlayerListener(){
			public void videoEnd(){
				
				// riacquisisco i toolbuttons
				btnStart.setEnabled(true);
				toolBtnSave.setEnabled(true);
				toolBtnOpen.setEnabled(true);
				btnPlay.setEnabled(true);
				controller=Boolean.FALSE;
				btnStopPlay.setEnabled(false);
			}
			// Keeps the slider on the frame that is playing. Changing the slider also fires
			// setCurrentFrame, which shows the same frame again.
			public void videoFrameDisplayed(int frameIndex){
				jSlider1.setValue(frameIndex);
			}
		});
		player.play(singleImagePanel);
	}

	/**
	 * Loads a .dlv file into the shared sequence and shows its first frame. If the dialog returns
	 * null or loading throws, the catch prints a message and the buttons stay as they were.
	 */
	void toolBtnOpen_actionPerformed(ActionEvent e){
		try{
			
		FileSelection myfile=new FileSelection(this);
		File fileSelected =myfile.selectFile("Open", "dlv", currentSaveDirectory);
		VideoSerializer serializer=new VideoSerializer(imageSequence);
		serializer.loadFromFile(fileSelected.getAbsolutePath());
		btnPlay.setEnabled(true);
		toolBtnSave.setEnabled(true);
		jSlider1.setMaximum(imageSequence.getSize());
		jSlider1.setValue(0);
		setCurrentFrame(0);
		}catch(Exception ex){System.out.println("An Exception : check (0290) in VideoPage" );}
	}
	/**
	 * Only asks the player to stop. The player sees the request after it finishes showing the
	 * current frame, then calls videoEnd.
	 */
	void btnStopPlay_actionPerformed(ActionEvent e) {
	controller=Boolean.TRUE;
	}
	void jSlider1_stateChanged(ChangeEvent e) {
		setCurrentFrame( jSlider1.getValue());
	}
	/**
	 * Index values outside 0 to size-1 are ignored, so the panel keeps whatever it showed before.
	 */
	void setCurrentFrame(int i){
		if (i>=0){
			if (i<imageSequence.getSize()){
				VideoFrame frame=imageSequence.getFrame(i);
				singleImagePanel.displayFrame(frame.getImageBuffer());
			}
		}
	}

}
