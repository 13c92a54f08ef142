/*
 * Program entry point. It copies javax.comm.properties from the working directory into the JRE lib
 * folder, sends System.err to StackTrace.txt and installs the Metal theme. It then shows a splash
 * window while serial port values are initialised. main and SplashThread share the InitPortValues
 * object and the static passed flag: main waits in myWait, then sets passed, which ends the splash
 * thread's myGo loop. After the main form is built, the connection wizard runs, and its result
 * selects server mode, a disconnected view or the full root panel; any Throwable ends the process
 * with exit code 1.
 */
package TelveRel.User;

import TelveRel.Hardware.Channel.InitPortValues;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.HWFactory;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class VSApplication{
    
    public static final String applicationName = "TelveRel";
    public static final String applicationVersion = "4.0";
    public static final String build_day="20";
    public static final String build_month="10";
    public static final String build_year="05";
    public static final String build_century="20";
    public static final String companyName = "Example Devices Corp.";
    public static final String build_year_complete="2005";
    public static final String CopyrightNote = "Copiryght (c) 2000 - 2005";
    public static final String CopyrightNoteExtended = "Copiryght (c) 2000 - 2005 by Example Devices Corp. All rights reserved";    
    public static SplashThread spThread;
    static boolean passed = false;
    
    public static void main(String[] args) {
	    try{
    		try{
    			// The destination is inside the running JRE, so the copy needs write access there.
    			// A failure is only printed to the console and startup continues.
    			File destination_file = new File(System.getProperty("java.home")+File.separator+"lib"+File.separator+"javax.comm.properties");
    			File source_file = new File("javax.comm.properties");
    			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source_file));
    			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destination_file));
    			byte sourceBuffer[] = new byte[(int)source_file.length()];
    			bis.read(sourceBuffer);
    			bis.close();
    			bos.write(sourceBuffer);
    			bos.flush();
    			bos.close();
    		}
    		catch(Exception ex){
    			System.out.println("Exception copying javax.comm.properties file \n : "+ex.getMessage());
    		}
    	
		// Reset to false at every start; WelcomeFrame's mouse-click handler is the shown code that
		// sets it to true.
		HWFactory.trySimpleUSBParser = false;
	    	try{
		    	//ridirigo l'eccezioni/messaggi per eventuale debug
		    	System.setErr(new PrintStream(new FileOutputStream("StackTrace.txt")));	    
	    		}
			catch(Exception ex){
			System.out.println("PB: Ridirezione in StackTrace.txt");
			// A failed redirection is rethrown, so startup stops through the outer Throwable
			// handler.
			throw ex;
		}
	    	
		StringBuffer buf = new StringBuffer(applicationName);
		buf.append(" " + applicationVersion);
	        // For example, "TelveRel 4.0 build 051020". The same line goes to the console and
	        // to StackTrace.txt.
	        buf.append(" build " + build_year + build_month + build_day);
        	buf.append("\nrunning...");
		String vSetupRunning = buf.toString();
	       	System.out.println(vSetupRunning);
		System.err.println(vSetupRunning);
		
		try{
			MetalLookAndFeel.setCurrentTheme( new MetalLynxTheme() );
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");  
			UISettings.setCurrentTheme( new MetalLynxTheme());
			}
		catch(Exception e){
			System.err.println("LookAndFeel non supportato");
			// Rethrown for the same reason: without the theme, startup is abandoned.
			throw e;
		}
		
		WelcomeFrame wf = new WelcomeFrame(null);
		HandleBarrSplash handler = new HandleBarrSplash(wf);
		InitPortValues initPort = new InitPortValues();
		spThread = new SplashThread(wf,handler,initPort);
	        spThread.start();		
		
		// Blocks main on initPort. passed becomes true only after this returns, and that is what
		// lets SplashThread leave its loop.
		initPort.myWait();
		passed = true;
	
		InitializationData.initPortVal(initPort,handler);		
		MainForm mainframe = new MainForm("TelveRel");	
		
		
		String info;
		info = "java.home: "+System.getProperty("java.home");
		System.out.println(info);
				System.err.println(info);
		info = "java.version: "+System.getProperty("java.version");
		System.out.println(info);
				System.err.println(info);
		info = "ScreenSize. "+Toolkit.getDefaultToolkit().getScreenSize();
		System.out.println(info);
				System.err.println(info);
		info="";
		// Any argument starting with "--developer", such as "--developerX", raises
		// MainForm.protectionLevel. Otherwise the level keeps MainForm's own value.
		for(int i=0;i<args.length;i++){
			 if (args[i].startsWith("--developer"))
			 	MainForm.protectionLevel = MainForm.DEVELOPER_LEVEL;
		 }

		mainframe.connected = false;
		mainframe.startAsServer = false;
		
		MainForm.centerFrameOnScreen(mainframe);
		//start launching wizard
	    	mainframe.setState(Frame.NORMAL);
		boolean wizardResult;
		wizardResult = mainframe.newLaunchConnectionWizard();
			
		// Server mode needs both a successful wizard and startAsServer set by it, since
		// startAsServer was forced to false just above.
		if(wizardResult && mainframe.startAsServer)
		{
			mainframe.menuManager("StartServer");
			//memory and time information
			mainframe.toFront();	
			mainframe.show();
			System.out.print("run gc...");			
			long startgc= System.currentTimeMillis();
			long finish = System.currentTimeMillis();
			System.out.println("Loading completed! ("+(finish-startgc)+
						" msec)" +" Total Memory: "+(float)Runtime.getRuntime().totalMemory()/1E06+"MB");					
		}
		//manage the behaviour with not connected device
		else{
			//now the wizard is terminated ; 
			//checking if in such situation it is available a connected device
			wizardResult = ( wizardResult && mainframe.deviceServer != null );
			// The null check comes first, so isConnected is only called on an existing
			// deviceServer. The root panel appears only if all three conditions hold.
			if (wizardResult)
				wizardResult=wizardResult && mainframe.deviceServer.isConnected();
			if(!wizardResult){
				mainframe.toFront();
				String disconnectString="Device not connected";
				mainframe.setDisconnectionGUI(disconnectString);
				mainframe.show();
			}
			else{
				mainframe.setupRootPanel();
				mainframe.showRootPanel();
				mainframe.setVisible(true);
				//stop launching
				mainframe.toFront();	
				mainframe.show();
			}
			System.out.print("run gc...");			
			long startgc= System.currentTimeMillis();
			long finish = System.currentTimeMillis();
			System.out.println("Loading completed! ("+(finish-startgc)+
					   " msec)" +" Total Memory: "+(float)Runtime.getRuntime().totalMemory()/1E06+"MB");			
		}
	    }

	//to avoid unhandled expceptions catched by Throwable object
	catch( Throwable ex ){
		// Throwable also catches Errors and the exceptions rethrown above. The stack trace goes to
		// System.err, which is StackTrace.txt once redirection has succeeded.
		System.out.println("Error in inizialization ");
		System.out.println("See StackTrace.txt for details ");
		ex.printStackTrace();
		System.out.println(ex.getMessage());
		System.exit(1);
	
	}

	}
	
	/**
	 * Shows the splash and calls initPort.myGo(2) until main sets passed. It then pauses half a
	 * second, waits once more on initPort, and hides and disposes the window.
	 */
	static class SplashThread extends Thread{
		 WelcomeFrame wf ;
		 InitPortValues initPort;
		 HandleBarrSplash handler;
		 public SplashThread(WelcomeFrame wf,HandleBarrSplash handler,InitPortValues initPort){
		    this.initPort = initPort;
		    this.wf = wf;
		    this.handler = handler;
		 }
		
		 public void run(){
			 	wf.show();
				while(!passed)
					initPort.myGo(2);
				
				try{Thread.sleep(500);}
				catch(InterruptedException ex){}
				initPort.myWait();
				wf.hide();
				wf.dispose();
		
		}
	
	}

	
	    /**
	     * Builds the application version, a dot, then the two-digit build year, month and day
	     * joined in that order.
	     */
	    public static String getCompleteSWRelease() {
		    StringBuffer buf = new StringBuffer(applicationVersion);
		    buf.append("." + build_year + build_month + build_day);
		    return buf.toString();
     	    }
}
