/*
 * Sets up five source choices in index-matched label and code arrays: the decoded string (#DS),
 * the first three results (#F1 to #F3) and Other with an empty code, under command ELB4.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

public class GeneralAdvFormatting4 extends GeneralAdvFormatting
{
  void initSpecialFormat()
  {
    stringId = new String[5];
    stringIdCode=new String[5];
    stringId[0]= "Decoded String";
    stringId[1]= "1st AdvFormat Result";
    stringId[2]= "2nd AdvFormat Result";
    stringId[3]= "3dr AdvFormat Result";
    stringId[4]= "Other";
    stringIdCode[0] =  "#DS";
    stringIdCode[1] =  "#F1";
    stringIdCode[2] =  "#F2";
    stringIdCode[3] =  "#F3";
    stringIdCode[4] =  "";   
    AdvFormCommand = "ELB4";
   
  }
}
