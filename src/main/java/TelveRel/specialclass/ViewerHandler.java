/*
 * Keeps a cascade of internal frames on a desktop pane, one for each image decoded from a raw byte
 * buffer. addNew picks a decoder from the buffer's first two bytes, wraps the image in a
 * scrollable frame and registers it; two tables keyed by frame hold the decoded image and the
 * original bytes. A nested listener tracks which frame is active, shares one maximized state
 * across frames and removes a frame's entries when it closes. When the last image is removed, the
 * registered ViewerHandlerListener is told and the cascade position restarts.
 */
package TelveRel.specialclass;

import TelveRel.User.listener.EventListener;

import datalogic.image.BMPProducer;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

class ViewerHandler {
  
  private ViewerHandlerListener listener;
  /**
   * Compared with the big-endian short formed by a buffer's first two bytes.
   */
  public static final int BMP_FORMAT = 0x424d;
  public static final int TIFF1_FORMAT = 0x4949;
  public static final int TIFF2_FORMAT = 0x4D4D;
  
  /**
   * Last frame selected or activated; getCurrentImageBuffer looks up its bytes.
   */
  private JInternalFrame currentActiveFrame = null;
  private int defaultFrameSizeX = 360;
  private int defaultFrameSizeY = 280;
  private JDesktopPane desktop;
  /**
   * One maximize state, applied to each frame when it is added or activated and updated whenever
   * any frame is resized.
   */
  private boolean maximized = false;
  private boolean desktopVisible = false;
  /**
   * Cascade offsets of the last placed frame, reset to 0 when the last image is removed.
   */
  private int lastX = 0;
  private int lastY = 0;
  
  /**
   * Both tables are keyed by frame: the decoded image here, the original bytes in binaryData.
   */
  private Hashtable framesAndImages = new Hashtable();
  private Hashtable binaryData = new Hashtable();

  public ViewerHandler(JDesktopPane desktop) {
    this.desktop = desktop;
  }

  public JInternalFrame addNew(byte[] imageBuffer) {
    // A buffer shorter than two bytes yields -1, which matches no constant and falls to the
    // toolkit branch.
    short imageType = getImageType(imageBuffer);
    Image img = null;

    //insert image
    if (imageType == BMP_FORMAT ) {
      img = Toolkit.getDefaultToolkit().createImage(new BMPProducer(imageBuffer));
    }
    else if (imageType == TIFF1_FORMAT || imageType == TIFF2_FORMAT) {
      try {
        // A decoding exception is printed and leaves img null, so no frame is made.
        img = TiffManager.GetSingleImage(new ByteArrayInputStream(imageBuffer));
      }
      catch (Exception ex) {
        img = null;
        System.out.println(ex);
      }
    }
    else {
      //altri formati (gif, jpeg) gestiti direttamente dal toolkit
      img = Toolkit.getDefaultToolkit().createImage(imageBuffer);
    }

    // Returns null when no image could be produced, so callers must check the result.
    if (img == null) {
      return null;
    }

    JInternalFrame intFrame = new JInternalFrame("", true, true, true, true);
    intFrame.getContentPane().setLayout(new BorderLayout());
    JLabel ic = new JLabel(new ImageIcon(img));
    JScrollPane scroll = new JScrollPane(ic);
    intFrame.getContentPane().setLayout(new BorderLayout());
    intFrame.getContentPane().add(scroll, BorderLayout.CENTER);
    intFrame.setSize(defaultFrameSizeX, defaultFrameSizeY);

    add(intFrame, img, imageBuffer);
    return intFrame;
  }


