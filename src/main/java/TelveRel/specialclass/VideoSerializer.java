/*
 * Saves or loads a VideoStorer as one Java-serialized object. Each method returns false and prints
 * the exception on any failure, so every stored VideoFrame must be Serializable for a write to
 * succeed.
 */
package TelveRel.specialclass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class VideoSerializer{
	VideoStorer frames;
	public VideoSerializer(VideoStorer frames){
	this.frames=frames;
	}
	public boolean writeToFile(String filename){
		try{
			File fOut = new File(filename);
			FileOutputStream fOutStr = new FileOutputStream(fOut);
			ObjectOutputStream objOutStr = new ObjectOutputStream(fOutStr);
			objOutStr.writeObject(frames);
			// Closing flushes what is still buffered to the file and releases it.
			objOutStr.close();
			return(true);
		}
		catch(Exception ex){System.out.println(ex);}
		
	return(false);
	}
	public boolean loadFromFile(String filename){
		try{
			File fIn = new File(filename);
			FileInputStream fInStr = new FileInputStream(fIn);
			ObjectInputStream objInpStr = new ObjectInputStream(fInStr);
VideoStorer vs=(VideoStorer) objInpStr.readObject();
			objInpStr.close();
			// The loaded frames are copied into the existing storer instead of replacing it, so
			// code that holds that storer sees the new contents.
			frames.setAs(vs);
			return(true);		
		}
		catch(Exception ex){System.out.println(ex);}
	return(false);
	}
}
