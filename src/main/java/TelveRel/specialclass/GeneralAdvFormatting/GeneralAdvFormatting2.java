/*
 * Sets up three source choices in index-matched label and code arrays: the decoded string (#DS),
 * the first result (#F1) and Other with an empty code, under ELB2.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

public class GeneralAdvFormatting2 extends GeneralAdvFormatting
{
  void initSpecialFormat()
  {
    stringId = new String[3];
    stringIdCode=new String[3];
    stringId[0]= "Decoded String";
    stringId[1]= "1st AdvFormat Result";
    stringId[2]= "Other";
    stringIdCode[0] =  "#DS";
    stringIdCode[1] =  "#F1";
    stringIdCode[2] =  "";  
    AdvFormCommand = "ELB2";
   
  }
}
