/*
 * Shows a white panel for the state with no device connected, listing four commands: connect,
 * software upgrade, listen for connections and help. Each command is an icon label with a
 * read-only text area beside it. The constructor lays out the widgets through jbInit, then
 * replaces the placeholder texts. It attaches one shared mouse adapter and fills two tables keyed
 * by label: one maps to the matching text area, the other to the action command of the matching
 * MainForm button. On hover the adapter highlights that text area. On click it resets the
 * highlight and passes the command to mainForm.menuManager. The MainForm buttons must already
 * exist when the constructor runs.
 */
package TelveRel.User;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * La classe fornisce UN PANNELLO che visualizza le attività che possono essere
 * svolte DISCONNECTED.
 * Un pannellino con dentro le icone dei comandi che sono disponibili quando
 * siamo disconnected: connect, SW upgrade, listen for connections, help.
 */

public class DisconnectedPanel extends JPanel {

 // hashtable che associa icon con txtArea
 Hashtable associations=new Hashtable();
 /**
  * Maps each command label to the action command string of its MainForm button; it is read on
  * click.
  */
 Hashtable associations2=new Hashtable();

 /**
  * Supplies the button action commands at construction and receives them back through menuManager
  * on click.
  */
 MainForm mainForm;

 // immagini
 private ImageIcon deviceConnectedIcon= new ImageIcon( Toolkit.getDefaultToolkit().createImage(getClass().getResource("deviceconnected24.gif")));
 /**
  * Each icon is loaded from a resource next to this class, by file name.
  */
 private ImageIcon swUpgradeIcon=new ImageIcon( Toolkit.getDefaultToolkit().createImage(getClass().getResource("swupgrade.gif")));
 private ImageIcon help24Icon= new ImageIcon( Toolkit.getDefaultToolkit().createImage(getClass().getResource("help24.gif")));
 private ImageIcon startServer= new ImageIcon( Toolkit.getDefaultToolkit().createImage(getClass().getResource("startserver24.gif")));

 JLabel jLabel1 = new JLabel();
 GridBagLayout gridBagLayout1 = new GridBagLayout();
 JLabel lblConnectIcon = new JLabel();
 JLabel lblSWUpgradeIcon = new JLabel();
 JLabel lblHelpIcon = new JLabel();
 JLabel jLabel2 = new JLabel();
 JTextArea txtAreaConnection = new JTextArea();
 JTextArea txtAreaSWUpgrade = new JTextArea();
 JTextArea txtAreaHelp = new JTextArea();
 JLabel lblStartServer = new JLabel();
 JTextArea txtAreaStartServer = new JTextArea();

 //costruttore
 public DisconnectedPanel(MainForm mainForm) {
  this.mainForm=mainForm;

  // Any failure during setup is only printed. For example, a null MainForm button stops filling
  // associations2, and clicking that label later sends a null command.
  try{
   jbInit();
   // These texts replace the "jLabel" placeholders that jbInit sets.
   lblConnectIcon.setText("Connect");
   lblConnectIcon.setIcon(deviceConnectedIcon);
   lblSWUpgradeIcon.setText("Software Upgrade");
   lblSWUpgradeIcon.setIcon(swUpgradeIcon);
   lblHelpIcon.setText("Help");
   lblHelpIcon.setIcon(help24Icon);
   lblStartServer.setText("Listen for connections");
   lblStartServer.setIcon(startServer);


   // One adapter serves all four labels; it tells them apart by the event source.
   MyMouseAdapter ad =new MyMouseAdapter(this);
   lblConnectIcon.addMouseListener(ad);
   lblSWUpgradeIcon.addMouseListener(ad);
   lblHelpIcon.addMouseListener(ad);
   lblStartServer.addMouseListener(ad);

   txtAreaConnection.setText("Use this command to connect Visual Setup to your device.");
   txtAreaSWUpgrade.setText("Use this command to upgrade the software of your device.");
   txtAreaHelp.setText("Use this command to open the Visual Setup Help-on-Line.");
   txtAreaStartServer.setText("Use this command to enable your device to be controlled by remote users.");

   //associo icone con relative text area
   associations.put(lblConnectIcon,txtAreaConnection);
   associations.put(lblStartServer,txtAreaStartServer);
   associations.put(lblSWUpgradeIcon,txtAreaSWUpgrade);
   associations.put(lblHelpIcon,txtAreaHelp);
   //associo IMMAGINE al comando del menu
   associations2.put(lblConnectIcon,mainForm.btnConnect.getActionCommand());
   associations2.put(lblStartServer,mainForm.btnStartAsServer.getActionCommand());
   associations2.put(lblSWUpgradeIcon,mainForm.btnSwUpgrade.getActionCommand());
   associations2.put(lblHelpIcon,mainForm.btnHelp.getActionCommand());

  }catch (Exception e) {
   e.printStackTrace();
  }
 }

