package TelveRel.User;

import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Polls the server every 3 seconds for messages and shows each one in a modal dialog.
 */
class PollServer extends Thread{

	public ImageIcon messageArrivedIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("messagearrived.gif")));

	private volatile boolean canContinue;
	private MainForm mainForm;

	public PollServer(MainForm mainForm)
	{
		super();
		this.mainForm = mainForm;
		canContinue = true;
	}

	public void run()
	{
		// A single failure is tolerated; the second consecutive failure stops the thread and
		// switches the GUI to the lost-connection state.
		int retry = 0;	//se fallisce 2 volte di fila in modo consecutivo, spengo i controlli
		while ( canContinue )
		{
			//poll server
			//connessione riuscita, nessun errore,
			//vedo se il server ha inviato dei messaggi

			String messagesForMe[] = null;

			try{
				 messagesForMe = mainForm.connectionTracker.remoteMessenger.anyMessage();
				 retry = 0;
			}
			catch(Exception ex)
			{
				//è caduta la connessione, nel primo tentativo riprovo
				System.out.println("Error while polling the server : "+ex);
				retry++;

				if ( retry == 2 )
				{
					//connessione definitivamente caduta
					canContinue = false;
					if (mainForm.downloadDlg != null)
					{
						mainForm.downloadDlg.hide();
						mainForm.downloadDlg.dispose();
					}
					mainForm.behaviourOnConnectionLost();
					mainForm.setConnectionLostGUI();
				}

			}
			if (messagesForMe != null)
				for(int i=0;i<messagesForMe.length;i++)
				{
    				// Each dialog is modal and blocks this thread, so polling pauses until the
    				// user closes it.
    				JOptionPane.showMessageDialog(mainForm,
    										messagesForMe[i],
    										"Message from Server",
    										JOptionPane.ERROR_MESSAGE,
    										messageArrivedIcon);
				}

			try{
				if ( canContinue )
					//dormo per un po'
					sleep(3000);
			}
			catch(Exception ex)
			{
				System.out.println("Error while PollServer Thread was slleping : "+ex);
			}
		}
	}

	/**
	 * Takes effect only after the current sleep ends, up to 3 seconds later.
	 */
	public void stopPolling()
	{
		canContinue = false;
	}


}
