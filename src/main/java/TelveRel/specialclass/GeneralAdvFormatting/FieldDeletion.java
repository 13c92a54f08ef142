/*
 * A help window whose EditString override replaces the parent's guide with the steps for deleting
 * fields from the decoded string. Layout, the OK button and show() all come from
 * FieldSelectionByChars.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

public class FieldDeletion extends  FieldSelectionByChars {
  public FieldDeletion(Component owner) {
    super(owner);
  }

  /**
   * Called through the parent's jbInit during construction, so this text is in place before the
   * text area reads string. Unlike the other guides, it does not start with an empty line after
   * its last step.
   */
  void EditString(){
    string = "\n"
             + "  To Delete Field(s) from the decoded string proceed as follows:\n"
             + "\n"
             + "  1) Press \"DEL\" button from Function Section\n"
             + "\n"
             + "  2) Press \"FIND\" button from Function Section\n"
             + "\n"
             + "  3) Define the string to be deleted\n"
             + "\n"
             + "  4) Define the starting and ending character management and\n"
             + "     press \"OK\" button\n"
             + "\n"
             + "  5) If you want to delete more fields:\n"
             + "\n"
             + "     - Press \"SUBTRACT fields or strings\" button from Operator Section\n"
             + "     - Restart from step 2)\n"
             + "\n"
             + "                               OR\n"
             + "\n"
             + "     If you want to add a string of characters:\n"
             + "\n"
             + "     - Click on \"ADD fields or strings\" button from Operator Section\n"
             + "     - Click on \"EDIT\" button from Function Section and edit your string.\n"
             + "       Press OK";
  }

}
