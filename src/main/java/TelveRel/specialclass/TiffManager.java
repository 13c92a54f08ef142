/*
 * Reads a TIFF from a stream with the Tiff library and returns its single page as an Image,
 * throwing on any other page count.
 */
package TelveRel.specialclass;

import java.awt.Image;
import java.io.InputStream;

import lizard.tiff.Tiff;

/**
 * Manage Tiff images, providing single image return
 */
class TiffManager {
  
    static Image GetSingleImage(InputStream imgIn) throws Exception {
        Tiff t = new Tiff();
        t.readInputStream(imgIn);
        int imageCount = t.getPageCount();
        // Zero pages fails here too, so getImage(0) is only reached with exactly one page.
        if (imageCount != 1) {
            throw new Exception("Only single image allowed. Number of images found is "+imageCount); 
        }
    
        return t.getImage(0);
    }
}
