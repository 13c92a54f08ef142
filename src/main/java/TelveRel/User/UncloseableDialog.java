/*
 * A dialog that ignores the window-close button: a closing event returns before any default
 * handling, so the dialog stays open. If requested at construction, it shows the stored message
 * explaining why.
 */
package TelveRel.User;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class UncloseableDialog extends JDialog {

	String messageToShow;
	boolean showDialog;
    public UncloseableDialog(Frame parent, boolean modal,boolean _showDialog,String _messagetoShow){
        super(parent,modal);
	messageToShow = _messagetoShow;
	showDialog = _showDialog;
    }
    
    protected void processWindowEvent(WindowEvent e){
	    if(e.getID() == e.WINDOW_CLOSING){
		    // closing is swallowed; the message is shown only when requested
		    if(showDialog)	    
			JOptionPane.showMessageDialog(this,messageToShow,"Visual Setup",JOptionPane.INFORMATION_MESSAGE);
		    return;
	    }
    }
    
}
