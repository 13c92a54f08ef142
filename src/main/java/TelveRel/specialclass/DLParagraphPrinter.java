package TelveRel.specialclass;

import java.awt.Graphics2D;
import java.util.Vector;

class DLParagraphPrinter {

   Vector list = new Vector();
   int spaziaturaPrima = 10;
   int spaziaturaDopo = 10;
   int yOffset;

   public DLParagraphPrinter() {
      // An empty paragraph still takes 20 units, the space before plus the space after.
      yOffset = spaziaturaPrima + spaziaturaDopo;
   }

   public void addTextLayoutString(TextLayoutString textLayout) {
      yOffset += textLayout.getYOffset();
      list.add(textLayout);
   }

   public int numberLine() {
      return list.size();
   }

   public int getyOffset() {
      return yOffset;
   }

   public TextLayoutString getTextLayoutString(int i) {
      return (TextLayoutString) list.get(i);
   }

   public void draw(Graphics2D graphics, float x, float y) {
      float xOffset = x;
      float yOffset = y;

      for (int i = 0; i < list.size(); i++) {
         TextLayoutString txt = (TextLayoutString) list.get(i);
         txt.draw(graphics, xOffset, yOffset);
         // Each line starts back at x, moved right only by the x advance of the line before it
         // (0 once drawn), and down by its height.
         xOffset = x + txt.getXOffset();
         yOffset += txt.getYOffset();
      }
      // Changes only a local copy, so it has no effect; height comes from getyOffset.
      yOffset += spaziaturaDopo;
   }
}
