/*
 * Provides a small test panel: when Send is pressed, the text typed in the field is sent to the
 * device as a debug command and the reply is shown in a read-only area below. The layout is
 * absolute, with each component placed by fixed bounds.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.MainPanel;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.listener.CommandListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Debug extends MainPanel implements CustomPageInterface
{

  JButton jbtnSave = new JButton();
  JTextField jText = new JTextField();
  JTextArea jOut = new JTextArea();

  JPanel jimage = new JPanel()
  {public void paint(Graphics g) {super.paint(g);}};

  public Debug()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    jbtnSave.setText("Send");
    jbtnSave.setName("Send");
    jbtnSave.setBounds(new Rectangle(62, 124, 79, 27));
    // The CommandListener subclass acts as the button's action listener so it can call
    // sendDebugMessage directly; a reply whose name starts with ERROR shows that name with a
    // disconnected notice instead of the buffer.
    jbtnSave.addActionListener(new CommandListener()
    {
      public void actionPerformed(ActionEvent e)
      {
             GUIMessage risposta=sendDebugMessage(jText.getText());
             if (risposta.getName().startsWith("ERROR"))
             {
             jOut.setText(risposta.getName()+ " DISCONNECTED!!");
             return;
             }
             jOut.setText(risposta.getBuffer().toString());
         }
     });

     setLayout(null);

     jText.setToolTipText("Write a command");
     jText.setBounds(new Rectangle(61, 42, 222, 32));
     jText.setText("$+$-");

     jOut.setLineWrap(true);
     // The area is disabled as well as read-only, so the disabled text colour is set to black to
     // keep replies readable.
     jOut.setEnabled(false);
     jOut.setBorder(null);
     jOut.setDisabledTextColor(Color.black);
     jOut.setBackground(Color.lightGray);
     jOut.setEditable(false);
     jOut.setBounds(new Rectangle(63, 167, 222, 83));

     jimage.setBounds(new Rectangle(57, 174, 336, 206));

     add(jText, null);
     add(jimage,null);
     add(jOut, null);
     add(jbtnSave, null);
  }

  public void setParam(ParameterBuilder param)
  {
    //parametro cliccato
  }
}
