/*
 * Plays a VideoStorer on a separate thread. For each frame it sleeps the frame's stored wait,
 * shows the frame, reports its index, and stops early when the Controller says not to continue; it
 * calls videoEnd at the end either way.
 */
package TelveRel.specialclass;

class VideoPlayer{
	//displays video frames with pre-allocated wait tempi
	VideoStorer storer;
	Controller controller=null;
	PlayerListener listener=null;
	
	public VideoPlayer(VideoStorer storer,Controller controller){
		this.storer=storer;
		this.controller=controller;
	}
	/** the class starts playing the video
	*/
	public void play(FrameDisplayer fDisp){
		Thread t=new PlayerThread(this,fDisp);
		t.start();	
	}
	public void setListener(PlayerListener listener){
		this.listener=listener;
	}
	
	static class PlayerThread extends Thread{
		FrameDisplayer fDisp;
		public PlayerThread(VideoPlayer player,FrameDisplayer fDisp){
		   this.player=player;
			this.fDisp=fDisp;
		}
		private final VideoPlayer player;
		public void run()
		{
			 System.out.println("playing....");
			 // The size is read again on every pass, so frames added or removed during playback
			 // change how far the loop goes.
			 for(int i=0;i<player.storer.getSize();i++)
			 {
				  VideoFrame frame=player.storer.getFrame(i);
				  try{
						long ms=frame.getWait();
						// If the sleep is interrupted, a message is printed and the frame is still
						// shown.
						Thread.sleep(ms);
				  }
				  catch(Exception ex){
						System.out.println(" An Exception  : check (1) on Video Player");
				  }
				  fDisp.displayFrame(frame.getImageBuffer());
				  if (player.listener!=null) player.listener.videoFrameDisplayed(i);
				  if ( player.controller!=null )
				  {
						if (!player.controller.canContinue()) break;
				  }
			 }
			 /* end of video play */
			 if (player.listener!=null)
			 {
				  // Called both when the last frame is reached and when the controller stops
				  // playback early.
				  player.listener.videoEnd();
			 }
		}

	}
}
