/*
 * Decodes a bitmap info header from its raw little-endian bytes into public fields. A 12-byte
 * header holds only 16-bit width, height, planes and bit depth. For that form the image size and
 * color count are computed, and palette entries are taken as 3 bytes. Any longer header supplies
 * 32-bit fields and 4-byte palette entries; the image size is computed only when it is stored as
 * zero, and the color count only when it is stored as zero or less.
 */
package datalogic.image;

public class BMPInfoHeader {
  public int iPiani;
  public int iBitPixel;
  public int iCompressione;
  public int iDimensione;
  public int iPPMX;
  public int iPPMY;
  public int iColori;
  public int iImportanti;
  public int iWidth;
  public int iHeight;
  public int iDimRGB;


  public BMPInfoHeader(byte[] abBIH) {
    int iBIHSize;

    if (abBIH.length == 12) {
      iBIHSize = ((abBIH[3] & 0xff) << 24) | ((abBIH[2] & 0xff) << 16) |
                 ((abBIH[1] & 0xff) << 8) | (abBIH[0] & 0xff);
      iWidth = ((abBIH[5] & 0xff) << 8) | (abBIH[4] & 0xff);
      iHeight = ((abBIH[7] & 0xff) << 8) | (abBIH[6] & 0xff);
      iPiani = ((abBIH[9] & 0xff) << 8) | (abBIH[8] & 0xff);
      iBitPixel = ((abBIH[11] & 0xff) << 8) | (abBIH[10] & 0xff);
      // Row bytes are rounded up to a multiple of 4. Width 10 at 24 bits is 240 bits; (240 + 31) &
      // ~31 gives 256 bits, or 32 bytes per row.
      iDimensione = (((iWidth * iBitPixel) + 31) & ~31) >> 3;
      iDimensione *= iHeight;
      // This header carries no color count, so every index the bit depth allows is assumed to be
      // used, for example 256 for 8 bits.
      iColori = 1 << iBitPixel;
      iDimRGB = 3;
    } else {
      iBIHSize = ((abBIH[3] & 0xff) << 24) | ((abBIH[2] & 0xff) << 16) |
                 ((abBIH[1] & 0xff) << 8) | (abBIH[0] & 0xff);
      iWidth = ((abBIH[7] & 0xff) << 24) | ((abBIH[6] & 0xff) << 16) |
               ((abBIH[5] & 0xff) << 8) | (abBIH[4] & 0xff);
      iHeight = ((abBIH[11] & 0xff) << 24) | ((abBIH[10] & 0xff) << 16) |
                ((abBIH[9] & 0xff) << 8) | (abBIH[8] & 0xff);
      iPiani = ((abBIH[13] & 0xff) << 8) | (abBIH[12] & 0xff);
      iBitPixel = ((abBIH[15] & 0xff) << 8) | (abBIH[14] & 0xff);
      iCompressione = ((abBIH[19] & 0xff) << 24) | ((abBIH[18] & 0xff) << 16) |
                      ((abBIH[17] & 0xff) << 8) | (abBIH[16] & 0xff);
      iDimensione = ((abBIH[23] & 0xff) << 24) | ((abBIH[22] & 0xff) << 16) |
                    ((abBIH[21] & 0xff) << 8) | (abBIH[20] & 0xff);
      if (iDimensione == 0) {
        iDimensione = (((iWidth * iBitPixel) + 31) & ~31) >> 3;
        iDimensione *= iHeight;
      }
      iPPMX = ((abBIH[27] & 0xff) << 24) | ((abBIH[26] & 0xff) << 16) |
              ((abBIH[25] & 0xff) << 8) | (abBIH[24] & 0xff);
      iPPMY = ((abBIH[31] & 0xff) << 24) | ((abBIH[30] & 0xff) << 16) |
              ((abBIH[29] & 0xff) << 8) | (abBIH[28] & 0xff);
      iColori = ((abBIH[35] & 0xff) << 24) | ((abBIH[34] & 0xff) << 16) |
                ((abBIH[33] & 0xff) << 8) | (abBIH[32] & 0xff);
      if (iColori <= 0) {
        iColori = 1 << iBitPixel;
      }
      iImportanti = ((abBIH[39] & 0xff) << 24) | ((abBIH[38] & 0xff) << 16) |
                    ((abBIH[37] & 0xff) << 8) | (abBIH[36] & 0xff);
      iDimRGB = 4;
    }
  }
}
