/*
 * Provides a small test dialog that opens the USB device, sends a fixed command string and shows
 * what comes back. One button shows the reply as text. The other writes the reply bytes to a file
 * and then displays them as an image. Each click creates a fresh port, initialises its native
 * section with the one-shot checkbox state, opens the device, sends the command and closes the
 * port.
 */
package TelveRel.User;

import TelveRel.Hardware.USBport;
import TelveRel.specialclass.ImageViewerBase;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
* Given a string, opens USB port and send it to the scanner.
* Simple as a banana
*/
public class DLGTestUSBPort extends JDialog {
	private MyPanel panel1 = new MyPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private MyPanel jPanel1 = new MyPanel();
	private JPanel jPanel2 = new JPanel();
	private JButton btnTestAnswer = new JButton();
	private JButton jButton2 = new JButton();
	private JCheckBox chkUseOneShot = new JCheckBox();

	/**
	 * jbInit and pack run before the dialog is returned; if either throws, the stack trace is
	 * printed and the dialog is still created.
	 */
	public DLGTestUSBPort(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public DLGTestUSBPort() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		btnTestAnswer.setText("$+$!");
		btnTestAnswer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnTestAnswer_actionPerformed(e);
			}
		});
		jButton2.setText("-----");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		chkUseOneShot.setText("one shot");
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(chkUseOneShot, null);
		jPanel2.add(btnTestAnswer, null);
		jPanel2.add(jButton2, null);
	}

	void btnTestAnswer_actionPerformed(ActionEvent e) {
		USBport port = new USBport();
		// The checkbox is read on every click, so toggling it affects the next send without
		// reopening the dialog.
		port.initializeNativeSection(chkUseOneShot.isSelected());
		port.openDevice("dlbulkusb");
		byte[] b=port.parse("$+$!");
		port.closeDevice();
		// The reply bytes are decoded with the platform default charset.
		String s=new String(b);
		JOptionPane.showMessageDialog(this, s);
	}

	/**
	 * Runs the dialog on its own. Because the dialog is modal, show blocks until the user closes
	 * it, and then the JVM exits.
	 */
	public static void main(String[] args) {
		DLGTestUSBPort dlg = new DLGTestUSBPort();
		MainForm.centerFrameOnScreen(dlg);
		dlg.setModal(true);
		dlg.show();
		dlg.dispose();
		System.exit(0);
	}

	void jButton2_actionPerformed(ActionEvent e) {
		USBport port = new USBport();
		port.initializeNativeSection(chkUseOneShot.isSelected());
		port.openDevice("dlbulkusb");
		byte[] b=port.parse("$?#01\r");
		try {
			// Each click overwrites the same file with the latest reply.
			FileOutputStream out=new FileOutputStream(new File("c:\\immagine"));
			out.write(b, 0, b.length);
			out.close();
		}
		catch (Exception ex) {
			// A failed write is only reported here; the image is still decoded and shown below.
			System.out.println("Error saving image to file ");
		}
		try {
		ImageIcon iconImage;
		iconImage=new ImageIcon(ImageViewerBase.getImage(b));
		panel1.setIconImage(iconImage);
		}
		finally {
		// The port is closed after decoding, also when decoding or display throws.
		port.closeDevice();
		}
	}
}
