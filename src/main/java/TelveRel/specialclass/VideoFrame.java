/*
 * Holds one frame as raw image bytes plus its delay since the previous frame; Serializable, so it
 * can go through Java object streams.
 */
package TelveRel.specialclass;

import java.io.Serializable;

/** 
 * Class which stores information about a frame for ViewerJframe.
 */
class VideoFrame implements Serializable {
    private byte[] imageBuffer;
    private long waitFromPrevious;
    
    public VideoFrame(byte[] imageBuffer, long waitFromPrevious) {
        // The array is kept as passed, not copied, so later changes by the caller show through
        // getImageBuffer.
        this.imageBuffer = imageBuffer;
        this.waitFromPrevious = waitFromPrevious;
    }
    public byte[] getImageBuffer() {
        return imageBuffer;
    }
    public long getWait() {
        return waitFromPrevious;
    }
}
