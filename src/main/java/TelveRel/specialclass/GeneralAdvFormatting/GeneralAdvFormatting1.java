/*
 * Sets up the two source choices, the decoded string with code #DS and Other with an empty code,
 * under command ELB1.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

public class GeneralAdvFormatting1 extends GeneralAdvFormatting
{
  void initSpecialFormat()
  {
    stringId = new String[2];
    stringIdCode= new String[2]; 
    stringId[0]= "Decoded String";
    stringId[1]= "Other";
    stringIdCode[0] =  "#DS";
    stringIdCode[1] =  "";
    AdvFormCommand = "ELB1";
  }
}
