package TelveRel.specialclass;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Lays paragraph printers out across pages: when the next paragraph's height would take the
 * current page past the imageable height, a new page is appended. The format sits in a static
 * field, so the book built last sets it for every caller of getPageFormat.
 */
class DLBookPrinter extends Book {
   static PageFormat pf = null;
   DLPagePrinter page = new DLPagePrinter();

   public DLBookPrinter(PageFormat pf) {
      super();
      DLBookPrinter.pf = pf;
      append(page, pf);
   }

   public static PageFormat getPageFormat() {
      return pf;
   }

   public void addParagraphPrinter(DLParagraphPrinter par) {
      if (page.getyOffset() + par.getyOffset() > pf.getImageableHeight()) {
         page = new DLPagePrinter();
         append(page, pf);
      }
      page.addParagraphPrinter(par);
   }

   public void setBookProperties(PrinterJob pj) {

   }


}
