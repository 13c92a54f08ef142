package TelveRel.User;

import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Metal theme of the program.
 */
public class MetalLynxTheme extends DefaultMetalTheme {
}
