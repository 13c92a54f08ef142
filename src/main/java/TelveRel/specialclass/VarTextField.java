package TelveRel.specialclass;

import TelveRel.User.Gui.DlCompInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * This class extends the class ComplexTextField.
 * 
 * The graphic representation consists of a textfield and a button on the right: 
 * by pressing on button a keyboard dialog is displayed on screen 
 * in order to set the sequence of bytes. 
 * The keyboard allows to type only those values included in the ranges of accepted chars
 * specified when an object of this class is initialized.
 */

public class VarTextField extends ComplexTextField implements DlCompInterface {
    int[][] ranges;    
    public VarTextField(int[][] ranges) {
        super();
        this.ranges=ranges;
    }
    /**
     * Open the variable keyboard dialog and evaluate the output value
     */
    void MyjButton1_actionPerformed(ActionEvent e) {
        // The keyboard dialog is centred on the owning frame, which is found from the button that
        // fired the event.
        Frame owner = getOwner((Component)e.getSource());

        // The keyboard starts from the current text and is limited to max and to the allowed
        // character ranges.
        ComplexTextFieldDialogKeyboard dlg = new ComplexTextFieldDialogKeyboard(owner, MyjTextField1.getText(), max, ranges);
        Dimension dlgSize = dlg.getSize();
        Dimension frmSize = owner.getSize();
        Point loc = owner.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.setBorderTitle(getContext());
        dlg.setTitle(getGlobalContext());
        dlg.setSize(405, 190);
        dlg.show();
        // Text changes and the action fires only if the dialog closed with OK; cancelling leaves
        // the field unchanged.
        if (dlg.OK) {
            vista = dlg.getSelectionView();
            MyjTextField1.setText(vista);
            fireActionPerformed(e);
        }
    }

    /**
     * Overrides ComplexField addItem.<br>
     * Sets the item as value.
     * @param item The item to set.
     */
    public void addItem(String item) {
        // The field holds a single value, so adding an item replaces the current value instead of
        // appending.
        setValue(item);
    }
    
    /**
     * Sets the text shown in the field.
     *
     * @param text the string to set as new value.
     */
    public void setText(String text){
        MyjTextField1.setText(text);        
    }

    /**
     * Obtain the text shown in the field.
     *
     * @return the current value
     */
    public String getText(){
        return MyjTextField1.getText();        
    }
}
