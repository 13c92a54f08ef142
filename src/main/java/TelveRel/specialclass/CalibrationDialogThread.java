package TelveRel.specialclass;

/**
 * Shows the modal dialog on its own thread so the caller is not blocked.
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
