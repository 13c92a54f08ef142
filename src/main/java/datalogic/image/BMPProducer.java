/*
 * Decodes a bitmap from a URL or a byte array into an array of opaque ARGB pixels and hands it to
 * AWT image consumers. The first startProduction call opens the source and runs leggiBitmap.
 * leggiBitmap checks the signature and the header, then unpacks 24-, 8-, 4- or 1-bit rows, turning
 * the bottom-up file rows into top-down order. The result is cached, so later consumers get the
 * same array without rereading. Each consumer then receives the whole image in a single setPixels
 * call followed by STATICIMAGEDONE, or IMAGEERROR if decoding failed.
 */
package datalogic.image;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

public class BMPProducer implements ImageProducer {
  /**
   * Decoded pixels, row-major and top-down, with width * height entries; filled by leggiBitmap and
   * read by startProduction.
   */
  protected int[] aiDatiImg = null;
  protected BMPInfoHeader bmpInfo = null;
  protected Vector vConsumatori = null;
  /**
   * Each constructor sets one source; startProduction uses the URL when it is not null and the
   * byte array otherwise.
   */
  protected java.net.URL urlBitmap = null;
  protected byte[] imageBuf = null;
  /**
   * True once decoding has succeeded; read and set only under this object's lock in
   * startProduction.
   */
  protected boolean fLetta = false;

  public BMPProducer(java.net.URL url) {
    vConsumatori = new Vector();
    urlBitmap = url;
  }

  public BMPProducer(byte[] imageBuf) {
    vConsumatori = new Vector();
    this.imageBuf = imageBuf;
  }

