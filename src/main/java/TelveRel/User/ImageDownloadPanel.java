/*
 * Builds a small bordered panel that stacks an animated icon, a fixed "download in progress"
 * caption and a progress bar in one GridBagLayout column. The constructor runs jbInit for layout,
 * then swaps the icon label's placeholder text for the animation and can drop the border.
 */
package TelveRel.User;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ImageDownloadPanel extends JPanel
{
    /**
     * Animation loaded from a resource beside this class; the constructor puts it on lblIcon.
     */
    public  ImageIcon imageDownload_anim =
			new ImageIcon(Toolkit.getDefaultToolkit().createImage(
			this.getClass().getResource("imagedownload_anim.gif")));

  JLabel lblProgress = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JProgressBar jProgressBar1 = new JProgressBar();
  Border border1;
  JLabel lblIcon = new JLabel();

  public ImageDownloadPanel(boolean border)
  {
    try
    {
      // jbInit must run first: it sets the placeholder text and raised bevel border that the next
      // lines overwrite or remove.
      jbInit();
	  lblIcon.setText("");
      lblIcon.setIcon(imageDownload_anim);

	  // With border false the raised bevel from jbInit is cleared, leaving no border.
	  if( !border )
		  this.setBorder(null);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

  }
  void jbInit() throws Exception
  {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    lblProgress.setText("Image download in progress...");
    this.setLayout(gridBagLayout1);
    this.setBorder(BorderFactory.createRaisedBevelBorder());
    jProgressBar1.setBorder(border1);
    lblIcon.setText("jLabel2");
    // Rows: icon 0, caption 1, bar 2 (spanning two columns); internal padding 96 by 8 widens and
    // thickens the bar.
    this.add(jProgressBar1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 96, 8));
    this.add(lblIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    this.add(lblProgress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
  }

	public static void main(String[] args) {
		UncloseableDialog dlg = new UncloseableDialog(null, true, false,"ciccio");
		dlg.show();
	}
}
