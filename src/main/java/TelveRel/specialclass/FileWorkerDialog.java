/*
 * Base for the modal progress dialog of a FileWorker, which calls actionsOnClose before hiding it.
 */
package TelveRel.specialclass;

import java.awt.Frame;

import javax.swing.JDialog;

public abstract class FileWorkerDialog extends JDialog
{
  public FileWorkerDialog()
  {
    super();
  }

  public FileWorkerDialog(Frame owner, String title)
  {
    super(owner, title,true);
  }

  public abstract void actionsOnClose();
}
