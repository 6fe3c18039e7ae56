/*
 * Float setters truncate, and equality and hashing both use x and y.
 */
package utils.reznic.net.objects;

/**
 * A point with whole-pixel coordinates.
 */
public class Point {
	public int x, y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	public void setLocation(float x, float y) {
		// Casting truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
		this.x = (int) x;
		this.y = (int) y;
	}

	public float distance(Point p) {
		final float dx = p.x - x;
		final float dy = p.y - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Point)) {
			return false;
		}
		final Point p = (Point) o;
		return p.x == x && p.y == y;
	}

	@Override
	public int hashCode() {
		// Agrees with equals, so equal points hash alike; (1, 2) gives 31 + 2 = 33.
		return 31 * x + y;
	}

	@Override
	public String toString() {
		return "Point[" + x + ", " + y + "]";
	}
}
