package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;

import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JOptionPane;

class BinFileChecker extends Thread {

    MemberListener listener;
    SWUpgradePanel_1 panel;
    File choosedFile;
    String stringToSearch;

    public BinFileChecker(MemberListener listener, SWUpgradePanel_1 panel, File choosedFile) {
        this.listener = listener;
        this.panel = panel;
        this.choosedFile = choosedFile;
        this.stringToSearch = SwUpgradeTracker.STR_SW_RELEASE;
    }

    /**
     * The Next button stays disabled from the start and is enabled again only when the file is
     * accepted. Every exit path must leave checking false, and the early return for an
     * incompatible file sets it itself.
     */
    public void run() {

       try{

        int okToContinue = JOptionPane.CANCEL_OPTION;

        // carico il file e ne verifico il contenuto
        MemberEvent ev = new MemberEvent(this);
        ev.availableNext = false;

        // durante il controllo il passaggio al passo successivo resta disabilitato
        listener.enableNextMember(ev);

        panel.txtFileName.setText("");
        panel.lblCheckingFile.setText("Checking for a valid bin file...");
        panel.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        panel.repaint();

        try {
            // carico il file bin
            BufferedInputStream streamInput = new BufferedInputStream( new FileInputStream(choosedFile) );
            ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
            // ciclo da quello che è il file binario
            boolean eof = false;
            while (!eof) {
                int a_byte = streamInput.read();
                    if (a_byte == -1) {
                        eof = true;
                        continue;
                    }
                byteArrayOutput.write(a_byte);
            }
            // chiudo il bifile
            streamInput.close();

            // The tracker gets the whole file before the compatibility check, which depends on it.
            panel.tracker.setFileContent(byteArrayOutput.toByteArray());         

            panel.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            panel.lblCheckingFile.setText("  ");

            ev = new MemberEvent(this);
            ev.progressState = 1;

            // La verifica del file è terminata
            listener.progressBar(ev);

            System.out.println("checking Comp ID :  id from device : " + new String(panel.tracker.getIdFromDevice()) + "\n" +
                               " id from file : " + new String(panel.tracker.getIdFromFile()));

            // Se il file non è compatibile con il device  metto in risalto la cosa
            if ( !panel.tracker.areFileAndDeviceCompatible() ) {

                // Se il file non è compatibile
                String message;
                message =" It  is  not  possible  to  load  this software release,\n";
                message += " since  it is not compatible with the  software  supported\n";
                message += " by  the  reader.\n";
                message += "\n";
                message += " Details  : error code is #" + panel.tracker.getFirmwareCompatibilityDetails();

                JOptionPane.showMessageDialog(panel, message,"TelveRel" , JOptionPane.ERROR_MESSAGE);

                panel.checking = false;
                return;

            }

            // toString decodes the bytes with the platform charset. The release marker is only a
            // hint: if it is missing the user may still confirm.
            if (byteArrayOutput.toString().indexOf(stringToSearch) != -1) {

                okToContinue = JOptionPane.YES_OPTION;

            } else {
                // se non ha trovato lo stgring chiede se continuare comunque
                // dando come opzioni YES o NO
                okToContinue = JOptionPane.showConfirmDialog(panel,
                        " Software release not found in this file.\n" +
                        "Continue anyway ?",
                        "Visual Setup - device software ugrade",
                        JOptionPane.YES_NO_OPTION);

            }

        } // try
        catch (Exception ex) {

            okToContinue = JOptionPane.CANCEL_OPTION;

            panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            panel.lblCheckingFile.setText("  ");

            System.out.println(ex);

        } // catch

        // Only YES continues; a dialog closed with the close button (CLOSED_OPTION) does not.
        if ( okToContinue == JOptionPane.YES_OPTION) {

            panel.txtFileName.setText(choosedFile.getPath());

            // nel caso in cui il controllo sui valori è andato a buon fine
            // risetto la possibilità di andare avanti
            ev = new MemberEvent(this);
            ev.availableNext = true;
            listener.enableNextMember(ev);
        }

      } 
      catch(Exception ex){

      }
         
      // da non eliminare !!!
      panel.checking = false;

    }
}
