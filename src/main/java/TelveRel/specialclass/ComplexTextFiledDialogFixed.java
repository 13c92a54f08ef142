/*
 * Extends the keyboard dialog so that OK succeeds only when the text has exactly max characters;
 * otherwise the dialog shows the length message, beeps and stays open. The key filter accepts a
 * range char only while the text is shorter than max.
 */
package TelveRel.specialclass;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class ComplexTextFiledDialogFixed extends ComplexTextFieldDialogKeyboard {
   int max;

   public ComplexTextFiledDialogFixed(Frame owner, String vista, int maxLength, int[][] ranges) {
      super(owner, vista, maxLength, ranges);
      max = maxLength;
   }

   void btnOK_actionPerformed(ActionEvent e) {
      if (textField.getText().length() != max) {
         OK = false;
         jLabel2.setVisible(true);
         Toolkit.getDefaultToolkit().beep();
         repaint();
      } else {
         OK = true;
         hide();
      }
   }

   public void textField_keyPressed(KeyEvent e) {
      boolean in = false;
      int numb = (int) e.getKeyChar();
      for (int i = 0; i < ranges.length; i++) {
         // Editing keys are tested only inside the loop, so an empty range table rejects even
         // backspace.
         if ((numb >= ranges[i][0] && numb <= ranges[i][1]
                 && textField.getText().length() < max)
                 || numb == 8
                 || numb == 127
                 || numb == KeyEvent.CHAR_UNDEFINED) {
            textField.setEditable(true);
            in = true;
            break;
         }
      }
      if (!in) {
         textField.setEditable(false);
         Toolkit.getDefaultToolkit().beep();
      }
   }

}
