/*
 * Stand-in for lizard.tiff.Tiff, a TIFF reader that no registry serves. It has only what
 * TelveRel.specialclass.TiffManager calls and hands the decoding on to the JDK's TIFF reader in
 * javax.imageio.
 */
package lizard.tiff;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Tiff {

    private final List<Image> pages = new ArrayList<>();

    public Tiff() {
    }

    /** Reads every page of the TIFF in the stream. */
    public void readInputStream(InputStream in) throws IOException {
        pages.clear();
        ImageInputStream iis = ImageIO.createImageInputStream(in);
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        try {
            reader.setInput(iis);
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++)
                pages.add(reader.read(i));
        } finally {
            reader.dispose();
            iis.close();
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public Image getImage(int page) {
        return pages.get(page);
    }
}
