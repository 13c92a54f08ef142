/*
 * Sets up four source choices in index-matched label and code arrays: the decoded string (#DS),
 * the first and second results (#F1, #F2) and Other with an empty code, under ELB3.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

public class GeneralAdvFormatting3 extends GeneralAdvFormatting
{
  void initSpecialFormat()
  {
    stringId = new String[4];
    stringIdCode=new String[4];
    stringId[0]= "Decoded String";
    stringId[1]= "1st AdvFormat Result";
    stringId[2]= "2nd AdvFormat Result";
    stringId[3]= "Other";
    stringIdCode[0] =  "#DS";
    stringIdCode[1] =  "#F1";
    stringIdCode[2] =  "#F2";
    stringIdCode[3] =  "";  
    AdvFormCommand = "ELB3";
    
  }
}
