/*
 * Declares one callback that receives a frame as raw bytes.
 */
package TelveRel.specialclass;

interface FrameDisplayer
{
  public void displayFrame(byte[] theBytes);
}