  protected void leggiBitmap(InputStream is)
    throws IOException, UnknownBitmapException {
    DataInputStream dis = new DataInputStream(is);

    short sTipo;
    byte[] ab = new byte[4];

    // readShort is big-endian, so the two "BM" bytes read as 0x424d.
    sTipo = dis.readShort();

    if (sTipo != 0x424d) {
      dis.close();
      throw new UnknownBitmapException();
    }


    // The first three reads skip the file size, the reserved words and the pixel-data offset. The
    // offset is not used, because pixels are read straight after the palette. The fourth read is
    // the info header's own size field.
    dis.read(ab);

    dis.read(ab);

    dis.read(ab);

    dis.read(ab);

    int iBIHSize = ab2int(ab);
    // Only the 12-byte header and sizes from 40 to 124 bytes are accepted, which bounds the array
    // allocated next.
    if ((iBIHSize != 12) && ((iBIHSize < 40) || (iBIHSize > 124))) {
      dis.close();
      throw new UnknownBitmapException();
    }

    byte[] abBIH = new byte[iBIHSize];
    abBIH[0] = ab[0];
    abBIH[1] = ab[1];
    abBIH[2] = ab[2];
    abBIH[4] = ab[3];

    // Reads the rest of the header, after its four size bytes.
    dis.read(abBIH, 4, abBIH.length - 4);
    bmpInfo = new BMPInfoHeader(abBIH);

    // Rejects non-positive dimensions, which also excludes negative (top-down) heights. It also
    // rejects pixel counts beyond int range, so the width * height allocations below cannot
    // overflow.
    if ((bmpInfo.iWidth <= 0) || (bmpInfo.iHeight <= 0) ||
        (((long) bmpInfo.iWidth * bmpInfo.iHeight) > Integer.MAX_VALUE) ||
        (bmpInfo.iDimensione < 0)) {
      dis.close();
      throw new UnknownBitmapException();
    }
    // A color count above the index range would run past aiPalette, which has 1 << bitDepth
    // entries, in the palette loops below.
    if (((bmpInfo.iBitPixel == 8) || (bmpInfo.iBitPixel == 4) ||
         (bmpInfo.iBitPixel == 1)) &&
        (bmpInfo.iColori > (1 << bmpInfo.iBitPixel))) {
      dis.close();
      throw new UnknownBitmapException();
    }

    if (bmpInfo.iBitPixel == 24) {
      int iPad;

      // Rows are padded to a multiple of 4 bytes, whatever the stored image size says (it may be
      // 0). For example, width 10 gives 30 pixel bytes in a 32-byte row, so the padding is 2.
      long lPad = ((((long) bmpInfo.iWidth * 3) + 3) & ~3L) -
                  ((long) bmpInfo.iWidth * 3);
      if (lPad < 0) {
        dis.close();
        throw new UnknownBitmapException();
      }
      iPad = (int) lPad;

      // For width 10 and height 2, this is (30 + 2) * 2 = 64 bytes.
      byte[] abRGB = new byte[arraySize((((long) bmpInfo.iWidth * 3) + iPad) *
                                        bmpInfo.iHeight, dis)];

      aiDatiImg = new int[bmpInfo.iWidth * bmpInfo.iHeight];
      dis.readFully(abRGB);

      int i, j, iIndex;

      for (iIndex = 0, j = 0; j < bmpInfo.iHeight; j++) {
        for (i = 0; i < bmpInfo.iWidth; i++) {
          // File rows run bottom-up, so file row j lands in output row height - 1 - j. Bytes are
          // stored blue, green, red, so 0x10, 0x20, 0x30 becomes 0xFF302010.
          aiDatiImg[(bmpInfo.iWidth * ((bmpInfo.iHeight - j) - 1)) + i] = 0xFF000000 | ((abRGB[iIndex+2] & 0xFF) << 16) | ((abRGB[iIndex+1] & 0xFF) << 8) | (abRGB[iIndex] & 0xFF);
          iIndex += 3;
        }
        iIndex += iPad;
      }
    } else if (bmpInfo.iBitPixel == 8) {
      int[] aiPalette = new int[1 << bmpInfo.iBitPixel];
      // Each palette entry is iDimRGB bytes, 3 or 4, and only the first three (blue, green, red)
      // are used. Entries past iColori stay 0.
      byte[] abPalette = new byte[bmpInfo.iColori * bmpInfo.iDimRGB];

      dis.readFully(abPalette);

      int n, iIndex;

      for (iIndex = 0, n = 0; n < bmpInfo.iColori;
           n++, iIndex += bmpInfo.iDimRGB){
        aiPalette[n] = 0xFF000000 | ((abPalette[iIndex +2 ] & 0xFF) << 16) |
                        ((abPalette[iIndex +1] & 0xFF) << 8) | (abPalette[iIndex] & 0xFF);
      }

      int i, j, iPad;

      // Rows are padded to a multiple of 4 bytes, whatever the stored image size says.
      iPad = ((bmpInfo.iWidth + 3) & ~3) - bmpInfo.iWidth;
      if (iPad < 0) {
        dis.close();
        throw new UnknownBitmapException();
      }

      // Width 10 gives 12-byte rows, so 2 pad bytes are skipped after each row.
      byte[] abDatiImg = new byte[arraySize(((long) bmpInfo.iWidth + iPad) *
                                            bmpInfo.iHeight, dis)];

      aiDatiImg = new int[bmpInfo.iWidth * bmpInfo.iHeight];
      dis.readFully(abDatiImg);

      for (iIndex = 0, j = 0; j < bmpInfo.iHeight; j++) {
        for (i = 0; i < bmpInfo.iWidth; i++) {
          aiDatiImg[(bmpInfo.iWidth * ((bmpInfo.iHeight - j) - 1)) + i] = aiPalette[
              abDatiImg[iIndex] & 0x000000FF];
          iIndex++;
        }
        iIndex += iPad;
      }
    } else if (bmpInfo.iBitPixel == 4) {
      int[] aiPalette = new int[1 << bmpInfo.iBitPixel];
      byte[] abPalette = new byte[bmpInfo.iColori * bmpInfo.iDimRGB];

      dis.readFully(abPalette);

      int n, iIndex;

      for (iIndex = 0, n = 0; n < bmpInfo.iColori;
           n++, iIndex += bmpInfo.iDimRGB){
        aiPalette[n] = 0xFF000000 | ((abPalette[iIndex +2 ] & 0xFF) << 16) |
                        ((abPalette[iIndex +1] & 0xFF) << 8) | (abPalette[iIndex] & 0xFF);
      }

      int i, j, iByteRiga, iPad, scan = 0;

      // Width 5 needs 20 bits, rounded up to 32, so iByteRiga is 4. The pixels take 5 / 2 + 1 = 3
      // bytes, which leaves iPad at 1.
      iByteRiga = arraySize(((((long) bmpInfo.iWidth * 4) + 31) & ~31L) >> 3,
                            dis);
      iPad = iByteRiga -
             ((bmpInfo.iWidth >> 1) + bmpInfo.iWidth % 2);

      byte abDatiImg[] = new byte[arraySize((long) iByteRiga * bmpInfo.iHeight,
                                            dis)];

      aiDatiImg = new int[bmpInfo.iWidth * bmpInfo.iHeight];
      dis.readFully(abDatiImg);

      for (iIndex = 0, j = 0; j < bmpInfo.iHeight; j++) {
        scan = bmpInfo.iWidth * ((bmpInfo.iHeight - j) - 1);
        for (i = 0; i < bmpInfo.iWidth; i += 2) {
          // The high nibble is the left pixel. For an odd width, the check below skips the low
          // nibble of each row's last byte.
          aiDatiImg[scan + i] = aiPalette[(abDatiImg[iIndex] & 0x000000F0) >> 4];
          if ((i + 1) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 1] = aiPalette[abDatiImg[iIndex] & 0x0000000F];
          }
          iIndex++;
        }
        iIndex += iPad;
      }
    } else if (bmpInfo.iBitPixel == 1) {
      int[] aiPalette = new int[1 << bmpInfo.iBitPixel];
      byte[] abPalette = new byte[bmpInfo.iColori * bmpInfo.iDimRGB];

      dis.readFully(abPalette);

      int n, iIndex;

      for (iIndex = 0, n = 0; n < bmpInfo.iColori;
           n++, iIndex += bmpInfo.iDimRGB){
        aiPalette[n] = 0xFF000000 | ((abPalette[iIndex +2 ] & 0xFF) << 16) |
                        ((abPalette[iIndex +1] & 0xFF) << 8) | (abPalette[iIndex] & 0xFF);
      }

      int i, j, iByteRiga, iPad, scan = 0;

      // rows are padded to a multiple of 4 bytes
      iByteRiga = arraySize(((((long) bmpInfo.iWidth + 31) & ~31L) >> 3), dis);
      // Width 10 rounds up to 32 bits, so iByteRiga is 4. The pixels take 10 / 8 + 1 = 2 bytes,
      // which leaves iPad at 2.
      iPad = iByteRiga -
             ((bmpInfo.iWidth >> 3) + (bmpInfo.iWidth % 8 == 0 ? 0 : 1));

      byte abDatiImg[] = new byte[arraySize((long) iByteRiga * bmpInfo.iHeight,
                                            dis)];

      aiDatiImg = new int[bmpInfo.iWidth * bmpInfo.iHeight];
      dis.readFully(abDatiImg);

      for (iIndex = 0, j = 0; j < bmpInfo.iHeight; j++) {
        scan = bmpInfo.iWidth * ((bmpInfo.iHeight - j) - 1);
        for (i = 0; i < bmpInfo.iWidth; i += 8) {
          // Bits are read from the most significant down, so bit 7 is the leftmost pixel. The
          // checks stop at the row end when the width is not a multiple of 8.
          aiDatiImg[scan + i] = aiPalette[(abDatiImg[iIndex] & 0x00000080) >> 7];
          if ((i + 1) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 1] = aiPalette[(abDatiImg[iIndex] & 0x00000040) >> 6];
          }
          if ((i + 2) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 2] = aiPalette[(abDatiImg[iIndex] & 0x00000020) >> 5];
          }
          if ((i + 3) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 3] = aiPalette[(abDatiImg[iIndex] & 0x00000010) >> 4];
          }
          if ((i + 4) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 4] = aiPalette[(abDatiImg[iIndex] & 0x00000008) >> 3];
          }
          if ((i + 5) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 5] = aiPalette[(abDatiImg[iIndex] & 0x00000004) >> 2];
          }
          if ((i + 6) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 6] = aiPalette[(abDatiImg[iIndex] & 0x00000002) >> 1];
          }
          if ((i + 7) < bmpInfo.iWidth) {
            aiDatiImg[scan + i + 7] = aiPalette[abDatiImg[iIndex] & 0x00000001];
          }
          iIndex++;
        }
        iIndex += iPad;
      }
    } else {
      // Any other bit depth is rejected.
      dis.close();
      throw new UnknownBitmapException();
    }
    dis.close();
  }

  /**
   * Narrows a computed byte count to int. When the count is negative or over Integer.MAX_VALUE, it
   * closes the stream and rejects the bitmap.
   */
  private static int arraySize(long size, InputStream is)
    throws IOException, UnknownBitmapException {
    if ((size < 0) || (size > Integer.MAX_VALUE)) {
      is.close();
      throw new UnknownBitmapException();
    }
    return (int) size;
  }

  /**
   * Little-endian, with ab[0] as the least significant byte, so the bytes 0x28, 0, 0, 0 give 40.
   */
  int ab2int(byte[] ab) {
    return (((ab[3] & 0xff) << 24) | ((ab[2] & 0xff) << 16) |
            ((ab[1] & 0xff) << 8) | (ab[0] & 0xff));
  }

  int ab2short(byte[] ab) {
    return (((ab[1] & 0xff) << 8) | (ab[0] & 0xff));
  }

  public synchronized void addConsumer(ImageConsumer ic) {
    // A consumer that is already registered is not added twice.
    if (vConsumatori.contains(ic)) {
      return;
    }
    vConsumatori.addElement(ic);
  }

  public synchronized boolean isConsumer(ImageConsumer ic) {
    return vConsumatori.contains(ic);
  }

  public synchronized void removeConsumer(ImageConsumer ic) {
    vConsumatori.removeElement(ic);
  }

  /**
   * Does nothing: startProduction already sends the whole image top-down in one pass.
   */
  public void requestTopDownLeftRightResend(ImageConsumer ic) {
  }

  public void startProduction(ImageConsumer ic) {
    addConsumer(ic);
    try {
      // Decoding happens once, under the same lock as the consumer list. A failed attempt leaves
      // fLetta false, so the next call tries again.
      synchronized (this) {
        if (fLetta == false) {
          InputStream is = null;
          if(urlBitmap!=null)
              is = urlBitmap.openStream();
          else
              is = new ByteArrayInputStream(imageBuf);

          leggiBitmap(is);
          fLetta = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The failing consumer is told of the error and unregistered.
      ic.imageComplete(ImageConsumer.IMAGEERROR);
      removeConsumer(ic);

      return;
    }

    // Delivery happens outside the lock, using the default ARGB model. The scan size equals the
    // width because aiDatiImg has no row padding.
    ic.setColorModel(ColorModel.getRGBdefault());
    ic.setDimensions(bmpInfo.iWidth, bmpInfo.iHeight);
    ic.setHints(ImageConsumer.COMPLETESCANLINES | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);
    ic.setPixels(0, 0, bmpInfo.iWidth, bmpInfo.iHeight,
                 ColorModel.getRGBdefault(), aiDatiImg, 0, bmpInfo.iWidth);
    ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
  }
}
