/*
 * A checked exception with no message, thrown by BMPProducer whenever it rejects bitmap data.
 */
package datalogic.image;

public class UnknownBitmapException extends Exception {
  public UnknownBitmapException() {
  }
}
