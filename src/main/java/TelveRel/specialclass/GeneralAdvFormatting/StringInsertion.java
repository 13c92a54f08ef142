/*
 * Supplies help text for inserting a string into the decoded string by overriding EditString to
 * fill the inherited string field.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

public class StringInsertion extends FieldSelectionByChars
{
  public StringInsertion(Component owner)
  {
    super(owner);
  }
  
  void  EditString()
  {
    // The steps are INSERT, then optionally ADD followed by EDIT to append more characters.
    string = "\n  To insert a string in the decoded string proceed as follows:\n\n"+
             "  1) Press \"INSERT\" button from Function Section\n\n"+
             "  2) Define the string you want to insert and press OK button\n\n"+
             "  3) If you want to add a string of characters:\n\n"+
             "     - Click on \"ADD fields or strings\" button from Operator Section\n"+
             "     - Click on \"EDIT\" button from Function Section and edit your string.\n"+
             "       Press OK";
  }
}
