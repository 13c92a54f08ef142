/*
 * Shows a small dialog while a configuration file is saved or restored: an animated icon on top,
 * then a message, then a file icon beside the file name, laid out in a three-row grid. The save
 * flag in the four-argument constructor picks both the animation and the wording, and
 * actionsOnClose frees the animation's image data.
 */
package TelveRel.User;

import TelveRel.specialclass.FileWorkerDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * <p>Title: FileWorkerDialog for SR Application</p>
 */

public class SRFileWorkerDialog extends FileWorkerDialog {
    JLabel lblIcon = new JLabel();
    /**
     * Set only by the four-argument constructor, which picks the save or the restore animation.
     */
    ImageIcon animationIcon;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblMessage = new JLabel();
    JLabel lblFileName = new JLabel();
    JLabel lblFileIcon = new JLabel();

  public SRFileWorkerDialog() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void actionsOnClose(){
      // Flushing releases the image's cached pixel data, so an animated GIF does not keep holding
      // memory after the dialog closes.
      animationIcon.getImage().flush();
  }

  private void jbInit() throws Exception {
    // The labels are given default texts here, and the four-argument constructor replaces them or
    // clears them for icons.
    lblIcon.setText("Ciccio");
    this.getContentPane().setLayout(gridBagLayout1);
    // Font style 1 is Font.BOLD.
    lblMessage.setFont(new java.awt.Font("Dialog", 1, 10));
    lblMessage.setText("jLabel2");
    lblFileName.setFont(new java.awt.Font("Dialog", 1, 11));
    lblFileName.setText("jLabel1");
    lblFileIcon.setMaximumSize(new Dimension(24, 24));
    lblFileIcon.setMinimumSize(new Dimension(24, 24));
    lblFileIcon.setPreferredSize(new Dimension(24, 24));
    lblFileIcon.setText("jLabel1");
    // The message spans both columns of row 1 and stretches horizontally, with a 20 pixel left
    // inset matching the icons.
    this.getContentPane().add(lblMessage,
                                new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(10, 20, 10, 10),
                                                       0, 0));
    // The animation spans both columns of row 0 and takes the vertical weight, so extra height
    // goes to this row.
    this.getContentPane().add(lblIcon,
                                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
    this.getContentPane().add(lblFileName,
                                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 5, 0, 0),
                                                       0, 0));
    // The fixed 24 by 24 file icon sits in column 0 of row 2, with weight 0, so the file name in
    // column 1 gets all the spare width.
    this.getContentPane().add(lblFileIcon,
                                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 20, 0, 0),
                                                       0, 0));
  }

public SRFileWorkerDialog(JFrame frame, String title, String filename, boolean save){
   super(frame, title);
   try {
     jbInit();
     lblIcon.setText("");
     // save true gives the save animation and wording, and false gives the restore ones; the file
     // name is shown the same way in both cases.
     if (save){
         animationIcon= new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().
        getResource("save_anim.gif")));
        lblMessage.setText("Saving configuration to file : ");
   }
   else
   {
        animationIcon= new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().
        getResource("restore_anim.gif")));
        lblMessage.setText("Restoring configuration form file : ");
   }
   lblIcon.setIcon(animationIcon);
   lblFileName.setText(filename);
   lblFileIcon.setText("");
   lblFileIcon.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("fileicon.gif"))));

   }catch(Exception e){
       e.printStackTrace();
   }

}


}
