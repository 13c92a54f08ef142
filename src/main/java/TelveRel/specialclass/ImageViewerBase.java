/*
 * Shows device images that arrive as byte buffers, either as frames added to a desktop managed by
 * ViewerHandler or as one image in a scrolled panel, and lets the user save or clear them.
 * specialBehaviorOnShow registers both listeners and sends the enable-image message, and
 * specialBehaviorOnHide undoes this, so images are received only between those two calls. The
 * command listener stores each incoming buffer in imageBuffer and calls printImage, which decodes
 * it by header type in single mode or hands it to viewerHandler in frames mode. The download
 * listener only switches the acquire button through the abstract enableAcquireButton, which
 * subclasses supply together with the acquire action they attach through addAcquireButton.
 * framesMode is read by display, save and clear to decide which view they work on.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.MainPanel;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.UISettings;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.Listener;

import datalogic.image.BMPProducer;

import lombok.SneakyThrows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.EventObject;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public abstract class ImageViewerBase extends MainPanel implements CustomPageInterface {
    /**
     * getClass() is the runtime subclass, so these icon resources are looked up relative to the
     * concrete viewer's package rather than this one's.
     */
    public ImageIcon saveIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("_save24_metal.gif")));
    public ImageIcon acquireIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("acquire.gif")));
    public ImageIcon acquireCurrentIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("acquire_current.gif")));
    public ImageIcon clearIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("fileicon.gif")));
    public ImageIcon showFramesIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("showsframes.gif")));
    public ImageIcon noFramesIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("singleframe.gif")));
    /**
     * Static, so every viewer instance shares it: it starts at the working directory and is
     * replaced after each confirmed save, so the next save dialog opens where the last file went.
     */
    static String currentSaveDirectory= System.getProperty("user.dir");
    String nameImageFile;
    byte[] imageBuffer;
    /**
     * Bytes of the image last shown in single mode, kept apart from imageBuffer so that save
     * writes exactly what the single panel displays.
     */
    byte[] currentSingleImageBuffer;
    File fileSelected=null;

    private Listener downloadListener;
    protected CommandListener commandListener;

    Image image;

    ViewerHandler viewerHandler;
    /**
     * Starts true to match jbInit, which puts scrollFrames in the centre, and the constructor's
     * button states.
     */
    private boolean framesMode=true;
    BorderLayout borderLayout1 = new BorderLayout();
    JButton label = new JButton();
    JDesktopPane desktop=new JDesktopPane();
    ImagePanel singleImagePanel = new ImagePanel();
    JScrollPane scrollFrames=new JScrollPane(desktop);
    JScrollPane scrollSingle=new JScrollPane(singleImagePanel);
    JPanel topPanel = new JPanel();
    JButton toolBtnSingleFrames=new JButton(noFramesIcon);
    JPanel tlbsPanel = new JPanel();
    JPanel toolBar = new JPanel();
    JButton toolBtnSave = new JButton(saveIcon);
    JButton toolBtnMultiFrames=new JButton(showFramesIcon);
    JButton toolBtnClear=new JButton(clearIcon);
    private Border border1;
    private JPanel jPanel1 = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    public ImageViewerBase() {
        // Forwards every download update to downloadExecuting, which only switches the acquire
        // button.
        downloadListener=new Listener(){
            public void update(Observable o, Object arg){
                Data risposta=(Data)arg;
                downloadExecuting(risposta);
            }
        };
        // Updates without data are dropped; otherwise the buffer becomes the current image and is
        // shown at once in the active mode.
        commandListener=new CommandListener(){
            public void update(Observable o, Object arg){
                Data data=(Data)arg;
                if(data.isThereData()==false)
                    return;
                imageBuffer=data.getDataBuffer();
                printImage();
            }
        };
        // A failure while building the UI is only printed, and construction continues with
        // whatever parts were set up.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Save stays off until printImage shows something; since the viewer starts in frames mode,
        // only the single-frame switch is active.
        toolBtnSave.setEnabled(false);
        toolBtnSingleFrames.setEnabled(true);
        toolBtnMultiFrames.setEnabled(false);
        // The handler is created after jbInit so it works on the already laid out desktop; its
        // emptyImages callback turns save off again.
        viewerHandler=new ViewerHandler(desktop);
        viewerHandler.setListener(new ViewerHandlerListener(){
          public void emptyImages(EventObject ev){
            toolBtnSave.setEnabled(false);
          }
        });
    }

    /**
     * Layout: title button on top, frame desktop in the centre, and a bottom strip where jPanel1
     * receives the acquire buttons added later and toolBar holds save, clear and the two mode
     * switches.
     */
    private void jbInit() throws Exception {
      border1=BorderFactory.createLineBorder(Color.lightGray,2);
        topPanel.setLayout(new BorderLayout());
        this.setLayout(borderLayout1);

        label.setToolTipText("");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setMargin(new Insets(1,1,1,1));
        Font font=label.getFont();
        font=font.deriveFont(Font.BOLD,16.0f);
        label.setBackground(Color.white);
        label.setFont(font);
        label.setBorder(null);
        label.setMargin(new Insets(5,5,5,5));
        label.setMaximumSize(new Dimension(10,10));
        label.setMinimumSize(new Dimension(10,10));
        label.setPreferredSize(new Dimension(30,20));
        // Placeholder shown until setTitle replaces it.
        label.setText("--------------");
        desktop.setBackground(UISettings.getApplicationBackground());
        desktop.setVisible(true);
        toolBtnSingleFrames.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                toolBtnSingleFrames_actionPerformed(e);
            }
        });
        toolBtnSingleFrames.setRolloverEnabled(true);
        toolBtnSingleFrames.setMargin(new Insets(1,1,1,1));
        toolBtnSingleFrames.setBackground(Color.white);
        toolBtnSingleFrames.setBorder(border1);
        toolBtnSingleFrames.setToolTipText("Show a single frame");
        toolBtnSave.setBackground(Color.white);
        toolBtnSave.setBorder(border1);
        toolBtnSave.setToolTipText("Save image to file ");
        toolBtnSave.setMargin(new Insets(1,1,1,1));
        toolBtnSave.setRolloverEnabled(true);
        toolBtnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                toolBtnSave_actionPerformed(e);
            }
        });
        toolBtnMultiFrames.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                toolBtnMultiFrames_actionPerformed(e);
            }
        });
        toolBtnMultiFrames.setRolloverEnabled(true);
        toolBtnMultiFrames.setMargin(new Insets(1,1,1,1));
        toolBtnMultiFrames.setBackground(Color.white);
        toolBtnMultiFrames.setBorder(border1);
        toolBtnMultiFrames.setToolTipText("Show multiple frames");
        toolBtnClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                toolBtnClear_actionPerformed(e);
            }
        });
        toolBtnClear.setBackground(Color.white);
        toolBtnClear.setBorder(border1);
        toolBtnClear.setToolTipText("Clear every image");
        toolBtnClear.setMargin(new Insets(1,1,1,1));
        toolBtnClear.setRolloverEnabled(true);
        tlbsPanel.setBackground(Color.white);
        tlbsPanel.setLayout(flowLayout1);
        toolBar.setBackground(Color.white);
        jPanel1.setBackground(Color.white);
        // scrollSingle is not added here; setFramesStyle swaps it in when single mode is chosen.
        this.add(scrollFrames, BorderLayout.CENTER);
         this.add(topPanel, BorderLayout.NORTH);
         topPanel.add(label, BorderLayout.CENTER);
        this.add(tlbsPanel, BorderLayout.SOUTH);
        tlbsPanel.add(jPanel1, null);
        tlbsPanel.add(toolBar, null);
        toolBar.add(toolBtnSave);
        toolBar.add(toolBtnClear);
        toolBar.add(toolBtnMultiFrames);
        toolBar.add(toolBtnSingleFrames);
                        this.singleImagePanel.setBackground(UISettings.getApplicationBackground());
                    }
                    @SneakyThrows
                    void printImage() {
        // in single frame mode the image is shown in singleImagePanel,
        // otherwise it is added as a new frame to the desktop.
                      if(framesMode==false){
                          // Single mode decodes here with the same three-way choice as the static
                          // getImage, picking a decoder from the header type code.
                          short imageType= ViewerHandler.getImageType((byte[])imageBuffer);
                          if(imageType==16973){ // "BM": bitmap
                            image=Toolkit.getDefaultToolkit().createImage(
                                    new BMPProducer((byte[])imageBuffer));
                          }
                          else if(imageType==18761 || imageType==19789){ // "II" / "MM": TIFF
                          // A TIFF decoding failure is printed and leaves image null, so the panel
                          // keeps showing its previous image.
                          try{
                            image=TiffManager.GetSingleImage(
                                    new ByteArrayInputStream((byte[])imageBuffer));
                          }
                          catch(Exception ex){
                              image=null;
                              System.out.println(ex);
                          }
                          }
                          else
                            image=Toolkit.getDefaultToolkit().createImage((byte[])imageBuffer);

                          if(image != null ){
                              System.out.print("ImageViewer...");
                                singleImagePanel.setImage(image);
                                // The copy ties the saved bytes to the displayed image, even if
                                // the same array object is later changed.
                                currentSingleImageBuffer=(byte[])((byte[])imageBuffer).clone();
                                      this.enableAcquireButton(true);
                              System.out.println("ok!");
                          }
                      }
                      else{
                        // Frames mode passes the raw buffer to the handler; acquire is re-enabled
                        // only when addNew returns a non-null result.
                        if(viewerHandler.addNew(imageBuffer)!=null)
                          this.enableAcquireButton(true);
                      }
                      toolBtnSave.setEnabled(true);
                    }
                    void jbtnEnableScan_actionPerformed(ActionEvent e) {
                      commandListener.sendEnableImageMessage();
                    }
                    void jbtnDisableScan_actionPerformed(ActionEvent e) {
                      commandListener.sendDisableImageMessage();
                    }
                    /**
                     * title is an inherited field; it is stored and also shown in the top button.
                     */
                    public void setTitle(String title) {
                    this.title=title;
                    label.setText(title);
                  }
                  public String getTitle() {
                    return title;
                  }
                  /**
                   * Order: download updates are observed first, then the enable message is sent,
                   * then command updates are observed; a reply whose name starts with ERROR throws
                   * only after both listeners are registered.
                   */
                  public void specialBehaviorOnShow() throws Exception {
                    downloadListener.observer();
                    System.out.print("EnableImage...");
                    GUIMessage risposta=commandListener.sendEnableImageMessage();
                    commandListener.observer();
                    if(risposta.getName().startsWith("ERROR"))
                      throw new Exception(risposta.getName());
                    System.out.println("ok!");
                  }
                  /**
                   * Mirror of specialBehaviorOnShow: the listeners are removed before the disable
                   * reply is checked, so an ERROR reply still leaves the page detached.
                   */
                  public void specialBehaviorOnHide() throws Exception {
                    downloadListener.deleteObserver();
                    System.out.print("DisableImage...");
                    GUIMessage risposta=commandListener.sendDisableImageMessage();
                    commandListener.deleteObserver();
                    if(risposta.getName().startsWith("ERROR"))
                      throw new Exception(risposta.getName());
                    System.out.println("ok!");
                  }
                  /**
                   * Only message events count: null state, Command Accepted and ERROR replies
                   * change nothing; Done re-enables acquire, and a Download in progress state
                   * disables it so no new acquire starts during a transfer.
                   */
                  void downloadExecuting(Data data) {
                    if(data.isThereMessageEvent()){
                        String messagestr=data.getMessageState();
                        if(messagestr==null)
                            return;
                        if(messagestr.equals("Command Accepted"))
                            return;
                        if(messagestr.startsWith("ERROR")){
                            System.out.println("Image Viewer : an error occoured downloading an image..");
                            return;
                        }
                        if(messagestr.equals("Done")){
                          this.enableAcquireButton(true);
                        }
                        if(messagestr.startsWith("Download in progress... "))
                        this.enableAcquireButton(false);
                    }
                  }
                  /**
                   * Intentionally empty: this page takes no parameters.
                   */
                  public void setParam(ParameterBuilder param) {
                  }
                  /**
                   * Saves the image of the active mode in its raw received bytes; the extension
                   * comes from the type code, and any type that is neither bitmap nor TIFF is
                   * labelled jpg.
                   */
                  void toolBtnSave_actionPerformed(ActionEvent e) {
                    byte[] currentDisplayedImageBuffer=null;
                    if(framesMode==true)
                      currentDisplayedImageBuffer=viewerHandler.getCurrentImageBuffer();
                    else currentDisplayedImageBuffer=currentSingleImageBuffer;
                    // No image shown yet in this mode, so there is nothing to save.
                    if(currentDisplayedImageBuffer==null)
                      return;
                    // Example: a buffer whose type code is 18761 gives tif, and a chosen name scan
                    // without that ending is passed to addExtension with tif.
                    short imageType= ViewerHandler.getImageType((byte[])currentDisplayedImageBuffer);
                    String imageTypeString="";
                    if(imageType==16973) // "BM": bitmap
                      imageTypeString="bmp";
                    else if(imageType==18761 || imageType==19789) // "II" / "MM": TIFF
                      imageTypeString="tif";
                    else{
                      imageTypeString="jpg";
                    }
                    FileSelection fileSel= new FileSelection(this);
                    fileSelected=fileSel.selectFile("Save",imageTypeString,currentSaveDirectory);
                    if(fileSelected!=null && !fileSelected.getName().toLowerCase().endsWith("."+imageTypeString)){
                      fileSelected=fileSel.addExtension(fileSelected,imageTypeString);
                    }

                    // On cancel a synthetic Data with state Done is given to
                    // commandListener.update, and nothing is written.
                    if(fileSelected==null){
                      System.out.println("Cancel!");
                      Data data=new Data();
                      data.setMessageState("Done");
                      commandListener.update(null,data);
                      return;
                    }
                    // The directory is remembered only after a file has been confirmed, not on
                    // cancel.
                    currentSaveDirectory=fileSel.getFileDirectory();
                    // Write errors are only printed; the directory has already been updated by
                    // then.
                    try{
                      // now use a stream to write out the image bytes
                      BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileSelected));
                      // write the bytes
                      for (int i=0; i<currentDisplayedImageBuffer.length; i++)
                        out.write(currentDisplayedImageBuffer[i]);
                      // close the stream
                      out.close();
                    }
                    catch (Exception ex)
                    { System.out.println("Problems writing image to disk");
                    }

                  }
                  /**
                   * Called for every acquire button attached through addAcquireButton.
                   */
                  protected abstract void toolBtnAcquire_actionPerformed(ActionEvent e);
                  /**
                   * Called with true after an image is shown or a download reports Done, and with
                   * false while a download is in progress.
                   */
                  protected abstract void enableAcquireButton(boolean b);

                  /**
                   * Only the active view is cleared; in single mode currentSingleImageBuffer is
                   * left as it was. The panel is then repainted at once through paintAll.
                   */
                  void toolBtnClear_actionPerformed(ActionEvent e) {
                      if(this.framesMode==false){
                         singleImagePanel.clear();
                          Graphics g=getGraphics();

                          paintAll(g);
                          g.dispose();
                      }
                      else {
                          viewerHandler.clear();
                      }
                      Graphics g=getGraphics();

                      paintAll(g);
                      g.dispose();
                  }
                  /**
                   * Decodes a buffer with the same type rules as printImage but changes no state;
                   * it returns null when TIFF decoding fails.
                   */
                  public static Image getImage(byte[] imageBuffer){
                      Image image=null;
                      short imageType= ViewerHandler.getImageType(imageBuffer);
                      if(imageType==16973){ // "BM": bitmap
                          image=Toolkit.getDefaultToolkit().createImage(
                                  new BMPProducer(imageBuffer));
                      }
                      else if(imageType==18761 || imageType==19789){ // "II" / "MM": TIFF
                          try{
                              image=TiffManager.GetSingleImage(
                                      new ByteArrayInputStream(imageBuffer));
                          }
                          catch(Exception ex){
                              image=null;
                              System.out.println(ex);
                          }
                      }
                      else
                          image=Toolkit.getDefaultToolkit().createImage(imageBuffer);
                      return image;
                  }
                  /**
                   * Swaps the centre component between the frame desktop and the single panel,
                   * then lays out and paints at once so the switch shows without waiting for a
                   * later repaint.
                   */
                  private void setFramesStyle(boolean MODE_WITH_FRAMES){
                    if(MODE_WITH_FRAMES==false){
                      this.remove(scrollFrames);
                      this.add(scrollSingle,BorderLayout.CENTER);
                    }
                    else{
                        this.remove(scrollSingle);
                        this.add(scrollFrames,BorderLayout.CENTER);
                    }
                  this.doLayout();
                  this.repaint();
                  Graphics g=getGraphics();
                  this.repaint();
                  paintAll(g);
                  g.dispose();
                  }
                  /**
                   * Exactly one of the two mode switches is enabled at any time, the one for the
                   * mode not shown; images in the hidden view are kept.
                   */
                  void toolBtnSingleFrames_actionPerformed(ActionEvent e) {
                      framesMode=false;
                      this.setFramesStyle(framesMode);
                      toolBtnMultiFrames.setEnabled(true);
                      toolBtnSingleFrames.setEnabled(false);
                  }

                  void toolBtnMultiFrames_actionPerformed(ActionEvent e) {
                      framesMode=true;
                      this.setFramesStyle(framesMode);
                      toolBtnMultiFrames.setEnabled(false);
                      toolBtnSingleFrames.setEnabled(true);
                  }

                    /**
                     * Sends a fixed debug command string through the command listener.
                     */
                    void jButton1_actionPerformed(ActionEvent e) {
                      commandListener.sendDebugMessage("$?#F0/r");
                    }



                /**
                 * Tooltip and icon defaults are applied only when the caller left them empty; a
                 * click calls the subclass's toolBtnAcquire_actionPerformed. Adding the same
                 * button twice registers a second listener, so one click would run the action
                 * twice.
                 */
                public void addAcquireButton(JButton toolBtnAcquire) {
                    toolBtnAcquire.setBackground(Color.white);
                    toolBtnAcquire.setBorder(border1);
                    if(toolBtnAcquire.getToolTipText()==null || toolBtnAcquire.getToolTipText().length()==0)
                        toolBtnAcquire.setToolTipText("Acquire a new image");
                    toolBtnAcquire.setMargin(new Insets(1,1,1,1));
                    toolBtnAcquire.setRolloverEnabled(true);
                    if(toolBtnAcquire.getIcon()==null)
                        toolBtnAcquire.setIcon(acquireIcon);
                    toolBtnAcquire.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            toolBtnAcquire_actionPerformed(e);
                        }
                    });
                    jPanel1.add(toolBtnAcquire,null);
                }

            }
