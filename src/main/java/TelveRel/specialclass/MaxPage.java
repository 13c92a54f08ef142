/*
 * Prints two thin filled bands that cross at the centre of the page, and reports every page index
 * as existing.
 */
package TelveRel.specialclass;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

// printable page with a cross drawn at its centre.

class MaxPage implements Printable {
    public MaxPage(){
    }

    public int print(Graphics g, PageFormat format, int pageIndex){
        int crossHeight=20;
        int crossWidth=20;
        // The centre comes from the full page size, margins included, with the fraction dropped.
        int crossCenX=(int)(format.getWidth()/2);
        int crossCenY=(int)(format.getHeight()/2);
        // Each band corner is moved 1 unit on both axes, so each band is about 2 units thick.
        // Example: on a 600x800 page the centre is (300,400), and the first band runs from corners
        // (279,381) and (281,379) to (321,419) and (319,421), top-left to bottom-right.
        int ARM=1;
        int[] _xp={
            crossCenX-crossWidth-ARM , crossCenX-crossWidth+ARM,
                    crossCenX+crossWidth+ARM, crossCenX+crossWidth-ARM
        };
        int[] _yp={
            crossCenY-crossHeight+ARM , crossCenY-crossHeight-ARM,
                    crossCenY+crossHeight-ARM, crossCenY+crossHeight+ARM
        };
        Polygon p = new Polygon(_xp, _yp, 4);
        g.fillPolygon(p);
        // Mirror image of the first band, running from top-right to bottom-left.
        int[] _xp2={
            crossCenX+crossWidth-ARM , crossCenX+crossWidth+ARM,
                    crossCenX-crossWidth+ARM, crossCenX-crossWidth-ARM
        };
        int[] _yp2={
            crossCenY-crossHeight-ARM , crossCenY-crossHeight+ARM,
                    crossCenY+crossHeight+ARM, crossCenY+crossHeight-ARM
        };
        Polygon p2 = new Polygon(_xp2, _yp2, 4);
        g.fillPolygon(p2);
        return Printable.PAGE_EXISTS ;
    }
}
