/*
 * Reacts to device events by updating the shared MainForm. Connection changes reset its status GUI
 * and stop remote polling, and image download events drive a progress dialog from start to finish.
 * The dialog and its ImageDownloadPanel live in mainForm.downloadDlg and the panel field;
 * imageDownloadStart sets them and imageDownloadFinish clears them, and progress events in between
 * only move the bar. The XML and GUI download handlers do nothing.
 */
package TelveRel.User;

import TelveRel.DeviceService.DeviceListener;

import java.util.EventObject;

/**
 * This class realize the <b>Device</b> listener methods
 * that will alter the GUI for this <b>MainForm</b> window.
 *
 */
class MainFormDeviceListenerImplementation implements DeviceListener {
	
  MainForm mainForm;
  /**
   * Set by imageDownloadStart and cleared by imageDownloadFinish; progress events are ignored
   * while it is null.
   */
  ImageDownloadPanel panel;

  public MainFormDeviceListenerImplementation(MainForm mainForm) {

    this.mainForm = mainForm;

  }

  public void xmlFileRequested(EventObject e) {
  }

  public void xmlDownloadCompleted(EventObject e) {
  }

  public void xmlParseCompleted(EventObject e) {
  }

  public void deviceConnectionCompleted(EventObject e) {
    mainForm.setConnectionGUI("Connection to device completed");
  }

  public void deviceDisconnectionCompleted(EventObject e) {
		mainForm.setDisconnectionGUI("Device disconnected by the user");
		
		if (!mainForm.connectionTracker.remoteServerName.equals("")) {
			if(mainForm.pollServer != null)
				mainForm.pollServer.stopPolling();
		}
	}

	public void connectionLost(EventObject e) {
		// The dialog is dropped before the form handles the loss; panel is not reset here, so
		// later progress events still update the detached panel.
		if (mainForm.downloadDlg != null) {
			mainForm.downloadDlg.hide();
			mainForm.downloadDlg = null;
		}
		mainForm.behaviourOnConnectionLost();
    mainForm.setConnectionLostGUI();
		
		if (!mainForm.connectionTracker.remoteServerName.equals("")) {
			if(mainForm.pollServer != null)
				mainForm.pollServer.stopPolling();
		}
  }

  public void guiDownloadFailed(EventObject e) {
  }

  public void imageDownloadStart(EventObject e) {
    mainForm.downloadDlg = new UncloseableDialog(mainForm, true, false, "Visual Setup");
    panel = new ImageDownloadPanel(false);
    panel.jProgressBar1.setMinimum(0);
    panel.jProgressBar1.setMaximum(100);
    mainForm.downloadDlg.setContentPane(panel);
    mainForm.downloadDlg.setResizable(false);
    mainForm.downloadDlg.setSize(300, 150);
    mainForm.downloadDlg.setTitle("TelveRel");
    mainForm.centerWindowsOnMe(mainForm.downloadDlg);

    // show() runs on a new thread so this handler returns even if the dialog blocks until it is
    // hidden.
    Thread _th = new Thread(new Runnable() {

      public void run() {
        mainForm.downloadDlg.show();
      }
    });
    _th.start();
  } // End imageDownloadStart

  public void imageDownloadFinish(EventObject e) {
    // A dialog already closed, by a lost connection or an earlier finish, is not closed again.
    if (panel != null && mainForm.downloadDlg != null) {
      // One last step, the same size a progress event would take, then the bar jumps to its
      // maximum before the dialog closes.
      int remains = panel.jProgressBar1.getMaximum() - panel.jProgressBar1.getValue();
      int delta = (int) (remains / 15.0);
      int newValue = panel.jProgressBar1.getValue() + delta;

      panel.jProgressBar1.setValue(newValue);

      try {
        Thread.sleep(50);
      } catch (Exception ex) {
      }

      panel.jProgressBar1.setValue(panel.jProgressBar1.getMaximum());

      try {
        Thread.sleep(50);
      } catch (Exception ex) {
      }

      mainForm.downloadDlg.hide();
      mainForm.downloadDlg.dispose();
      panel.imageDownload_anim.getImage().flush();
      mainForm.downloadDlg = null;
      panel = null;
    }
    mainForm.jMessageStateLabel.setText("Image received correctly");
  } // End imageDownloadFinish

  public void imageDownloadProgress(EventObject e) {
    if (panel != null) {
      // Each event moves the bar by a truncated fifteenth of what remains: from 0 it goes 6, 12,
      // 18, 23. Once fewer than 15 remain the step is 0, so the bar stalls at 86 or above until
      // finish fills it.
      int remains = panel.jProgressBar1.getMaximum() - panel.jProgressBar1.getValue();
      int delta = (int) (remains / 15.0);
      int newValue = panel.jProgressBar1.getValue() + delta;

      panel.jProgressBar1.setValue(newValue);
      // The dialog shows the same text as the form's status label.
      panel.lblProgress.setText(mainForm.jMessageStateLabel.getText());
    }
  } // End imageDownloadProgress
}
