/*
 * Adds four acquire buttons to the image viewer base; each sends its own action command as a
 * CommandMessage when pressed, and a press disables all four.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.DeviceMessages.CommandMessage;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class ImageViewerAdvanced extends ImageViewerBase
{
  private JButton[] btns;

  public ImageViewerAdvanced()
  {
    addMultipleAcquireButtons(4);
  }

  protected void toolBtnAcquire_actionPerformed(ActionEvent e)
  {
    StringBuffer messageString=new StringBuffer("");
    enableAcquireButton(false);
    String commandMessageString = ((JButton) e.getSource()).getActionCommand();
    commandListener.sendMessage(new CommandMessage(commandMessageString));
  }

  protected void enableAcquireButton(boolean enable)
  {
    for (int i = 0; i < btns.length; i++)
    {
      btns[i].setEnabled(enable);
    }
  }

  private void addMultipleAcquireButtons(int howMany)
  {
    btns = new JButton[howMany];
    for (int i = 0; i < howMany; i++)
    {
      btns[i] = new JButton();
      // Commands and tooltips count from 1, so the first button sends GetImageROI1 and shows
      // "Capture Image Preset 1".
      btns[i].setActionCommand("GetImageROI" + String.valueOf(i + 1));
      btns[i].setToolTipText("Capture Image Preset " + String.valueOf(i + 1));
      addAcquireButton(btns[i]);
    }
  }
}
