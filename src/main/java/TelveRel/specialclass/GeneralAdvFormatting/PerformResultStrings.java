/*
 * Builds the text commands ISTR, RSTR, SSTR, FSTR, FLSTR and FPOS. Each is a name followed by
 * comma-separated arguments in angle brackets, and the first argument is the code of the chosen
 * source string. Literal text goes between double quotes as lowercase hex of its bytes, while
 * positions, lengths and modes are copied as given. Call setstringIdLength with the number of
 * choices shown before any builder, because stringIdResult uses that count to send the last choice
 * to the empty Other code.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

public class PerformResultStrings
{
  /**
   * Shared by every builder. All builders except PerformComposeResult overwrite it first, so that
   * method appends to whatever the previous call left.
   */
  String result; 
  String decodedString  =  "#DS";
  String startFormat  =  "<";      
  String stopFormat =  ">";
  String startString= "\"";
  String stopString = "\""; 
  String FieldSeparator = ",";
  String stringIdList[] =
  {   "Decoded String",
      "1st AdvFormat Result",
      "2nd AdvFormat Result",
      "3dr AdvFormat Result",
      "4th AdvFormat Result",
      "Other" };
  String stringIdCodeList[] =
  {"#DS","#F1","#F2","#F3","#F4",""};
 
  /**
   * Number of choices the caller showed; it stays 0 until setstringIdLength is called.
   */
  int stringIdLength;
        
  public PerformResultStrings()
  {
     result=""; 
  }
  
  /**
   * Example: index 0, text "ab" and position "2", with several choices, gives ISTR<#DS,"6162",2>.
   */
  public String PerformInsertStringResult(int sourceStringIndex,String stringInsert,String pos)
  {
     result = "ISTR";
     result=result+startFormat;
     result=result+stringIdResult(sourceStringIndex);
     result=result+FieldSeparator;
     result=result+startString;
     result=result+hexString(stringInsert);
     result=result+stopString;
     result=result+FieldSeparator;
     result=result+pos;
     result=result+stopFormat; 
     return result;
  }
  
  public String PerformReplaceStringResult(int sourceStringIndex,String firstString,String secondString)
  {
    result = "RSTR";
    result=result+startFormat;
    result=result+stringIdResult(sourceStringIndex);
    result=result+FieldSeparator;
    result=result+startString;
    result=result+hexString(firstString);
    result=result+stopString;
    result=result+FieldSeparator;
    result=result+startString;
    result=result+hexString(secondString);
    result=result+stopString;
    result=result+stopFormat; 
    return result;
  }
  
  public String PerformSelectStringResult(int sourceStringIndex,String firstIndex,String secondIndex)
  {
    result = "SSTR";
    result=result+startFormat;
    result=result+stringIdResult(sourceStringIndex);
    result=result+FieldSeparator;
    result=result+firstIndex;
    result=result+FieldSeparator;
    // The test ignores case, so "end" also counts. Index 0 with "3" and "END" gives
    // SSTR<#DS,3,LSTR<#DS>>, a nested LSTR command on the same source.
    if (secondIndex.toUpperCase().equals("END")) result=result+
      "LSTR<"+stringIdResult(sourceStringIndex)+">"; 
    else result=result+secondIndex;
    result=result+stopFormat; 
    return result;
  }
  
  public String PerformFindStringResult(int sourceStringIndex,String firstString,
                                        String secondString, int mode)
  {
    result = "FSTR";
    result=result+startFormat;
    result=result+stringIdResult(sourceStringIndex);
    result=result+FieldSeparator;
    result=result+startString;
    result=result+hexString(firstString);
    result=result+stopString;
    result=result+FieldSeparator;
    result=result+startString;
    result=result+hexString(secondString);
    result=result+stopString;
    result=result+FieldSeparator;
    result=result+mode;
    result=result+stopFormat; 
    return result;
  }
  
  public String PerformFindLengthStringResult(int sourceStringIndex,String firstString,
                                              String len, int mode)
  {
    result = "FLSTR";
    result=result+startFormat;
    result=result+stringIdResult(sourceStringIndex);
    result=result+FieldSeparator;
    result=result+startString;
    result=result+hexString(firstString);
    result=result+stopString;
    result=result+FieldSeparator;
    result=result+len;
    result=result+FieldSeparator;
    result=result+mode;
    result=result+stopFormat; 
    return result;
  }

  public String PerformFindPosStringResult(int sourceStringIndex,String firstString)
  {
    result = "FPOS";
    result=result+startFormat;
    result=result+stringIdResult(sourceStringIndex);
    result=result+FieldSeparator;
    result=result+startString;
    result=result+hexString(firstString);
    result=result+stopString;
    result=result+stopFormat; 
    return result;
  }
  
  /**
   * Unlike the other builders it does not reset result, so called after another builder it appends
   * a quoted hex literal to that command. On a fresh object, "ab" gives "6162" in quotes.
   */
  public String PerformComposeResult(String text)
  {
    result=result+startString;
    result=result+hexString(text);
    result=result+stopString;
    return result;
  }

  private String hexString(String inString)
  {
    int i;
    byte bytes[];
    String outString="";
       
    // getBytes uses the platform default charset, so a non-ASCII character may yield several byte
    // pairs and the output can differ between platforms. An empty string yields "".
    bytes=inString.getBytes();
    for (i=0;i<bytes.length;i++)
    {
      // Taken unsigned and padded, so 0x0A gives "0a" and 0xE9 gives "e9", two characters wide.
      if(Integer.toHexString(bytes[i] & 0xFF).length()<2) outString=outString+"0";
      outString=outString+Integer.toHexString(bytes[i] & 0xFF);
    }  
    return outString;
  }
 
  // The last entry of the selection list ("Other") always maps to the last code
  private String stringIdResult(int sel)
  {
   // With three choices, sel 2 returns stringIdCodeList[5], the empty code, while sel 1 returns
   // #F1. With a single choice the index is used as is.
   if (stringIdLength==1) return stringIdCodeList[sel]; 
   else 
   {
     if (sel==stringIdLength-1) return stringIdCodeList[stringIdCodeList.length-1];
     else return stringIdCodeList[sel];
   }
  }
  
  void setstringIdLength(int len) 
  {
    stringIdLength=len;
  }
}
