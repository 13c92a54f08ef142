package TelveRel.specialclass;

import datalogic.image.BMPProducer;

import java.awt.Image;
import java.awt.Toolkit;

/** 
 * This is an extended ImagePanel which implements FrameDisplayer. 
 * Receive the byte[] buffer of the image and interprete the byte[] 
 * into the correct format.
 */
class VideoImagePanel extends ImagePanel implements FrameDisplayer {

    /**
     * Buffers whose type value is 16973 are decoded as BMP through BMPProducer; anything else goes
     * to the toolkit's built-in decoders.
     */
    public void displayFrame(byte[] imageBuffer) {        
        Image image = null;
        // convert from byte buffer to image
        short imageType = ViewerHandler.getImageType(imageBuffer);

        // 16973 is the "BM" bitmap signature
        if (imageType == 16973) {
            image = Toolkit.getDefaultToolkit().createImage(new BMPProducer(imageBuffer));
        }
        else {
        	image = Toolkit.getDefaultToolkit().createImage(imageBuffer);
        }

        // createImage returns an image even for data it cannot decode, so this check does not
        // filter out corrupt buffers.
        if (image != null) {
            System.out.print("ImageViewer...");
        	setImage(image);
            System.out.println("ok!");
        }
    }
}
