package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Hardware.Channel.ComunicationInterface;

import java.awt.Cursor;
import java.awt.Graphics;
import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.PortInUseException;
import javax.swing.JOptionPane;

/**
 * Sends the key sequence to the device again and again until it answers with its menu, for at most
 * 60 seconds, updating the progress bar. Cancel and errors both end through AcceptCancelThread.
 */
class NullSender extends Thread {

    MemberListener listener;
    ComunicationInterface port;
    SWUpgradePanel_2 panel;

    public NullSender(MemberListener listener, ComunicationInterface port, SWUpgradePanel_2 panel){
        this.listener = listener;
        this.port = port;
        this.panel = panel;
    }

    public void run(){

        String failedMessage="\n    Operation failed.\n\n    Press Back and repeat every step to try again or press Cancel to exit";

        try{

            // abilito attesa del check della risposta host da parte del driver
            // nell'interfaccia esposta attendo la fine della sequenza di controlli
            this.panel.waiting=true;

            panel.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            panel.jLabel2.setVisible(true);

            // Coming back from a later step the port was closed, so it is reopened after a pause
            // that gives the device time.
            if (panel.fromBack) {

                // attendo 2 secondi prima di riaprire la porta
                Thread.sleep(2000);

                openSerialPort();
            }

            // aspetto il tempo di riattivare il lampeggio per la
            // visualizzazione del progress bar
            Thread.sleep(500);
            panel.jLabel2.setVisible(false);

            panel.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            InputStream in = port.getInputStream();
            OutputStream out = port.getOutputStream();

            if (panel.tracker.isBluetooth()) {
                // Sent only over Bluetooth, once, before the loop.
                byte[] bufferBlue = {0xD, 0xD, 0x24, 0x3F, 0x23, 0x46, 0x46, 0xD, 0xD, 0xD};
                out.write(bufferBlue);
                System.out.println("RESET EFFETTUATO");
            }

            out.flush();

            boolean mustRepeat = true;
            long start = System.currentTimeMillis();
            long stop = 0;
            // aspetto al massimo x secondi...
            long waitMS = 60000;

            // continua il deploy del messaggio per un massimo di x secondi
            while(mustRepeat) {

                // Sends the key array every 100 ms until any byte arrives or time runs out. After
                // 30 s the label shows 30 sec left and the bar is at 50%.
                do {

                    stop = System.currentTimeMillis();
                    double d = stop - start;
                    double s =  d / 1000D;
                    double percentage = d/waitMS;
                    int perc = (int) (percentage*100);

                    int timeLeft = ((int) waitMS/1000) - (int) s;
                    String labelText="Time left : "+timeLeft+" sec";
                    panel.setProgressBarValueAndLabel(perc,labelText);

                    byte[] bufferToSend = panel.tracker.getKeyArray();
                    out.write(bufferToSend);
                    Thread.sleep(100);

                    out.flush();

                    // l'abort può essere forzato e questo non provoca problemi diversi da quel failed report
                    if(panel.cancelByUser){

                        panel.returnToMenu(false);
                        AcceptCancelThread call = new AcceptCancelThread(listener,panel);
                        call.start();
                        return;

                    }

                } while (in.available() == 0 && (stop - start) < waitMS);

                // Any byte arriving in time leads here. The reply is read in full before it is
                // judged.
                if( (stop - start) < waitMS ){
                    
                    // controllo in inputStream se i dati arrivati siano formalmente
                    // quelli della menu visualizzato dal device
                    boolean menuFound = false;
                    int chNum=0;
                    // Fixed at 500 bytes, so a longer reply throws ArrayIndexOutOfBoundsException,
                    // which the outer catch handles as a cancel.
                    byte[] rxFromHost = new byte[500];
                    while (port.getInputStream().available()>0) {
                        rxFromHost[chNum]=(byte)port.getInputStream().read();
                        System.out.print(""+(char)rxFromHost[chNum]);
                        chNum++;
                        // controllo le cifre di @b per il menu..
                        if( chNum>10 && rxFromHost[chNum-3]==0x40 && rxFromHost[chNum-2]==0x62 && rxFromHost[chNum-1]==0x20){
                            menuFound = true;
                        }
                    }

                    if (menuFound) {

                            mustRepeat=false;
                            String labelText="Time left : 0 sec";
                            panel.setProgressBarValueAndLabel(100,labelText);
                            panel.waiting=false;
                            if (listener != null) {

                                // abilito il passaggio al passo successivo
                                MemberEvent e = new MemberEvent(this);
                                e.availableNext = true;
                                listener.enableNextMember(e);

                                // abilito, se supportato e se implementato, anche il back
                                MemberEvent e2 = new MemberEvent(this);
                                e2.availableBack = true;
                                listener.enableBackMember(e2);

                                // il cancel non e' mai disattivato anzi e' possibile
                                // segnalare durante il download un annulamento..
                                MemberEvent ce = new MemberEvent(this);
                                ce.availableCancel = true;
                                listener.enableCancelOption(ce);

                            }

                    }

                } else {

                    // fallimento del timeout dovuto all'impossibilità
                    // di ricevere il cambio di modalità del device al lampeggio
                    mustRepeat=false;

                    // si segnala l'avvenuto fallimento
                    panel.jTextArea2.setText(failedMessage);

                    // viene resa disponibile la possibilità di
                    // effettuare back in restart dell'operazione

                        // abilito, se supportato e se implementato, anche il back
                        MemberEvent e = new MemberEvent(this);
                        e.availableBack = true;
                        listener.enableBackMember(e);

                        // il cancel non e' mai disattivato anzi e' possibile
                        // segnalare durante il download un annulamento..
                        MemberEvent ce = new MemberEvent(this);
                        ce.availableCancel = true;
                        listener.enableCancelOption(ce);

                    String labelText="Time left : 0 sec";
                    panel.setProgressBarValueAndLabel(100,labelText);
                    panel.waiting=false;

                }


           }

        } catch (Exception ex) {

            // Any failure, the port included, ends like a user cancel.
            ex.printStackTrace();
            panel.waiting=false;
            panel.returnToMenu(false);
            AcceptCancelThread call = new AcceptCancelThread(listener,panel);
            call.start();

        }

    }

