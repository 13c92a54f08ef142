/*
 * Top-level advanced-formatting wizard: a title, a column of Format buttons on the left, one page
 * at a time in the centre and a row of action buttons at the bottom. buildGUI fills
 * theAdvPanelVector with the pages in a fixed order and wires the listeners. A Format button gives
 * the form a fresh group list with that format's begin and end groups and shows page 1; Next
 * appends the current page's groups and moves forward; Prev moves back and removes them. Save and
 * Update send the accumulated list. startPanel, nextPanel and previousPanel each swap the single
 * child of jConfigPanel.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.GroupBuilder;
import TelveRel.User.MessageBuilder;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AdvancedFormattingForm extends AdvMainPanel {
    Vector theGroupVector = new Vector();

    JLabel jLabel1 = new JLabel();
    JLabel jWelcomeLabel = new JLabel("Selezione il numero della formattazione da configurare");

    JPanel jButtonPanel = new JPanel();
    JPanel jConfigPanel = new JPanel();
    JPanel jCommandPanel = new JPanel();
    JButton jbtnSave = new JButton();
    JButton jbtnUpdate = new JButton();
    JButton jbtnNext = new JButton();
    JButton jbtnPrev = new JButton();
    JButton jbtnCancel = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton jbtnFormat1 = new JButton();
    JButton jbtnFormat2 = new JButton();
    JButton jbtnFormat3 = new JButton();
    JButton jbtnFormat4 = new JButton();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
   JButton jbtnEnDisFormat = new JButton();
   JButton jbtnRefresh = new JButton();

    public AdvancedFormattingForm() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Measures how long building the form takes and prints the elapsed milliseconds at the
        // end.
        long startTime = System.currentTimeMillis();
        jLabel1.setText("Advanced Formatting");
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jbtnSave.setToolTipText("");
        jbtnSave.setText("Save");
        jbtnUpdate.setText("Update");
        jbtnNext.setToolTipText("");
        jbtnNext.setText("Next");
        jbtnPrev.setText("Prev");
        jbtnCancel.setText("Cancel");
        this.setLayout(borderLayout1);
        jbtnFormat1.setText("Format1");
        jbtnFormat2.setToolTipText("");
        jbtnFormat2.setText("Format2");
        jbtnFormat3.setText("Format3");
        jbtnFormat4.setText("Format4");
        jCommandPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        // Five rows: four Format buttons plus the enable/disable button.
        gridLayout1.setRows(5);
        gridLayout1.setVgap(4);
        jConfigPanel.setLayout(borderLayout2);
        jbtnEnDisFormat.setToolTipText("");
        jbtnEnDisFormat.setText("Abilita.disabilita");
        jbtnRefresh.setActionCommand("Refresh");
        jbtnRefresh.setText("Refresh");
        this.add(jLabel1, BorderLayout.NORTH);
        this.add(jConfigPanel, BorderLayout.CENTER);
        this.add(jButtonPanel, BorderLayout.SOUTH);
        jButtonPanel.add(jbtnSave, null);
        jButtonPanel.add(jbtnUpdate, null);
        jButtonPanel.add(jbtnCancel, null);
        jButtonPanel.add(jbtnRefresh, null);
        jButtonPanel.add(jbtnPrev, null);
        jButtonPanel.add(jbtnNext, null);
        this.add(jCommandPanel, BorderLayout.WEST);
        jCommandPanel.add(jbtnFormat1, null);
        jCommandPanel.add(jbtnFormat2, null);
        jCommandPanel.add(jbtnFormat3, null);
        jCommandPanel.add(jbtnFormat4, null);
        jCommandPanel.add(jbtnEnDisFormat, null);
        jButtonPanel.setEnabled(false);


        buildGUI();
        long endTime = System.currentTimeMillis();
        System.out.println("AdvancedFormattingForm time init ..." + (endTime - startTime));
    }

    public void buildGUI() {
        AdvMainPanel advStartPanel = new AdvMainPanel();
        // The second page is created first because AdvFirstPanel receives it in its constructor.
        // The same instance is then stored at index 2, so both refer to one page.
        AdvMainPanel multiPanel = new AdvSecondMultiplePanel();
        advStartPanel.add(jWelcomeLabel);
        // 1 is AdvFirstPanel's position in the vector.
        advStartPanel.nextPanel = 1;
        // The welcome page is the one child jConfigPanel starts with, which the remove(0) in
        // startPanel and nextPanel relies on.
        jConfigPanel.add(advStartPanel, BorderLayout.CENTER);
        // The add order fixes the indices: 0 welcome, 1 AdvFirstPanel, 2 multiPanel, 3
        // AdvThirdPanel, 4 AdvEndPanel, 5 AdvFourthPanel. The panel numbers set by each page and
        // the get(1) calls below depend on it.
        theAdvPanelVector.add(advStartPanel);
        theAdvPanelVector.add(new AdvFirstPanel(multiPanel));
        theAdvPanelVector.add(multiPanel);
        theAdvPanelVector.add(new AdvThirdPanel());
        theAdvPanelVector.add(new AdvEndPanel());
        theAdvPanelVector.add(new AdvFourthPanel());
        jbtnNext.addActionListener(new NextListener(this));
        jbtnPrev.addActionListener(new PreviousListener(this));
        jbtnUpdate.addActionListener(new FinishListener(new MessageBuilder(
                "Update", "Update"), this));

        jbtnSave.addActionListener(new FinishListener(new MessageBuilder(
                "Save", "Save"), this));

        // Each Format button starts at index 1 with its own group pair. For example, Format2 puts
        // "AdvFormat.Begin2" in a fresh list and records "AdvFormat.EndFormat2", which
        // FinishListener adds when Save or Update is pressed.
        jbtnFormat1.addActionListener(
                new StartListener(
                        (AdvMainPanel) theAdvPanelVector.get(1),
                        new GroupBuilder("AdvFormat.Begin1"),
                        new GroupBuilder("AdvFormat.EndFormat1"), this
                ));
        jbtnFormat2.addActionListener(
                new StartListener(
                        (AdvMainPanel) theAdvPanelVector.get(1),
                        new GroupBuilder("AdvFormat.Begin2"),
                        new GroupBuilder("AdvFormat.EndFormat2"), this
                )
                );
        jbtnFormat3.addActionListener(
                new StartListener(
                        (AdvMainPanel) theAdvPanelVector.get(1),
                        new GroupBuilder("AdvFormat.Begin3"),
                        new GroupBuilder("AdvFormat.EndFormat3"), this
                )
                );
        jbtnFormat4.addActionListener(
                new StartListener(
                        (AdvMainPanel) theAdvPanelVector.get(1),
                        new GroupBuilder("AdvFormat.Begin4"),
                        new GroupBuilder("AdvFormat.EndFormat4"), this
                )
                );
        // This button opens the last page (AdvFourthPanel) with no groups, so the list is reset
        // empty and the end group becomes null.
        jbtnEnDisFormat.addActionListener( new StartListener(
                        (AdvMainPanel) theAdvPanelVector.lastElement(),this) );

    }

    /**
     * Resets the counter to 1 and replaces whatever page is at index 0 of jConfigPanel. updateUI
     * makes the new child show up.
     */
    public void startPanel(AdvMainPanel startPanel) {
        currentNro = 1;
        jConfigPanel.remove(0);
        currentPanel = startPanel;
        jConfigPanel.add(currentPanel, BorderLayout.CENTER);
        jConfigPanel.updateUI();
    }

    public void nextPanel() {
        // Prev becomes usable once the user has moved forward; nothing in this form disables it
        // again.
        jbtnPrev.setEnabled(true);
        jConfigPanel.remove(0);
        // getNextPanelID is used as an index into theAdvPanelVector. An index outside 0..5 makes
        // elementAt throw after the old page has already been removed, and NextListener catches
        // and prints that exception.
        currentPanel = (AdvMainPanel) theAdvPanelVector.elementAt(
                currentPanel.getNextPanelID());
        jConfigPanel.add(currentPanel, BorderLayout.CENTER);

        try {
            // Any error in a page's show hook is ignored, so the page still appears.
            currentPanel.specialBehaviorOnShow();
        } catch (Exception ex) {
        }
        jConfigPanel.updateUI();
    }

    public void previousPanel() {
        // Removes the shown page by reference, unlike startPanel and nextPanel, which remove by
        // index.
        jConfigPanel.remove(currentPanel);
        currentPanel = (AdvMainPanel) theAdvPanelVector.elementAt(
                currentPanel.getPrevPanelID());
        jConfigPanel.add(currentPanel, BorderLayout.CENTER);

        try {
            currentPanel.specialBehaviorOnShow();
        } catch (Exception ex) {
        }
        jConfigPanel.updateUI();
    }
    public void finishPanel(){



    }
    /**
     * StartListener and HomeListener pass false and FinishListener passes true. This locks the
     * format choice while a wizard run is in progress.
     */
    public void enableButton(boolean val){
        jbtnFormat1.setEnabled(val);
        jbtnFormat2.setEnabled(val);
        jbtnFormat3.setEnabled(val);
        jbtnFormat4.setEnabled(val);
        jbtnEnDisFormat.setEnabled(val);
    }
}
