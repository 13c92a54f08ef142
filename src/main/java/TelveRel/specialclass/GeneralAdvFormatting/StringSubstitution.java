/*
 * Supplies help text for substituting a string in the decoded string by overriding EditString to
 * fill the inherited string field.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

public class StringSubstitution extends FieldSelectionByChars
{
  public StringSubstitution(Component owner)
  {
    super(owner);
  }
  
  //Edit string 
  void  EditString()
  {
     // The steps are REPLACE, entering both the old and the new string, then optionally ADD
     // followed by EDIT to append characters.
     string = "\n  To substitute a string from the decoded string proceed as follows:\n\n"+
              "  1) Press \"REPLACE\" button from Function Section \n\n"+ 
              "  2) Insert string to be substituted and the substituting string.\n     Press \"OK\" button\n\n"+
              "  3) If you want to add a string of characters:\n\n"+
              "     - Click on \"ADD fields or strings\" button from Operator Section\n"+
              "     - Click on \"EDIT\" button from Function Section and edit your string.\n"+
              "       Press OK";
  }
}
