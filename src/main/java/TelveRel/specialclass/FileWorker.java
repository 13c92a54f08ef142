package TelveRel.specialclass;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Runs a file task on a background thread while a working dialog is shown; the dialog is disposed
 * when the task ends.
 */
public abstract class FileWorker implements Runnable
{
    ImageIcon errorIcon = new ImageIcon(  Toolkit.getDefaultToolkit().createImage( getClass().getResource("error.gif") ) );

    File selectedFile=null;
    FileWorkerDialog workingDialog;
    Window owner;

    public FileWorker(FileWorkerDialog workingDialog,File selectedFile)
    {
      this.workingDialog=workingDialog;
      this.selectedFile=selectedFile;
      owner= workingDialog.getOwner();
    }

    public void setSelectedFile(File selectedFile)
    {
      this.selectedFile=selectedFile;
    }

    public File getSelectedFile()
    {
      return selectedFile;
    }

    abstract void specialWork();

    public void run()
    {
      specialWork();
      // Runs after every specialWork, so disposeDialog can be called more than once per run.
      disposeDialog();
    }

    /**
     * Closes the dialog on the Swing thread, after the show that work queued there first, so a
     * task that ends at once cannot close the dialog before it is up.
     */
    public void disposeDialog()
    {
      SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          workingDialog.actionsOnClose();
          workingDialog.hide();
          workingDialog.dispose();
        }
      }
      );
    }

    public final void work()
    {
      // The modal dialog is shown on the Swing thread, where its show blocks only the events it
      // pumps itself, and the task runs on its own thread.
      SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          workingDialog.show();
        }
      }
      );
      new Thread(this).start();
    }

    void centerOnOwner(Window w)
    {
      // Clamps the window size to the owner's size so it never starts above or left of the owner's
      // corner.
      Dimension ownerSize=owner.getSize();
      Dimension frameSize=w.getSize();

      if (frameSize.height > ownerSize.height)
        frameSize.height = ownerSize.height;
      if (frameSize.width > ownerSize.width)
        frameSize.width = ownerSize.width;
      w.setLocation((int)owner.getLocation().getX()+ (ownerSize.width - frameSize.width) / 2, (int)owner.getLocation().getY() + (ownerSize.height - frameSize.height) / 2);
    }
}
