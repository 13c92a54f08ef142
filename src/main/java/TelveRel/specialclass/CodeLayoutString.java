/*
 * Renders a string as barcode text: it cuts the string into chunks of at most maxLenCode
 * characters, turns each chunk into a Code 128 character sequence, and draws each sequence nRepeat
 * times stacked down the page, with maxInLineCode chunks per row. The constructor works out the
 * chunks per row from the page width given by DLBookPrinter and estimates the total height in
 * yOffset. draw repeats the same layout with real font metrics and overwrites yOffset with the
 * measured height. Code128 frames each chunk with start, checksum and stop characters, and
 * mapToFont shifts every character into the U+F0xx range of the font.
 */
package TelveRel.specialclass;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;

class CodeLayoutString extends TextLayoutString
{
	public static final float FONTSIZE = 8.0f;
	/**
	 * nRepeat is how many stacked copies of each pattern are drawn, and maxLenCode is the data
	 * characters per chunk. maxInLineCode is the chunks per row, 3 unless a page format is
	 * available, and tabulazione is the horizontal gap between chunks.
	 */
	int nRepeat = 8;
    int maxLenCode = 4;
    int maxInLineCode = 3;
    int tabulazione = 50;
	int nLine;
    
	CodeLayoutString(String str, Font font)
	{
		super(str, font);
		
		spaziaturaDopo = 25;
		spaziaturaPrima = 15;
		rientroPrimaRiga = 0;

	    PageFormat pf = DLBookPrinter.getPageFormat();
	    if (pf != null)
	    {
		   double imageableWidth = pf.getImageableWidth() - rientroPrimaRiga;
		   // Each chunk is estimated as FONTSIZE wide per character, counting the three framing
		   // characters that Code128 adds. For example, 8 × (4 + 3) = 56, plus the 50 gap, gives
		   // 106, so an imageable width of 468 fits 4 chunks per row.
		   double dimBarcode = FONTSIZE * (maxLenCode + 3);
		   maxInLineCode = (int)(imageableWidth / (dimBarcode + tabulazione));
	    }

	    int lenCode = str.length();
	    // Both counts round up, and an empty string still takes one chunk, as draw prints it.
	    // Example: 10 characters give 3 chunks of 4; with 3 per row that is 1 line.
	    int npartCode = Math.max(1, (lenCode + maxLenCode - 1) / maxLenCode);
	    nLine = (npartCode + maxInLineCode - 1) / maxInLineCode;
		// Whatever value yOffset holds at this point is scaled up to nRepeat stacked lines plus
		// the spacing before and after, then multiplied by the number of rows.
		yOffset = (yOffset * nRepeat + spaziaturaDopo + spaziaturaPrima)* nLine;


	}
	
	CodeLayoutString(String str, Font font, boolean b_newline)
	{
		this(str, font);
		this.b_newline = b_newline;
	}
	
	public void draw(Graphics2D graphics, float x, float y)
	{
			int nInLinePrintedCode = 0;
			boolean isPrint = false;
	        float ystart = y + spaziaturaPrima;
	        float ytmp = ystart;
	        float xtmp = x + rientroPrimaRiga;
	        
	        TextLayout text;
	        Graphics2D g = graphics;
	        FontRenderContext frc = g.getFontRenderContext();
	        
	        
			String str = getString();		
		
			String strToPrint = str;
			
			// The last chunk, of maxLenCode characters or fewer, sets isPrint and ends the loop.
			// For example, "ABCDEFGHI" prints ABCD, then EFGH, then I, while exactly four
			// characters print as one chunk.
			do
			{
				if (str.length() > maxLenCode)
				{
					strToPrint = str.substring(0, maxLenCode);
					str = str.substring(maxLenCode);
				}
				else
				{
					strToPrint = str;
					isPrint = true;
				}
			    
		        
			String code128 = Code128(strToPrint);
			text = new TextLayout(code128, getFont(), frc); 
			
		
			ytmp = ystart;
			// Each copy is drawn one line height lower, so the pattern ends up nRepeat lines tall.
			for (int i=0; i < nRepeat; i++)
			{
				text.draw(g, xtmp, ytmp);
				ytmp += text.getAscent() + text.getDescent() + text.getLeading();
			} 
		        
			nInLinePrintedCode += 1;
			// After maxInLineCode chunks, x returns to the left edge and ystart drops by one full
			// row: the spacing after, nRepeat line heights and the spacing before.
			if (nInLinePrintedCode < maxInLineCode)
			{
				xtmp += text.getAdvance() + tabulazione;
			}
			else
			{
				nInLinePrintedCode = 0;
				xtmp = x + rientroPrimaRiga;
				ystart += spaziaturaDopo + (text.getAscent() + text.getDescent() + text.getLeading()) * nRepeat + spaziaturaPrima;
			}
		    
		        
			
		    
			
			}
			while (!isPrint) ;
			
			// Replaces the constructor's estimate with the measured line height times the stacked
			// copies, plus spacing, over all nLine rows.
			yOffset = ((text.getAscent() + text.getDescent() + text.getLeading()) * nRepeat + spaziaturaDopo + spaziaturaPrima)* nLine;
			xOffset = 0.0f;
	}
	
