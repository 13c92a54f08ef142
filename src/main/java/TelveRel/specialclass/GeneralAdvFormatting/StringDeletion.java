/*
 * Supplies help text for deleting strings from the decoded string by overriding EditString to fill
 * the inherited string field.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

public class StringDeletion extends FieldSelectionByChars
{
 public StringDeletion(Component owner)
 {
   super(owner);
 }
 
 void  EditString()
 {
    // The steps are DEL, then EDIT; then either SUBTRACT and EDIT again for each further string,
    // or ADD and EDIT to append characters.
    string = "\n  To delete string(s) from the decoded string proceed as follows:\n\n"+
             "  1) Press \"DEL\" button from Function Section\n\n"+
             "  2) Press \"EDIT\" button from Functions Section and insert string\n"+
             "     to be deleted. Press \"OK\" button\n\n"+
             "  3) If you want to delete more strings:\n\n"+
             "     - Press \"SUBTRACT fields or strings\" button from Operator Section\n"+
             "     - Restart from step 2)\n\n"+
             "                               OR\n\n"+
             "     If you want to add a string of characters:\n\n"+
             "     - Click on \"ADD fields or strings\" button from Operator Section\n"+
             "     - Click on \"EDIT\" button from Function Section and edit your string.\n"+
             "       Press OK";
 }

}
