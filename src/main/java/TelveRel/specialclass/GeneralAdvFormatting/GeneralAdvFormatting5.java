/*
 * Sets up six source choices under command ELB5, using the same labels and codes, in the same
 * order, as the fixed lists in PerformResultStrings. The decoded string is #DS, results one to
 * four are #F1 to #F4, and Other has an empty code.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

public class GeneralAdvFormatting5 extends GeneralAdvFormatting
{
  String  AdvFormCommand5 = "ELB5";
  
  void initSpecialFormat()
  {
    stringId = new String[6];
    stringIdCode=new String[6];
    stringId[0]= "Decoded String";
    stringId[1]= "1st AdvFormat Result";
    stringId[2]= "2nd AdvFormat Result";
    stringId[3]= "3dr AdvFormat Result";
    stringId[4]= "4th AdvFormat Result";
    stringId[5]= "Other";
    stringIdCode[0] =  "#DS";
    stringIdCode[1] =  "#F1";
    stringIdCode[2] =  "#F2";
    stringIdCode[3] =  "#F3";
    stringIdCode[4] =  "#F4";
    stringIdCode[5] =  "";   
    AdvFormCommand = "ELB5";
    
   }
}
