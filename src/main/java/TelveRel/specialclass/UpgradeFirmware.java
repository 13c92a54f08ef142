/*
 * Lets the user pick a .bin firmware file, checks it for a device marker, loads it into memory and
 * sends it to the device, showing progress in a dialog. selectFile validates the choice and then
 * calls run directly. run scans the start of the file and asks whether to continue if the marker
 * is missing. It then reads the whole file into firmwareBytes, prepares the device and starts the
 * send on a new thread. Status text goes out through listener.update as Data objects, while
 * notifications received by the Listener built in the constructor reach downloadExecuting, which
 * updates the shared dlg.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;
import TelveRel.User.listener.Listener;

import datalogic.gui.DefaultDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Observable;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/** 
 * Widget which provides the firmware file choice and the firmware upgrade.
 */
public class UpgradeFirmware extends javax.swing.JPanel implements Runnable {
    String name;
    String releaseSW;
    Data data;
    DefaultDialog dlg;
    EventListener listener;
    CommandListener commandlistener;
    byte[] firmwareBytes;
    /**
     * Static, so the last directory chosen is shared by every instance and reused by the next
     * chooser; it starts at the JVM working directory.
     */
    static String currentSaveDirectory = System.getProperty("user.dir");
    File fileSelected;

    public UpgradeFirmware(String name, String releaseSW) {
        super();
        this.name = name;
        this.releaseSW = releaseSW;
        // Built once and shared: run shows it during the transfer and downloadExecuting keeps
        // changing its text and OK button.
        dlg = new DefaultDialog(this, "Download in progress...");
        // Each notification's arg is cast to Data before reaching downloadExecuting, so a
        // notification carrying anything else fails with a ClassCastException.
        Listener list = new Listener() {
            public void update(Observable o, Object arg) {
                downloadExecuting((TelveRel.DeviceService.Data) arg);
            }
        };
        list.observer();
        // listener publishes status text via update(null, data), while commandlistener sends the
        // device commands used in run.
        listener = new EventListener();
        commandlistener = new CommandListener();
    }

    /**
     * Lets the user select the firmware file, then starts the upgrade.
    */
    public void selectFile() {
        System.out.print("Upgrade Firmware...");
        JFileChooser fileDlg = new JFileChooser(currentSaveDirectory);
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("bin");
        fileDlg.setFileFilter(filter);
        FileSelection myfile = new FileSelection(this);
        // A null result means the user picked nothing; that is reported as a status message and
        // nothing else happens.
        fileSelected = myfile.selectFile("Upgrade", "bin", currentSaveDirectory);
        if (fileSelected == null) {
            String str = "File not selected";
            System.out.println(str);
            data = new Data();
            data.setMessageState(str);
            listener.update(null, data);    
            return;
        }
        // The extension test ignores case, so "FW.BIN" passes while "fw.bin.txt" is rejected
        // without changing the remembered directory.
        if (!fileSelected.getAbsolutePath().toLowerCase().endsWith(".bin")) {
            data = new Data();
            data.setMessageState("Not a valid file!"); 
            listener.update(null, data);    
            return;
        }
        System.out.println("File selected "+fileSelected);
        // The directory is remembered only after a file passes both checks.
        currentSaveDirectory = myfile.getFileDirectory();
        
        String str = "Checking file validation...";
        System.out.print(str);
        data = new Data();
        data.setMessageState(str);    
        listener.update(null, data);
        // run is called directly rather than through a Thread, so the check and the upgrade run on
        // the thread that called selectFile.
        run();
    }

