/*
 * Displays a single image drawn 10 pixels from the top-left corner and changes its preferred size
 * to fit each new image; setting, reading and clearing the image share the panel's lock.
 */
package TelveRel.specialclass;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class ImagePanel
    extends JPanel
{
  private Image image;
  private ImageIcon imageIcon;

  /**
   * The previous image is flushed before it is replaced. Layout is redone on the first image and
   * whenever the panel's current size differs from the image's: a 320 by 240 image gives a
   * preferred size of 330 by 250. The panel must already have a parent.
   */
  public synchronized void setImage(Image image)
  {
    boolean firstTime = false;
    if (this.image != null)
    {
      this.image.flush();
      this.image = null;
      firstTime = false;
    }
    else
      firstTime = true;
    this.image = image;
    imageIcon = new ImageIcon(this.image);
    //if image size has changed then do some layout work.
    if (this.getWidth() != imageIcon.getIconWidth() ||
        this.getHeight() != imageIcon.getIconHeight() || firstTime)
    {
      // The image is drawn 10 pixels in, so the panel is 10 pixels larger each way.
      this.setPreferredSize(new Dimension(imageIcon.getIconWidth() + 10,
                                          imageIcon.getIconHeight() + 10));
      this.getParent().doLayout();
    }
    this.repaint();
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    if (image != null) {
      int x = 10;
      int y = 10;
      g.drawImage(imageIcon.getImage(), x, y, imageIcon.getIconWidth(),
                  imageIcon.getIconHeight(), imageIcon.getImageObserver());
    }
  }

  public synchronized void clear()
  {
    if (image != null)
    {
      image.flush();
    }

    image = null;
    if (imageIcon != null)
    {
      imageIcon.getImage().flush();
    }
    imageIcon = null;
    this.repaint();
  }

  public synchronized Image getImage()
  {
    return image;
  }
}