  private void add(JInternalFrame frame, Image img, byte[] imageBuffer) {
    binaryData.put(frame, imageBuffer);
    framesAndImages.put(frame, img);
    // Wraps the cascade vertically: with a desktop 500 high and lastY at 225, 225 + 280 exceeds
    // 500, so lastY restarts at 0 and the frame lands at y 15. lastX keeps growing.
    if (lastY + defaultFrameSizeY > desktop.getHeight()) {
      lastY = 0;
    }
    lastY += 15;
    lastX += 15;
    frame.setLocation(lastX, lastY);
    frame.setVisible(true);
    desktop.add(frame);
    try {
      // Selecting the new frame makes it current; if selection is vetoed or throws, the exception
      // is only printed and the maximize step is skipped.
      frame.setSelected(true);
      currentActiveFrame = frame;
      frame.setMaximum(maximized);
    }
    catch (Exception ex) {
      System.out.println("Message : check at ImageViewer.java (2) -----------------\n" + ex);
    }
    // One listener instance serves both the frame events and the resize events of this frame.
    MyJInternalFrameListener list = new MyJInternalFrameListener(this);
    frame.addInternalFrameListener(list);
    frame.addComponentListener(list);
  }

  /**
   * Returns false for a frame that was never added or was already removed, so a second call has no
   * effect. The image is flushed to release its pixel data, and the frame's raw buffer goes too.
   */
  public boolean remove(JInternalFrame frame) {
    if (framesAndImages.get(frame) != null) {
      Image img = (Image) framesAndImages.get(frame);
      img.flush();
      framesAndImages.remove(frame);
      binaryData.remove(frame);
      // The last removal notifies the listener and resets the cascade, so the next frame starts at
      // 15, 15.
      if (framesAndImages.size() == 0) {
        listener.emptyImages(new EventObject(this));
        lastX = 0;
        lastY = 0;
      }
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Hides each registered frame and drops its entries, returning how many frames were registered.
   */
  public int clear() {
    int i = 0;
    Enumeration enumeration = framesAndImages.keys();
    while (enumeration.hasMoreElements()) {
      JInternalFrame f = (JInternalFrame) enumeration.nextElement();
      f.setVisible(false);
      remove(f);
      i++;
    }
    return i;
  }

  public byte[] getCurrentImageBuffer() {
    // Null if no frame was ever made current or the current one has been removed.
    byte[] currentImageBuffer = (byte[]) binaryData.get(currentActiveFrame);
    return currentImageBuffer;
  }

  static short getImageType(byte[] imageBuffer) {
    //recupero due caratteri per controllare il tipo di immagine
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(imageBuffer));
    try {
      // readShort combines the first two bytes big-endian, with the first byte as the high byte.
      short imageType = dis.readShort();
      return imageType;
    }
    catch (Exception ex) {
      String text = "Problem while try to define image format";
      System.err.println(text);
      // Besides logging, the failure is reported through the application's event listener.
      new EventListener().sendMessageEvent(text);
      return -1;
    }
  }

  private static class MyJInternalFrameListener
      extends ComponentAdapter implements InternalFrameListener {
    private final ViewerHandler owner;

    private MyJInternalFrameListener(ViewerHandler owner) {
      this.owner = owner;
    }

    public void internalFrameActivated(InternalFrameEvent e) {
      // Activation makes this frame current and applies the shared maximize state, so a frame
      // raised after another was maximized is maximized too.
      owner.currentActiveFrame = (JInternalFrame) e.getSource();
      try {
        owner.currentActiveFrame.setMaximum(owner.maximized);
      }
      catch (Exception ex) {
        System.out.println("Message : check at ImageViewer.java (3) -----------------\n" + ex);
      }
    }
    public void internalFrameClosed(InternalFrameEvent e) {}

    public void internalFrameClosing(InternalFrameEvent e) {
      JInternalFrame source = (JInternalFrame) e.getSource();
      // Closing releases the frame's entries through remove, which notifies the
      // ViewerHandlerListener if this was the last image.
      owner.remove(source);
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {}
    public void internalFrameDeiconified(InternalFrameEvent e) {}
    public void internalFrameIconified(InternalFrameEvent e) {}
    public void internalFrameOpened(InternalFrameEvent e) {}

    public void componentResized(ComponentEvent ev) {
      JInternalFrame fr = (JInternalFrame) ev.getSource();
      // Each resize records whether this frame is now maximized, and later activations copy that
      // state.
      if (fr.isMaximum()) {
        owner.maximized = true;
      }
      else {
        owner.maximized = false;
      }
    }
  }

  /**
   * remove calls this listener when the last image goes, so it must be set before then.
   */
  public void setListener(ViewerHandlerListener listener) {
    this.listener = listener;
  }

}