    /**
     * Control the file validation, then make the upgrade
    */
    public void run() {
        try {
            BufferedInputStream infile = new BufferedInputStream(new FileInputStream(fileSelected));
            // The 19-byte marker is the ASCII text <device name="LYNX" that a valid file is
            // expected to contain near its start.
            byte[] stringToSearch = new byte[]{'<', 'd', 'e', 'v', 'i', 'c', 'e', ' ', 'n', 'a', 'm', 'e', '=', '"', 'L', 'Y', 'N', 'X', '"'};
            int j=0;
            boolean found = false;
            int read;
            int nread=0;
            // nread counts bytes consumed, so the search stops after about the first 20000 bytes
            // rather than scanning a whole large file.
            while (infile.available()>0 && !found && nread < 20000) {
                j=0;
                // Skips bytes until a '<' is read, the stream reports nothing available, or the
                // byte budget runs out.
                while (((read = infile.read())!=stringToSearch[0]) && (infile.available()>0) && nread < 20000){
                    nread++;
                }
                // After a '<', each following byte is compared in turn with the rest of the
                // marker; a mismatch sets found to false and the outer loop resumes scanning after
                // that byte.
                if (read != -1){
                    j++;
                    found=true;
                    while (found && j<stringToSearch.length){
                        read = infile.read();
                        if (read !=stringToSearch[j])
                            found = false;
                        j++;
                        nread++;
                    }
                    if (j==stringToSearch.length) 
                        found=true;
                    else
                        found=false;
                }
            }
            if (!found){
                // Reached when no marker was seen in the scanned range.
                DefaultDialog dialog  = new DefaultDialog(this, "Could not be a valid file. Continue anywhere?", DefaultDialog.OK_CANCEL);
                dialog.show();
                // Cancel stops the upgrade; any other button goes on with the unverified file.
                if (dialog.getButtonPressed() == DefaultDialog.CANCEL){
                    Data data = new Data();
                    data.setMessageState("Done");
                    listener.update(null, data);    
                    return;
                }
            }                
            System.out.println("... ok!");

            // The file is opened a second time so the whole content, from byte 0, is copied into
            // memory regardless of how far the scan read.
            BufferedInputStream myfile = new BufferedInputStream(new FileInputStream(fileSelected));
            
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int i = myfile.read();
            while (i != -1) {
                outStream.write(i);
                i = myfile.read();
            }
            // firmwareBytes holds the entire file and is what the upgrade thread sends.
            firmwareBytes = outStream.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A file that cannot be read stops the upgrade before the reader is reset.
            Data data = new Data();
            data.setMessageState("ERROR: the firmware file cannot be read: " + ex.getMessage());
            listener.update(null, data);
            return;
        }

        GUIMessage risposta = null;
        // Device names starting with "lynx", in any case, get a disconnect followed by a dialog
        // asking the user to power the reader off; other devices get a software reset and then a
        // disconnect.
        if (name.toLowerCase().startsWith("lynx")) {
            Data data = new Data();
            data.setMessageState("Wait...");
            listener.update(null, data);    
            risposta =commandlistener.sendDisconnectMessage();
            DefaultDialog dlg2 = new DefaultDialog(this, "Turn off reader and then press OK");
            dlg2.show();
        } else {
            risposta =commandlistener.sendResetSwMessage();
            risposta = commandlistener.sendDisconnectMessage();
        }
        // The upgrade message is sent on its own thread so this method can go on to show dlg while
        // the transfer runs.
        Thread th = new Thread (new Runnable() {
          public void run() {
            commandlistener.sendSwUpgradeMessage(firmwareBytes);
          }
        });
        th.start();                  

        if (name.toLowerCase().startsWith("lynx")) {
            // On the lynx path, a two-second pause comes before the user is told to power the
            // reader back on.
            try { Thread.sleep(2000); } catch (Exception ex) {ex.printStackTrace(); }
            dlg.setText("Now turn on your reader and wait...");
            dlg.getOkButton().setEnabled(false);
            dlg.show();
        } else {
            dlg.getOkButton().setEnabled(false);
            dlg.setText("Wait...");
            dlg.show();
        }
        // Once dlg.show() returns, the JVM ends with status 0, which also stops the upgrade thread
        // if it is still running.
        System.exit(0);
    }

    /**
     * Handles status notifications: every non-null message becomes the dialog text, messages
     * starting with "ERROR" enable OK, and "Downloaded" starts the initialization wait.
     */
    void downloadExecuting(TelveRel.DeviceService.Data data) {
        if (data.isThereMessageEvent()) {            
            if (data.getMessageState() != null) {
                dlg.setText(data.getMessageState());
                if (data.getMessageState().startsWith("ERROR")) {
                    dlg.setText(data.getMessageState());
                    dlg.getOkButton().setEnabled(true);
                }
                // The ten sleeps total 22 seconds (eight of 2 s and two of 3 s), during which the
                // dots in the dialog text grow.
                if (data.getMessageState().equals("Downloaded")) {
                    Data datashow = new Data();
                    datashow.setMessageState("Wait for device initialization");
                    listener.update(null, datashow);
                    try {
                        dlg.setText("Waiting for device initialization...                   ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization.....                 ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization........              ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization..........            ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization............          ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization..............        ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization................      ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization..................    ");
                        Thread.sleep(3000);
                        dlg.setText("Waiting for device initialization....................  ");
                        Thread.sleep(2000);
                        dlg.setText("Waiting for device initialization......................");
                        Thread.sleep(3000);
                    } catch (Exception ex) {}
                    // "Done" is published and OK enabled only after the wait, so the user is not
                    // told to power-cycle the reader while it is still initializing.
                    Data dataState = new Data();
                    dataState.setMessageState("Done");
                    listener.update(null, dataState);
                    dlg.setText("Done! Now turn off and turn on your reader");
                    dlg.getOkButton().setEnabled(true);
                }
            }
        }
    }
}
