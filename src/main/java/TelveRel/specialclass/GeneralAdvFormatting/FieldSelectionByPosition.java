package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

/**
 * Selection by start and end position. Only the help text is overridden.
 */
public class FieldSelectionByPosition extends FieldSelectionByChars
{
  public FieldSelectionByPosition(Component owner)
  {
    super(owner);
  }

  /**
   * Sets the inherited help text for selection by position; keep the quoted button names in line
   * with the screen.
   */
  void  EditString()
  {
    string = "\n  To select field(s) by position proceed as follows:\n\n"+
             "  1) Click on \"SELECT\" button from Function Section\n\n"+
             "  2) Choose the source string and type the starting and ending positions\n"+
             "     (type END for the end of the string), then click on \"OK\" button\n\n"+
             "  3) If you want to select more fields:\n\n"+
             "     - Click on \"ADD fields or strings\" button from Operator Section\n"+
             "     - Restart from step 1)";
  }
}
