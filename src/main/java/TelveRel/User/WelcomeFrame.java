package TelveRel.User;

import TelveRel.Hardware.HWFactory;

import datalogic.image.BMPProducer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.border.TitledBorder;

class WelcomeFrame extends JWindow{

	

	/**
	 * BMPProducer turns the bitmap resource into an image source, which the toolkit then makes
	 * into the icon.
	 */
	ImageIcon splashIconBmp = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
	new BMPProducer(getClass().getResource("vsetupSplash.bmp") )));
		
	/**
	 * Pixel positions inside the splash image. The name is right-aligned this far from the right
	 * edge at baseline Y_NAME_APLLICATION_STRING, and the status text and bar sit at fixed rows
	 * near the bottom.
	 */
	private static int  X_MARGIN_NAME_APPLICATION_STRING = 60;
	private static int	Y_NAME_APLLICATION_STRING        = 131;
	private static int  Y_MARGIN_COPYRIGHT_STRING        = 10;
	private static int  Y_SCANNING_STRING			     = 395;
	private static int	Y_BARR	                   		 = 400;
	
	Font 	fontCopyrightString;
	String 	copyright;
	Font 	fontNameApplicationString;
	String 	nameApplication;
	Font 	fontPortScanningString;
	String  portScanning="";
	TitledBorder titledBorder2;
	int barrLength = 0;
	int currentLength = 0;
	int xBar = 100;
	
	BufferedImage splashImage;
	Graphics2D     graphicsSplashImage;
	ImageIcon splashIconVirtual;
	
	
	public WelcomeFrame(JFrame owner){
		super(owner);
		
		try{
			ImageIcon toBeUsed;
			toBeUsed = splashIconBmp;
    	    setSize(new Dimension(toBeUsed.getIconWidth()-5, toBeUsed.getIconHeight()-5));
			// The off-screen canvas has the full bitmap size, five pixels larger each way than the
			// window, so the right and bottom edges are clipped.
			splashImage = new BufferedImage(toBeUsed.getIconWidth(), toBeUsed.getIconHeight(), BufferedImage.TYPE_INT_RGB);
			splashIconVirtual = new ImageIcon(Toolkit.getDefaultToolkit().createImage(splashImage.getSource()));
            jbInit();
	        // For example, a 500-pixel-wide window gives a bar span of 500 - 2*100 = 300 pixels,
	        // starting at x=100.
	        barrLength = this.getWidth()-(xBar*2);
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("WelcomeFrame --> "+e.getMessage());
		}
	}
	
	private void jbInit() throws Exception
	{
		fontCopyrightString = new Font("MS Sans Serif", Font.PLAIN, 11);
		copyright = VSApplication.CopyrightNoteExtended;
		fontNameApplicationString = new Font("Dialog", 1, 30);
		nameApplication = VSApplication.applicationName + " "+VSApplication.applicationVersion ;
		fontPortScanningString = new Font("DIALOG", 1, 9);
		
		getContentPane().setBackground(Color.black);
		getContentPane().setLayout(null);
	  			
		// With this flag false, the size already set in the constructor is kept.
		boolean windowSizeIsImageSize = false;
		int width = windowSizeIsImageSize ? splashIconBmp.getIconWidth() 
										  : this.getWidth();
										  
		int heigh = windowSizeIsImageSize ? splashIconBmp.getIconHeight() 
									      : this.getHeight();
										  
		setSize(width,heigh);
		int HScreen = Toolkit.getDefaultToolkit().getScreenSize().height;
		int WScreen = Toolkit.getDefaultToolkit().getScreenSize().width;
		// For example, a 1024x768 screen and a 495x395 window give a location of (264, 186).
		this.setLocation((WScreen-this.getWidth())/2,(HScreen-this.getHeight())/2);
		
	}
	
	
	/**
	 * Turns on the simple USB parser. main sets the flag to false before this window exists, so a
	 * value set here stays.
	 */
	void jmageLabel_mouseClicked(MouseEvent e){
		HWFactory.trySimpleUSBParser = true;
	}
	
	public void paint(Graphics g)
	{
		// A new Graphics2D is made on every paint. getPixelLength measures with it, so
		// getPixelLength is only usable during paint, after this line.
		graphicsSplashImage = splashImage.createGraphics();
		graphicsSplashImage.drawImage(splashIconBmp.getImage(),0,0,splashIconBmp.getImageObserver());	
	        
		graphicsSplashImage.setColor(new Color(255,255,255));
        	graphicsSplashImage.setFont(fontNameApplicationString);
		// Right-aligned: a 495-wide window and a 200-pixel name give x = 495 - 200 - 60 = 235.
		graphicsSplashImage.drawString(nameApplication,
									   this.getWidth() - this.getPixelLength(fontNameApplicationString,nameApplication) - X_MARGIN_NAME_APPLICATION_STRING,
									   Y_NAME_APLLICATION_STRING);
		graphicsSplashImage.setFont(fontCopyrightString);
		// Centred horizontally, with the baseline placed the font size plus
		// Y_MARGIN_COPYRIGHT_STRING above the bottom edge.
		graphicsSplashImage.drawString(copyright, 
									   (this.getWidth()-getPixelLength(fontCopyrightString,copyright))/2, 
									   this.getHeight() - fontCopyrightString.getSize() - Y_MARGIN_COPYRIGHT_STRING);
		graphicsSplashImage.setFont(fontPortScanningString);
		graphicsSplashImage.drawString(portScanning,(this.getWidth()-getPixelLength(fontPortScanningString,portScanning))/2, Y_SCANNING_STRING);
		// The bar starts at xBar and grows to the right by currentLength; a currentLength of 0
		// draws no visible bar.
		graphicsSplashImage.drawRect(xBar, Y_BARR, currentLength, 1);
		graphicsSplashImage.fillRect(xBar, Y_BARR, currentLength, 1);
		
		// The finished image is copied in one call, then the off-screen Graphics is released.
		g.drawImage(splashImage,0,0,this);
		graphicsSplashImage.dispose();
	}
	
	/**
	 * Measures the string's width with the given font's metrics, using its bytes.
	 */
	private int getPixelLength(Font fontString,String string){
		byte[] stringByteArr = string.getBytes();
		int stringPixelLength = graphicsSplashImage.getFontMetrics(fontString).bytesWidth(stringByteArr,0,string.length());
		return stringPixelLength;
	}
}