	String mapToFont(String in) 
    {
        StringBuffer buf = new StringBuffer();
        for(int i=0;i<in.length();i++)
        {
            char c = in.charAt(i);
            // Shifts each character by 0xF000; for example, 'A' (0x41) becomes U+F041.
            c += 0xF000;
            buf.append(c);
        }
        return buf.toString();
    }
	
	String Code128(String s)
    {
        StringBuffer buf = new StringBuffer();
        char TABLE[] = new char[103];
        int Sum = 104;

        TABLE[  0]=' ';    
        TABLE[  1]='!';    
        TABLE[  2]='\"';
        TABLE[  3]='#';    
        TABLE[  4]='$';    
        TABLE[  5]='%';    
        TABLE[  6]='&';    
        TABLE[  7]='\'';   
        TABLE[  8]='(';    
        TABLE[  9]=')';    
        TABLE[ 10]='*';    
        TABLE[ 11]='+';    
        TABLE[ 12]=',';    
        TABLE[ 13]='-';    
        TABLE[ 14]='.';    
        TABLE[ 15]='/';    
        TABLE[ 16]='0';    
        TABLE[ 17]='1';    
        TABLE[ 18]='2';    
        TABLE[ 19]='3';    
        TABLE[ 20]='4';    
        TABLE[ 21]='5';    
        TABLE[ 22]='6';    
        TABLE[ 23]='7';    
        TABLE[ 24]='8';    
        TABLE[ 25]='9';    
        TABLE[ 26]=':';    
        TABLE[ 27]=';';    
        TABLE[ 28]='<';    
        TABLE[ 29]='=';    
        TABLE[ 30]='>';    
        TABLE[ 31]='?';    
        TABLE[ 32]='@';    
        TABLE[ 33]='A';    
        TABLE[ 34]='B';    
        TABLE[ 35]='C';    
        TABLE[ 36]='D';    
        TABLE[ 37]='E';    
        TABLE[ 38]='F';    
        TABLE[ 39]='G';    
        TABLE[ 40]='H';   
        TABLE[ 41]='I';   
        TABLE[ 42]='J';   
        TABLE[ 43]='K';   
        TABLE[ 44]='L';   
        TABLE[ 45]='M';   
        TABLE[ 46]='N';   
        TABLE[ 47]='O';   
        TABLE[ 48]='P';   
        TABLE[ 49]='Q';   
        TABLE[ 50]='R';   
        TABLE[ 51]='S';   
        TABLE[ 52]='T';   
        TABLE[ 53]='U';   
        TABLE[ 54]='V';   
        TABLE[ 55]='W';   
        TABLE[ 56]='X';   
        TABLE[ 57]='Y';   
        TABLE[ 58]='Z';   
        TABLE[ 59]='[';   
        TABLE[ 60]='\\';  
        TABLE[ 61]=']';   
        TABLE[ 62]='^';   
        TABLE[ 63]='_';   
        TABLE[ 64]='`';   
        TABLE[ 65]='a';   
        TABLE[ 66]='b';   
        TABLE[ 67]='c';   
        TABLE[ 68]='d';   
        TABLE[ 69]='e';   
        TABLE[ 70]='f';   
        TABLE[ 71]='g';   
        TABLE[ 72]='h';   
        TABLE[ 73]='i';   
        TABLE[ 74]='j';   
        TABLE[ 75]='k';   
        TABLE[ 76]='l';   
        TABLE[ 77]='m';   
        TABLE[ 78]='n';   
        TABLE[ 79]='o';   
        TABLE[ 80]='p';   
        TABLE[ 81]='q';   
        TABLE[ 82]='r';   
        TABLE[ 83]='s';   
        TABLE[ 84]='t';   
        TABLE[ 85]='u';   
        TABLE[ 86]='v';   
        TABLE[ 87]='w';   
        TABLE[ 88]='x';   
        TABLE[ 89]='y';   
        TABLE[ 90]='z';   
        TABLE[ 91]='{';   
        TABLE[ 92]='|';   
        TABLE[ 93]='}';   
        TABLE[ 94]='~';   
        TABLE[ 95]=(char)0x7F;
        TABLE[ 96]=(char)0x80;
        TABLE[ 97]=(char)0x81;
        TABLE[ 98]=(char)0x82;
        TABLE[ 99]=(char)0x83;
        TABLE[100]=(char)0x84;
        TABLE[101]=(char)0x85;
        TABLE[102]=(char)0x86;

        buf.append((char)0x88);
        buf.append(s);
        // The checksum is (104 + the sum of i × the TABLE index of character i) mod 103. Counting
        // starts at i = 1, so the start character at position 0 is skipped. For example, "A" gives
        // 104 + 1 × 33 = 137, and 137 mod 103 = 34, which is TABLE[34] = 'B'.
        for(int i=1;i<buf.toString().length();i++)
        {
            // search
            int j = 0;
            // A character not found in TABLE leaves j at 103, and adding i × 103 does not change
            // the sum mod 103.
            while( (j<103) &&
                   ( buf.toString().charAt(i) != TABLE[j] ))
            {
                j++;
            }
            Sum += (i*j);
        }
        Sum = Sum % 103;
        // Sum has checksum code
        buf.append(TABLE[Sum]);
        buf.append((char)0x8A);

        return mapToFont(buf.toString());
    }

	
	
	
}
