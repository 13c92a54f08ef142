/*
 * Holds video frames in recording order in a Vector; the Vector is the only data written when the
 * storer is serialized.
 */
package TelveRel.specialclass;

import java.io.Serializable;
import java.util.Vector;

class VideoStorer implements Serializable{
	private Vector frames=new Vector();
	public VideoStorer(){
	}
	public int getSize(){
		return(frames.size());
	}
	public void add(byte[] imageBuffer,long wait){
		frames.add(new VideoFrame(imageBuffer,wait));
	}
	public void add(VideoFrame frame){
	frames.add(frame);
	}
	/**
	 * An index outside 0 to size-1 makes Vector.get throw. Null is returned only when a null entry
	 * was stored.
	 */
	public VideoFrame getFrame(int index){
		
		Object o= (frames.get(index));
		if (o!=null){
			VideoFrame frame=(VideoFrame)o;
			return(frame);
		}
	
	return(null);
	
	}
	/**
	 * Clears this storer first, then copies the source's frame references one by one. A null
	 * source leaves the storer empty.
	 */
	public void setAs(VideoStorer toBeCloned){
			frames.clear();
			if (toBeCloned!=null){
			for(int i=0;i<toBeCloned.getSize();i++){
				add(toBeCloned.getFrame(i));
			}}
	
	}
	public void clear(){
	frames.clear();
	}
}
