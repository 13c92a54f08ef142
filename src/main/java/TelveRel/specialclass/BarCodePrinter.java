/*
 * Builds and prints a book of paragraphs for a configuration: a title block, an enter marker, one
 * paragraph per printable group, an exit marker, then one per printable message. print() asks for
 * a page format and a printer, creates the book, and then passes this object to the group list's
 * accept, which leads to the visit methods that add paragraphs to that book. Because of this, the
 * book field must be set before accept runs. Each group or message is turned into a code string
 * through the shared CommandListener, and createParagraph lays the string out in the barcode font.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.MessageBuilder;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.Visitor;
import TelveRel.User.listener.CommandListener;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class BarCodePrinter extends JPanel 
	implements ActionListener, Visitor 
{
	JButton				btnPrint = new JButton("Print");
	JPanel              buttonPanel = new JPanel();
	Font				fontTitle = new Font("Helvetica",Font.BOLD,24);
	Font				fontComment = new Font("TimesRoman",Font.ITALIC,14); 
	/**
	 * Loaded from the bundled TrueType resource in the constructor; on any failure it falls back
	 * to a 10-point plain TimesRoman, so it is set once construction ends.
	 */
	Font				fontCode = null; 
	TextLayoutList		textLayoutList = new TextLayoutList();
	DLBookPrinter		book;
	GroupListBuilder    groupListBuilder;
	Vector				messageList;
	CommandListener     listener = new CommandListener();
	
	public BarCodePrinter(GroupListBuilder groupListBuilder, Vector messageList) {
		try
		{
			InputStream Font_Stream = getClass().getResource("Bc_c128.ttf").openStream();
		    fontCode= Font.createFont(Font.TRUETYPE_FONT, Font_Stream);        		    
		    Font_Stream.close();
		    // Font.createFont yields a 1-point font, so it is derived to 8 points before use.
		    fontCode = fontCode.deriveFont(Font.PLAIN,8.0f);		    
		}
		catch (Exception e)
		{
			System.out.println("BarCodePrinter ERROR: Problems when I build Font Bc_c128.ttf");
			e.printStackTrace();
			fontCode = new Font("TimesRoman", Font.PLAIN, 10);
		}
		
		this.groupListBuilder = groupListBuilder;
		this.messageList = messageList;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals("Print"))
			this.print(); 
	}

    public void build()
    {
    	this.print();
    }

	void print()
	{
		PrinterJob printJob = PrinterJob.getPrinterJob();
		PageFormat defaultPf = printJob.defaultPage();		
		PageFormat pf = printJob.pageDialog(defaultPf);
		// When the page dialog is cancelled, pageDialog returns the default object itself, so this
		// test ends the print without a printer dialog.
		if (!pf.equals(defaultPf)) 
		{
			
			
			System.out.println(" Print Format ImagebleH "+pf.getImageableHeight()+"Height"+pf.getHeight());
			System.out.println("               ImagebleW "+pf.getImageableWidth()+"Widh"+pf.getWidth());
			
			
			
			if (printJob.printDialog()) 
			{
				try {
					
					book = new DLBookPrinter(pf);
					book.setBookProperties(printJob);
					printJob.setPageable(book);           
					textLayoutList = new TextLayoutList();
					
					//-- li accetto  
                    groupListBuilder.accept(this);
                    // The exit paragraph follows every paragraph added during accept and precedes
                    // the message paragraphs.
                    insertExitCFGParagraph();
                    
					for (int i = 0; i<messageList.size(); i++)
                    {
                    	this.printMessage((MessageBuilder)messageList.get(i));
                    }
                    					
					printJob.print();
			    
	
				}
				catch (Exception te) {
					te.printStackTrace();
				}			
			}
		}
	}
	
	
	public void visit(GroupListBuilder groupList)
	{
		DLParagraphPrinter par = new DLParagraphPrinter();
		par.addTextLayoutString(new TextLayoutString(groupList.getName(),fontTitle));
		par.addTextLayoutString(new TextLayoutString("Software Release "+groupList.getReleaseSW(),fontComment));
		par.addTextLayoutString(new TextLayoutString(" ",fontTitle));
		book.addParagraphPrinter(par);    		
		this.insertEnterCFGParagraph();
	}


	/**
	 * Skips groups not flagged for printing; otherwise it wraps the group in a one-item list and
	 * asks the listener for its code under the name "None". A reply named with an ERROR prefix
	 * leaves the group out of the book.
	 */
	public void visit(GroupBuilder group)
	{
		DLParagraphPrinter par = new DLParagraphPrinter();
		if (group.getToPrint() == false)
			return;  //-- NON la stampo
			
		GroupListBuilder gr = new GroupListBuilder();
		gr.add((GroupBuilder)group);     
		GUIMessage mess = this.listener.sendCodeMessage("None",gr.create());
		if (mess.getName().startsWith("ERROR"))
		{
			System.out.println("Problemi sendCodeMessage in print");
			return;
		}
		
		this.createParagraph(par,group.getContext(),mess.getBuffer().toString());
		
	}

	public void visit(ParameterBuilder param)
	{
	}     

	/**
	 * Like the group case, but it asks for the code by the message's own name with an empty group
	 * list.
	 */
	void printMessage(MessageBuilder message)
	{
		DLParagraphPrinter par = new DLParagraphPrinter();
		if (message.getToPrint() == false)
			return;  //-- NON la stampo	
				
		GUIMessage mess = this.listener.sendCodeMessage(message.getName(),new GroupListBuilder().create());
		if (mess.getName().startsWith("ERROR"))
		{
			System.out.println("Problemi sendCodeMessage in print");
			return;
		}
		this.createParagraph(par,message.getContext(),mess.getBuffer().toString());					
	}

	/**
	 * Adds three lines to par and then par to the book: the context in the comment font, the code
	 * string as a CodeLayoutString in the barcode font, and the same string again as readable
	 * comment text. For the enter marker this gives "Enter Configuration", the barcode of "$+",
	 * then "$+".
	 */
	void createParagraph(DLParagraphPrinter par, String context, String codeString)
	{
		par.addTextLayoutString(new TextLayoutString(context,fontComment));										 
	    String messageString;
	    messageString = codeString;
	    par.addTextLayoutString(new CodeLayoutString(codeString, fontCode));
	    par.addTextLayoutString(new TextLayoutString(messageString,fontComment));
	    book.addParagraphPrinter(par);
	}

	/**
	 * Printable callback that draws this panel on page index 0 only and returns NO_SUCH_PAGE from
	 * index 1 on; the translate puts the origin inside the printer margins.
	 */
	public int print(Graphics g, PageFormat pf, int pi) throws PrinterException 
	{
		if (pi >= 1) 
		{
			return Printable.NO_SUCH_PAGE;
		}

		Graphics2D g2 = (Graphics2D)g;
		g2.translate(pf.getImageableX(), pf.getImageableY());
		paint(g2);

		return Printable.PAGE_EXISTS;
	}
	
    void insertEnterCFGParagraph()
    {
    	DLParagraphPrinter par = new DLParagraphPrinter();	    
	    this.createParagraph(par,"Enter Configuration","$+");		
    }

    void insertExitCFGParagraph()
    {
    	DLParagraphPrinter par = new DLParagraphPrinter();	    
	    this.createParagraph(par,"Exit Configuration","$-");		
    }
}
