/*
 * Builds a panel with a centered, bold 16-point title label across the top and an empty grid-bag
 * panel, in the application background color, along the bottom. setTitle updates both the stored
 * title and the label, and getTitle returns the stored value. The show, after-show, hide and
 * parameter hooks are all left empty, so the panel has no behavior beyond its layout.
 */
package TelveRel.specialclass.ROI;

import TelveRel.User.MainPanel;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.UISettings;
import TelveRel.specialclass.CustomPageInterface;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SampleRoi
    extends MainPanel implements CustomPageInterface{
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel label = new JLabel();
  JPanel jbtnPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();



  /**
   * Any exception from the layout setup is printed and swallowed, so the panel is still
   * constructed even if jbInit stops partway.
   */
  public SampleRoi() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void jbInit() throws Exception {
    setLayout(borderLayout1);
    label.setToolTipText("");
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    Font f = label.getFont();
    f = f.deriveFont(Font.BOLD, 16f);
    label.setFont(f);
    // Placeholder text, shown until setTitle is called.
    label.setText("-------------");
    jbtnPanel.setBackground(UISettings.getApplicationBackground());
    jbtnPanel.setLayout(gridBagLayout1);
    add(jbtnPanel, BorderLayout.SOUTH);
    add(label, BorderLayout.NORTH);
  }

  public void setTitle(String title) {
    this.title = title;
    label.setText(title);
  }

  public String getTitle() {
    return title;
  }

  public void specialBehaviorOnShow() throws Exception {
  }

  public void specialBehaviorAfterShow() throws Exception {
  }

  public void specialBehaviorOnHide() throws Exception {
  }

  public void setParam(ParameterBuilder param) {
  }
}
