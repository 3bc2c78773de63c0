/*
 * A jbox2d CircleShape that also carries a per-shape integer index.
 */
package zenmelix.wallpaper.myvalentine;

import org.jbox2d.collision.shapes.CircleShape;

public class DiamondShape extends CircleShape{
	public int m_index; // shape index
}
