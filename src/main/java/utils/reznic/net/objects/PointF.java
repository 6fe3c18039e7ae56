/*
 * A mutable float pair; only its constructor sets it here.
 */
package utils.reznic.net.objects;

/**
 * A point with float coordinates.
 */
public class PointF {
	public float x, y;

	public PointF(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
