package TelveRel.User.SwUpgrade;

import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.JOptionPane;

/**
 * Watchdog: after 5 seconds, if the device has not answered (passed is still false), it closes the
 * port, shows the failure and lets the wizard go on.
 */
class CheckBlockAnswer extends Thread {

    SWUpgradePanel_0_1 panel;

    public CheckBlockAnswer(SWUpgradePanel_0_1 p) {
        this.panel = p;
    }

    public void run() {
       
       try{

        Thread.sleep(5000);

        if (!panel.passed) {

            // nessuna risposta dal device: chiudo la porta
            panel.tracker.port.close();

            // segnalo il fallimento tramite le labels
            panel.jLabel2.setVisible(false);
            panel.jLabel3.setVisible(false);
            panel.jLabel4.setVisible(true);

            String message="Occured internal error. Restart and try again.";

            JOptionPane.showMessageDialog(panel, message,"TelveRel" , JOptionPane.ERROR_MESSAGE);
            panel.parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Next is enabled even on failure, with finished set, so the user can leave the step.
            panel.e.availableNext=true;

            panel.finished=true;

            panel.listener.enableNextMember(panel.e);

            // nota questo permette di far riapparire in alto parte del titolo che riporta
            // un errore senza info
            Graphics gui= panel.parentFrame.getGraphics();
            panel.parentFrame.update(gui);
            gui.dispose();

        }
        
        System.out.println("PASSED: "+panel.passed);
      
      }
      catch(Exception ex){
          
          System.out.println("SWUpgradePanel_0_1:CheckBlockAnswer:Run -> "+ex);
          
      }

    }

}
