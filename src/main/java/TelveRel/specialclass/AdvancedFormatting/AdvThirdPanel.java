/*
 * Builds a fixed wizard page that collects two additional-field strings, a field order string and
 * an apply-standard flag. jbInit arranges labels and inputs in a label-then-input grid and then
 * calls buildGUI. buildGUI gives each input its own group holding one ParameterBuilder of the same
 * name, and binds it through ParameterListener: text changes through the document and the checkbox
 * through its action events. The four groups are collected in a GroupListBuilder and handed to
 * setGroupListBuilder.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.Gui.DlCheckBox;
import TelveRel.User.Gui.DlTextField;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.listener.ParameterListener;

import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvThirdPanel extends AdvMainPanel {

  JPanel jAdvThirdControlPanel = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  DlTextField jtxtFirstField = new DlTextField();
  DlTextField jtxtOrderTx = new DlTextField();
  DlTextField jtxtSecondField = new DlTextField();
  DlCheckBox jcbxApplyStandard = new DlCheckBox();

  public AdvThirdPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(null);
    jAdvThirdControlPanel.setBounds(new Rectangle(64, 52, 271, 211));
    jAdvThirdControlPanel.setLayout(gridLayout1);
    // A 4×2 grid, filled row by row. Each label is added just before its input, so every row reads
    // label then input.
    gridLayout1.setColumns(2);
    gridLayout1.setHgap(2);
    gridLayout1.setRows(4);
    gridLayout1.setVgap(5);
    jLabel1.setText("First additional Field (MAX 6 CHAR)");
    jLabel2.setText("Second Additional Field (MAX 6 CHAR)");
    jLabel3.setText("Field Order TX (MAX 7 CHAR)");
    jLabel4.setText("Apply Standard Form");
    // These start texts are set before buildGUI attaches the document listeners, so they fire no
    // events. The defaults passed to the ParameterBuilders repeat them, and the two must be
    // changed together.
    jtxtFirstField.setText("@@");
    jtxtOrderTx.setToolTipText("");
    jtxtOrderTx.setText("1234");
    jtxtSecondField.setText("@@");
    this.add(jAdvThirdControlPanel, null);
    jAdvThirdControlPanel.add(jLabel1, null);
    jAdvThirdControlPanel.add(jtxtFirstField, null);
    jAdvThirdControlPanel.add(jLabel2, null);
    jAdvThirdControlPanel.add(jtxtSecondField, null);
    jAdvThirdControlPanel.add(jLabel3, null);
    jAdvThirdControlPanel.add(jtxtOrderTx, null);
    jAdvThirdControlPanel.add(jLabel4, null);
    jAdvThirdControlPanel.add(jcbxApplyStandard, null);
    buildGUI();
  }

  public void buildGUI() {

        // These numbers match positions in theAdvPanelVector: 2 is AdvSecondMultiplePanel, 3 is
        // this page and 4 is AdvEndPanel.
        prevPanel = 2;
        thisPanel = 3;
        nextPanel = 4;

    try {
        GroupListBuilder v = new GroupListBuilder();
        GroupBuilder gr = null;
        ParameterBuilder param = null;

        // firstField
        gr = new GroupBuilder("AdvFormat.1StAdditional");
        param = new ParameterBuilder("AdvFormat.1StAdditional",
                                      new String("@@"));

        gr.add(param);
        jtxtFirstField.getDocument().addDocumentListener(new ParameterListener(param));
        v.add(gr);

        // secondField
        gr = new GroupBuilder("AdvFormat.2StAdditional");
        param = new ParameterBuilder("AdvFormat.2StAdditional",
                                      new String("@@"));

        gr.add(param);
        jtxtSecondField.getDocument().addDocumentListener(new ParameterListener(param));
        v.add(gr);
        // OrderTx
        gr = new GroupBuilder("AdvFormat.OrderTx");
        param = new ParameterBuilder("AdvFormat.OrderTx",
                                      new String("1234"));

        gr.add(param);
        jtxtOrderTx.getDocument().addDocumentListener(new ParameterListener(param));
        v.add(gr);

        // ApplyStandard
        gr = new GroupBuilder("AdvFormat.ApplyStandard");
        // The flag starts as Integer 0 and changes only through the checkbox's action listener.
        param = new ParameterBuilder("AdvFormat.ApplyStandard",
                                      new Integer(0));

        gr.add(param);
        jcbxApplyStandard.addActionListener(new ParameterListener(param));
        v.add(gr);

        // The page's list holds four groups in this order: first field, second field, order,
        // apply-standard.
        setGroupListBuilder( v);

    }

    catch (Exception exR) {
      // If building fails, the error is only printed, and the page keeps the controls and any
      // listeners attached so far.
      System.out.println("AdvThirdPanel: Errore Build vettore comandi: " + exR.getMessage());

    }


  }

}
