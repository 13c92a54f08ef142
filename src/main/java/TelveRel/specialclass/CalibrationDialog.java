/*
 * Modal dialog that guides the user through aiming-system calibration with an animated icon, fixed
 * instruction text and a button that prints the calibration target. jbInit builds the layout. The
 * Frame constructor then changes colours and sets the animation icon, so its steps only take
 * effect because they run after jbInit. The dialog cannot be closed from its window frame, so
 * closing is left to code that calls hide or dispose on it. Printing sends one MaxPage page
 * straight to a printer job, without a print dialog.
 */
package TelveRel.specialclass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class CalibrationDialog extends JDialog 
{
  ImageIcon printIcon                 =  new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("printer-nometal.gif")));
  ImageIcon calibrationImageIcon      =  new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("calibration_anim.gif")));
  
  ImageIcon warningIcon  = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("warning.gif")));
  
  private static int menuBarHeight = 20;
  private static int topBorder     = 20;
  private static int leftBorder    = 40;

  JTextArea jTextArea1 = new JTextArea();
  JLabel    lblIcon    = new JLabel();
  JButton   btnPrint   = new JButton(printIcon);

  Border border1;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel panel = new JPanel();
  Border border2;
  TitledBorder titledBorder1;
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  public CalibrationDialog(Frame frame) 
  {
    super(frame);
    try 
    {
      jbInit();
      // These run after jbInit, so white replaces the cyan that jbInit gave the text area, and the
      // animation icon replaces the placeholder text "lblIcon".
      panel.setBackground(Color.white);
      jTextArea1.setBackground(Color.white);
      lblIcon.setText("");
      lblIcon.setIcon(calibrationImageIcon);
      // pack sizes the dialog to its GridBag contents; since jbInit makes it non-resizable, that
      // size stays.
      pack();
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  /**
   * The superclass handler is never called, so window events skip default processing and window
   * listeners; a close request only shows the warning while the dialog stays open.
   */
  protected void processWindowEvent(WindowEvent e)  
  {
    if (  e.getID() == WindowEvent.WINDOW_CLOSING) 
    {   
      JOptionPane.showMessageDialog(this, "This window will be closed as soon as the calibration procedure is completed.", "Visual Setup", JOptionPane.OK_OPTION,warningIcon);
    }
  }



  /**
   * Builds only the layout, so the backgrounds stay as jbInit set them, no animation icon is set
   * and the dialog is not packed.
   */
  public CalibrationDialog() 
  {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception 
  {
    // The text keeps its own line breaks because the text area does not wrap lines.
    String message =  " Place the reader and the calibration  target  at  the   working  distance, and keep them in a \n";
           message += " fixed position ( do not hold the reader ). \n";
           message += " If  you  have  not  printed  the calibration target yet, push the  Print  button.\n";
           message += " Point  the  aiming   sistem  central   spot   at  the  center  of    the    calibration  target  and  \n";
           message += " pull the reader trigger.\n";
           message += " The captured image will be displayed on TelveRel showing a center-tag superimposed \n";
           message += " over the calibration target. This image allows  evaluating the calibration quality.  \n";
           message += " At the   end  of    the  calibration, press  Save  to   store  the  AIM.S.   calibration  in   flash\n";
           message += " permanent  memory   or   press  Restore  Factory  Settings  if  you   want  to   ignore  your  \n";
           message += " calibration.\n";

    border1 =       new EtchedBorder(EtchedBorder.RAISED,Color.yellow,new Color(178, 140, 0));
    border2 =       BorderFactory.createCompoundBorder(
    new    TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Aiming System Calibration Procedure"),
    BorderFactory.createEmptyBorder(5,5,5,5));
    titledBorder1 = new TitledBorder("");
    jTextArea1.setBorder(null);
    jTextArea1.setText(message);
    jTextArea1.setBackground(new Color(50, 205, 223));
    jTextArea1.setEditable(false);
    jTextArea1.setFont(new Font("Dialog", 1, 10));
    // Being modal, show blocks its caller until the dialog is hidden or disposed.
    this.setModal(true);
    this.setTitle("Visual Setup");
    this.getContentPane().setLayout(gridBagLayout2);
    this.setResizable(false);
    this.getContentPane().setBackground(Color.white);
    btnPrint.setFont(new java.awt.Font("Dialog", 1, 11));
    btnPrint.setHorizontalTextPosition(SwingConstants.RIGHT);
    panel.setMaximumSize(new Dimension(230, 113));
    // The content pane holds only the bordered panel, which stretches both ways inside a 10-pixel
    // inset.
    this.getContentPane().add(panel,       
    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    panel.setLayout(gridBagLayout1);
    lblIcon.setText("lblIcon");
    btnPrint.setToolTipText("Print the Calibration Target ");
    btnPrint.setMargin(new Insets(1, 1, 1, 1));
    btnPrint.setText("Print calibration target");
    btnPrint.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        btnPrint_actionPerformed(e);
      }
    });
    panel.setBorder(border2);
    // Panel grid: the icon at column 0 and the print button at column 1 share row 1, and the text
    // area fills row 2 across both columns; row 0 stays empty.
    panel.add(lblIcon,
    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(jTextArea1,
    new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
    panel.add(btnPrint,
    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
  }

  /**
   * Builds a one-page Book holding a MaxPage in the default page format and prints it with no page
   * or print dialog. Any exception from print is shown to the user, with its text, in an error
   * dialog.
   */
  void btnPrint_actionPerformed(ActionEvent e) 
  {
    Book book = new Book();

    PrinterJob printerJob = PrinterJob.getPrinterJob();
    PageFormat defaultPf = printerJob.defaultPage();
    
    book.append(new MaxPage(), defaultPf);
    
    printerJob.setPageable(book);
    boolean doPrint = true;

    if(doPrint) 
    {
      try 
      {
        printerJob.print();
      }
      catch (Exception ex) 
      {
        ImageIcon errorIcon =    new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("error.gif")));
        String message =  "TelveRel encountered an error on printing the Calibration Target.\n";
               message += "\n"; 
               message += "Details :" + "\n";
               message += ex; 
        JOptionPane.showMessageDialog(this, message, "TelveRel", JOptionPane.ERROR_MESSAGE,errorIcon);
      }
    }
  }
}
