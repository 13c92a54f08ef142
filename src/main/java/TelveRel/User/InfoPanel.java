/*
 * White panel of caption/value rows for device, model, software release and communication port,
 * with a device image under a company logo at the top right. jbInit lays out the grid with "@"
 * placeholder values; callers replace them afterwards through the setters, each of which only
 * changes one label's text or icon.
 */
package TelveRel.User;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class InfoPanel extends MainPanel
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JLabel lblDeviceName = new JLabel();
    JLabel lblSoftwareRelease = new JLabel();
    JLabel lblCommunicationPort = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel lblReaderLogo = new JLabel();
    JLabel lblDatalogicLogo = new JLabel();

  /**
   * A failure in jbInit is only printed, leaving a partly built panel.
   */
  public InfoPanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    jLabel1.setText("Device :");
    this.setBackground(Color.white);
    this.setLayout(gridBagLayout1);
    lblDeviceName.setForeground(new Color(0, 0, 140));
    lblDeviceName.setText("@Lynx");
    lblSoftwareRelease.setForeground(new Color(0, 0, 140));
    lblSoftwareRelease.setText("@1.00");
    lblCommunicationPort.setForeground(new Color(0, 0, 140));
    lblCommunicationPort.setText("@COM 1");
    jLabel5.setText("Software Release :");
    jLabel2.setText("Communication Port :");
    lblReaderLogo.setText("@readerLogo");
    lblDatalogicLogo.setText("jLabel3");
    jLabel3.setText("Model :");
      lblModelName.setForeground(new Color(0, 0, 140));
      lblModelName.setText("@D302");

      // Grid: row 0 column 2 holds the logo, row 1 spans columns 0–1 for the device image, rows
      // 2–5 pair a west-anchored caption in column 0 with an east-anchored value in column 1;
      // insets give 5 px above and 10 px on each side.
      this.add(lblSoftwareRelease, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
    this.add(lblCommunicationPort, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
    this.add(jLabel5, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
    this.add(jLabel2, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
    this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
    this.add(lblDeviceName, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
    this.add(lblReaderLogo, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
    this.add(lblDatalogicLogo, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
      this.add(lblModelName, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
  }

    /**
     * Declared after jbInit, yet initialised before the constructor body runs, so jbInit can use
     * them.
     */
    private JLabel jLabel3 = new JLabel();
    private JLabel lblModelName = new JLabel();

    /**
     * Each text setter overwrites the placeholder from jbInit with whatever string is passed.
     */
    public void setDeviceName(String deviceName)
    {
        lblDeviceName.setText(deviceName);
    }

    public void setSWRelease(String swRelease)
    {
        lblSoftwareRelease.setText(swRelease);
    }

    public void setModelName(String modelName)
    {
        lblModelName.setText(modelName);
    }    
    
    public void setPortName(String portName)
    {
        lblCommunicationPort.setText(portName);
    }

    /**
     * Clearing the text first leaves only the icon showing; the same holds for setCompanyLogo.
     */
    public void setDeviceImage(ImageIcon image)
    {
        lblReaderLogo.setText("");
        lblReaderLogo.setIcon(image);
    }

    public void setCompanyLogo(ImageIcon image)
    {
        lblDatalogicLogo.setText("");
        lblDatalogicLogo.setIcon(image);
    }

}