    /**
     * openSerialPort
     *
     * @throws Exception
     */
    public void openSerialPort() throws Exception{

        boolean retry = true;

        int count=0;

        while (retry) {

            retry = false;
            MemberEvent e = new MemberEvent(this);

            try {

                // nota questo permette di far riapparire in alto parte del titolo che riporta
                // un errore senza info
                Graphics gui= panel.parentFrame.getGraphics();
                panel.parentFrame.update(gui);
                gui.dispose();
                count++;
                panel.tracker.port.open();
            }
            catch (PortInUseException pe) {

                retry = true;
                // codifico un buon ritardo
                // per la chiusura del device prima di riaprirlo
                Thread.sleep(1500);

                // se raggiunge questo valore segnalo il tentativo
                // fallito e blocco tutto di modo da scegliere se
                // resettare il device oppure riapirlo via software..
                if (count>8) {

                    retry=false;

                        String message="Occured internal error. Restart and try again.";

                    JOptionPane.showMessageDialog(panel, message,"TelveRel" , JOptionPane.ERROR_MESSAGE);
                    panel.parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    e.availableNext=true;
                    panel.finished = true;
                    listener.enableNextMember(e);
                    listener.enableBackMember(e);
                    listener.enableCancelOption(e);

                        // nota questo permette di far riapparire in alto parte del titolo che riporta
                        // un errore senza info
                        Graphics gui= panel.parentFrame.getGraphics();
                        panel.parentFrame.update(gui);
                        gui.dispose();

                }

            }

        }

    }
}
