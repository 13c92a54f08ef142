/*
 * Adds one acquire button to the image viewer base; pressing it disables the button and sends a
 * get-image request to the device.
 */
package TelveRel.specialclass;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class ImageViewer extends ImageViewerBase
{
  JButton acquireButton = new JButton("");

  public ImageViewer()
  {
    addAcquireButton(acquireButton);
  }

  protected void enableAcquireButton(boolean enable)
  {
    acquireButton.setEnabled(enable);
  }

  protected void toolBtnAcquire_actionPerformed(ActionEvent e)
  {
    StringBuffer messageString=new StringBuffer("");
    enableAcquireButton(false);
    commandListener.sendGetImageMessage();
  }
}
