package TelveRel.specialclass;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: folders, and files with one of the added extensions (case ignored).
 */
public class ExampleFileFilter extends FileFilter {

  private Vector extensions = new Vector();

  public ExampleFileFilter() {
  }

  /**
   * @param extension without the dot, e.g. "xml"
   */
  public void addExtension(String extension) {
    // Stored lowercase, so accept can compare in lowercase too.
    extensions.add(extension.toLowerCase());
  }

  public boolean accept(File f) {
    if (f.isDirectory())
      return true;
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    // Only the text after the last dot counts: "a.tar.xml" is tested as "xml". A name with no dot
    // is rejected.
    return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
  }

  public String getDescription() {
    StringBuffer description = new StringBuffer();
    for (int i = 0; i < extensions.size(); i++)
      description.append(i == 0 ? "*." : ", *.").append(extensions.elementAt(i));
    return description.toString();
  }
}
