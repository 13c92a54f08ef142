/*
 * Shows a modeless dialog that lists the entries of a given Vector under an explanatory caption,
 * an icon and a configuration file name, with an OK button that hides it. The constructor first
 * builds the layout in jbInit and then fills in the icon, caption, list model and file name; an
 * exception at either step is printed and leaves the dialog partly filled. The list reads the
 * Vector directly through the inner model.
 */
package TelveRel.specialclass;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class RestoreReportDialog extends JDialog {
    JScrollPane jScrollPane1 = new JScrollPane();
    JList jList1 = new JList();
    JPanel pnlBottom = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton btnOK = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel1 = new JPanel();
    JLabel lblIcon = new JLabel();
    JTextArea txtarCaption = new JTextArea();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel lblFileName = new JLabel();
    /**
     * v supplies the list rows and filename the label text; super(owner) makes the dialog modeless
     * and tied to that frame.
     */
    public RestoreReportDialog(JFrame owner, Vector v, String filename) {
        super(owner);
        try {
            jbInit();

            // Giving the text area a plain panel's background makes the caption look like a label
            // rather than an input field.
            txtarCaption.setBackground((new JPanel()).getBackground());
            ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("reader_and_document_2.gif")));
            lblIcon.setText("");
            lblIcon.setIcon(icon);

            String message = "The configuration file belongs to an older software release.\n";
            message += "Therefore the following list shows all parameters managed\n";
            message += "by the reader but not supported by this configuration.\n";
            message += "These  parameters  maintain  the  value  they  had before the\n";
            message += "Restore Configuration procedure.\n";
            txtarCaption.setText(message);
            // The model wraps v without copying it, so later changes to v are not announced to the
            // list.
            jList1.setModel(new MyModel(v));
            lblFileName.setText(filename);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Grid: row 0 holds jPanel1 with the icon and file name, and the caption below them spanning
     * two columns; row 1 is the scrolling list, which takes all extra space; row 2 holds the OK
     * button.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(gridBagLayout1);
        btnOK.setText("OK");
        btnOK.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                btnOK_actionPerformed(e);
            }
        });
        pnlBottom.setLayout(flowLayout1);
        lblIcon.setFont(new java.awt.Font("Dialog", 1, 10));
        // Placeholder text, replaced by the constructor once layout is done.
        lblIcon.setText("lblIcon");
        txtarCaption.setFont(new java.awt.Font("Dialog", 1, 10));
        txtarCaption.setText("lblCaption");
        jPanel1.setLayout(gridBagLayout2);
        lblFileName.setFont(new java.awt.Font("Dialog", 1, 11));
        lblFileName.setText("lblFileName");
        jPanel1.add(lblIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        jPanel1.add(txtarCaption, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
        jPanel1.add(lblFileName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 0, 0));
        this.getContentPane().add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
        this.getContentPane().add(pnlBottom, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        pnlBottom.add(btnOK, null);
        this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(jList1, null);
    }
    /**
     * Read-only list model over the Vector; it never fires change events.
     */
    class MyModel extends AbstractListModel {
        private Vector v;
        public MyModel(Vector v) {
            this.v = v;
        }
        public int getSize() {
            return v.size();
        }
        public Object getElementAt(int index) {
            return v.elementAt(index);
        }
    }

    /**
     * Hides the dialog without disposing of it, so the same instance can be shown again.
     */
    void btnOK_actionPerformed(ActionEvent e) {
        this.hide();

    }
}
