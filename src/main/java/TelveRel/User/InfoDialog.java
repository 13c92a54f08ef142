/*
 * Modal "About" dialog laid out with absolute bounds and centred on the screen. jbInit builds
 * every label with "@" placeholder text; the constructor then overwrites the texts, taking the
 * release from VSApplication. paint draws a background image, then repaints each child by hand.
 * Close hides and disposes the dialog, and a double-click on the dialog shows the running Java
 * version and home.
 */
package TelveRel.User;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class InfoDialog extends JDialog {
	/**
	 * logoAbout is painted as the background in paint, logoImageIcon goes on jLabel1 and appIcon
	 * goes on lblIcon and the double-click message box.
	 */
	ImageIcon logoImageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
        this.getClass().getResource("logo.gif")));
    ImageIcon logoAbout = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
        this.getClass().getResource("aboutlogo.gif")));
	  private Image appLogo =
      Toolkit.getDefaultToolkit().createImage(
        this.getClass().getResource("Simbolo32x32_16col.gif"));
    ImageIcon appIcon = new ImageIcon(appLogo);
  JLabel jLabel1 = new JLabel();
  JLabel lblTelveRel = new JLabel();
  JLabel lblSoftwareRelease = new JLabel();
  JLabel lblDatalogicSPA = new JLabel();
  JButton btnClose = new JButton();
  JLabel lblIcon = new JLabel();

  public InfoDialog(JFrame requestingFrame) {
    super(requestingFrame);
    try {
      jbInit();
      jLabel1.setIcon(logoImageIcon);
      lblIcon.setIcon(appIcon);
      lblIcon.setText("");
    }
    catch (Exception e) {
      e.printStackTrace();
    }


    // These run outside the try, so the texts are set even when jbInit threw; the labels already
    // exist from their field initialisers.
    lblTelveRel.setText("TelveRel");
    lblSoftwareRelease.setText("Software Release  " +
                               VSApplication.getCompleteSWRelease());
    lblCopyright.setText("Copiryght (c) 2000 - 2005");
    lblDatalogicSPA.setText("Example Vendor Ltd.");
  }

  private void jbInit() throws Exception {
    lblTelveRel.setFont(new java.awt.Font("Dialog", 1, 16));
    lblTelveRel.setForeground(Color.black);
    lblTelveRel.setText("@Visual Setup ");
    lblTelveRel.setBounds(new Rectangle(73, 114, 176, 17));
    jLabel1.setText("");
    // With a null layout each added component needs its own setBounds, which every one added below
    // has.
    this.getContentPane().setLayout(null);
    this.setResizable(false);
    this.getContentPane().setBackground(UIManager.getColor(
        "ScrollBar.thumbHighlight"));
    this.setFont(new java.awt.Font("Dialog", 1, 14));
    this.setModal(true);
    this.setTitle("About Visual Setup");
    // The listener is on the dialog itself, feeding this_mouseClicked.
    this.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        this_mouseClicked(e);
      }
    });
    // width and height are the dialog's real size, 462 by 289, which drives the centring.
    int width = 462, height = 289;;
    this.setSize(width,height);
    this.setSize(462, 289);
    // posiziona la dialog al centro dello schermo
    int HScreen = Toolkit.getDefaultToolkit().getScreenSize().height;
    int WScreen = Toolkit.getDefaultToolkit().getScreenSize().width;
    // Example: on a 1024x768 screen this places the corner at (281, 239).
    this.setLocation((WScreen - width) / 2,
                     (HScreen - height) / 2);
    lblSoftwareRelease.setFont(new java.awt.Font("Dialog", 1, 11));
    lblSoftwareRelease.setForeground(Color.black);
    lblSoftwareRelease.setText("@Software Release  3.11.032208 - 22 August 2003");
    lblSoftwareRelease.setBounds(new Rectangle(73, 135, 266, 17));
    lblDatalogicSPA.setFont(new java.awt.Font("Dialog", 1, 11));
    lblDatalogicSPA.setForeground(Color.black);
    lblDatalogicSPA.setText("@Example Vendor Ltd.");
    lblDatalogicSPA.setBounds(new Rectangle(73, 177, 256, 17));
    btnClose.setMargin(new Insets(2, 2, 2, 2));
    btnClose.setText("Close");
    btnClose.setBounds(new Rectangle(384, 225, 54, 26));
    btnClose.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnClose_actionPerformed(e);
      }
    });
    lblIcon.setMaximumSize(new Dimension(32, 32));
    lblIcon.setMinimumSize(new Dimension(32, 32));
    lblIcon.setPreferredSize(new Dimension(32, 32));
    lblIcon.setText("jLabel2");
    lblIcon.setBounds(new Rectangle(69, 69, 74, 32));
    lblCopyright.setBounds(new Rectangle(73, 156, 163, 17));
    lblCopyright.setText("@Copyright (c) 2000-2003");
    lblCopyright.setForeground(Color.black);
    lblCopyright.setFont(new java.awt.Font("Dialog", 1, 11));
    this.getContentPane().add(btnClose, null);
    this.getContentPane().add(lblSoftwareRelease, null);
    this.getContentPane().add(lblTelveRel, null);
    this.getContentPane().add(lblIcon, null);
    this.getContentPane().add(lblDatalogicSPA, null);
    this.getContentPane().add(lblCopyright, null);
  }

  /**
   * Replaces the default painting: the background goes at (0,0), then only the listed components
   * repaint through their own Graphics, so nothing unlisted is drawn here.
   */
  public void paint(Graphics g) {
    g.drawImage(logoAbout.getImage(), 0, 0, logoImageIcon.getImageObserver());
    lblCopyright.paint(lblCopyright.getGraphics());
    lblDatalogicSPA.paint(lblDatalogicSPA.getGraphics());
    lblSoftwareRelease.paint(lblSoftwareRelease.getGraphics());
    lblTelveRel.paint(lblTelveRel.getGraphics());
    btnClose.paint(btnClose.getGraphics());
    lblIcon.paint(lblIcon.getGraphics());
  }

  /**
   * hide removes the dialog from view; dispose then frees its window resources.
   */
  void btnClose_actionPerformed(ActionEvent e) {
    this.hide();
    this.dispose();
  }

    /**
     * Declared after the methods, but field initialisers run before the constructor body, so
     * jbInit sees a live label.
     */
    private JLabel lblCopyright = new JLabel();

    void this_mouseClicked(MouseEvent e)
    {
        String message = null;

        // Exactly two clicks triggers the box; single and triple clicks do nothing.
        if (e.getClickCount() == 2)
        {
            message = "java.version: "+ System.getProperty("java.version") + "\n" ;
            message += "java.home   : "+ System.getProperty("java.home") + "\n" ;

			// Parented to the dialog's owner and shown with the 32×32 application icon.
			JOptionPane.showMessageDialog(this.getOwner(),message,"TelveRel",JOptionPane.INFORMATION_MESSAGE,appIcon);
        }

    }

}
