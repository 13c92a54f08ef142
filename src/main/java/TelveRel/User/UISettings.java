/*
 * Static, application-wide UI settings: background colour, initially white, with a fixed gray
 * constant alongside it; a remote flag; and the current Metal theme, which stays null until set.
 */
package TelveRel.User;

import java.awt.Color;

import javax.swing.plaf.metal.DefaultMetalTheme;

public class UISettings {
  public static final Color classicApplicationBackground = new Color(204, 204, 204);
  private static Color currentApplicationBackground = Color.white;  
  /**
   * There is no setter, so isRemoteEnabled returns false.
   */
  private static boolean remoteEnabled=false;
  private static DefaultMetalTheme currentTheme;
  public static Color getApplicationBackground(){
    return currentApplicationBackground;
  }
  public static void setApplicationBackground(Color newApplicationBackground){
    currentApplicationBackground=newApplicationBackground;
  }  
  public static boolean isRemoteEnabled(){
    return remoteEnabled;
  }
  public static DefaultMetalTheme getCurrentTheme(){
    return currentTheme;
  }
  public static void setCurrentTheme(DefaultMetalTheme theme){
    currentTheme=theme;
  }
}
