/*
 * Holds one page's paragraphs in order and sums their heights in yOffset, which the book uses for
 * its fit check. print draws them stacked from the imageable origin, starting 20 units lower. It
 * returns PAGE_EXISTS whatever the index, since each page is reached through the Book.
 */
package TelveRel.specialclass;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

class DLPagePrinter implements Printable {
   Vector list = new Vector();
   int yOffset = 0;

   public DLPagePrinter() {
   }

   public void addParagraphPrinter(DLParagraphPrinter par) {
      list.add(par);
      yOffset += par.getyOffset();
   }

   public int getyOffset() {
      return yOffset;
   }

   public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
      Graphics2D g2 = (Graphics2D) g;
      paint(g2, pf.getImageableX(), pf.getImageableY());
      return PAGE_EXISTS;
   }

   public void paint(Graphics2D graphics, double x, double y) {
      float xOffset = (float) x;
      // This local shadows the field; it tracks the drawing position, while the field keeps the
      // total height.
      float yOffset = (float) y + 20;
      for (int i = 0; i < list.size(); i++) {
         DLParagraphPrinter par = (DLParagraphPrinter) list.get(i);
         par.draw(graphics, xOffset, yOffset);
         yOffset += par.getyOffset();
      }
   }

}
