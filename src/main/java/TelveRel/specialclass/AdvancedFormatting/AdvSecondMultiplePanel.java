/*
 * Builds the wizard page that defines how a field ends: by a one-character separator that can be
 * included or not, by a fixed length, or as the last field, plus a field-terminators string.
 * jbInit lays out the controls and then calls buildGUI. buildGUI binds each input to a
 * ParameterBuilder through ParameterListener and each radio button to its GroupBuilder through
 * SelectionListener. It then passes the four groups to the base class as one GroupListBuilder.
 * specialBehaviorOnShow rewrites the title with the page counter each time the form shows this
 * page.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.Gui.DlCheckBox;
import TelveRel.User.Gui.DlTextField;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.listener.ParameterListener;
import TelveRel.User.listener.SelectionListener;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AdvSecondMultiplePanel extends AdvMainPanel {

    JPanel jPanel1 = new JPanel();

    JPanel jRightPanel = new JPanel();
    JPanel jLeftPanel = new JPanel();

    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout4 = new GridLayout();
    ButtonGroup buttonGroup = new ButtonGroup();

    JRadioButton jrdLastField = new JRadioButton();
    JRadioButton jrdFieldLength = new JRadioButton();
    JRadioButton jrdFieldSeparator = new JRadioButton();
    DlCheckBox jchxInclude = new DlCheckBox();
    DlTextField jtxtFieldTerminators = new DlTextField();
    DlTextField jtxtFieldLength = new DlTextField();
    DlTextField jtxtFieldSeparator = new DlTextField();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel3 = new JLabel();
    JLabel jTitolo = new JLabel();
    /**
     * Title prefix. specialBehaviorOnShow appends the counter to it, so with currentNro 2 and
     * numberPanel 4 the title reads "Define Field  2 of 4".
     */
    String titolo = "Define Field  ";
    GridLayout gridLayout3 = new GridLayout();
    public AdvSecondMultiplePanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With no layout manager, only components given setBounds (jTitolo and jPanel1) get a
        // position and size on this page.
        this.setLayout(null);
        this.jPanel1.setLayout(gridLayout1);
        this.gridLayout1.setColumns(2);
        this.gridLayout1.setHgap(5);
        this.gridLayout1.setRows(2);
        this.gridLayout1.setVgap(5);
        this.jPanel1.setBounds(new Rectangle(47, 71, 362, 226));
        this.jRightPanel.setLayout(gridLayout2);
        this.jrdLastField.setText("LastField");
        this.jrdFieldLength.setText("FieldLength (00..99)");
        this.jrdFieldSeparator.setText("FieldSeparator (1 CHAR)");
        this.jPanel2.setLayout(gridLayout3);
        this.jchxInclude.setText("Include");
        this.jLabel3.setToolTipText("");
        this.jLabel3.setText("Field Terminators");
        this.jtxtFieldTerminators.setText("@@");
        this.jtxtFieldTerminators.setColumns(2);
        this.gridLayout2.setColumns(1);
        this.gridLayout2.setRows(3);

        jLeftPanel.setLayout(gridLayout4);
        gridLayout4.setRows(3);
        jTitolo.setFont(new java.awt.Font("Dialog", 0, 18));

 jTitolo.setText(titolo);

 jTitolo.setBounds(new Rectangle(47, 19, 363, 27));
        jtxtFieldSeparator.setColumns(1);
        jtxtFieldLength.setColumns(2);
        this.add(jTitolo, null);
        // GridLayout fills cells in the order components are added. jRightPanel goes in first and
        // takes the top-left cell, jLeftPanel the top-right cell, and jPanel3 (the terminators
        // row) the first cell of the second row.
        this.add(jPanel1, null);
        jPanel1.add(jRightPanel, null);
        // The separator box and the Include checkbox share the first row of jRightPanel, and the
        // length box takes the second row. This lines them up with the separator and length radio
        // buttons in jLeftPanel's three rows.
        jRightPanel.add(jPanel2, null);
        jPanel2.add(jtxtFieldSeparator, null);
        jPanel2.add(jchxInclude, null);
        jRightPanel.add(jtxtFieldLength, null);
        this.jPanel1.add(jLeftPanel, null);
        jLeftPanel.add(jrdFieldSeparator, null);
        jLeftPanel.add(jrdFieldLength, null);
        jLeftPanel.add(jrdLastField, null);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(jtxtFieldTerminators, null);
        // The ButtonGroup lets only one of the three termination modes be selected at a time.
        buttonGroup.add(jrdFieldSeparator);
        buttonGroup.add(jrdFieldLength);
        buttonGroup.add(jrdLastField);
        // buildGUI runs last because it attaches listeners to components that must already exist.
        this.buildGUI();
    }

    public void buildGUI() {

        // These numbers match positions in theAdvPanelVector as filled by
        // AdvancedFormattingForm.buildGUI: 1 is AdvFirstPanel, 2 is this page and 3 is
        // AdvThirdPanel.
        prevPanel = 1;
        thisPanel = 2;
        nextPanel = 3;

        try {
            GroupListBuilder v = new GroupListBuilder();
            GroupBuilder gr = null;
            ParameterBuilder param = null;

            // Field Separator
            gr = new GroupBuilder("AdvFormat.FieldSeparator");
            param = new ParameterBuilder("AdvFormat.FieldSeparator",
                                          new String("@"),null);
            // The document listener is registered before setText("@"), so the initial text
            // insertion also fires a document event to the parameter's listener.
            jtxtFieldSeparator.getDocument().addDocumentListener(new ParameterListener(param));
            jtxtFieldSeparator.setText("@");
            jrdFieldSeparator.addActionListener(new SelectionListener(gr));
            gr.add(param);
            // The Include flag starts as Integer 0, and the checkbox's action listener reports
            // later changes to this parameter.
            param = new ParameterBuilder("AdvFormat.IncludeSeparator",
                                          new Integer(0),null);
            gr.add(param);
            jchxInclude.addActionListener(new ParameterListener(param));
            jrdFieldSeparator.addChangeListener(new SelectionListener(gr));
            v.add(gr);
            // Field Length
            gr = new GroupBuilder("AdvFormat.FieldLength");
            param = new ParameterBuilder("AdvFormat.FieldLength",
                                          new String("50"), null);
            gr.add(param);
            v.add(gr);
            jtxtFieldLength.getDocument().addDocumentListener(
                    new ParameterListener(param));
            // Same order as for the separator: listener first, then text, so "50" also passes
            // through the listener.
            jtxtFieldLength.setText("50");
            jrdFieldLength.addChangeListener(new SelectionListener(gr));

            //Last Field
            gr = new GroupBuilder("AdvFormat.LastField");
            jrdLastField.addChangeListener(new SelectionListener(gr));
            v.add(gr);

            // FieldTerminators
            gr = new GroupBuilder("AdvFormat.FieldTerminators");
            param = new ParameterBuilder("AdvFormat.FieldTerminators",
                                          new String("@@"), null);
            // "@@" was set in jbInit before this listener existed, so it fires no event here. The
            // parameter default repeats it, and the two must be changed together.
            jtxtFieldTerminators.getDocument().addDocumentListener(new ParameterListener(param));


            gr.add(param);
            v.add(gr);

            //Metto a punto il comportamento
            setAllGroupListBuilder(v);
            // The selection is set after all listeners are attached, so selecting the separator
            // button fires its ChangeListener. The separator mode is the starting choice.
            jrdFieldSeparator.setSelected(true);
            jrdFieldLength.setSelected(false);
            jrdLastField.setSelected(false);

        }
        catch (Exception exR) {
            // If building fails, the error is only printed, and any listeners attached before the
            // failure stay in place.
            System.out.println("AdvSecondMultiplePanel: Errore Build vettore comandi: " +
                               exR.getMessage());

        }

    }


    /**
     * Called by AdvancedFormattingForm.nextPanel and previousPanel after this page becomes the
     * shown page.
     */
    public void specialBehaviorOnShow(){
      jTitolo.setText(titolo + currentNro +" of "+ numberPanel);
  }

}
