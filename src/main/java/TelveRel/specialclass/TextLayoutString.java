package TelveRel.specialclass;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

/**
 * The class models a single styled string, rendered through a TextLayout.
 */
class TextLayoutString {
    /**
     * xOffset and yOffset hold the advance to the next string; yOffset starts as the font size and
     * is replaced by the measured line height on each draw.
     */
    float xOffset = 0, yOffset = 0;
    int spaziaturaPrima=0, spaziaturaDopo=0, rientroPrimaRiga=0;

    boolean b_newline = true;

    String str;
    Font font;

    TextLayoutString(String str, Font font) {
        super();
        this.str = str;
        this.font = font;
        // Before the first draw, the point size stands in for the line height, e.g. 12 for a 12pt
        // font.
        yOffset = font.getSize();
    }
    TextLayoutString(String str, Font font, boolean b_newline) {
		this(str, font);
        this.b_newline = b_newline;
	}

    String getString() { return str; }

    /**
     * <p>Returns the Font used by this string.</p>
     */
    Font getFont() { return font; }

    boolean getNewLine() { return b_newline; }

    /**
     * <p>Draws the string with a Graphics2D at a specified location.</p>
     */
    public void draw(Graphics2D graphics, float x, float y) {
		Graphics2D g = graphics;
        FontRenderContext frc = g.getFontRenderContext();
        TextLayout text = new TextLayout(getString(), getFont(), frc);
        text.draw(g, x, y);

        // Line height is ascent plus descent plus leading, so a caller can add it to y to place
        // the next line.
        yOffset = text.getAscent() + text.getDescent() + text.getLeading();
        // Every draw ends a line, so the next string starts with no horizontal offset.
        xOffset = 0;
    }

    /**
     * <p>Returns the horizontal offset of this string (0 after drawing).</p>
     */
    public float getXOffset() { return xOffset; }

    /**
     * <p>Returns the height of this string.</p>
     */
    public float getYOffset() { return yOffset; }
}
