/*
 * Callback contract for reporting each displayed video frame number and the end of playback.
 */
package TelveRel.specialclass;

interface PlayerListener{
  public void videoFrameDisplayed(int num_frame);
  public void videoEnd();
}
