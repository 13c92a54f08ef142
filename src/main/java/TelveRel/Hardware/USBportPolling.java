/*
 * A Swing dialog for trying a polling native library by hand. The user picks a preset command,
 * btnSendCommand_actionPerformed sends it through the native parse, and the reply is either shown
 * in a message box or written to the named file. main gets its instance from the static native
 * GetRegisteredNewInstance, opens the device, shows the dialog modally, and closes the device only
 * after the dialog returns. setData stores the buffer that textCallback prints and imageCallback
 * draws, so it must be called before either of them.
 */
package TelveRel.Hardware;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class USBportPolling extends JDialog {
	/**
	 * Null until setData is called, and shared by textCallback and imageCallback.
	 */
	byte bufferFromDevice[];
	/**
	 * Holds the last array passed to setDiscardedData.
	 */
	byte bufferDiscardedFromDevice[];
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JButton btnSendCommand = new JButton("Send Command");
	JTextField txtFilename = new JTextField();
	JCheckBox chkFileOut = new JCheckBox("output on File");
	
	/**
	 * Preset commands for the combo box, each ending in "\r".
	 */
	Object []list={
					 "$?#01\r",
					 "$+$!\r",
					 "$?@ENIM\r",
					 "$?@DISIM\r",
					 "$?@ENSC\r",
					 "$?@DISSC\r",
					 "$?@CONN\r",
					 "$?@DISC\r",
					 "$?@READCPA\r"
				  
	};
	
	/**
	 * The selection is later cast to String, which holds because every entry in list is a String.
	 */
	JComboBox txtCommand =new JComboBox(list);
	JPanel jPanel1 = new JPanel();
	
    private static void writeBufferToFile(String filename,byte[] buf) {
        try {
            File dest=new File(filename);
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(dest));
            for (int i=0;i<buf.length;i++) {
                bos.write(buf[i]);
            }
            bos.flush();
            bos.close();

        } catch (Exception ex) {
            System.out.println("----FILE ERROR------------");
        }
    }
	
    static {
        // Loaded at class initialization, so the native methods below are bound before main calls
        // GetRegisteredNewInstance.
        System.loadLibrary("helloPolling");
    }


	
    public native byte[] parse(String command);
    public native boolean openDevice();
    public native boolean closeDevice();
    public native int getState();
    public native static USBportPolling GetRegisteredNewInstance();
    
   
	  public void messageCallback(String message)
	 	{
	 		System.out.println("MESSAGE");
	 	}
	  
		public void textCallback(String text) {
			System.out.println("TEXT");
			// Prints the code's text; throws if no data was set yet.
			System.out.println(new String(bufferFromDevice));
			
		}
		
		public void nothingCallback(String text) {
			System.out.println("NOTHING");
		}
		
		public void setData(byte []_bufferFromDevice) {
			bufferFromDevice=_bufferFromDevice;			
		}
		public void setDiscardedData(byte []_bufferFromDevice) {
			bufferDiscardedFromDevice=_bufferFromDevice;
			// Shows a modal box with the array's length, so a null argument throws
			// NullPointerException.
			JOptionPane.showMessageDialog(this,"size of discarded data : " +String.valueOf(_bufferFromDevice.length));
		}
		public void imageCallback(String text) {
			System.out.println("IMAGE");
			// Builds the image from the stored bytes and draws it at the panel's top-left corner
			// at its own size; jPanel1 must be on screen, because getGraphics returns null
			// otherwise.
			ImageIcon iconImage=new ImageIcon(bufferFromDevice);
			jPanel1.getGraphics().drawImage(iconImage.getImage(),0,0,iconImage.getIconWidth(),iconImage.getIconHeight(),iconImage.getImageObserver());
			
		}


	public USBportPolling() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses a two-column grid: row 0 holds the checkbox and the filename field, row 1 the button
	 * and the combo box, and row 2 the image panel across both columns, whose weighty of 0.8 gives
	 * it most of the extra height.
	 */
	private void jbInit() throws Exception {
		// Replaces the label given when the button was constructed.
		btnSendCommand.setText("Send Command :");
		btnSendCommand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnSendCommand_actionPerformed(e);
			}
		});
		this.getContentPane().setLayout(gridBagLayout1);
		txtFilename.setText("FILE.XXX");
		this.getContentPane().add(chkFileOut, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.1
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(txtCommand, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.1
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(btnSendCommand, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.1
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(txtFilename, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.1
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(jPanel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.8
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	void btnSendCommand_actionPerformed(ActionEvent e) {
		byte backByteArr[]=parse((String) txtCommand.getSelectedItem());
		// A null reply is ignored. With the checkbox ticked, the named file is overwritten;
		// otherwise the bytes are decoded with the platform default charset.
		if (backByteArr!=null) {
			if (chkFileOut.isSelected()) {
				writeBufferToFile(txtFilename.getText(),backByteArr);		
			}
			else {
				JOptionPane.showMessageDialog(this,new String(backByteArr),"parse result",JOptionPane.INFORMATION_MESSAGE);		
			}
		}
	}
	public static void main(String[] args) {
	try {
		// Sends later printStackTrace output to StackTrace.txt in the working directory; if
		// opening that file fails, stderr is left as it was.
		System.setErr(new PrintStream(new FileOutputStream("StackTrace.txt")));
	}
	catch (Exception ex) {
		System.out.println("unable to redirect error messages");
	}

		USBportPolling hw = USBportPolling.GetRegisteredNewInstance();
		// The boolean result of openDevice is ignored.
		hw.openDevice();
		
		hw.addWindowListener(new WindowAdapter() {
		});
        hw.setLocation(100, 100);
        hw.setSize(new Dimension(500, 100));
        // Because the dialog is modal, show blocks until it is closed, so closeDevice and the exit
        // run only after the user closes it.
        hw.setModal(true);
        hw.show();
		hw.closeDevice();
		System.exit(0);
		
	}
}
