/*
 * Swing panel that paints an optional image over its normal content, at the top-left corner and at
 * the image's own width and height.
 */
package TelveRel.User;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class MyPanel extends JPanel
{
  private ImageIcon iconImage;
  public MyPanel()
  {
    iconImage=null;
  }
  public MyPanel(ImageIcon _ic)
  {
    iconImage=_ic;
  }
  public void setIconImage(ImageIcon im)
  {
    iconImage=im;
    // Repaints so the new image shows at once.
    repaint();
  }
  public void paint(Graphics g)
  {
    super.paint(g);
    if(iconImage!=null)
      g.drawImage(iconImage.getImage(),0,0,iconImage.getIconWidth(),iconImage.getIconHeight(),iconImage.getImageObserver());
  }
}
