package TelveRel.specialclass;

/**
 * Shows the modal dialog; it is handed to the Swing thread to run, so the caller is not blocked.
 */
class  CalibrationDialogThread extends Thread
{
  CalibrationDialog dlg;

  public CalibrationDialogThread(CalibrationDialog dlg)
  {
    this.dlg = dlg;
  }

  public void run()
  {
    dlg.show();
  }
}
