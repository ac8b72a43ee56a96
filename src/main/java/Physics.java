/**
 * Moves boxes through the tile map one pixel at a time. calc steps an object along x and then y by
 * its velocity. At the first overlap with a solid tile, it undoes that step and zeroes that axis's
 * velocity. Collision reads layer 2 of Map.tile: values 1 and 2 are solid, 4 is a step that holds
 * only from above, and 5–7 are water. Units are pixels, with tiles ts = 8 pixels square.
 */
public class Physics
{
	static final int ts = 8;

	public static class Object2D
	{
		public int x, y;
		public int w, h;
		public int vx,vy;

		public boolean canjmp;
	}

	private static int middle(int val, int min, int max)
	{
		return val < min ? min : (val > max ? max : val);
	}
	
	private static int normalize(int val)
	{
		return val < 0 ? -1 : (val > 0 ?  1 : 0);
	}

	private static int negate(int val)
	{
		// Returns the opposite sign: 3 gives -3, -1 gives 1, and 0 gives 0.
		return val > 0 ? -val : Math.abs(val);
	}

	private static boolean solid(int x, int y)
	{
		switch (Map.tile[2][x][y])
		{
		case 1:
		case 2:
			return true;
		
		default:
			return false;
		}
	}

	private static boolean water(int x, int y)
	{
		switch (Map.tile[2][x][y])
		{
		case 5:
		case 6:
		case 7:
			return true;

		default:
			return false;
		}
	}

	private static boolean solidStep(Object2D obj, int x, int y)
	{
		// A step blocks only while the box falls or is still, and only when its bottom lies
		// exactly on the tile's top edge, so the box can jump up through it.
		return Map.tile[2][x][y] == 4 && obj.vy >= 0 && obj.y + obj.h == y * ts;
	}
	
	public static boolean solidCollision(Object2D obj)
	{
		// The end is one past (x+w)/ts, so a box ending exactly on a tile edge also tests the next
		// tile, which is how a box standing on a step detects it. For example, x 0 and w 16 check
		// tiles 0 to 2.
		int startx = middle(obj.x / ts, 0, Map.width);
		int starty = middle(obj.y / ts, 0, Map.height);
		
		int endx   = middle((obj.x + obj.w) / ts + 1, 0, Map.width);
		int endy   = middle((obj.y + obj.h) / ts + 1, 0, Map.height);

		for (int x = startx; x < endx; x++)
			for (int y = starty; y < endy; y++)
				if (solid(x, y) || solidStep(obj, x, y)) return true;

		return false;
	}
	
	public static boolean checkCollision(Object2D obj, int type)
	{
		int startx = middle(obj.x / ts, 0, Map.width);
		int starty = middle(obj.y / ts, 0, Map.height);
		
		int endx   = middle((obj.x + obj.w) / ts + 1, 0, Map.width);
		int endy   = middle((obj.y + obj.h) / ts + 1, 0, Map.height);

		for (int x = startx; x < endx; x++)
			for (int y = starty; y < endy; y++)
				if (Map.tile[2][x][y] == type) return true;

		return false;
	}

	public static boolean pointCollision(int x, int y, int type)
	{
		int nx = x / ts;
		int ny = y / ts;

		// Points outside the map never collide.
		return !(nx < 0 || ny < 0 || nx >= Map.width || ny >= Map.height) && 
		Map.tile[2][nx][ny] == type;
	}

	public static boolean waterPointCollision(int x, int y)
	{
		int nx = x / ts;
		int ny = y / ts;

		return !(nx < 0 || ny < 0 || nx >= Map.width || ny >= Map.height) && water(nx, ny);
	}
	
	// Заглушка - для резервирования параметра вязкости воды
	static final double[] viscosity = new double[]{0.0, 1.0, 1.0, 1.0, 1.0, 0.5, 0.5, 0.5};

	public static void calc(Object2D obj)
	{
		int dx = normalize(obj.vx);
		int dy = normalize(obj.vy);

		// canjmp turns true only when a move downward lands.
		obj.canjmp = false;
		
		/* попробовать переместиться по оси X */
		for (int i = 0; i < Math.abs(obj.vx); i++)
		{
			// Moving one pixel per test stops fast objects from passing through thin tiles; vx 5
			// makes up to five one-pixel moves.
			obj.x += dx;
			if (solidCollision(obj))
			{
				// Stepping back one pixel leaves the box touching the tile without overlapping it.
				obj.x += negate(dx);
				obj.vx = 0;
				break;
			}
		}

		/* попробовать переместиться по оси Y */
		for (int i = 0; i < Math.abs(obj.vy); i++)
		{
			obj.y += dy;
			if (solidCollision(obj))
			{
				obj.canjmp = dy > 0;
				obj.y += negate(dy);
				obj.vy = 0;
				break;
			}
		}
	}
}
