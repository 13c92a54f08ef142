/*
 * Gives the field its own item list, which starts empty in place of the base constructor's two
 * test entries and grows by one entry with each addItem call.
 */
package TelveRel.specialclass;

import TelveRel.User.Gui.DlCompInterface;

public class ComboText extends ComplexTextField implements DlCompInterface {
   public ComboText() {
      super();
      exe = new String[0];
   }

   public void addItem(String item) {
      // Copies the array into one slot larger and puts the new item last, so items keep the order
      // they were added in and duplicates are kept.
      String[] old_exe = (String[]) exe.clone();
      exe = new String[old_exe.length + 1];
      for (int i = 0; i < old_exe.length; i++)
         exe[i] = old_exe[i];
      exe[old_exe.length] = item;
   }
}
