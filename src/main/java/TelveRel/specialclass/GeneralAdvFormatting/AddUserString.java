/*
 * A help window that shows the guide for adding a user-defined string, by replacing the text its
 * parent window displays.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

public class AddUserString extends FieldSelectionByChars {
  public AddUserString(Component owner) {
    super(owner);
  }
  
   /**
    * Runs from the parent constructor before textArea is filled, so the new text is the one shown.
    */
   void EditString(){
    string = "\n"
             + "  To define a string of characters to be added proceed as follows:\n"
             + "\n"
             + "  1) Click on \"EDIT\" button from Function Section and edit your string\n"
             + "\n"      
             + "  2) If you want to add other fields to your format click on \"ADD fields\n"
             + "     or string\" button from Operator Section\n"
             + "\n"
             + "  3) Proceed as indicated in the corrisponding Guide\n";
  }


}
