/*
 * Shows a file chooser filtered to one extension and returns the chosen file, or null. It stores
 * the chosen file's folder in a static field, which getFileDirectory returns as the start folder
 * for the next chooser.
 */
package TelveRel.specialclass;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class FileSelection extends JPanel
{
  File fileSelected;
  Component owner;

  static String currentSaveDirectory = System.getProperty("user.dir");
  public FileSelection(Component owner)
  {
    this.owner=owner;
  }

  public File selectFile(String title, String extension,String fileDirectory)
  {
    JFileChooser fileDlg=new JFileChooser(fileDirectory);
    File fileSelected=null;
    char charTitle[] = title.toCharArray();
    char mnemonicValue;
    // Titles starting with C use their second letter as the approve button mnemonic and all others
    // their first: "Open" gives O, "Close" gives l.
    if (title.startsWith("C"))
      mnemonicValue = charTitle[1];
    else
      mnemonicValue = charTitle[0];
    fileDlg.setApproveButtonMnemonic(mnemonicValue);
    ExampleFileFilter filter = new ExampleFileFilter();
    filter.addExtension(extension);
    fileDlg.setFileFilter(filter);
    int returnVal=fileDlg.showDialog(owner,title);
    if (returnVal != JFileChooser.APPROVE_OPTION)
      return null;
    try
    {
     fileSelected =fileDlg.getSelectedFile();
    }
    catch (Exception ex)
    {
    System.out.println("Eccezione!! "+ ex.toString());
    }

    if (fileSelected==null)
    {
      String str="File not selected";
      System.out.println(str);
      return null;
    }

    if (fileDlg.getCurrentDirectory().exists())
      try {
       currentSaveDirectory = fileSelected.getParent();
      }
      catch (Exception ex)
      {
       System.out.println(ex);
      }

    return fileSelected;
  }

  public File addExtension(File myfile,String extension)
  {
    if (extension==null)
      return myfile;

    // The extension is always appended, so report.xml with xml becomes report.xml.xml; a null
    // extension returns the file unchanged.
    myfile =new File(myfile.getAbsolutePath()+"."+extension);
    return myfile;
  }

  public String getFileDirectory()
  {
    return currentSaveDirectory;
  }
}