 /**
  * Grid layout: row 0 is the title spanning both columns and row 1 is "Available commands". Rows 2
  * to 5 are connect, software upgrade, listen for connections and help, with icons in column 0 and
  * texts in column 1.
  */
 private void jbInit() throws Exception {
  jLabel1.setForeground(Color.black);
  jLabel1.setText("DEVICE NOT CONNECTED");
  this.setBackground(Color.white);
  this.setLayout(gridBagLayout1);
  lblConnectIcon.setText("jLabel2");
  lblSWUpgradeIcon.setText("jLabel3");
  lblHelpIcon.setText("jLabel2");
  jLabel2.setText("Available commands :");
  txtAreaConnection.setText("----");
  txtAreaConnection.setEditable(false);
  // Style 1 is Font.BOLD, at 10 points.
  txtAreaConnection.setFont(new java.awt.Font("Dialog", 1, 10));
  txtAreaSWUpgrade.setText("----");
  txtAreaSWUpgrade.setEditable(false);
  txtAreaSWUpgrade.setFont(new java.awt.Font("Dialog", 1, 10));
  txtAreaHelp.setText("----");
  txtAreaHelp.setEditable(false);
  txtAreaHelp.setFont(new java.awt.Font("Dialog", 1, 10));
  lblStartServer.setText("jLabel3");
  txtAreaStartServer.setFont(new java.awt.Font("Dialog", 1, 10));
  txtAreaStartServer.setEditable(false);
  txtAreaStartServer.setText("----");
  this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 10, 0), 0, 0));
  this.add(lblConnectIcon, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
  this.add(lblSWUpgradeIcon, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
  this.add(lblHelpIcon, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
  this.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
  this.add(txtAreaConnection, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
  this.add(txtAreaSWUpgrade, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
  this.add(txtAreaHelp, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
  this.add(lblStartServer, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), 0, 0));
  // Unlike the other text areas, this one uses fill NONE, so it keeps its preferred size instead
  // of filling its cell.
  this.add(txtAreaStartServer, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
 }

 /**
  * One instance handles hover and click for all four command labels of the panel it holds.
  */
 static class MyMouseAdapter extends MouseAdapter{
  private final DisconnectedPanel panel;

  MyMouseAdapter( DisconnectedPanel panel ) {
   this.panel=panel;
  }

  /**
   * The cursor is set on the whole panel, not only on the label. Only the four registered labels
   * have an entry in associations.
   */
  public void mouseEntered(MouseEvent e){
   //cambia il cursore in hand
   panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
   //prendo riferimento alla sorgente dell' evento
   JLabel lbl=(JLabel)e.getSource();
   //prendo riferimento a text area associata
   JTextArea txt=(JTextArea)panel.associations.get(lbl);
   //cambio il colore di sfondo in caso di iconMouseOver
   txt.setBackground(UISettings.getCurrentTheme().getTextHighlightColor());
  }

  public void mouseExited(MouseEvent e){
   //re-imposta il cursore
   panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   //prendo riferimento alla sorgente dell' evento
   JLabel lbl=(JLabel)e.getSource();
   //prendo riferimento a text area associata
   JTextArea txt=(JTextArea)panel.associations.get(lbl);
   //tolgo la selezione e ripristino il colore di sfondo
   txt.selectAll();
   txt.setSelectionStart(0);
   txt.setSelectionEnd(0);
   txt.setBackground( Color.white );
  }

  /**
   * mouseExited runs first, so the cursor and background are restored before menuManager handles
   * the command.
   */
  public void mouseClicked(MouseEvent e){
   //prendo riferimento alla sorgente dell' evento
   JLabel lbl=(JLabel)e.getSource();
   //prendo il command name associato
   String command=(String)panel.associations2.get(lbl);
   //resetto origine al default
   mouseExited(e);
   //allancio il comando
   panel.mainForm.menuManager(command);
  }

 }
}
