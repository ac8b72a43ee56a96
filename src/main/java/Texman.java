/**
 * Builds textures from WAD picture lumps and from solid colours. It keeps the current map's wall
 * table, tex, along with the largest wall width and height, which Main uses to widen the drawn
 * tile range. resetWalls must come before loadWall for each map, because it sizes the table and
 * clears the maxima.
 */
public class Texman 
{
	public static Texture[] tex;

	public static int maxtw, maxth;

	public static void resetWalls(int cnt)
	{
		maxtw = 0;
		maxth = 0;
		tex = new Texture[cnt];
	}

	public static Texture loadTexture(String name, boolean a) throws Exception
	{
		File wad = Resource.openLump(name);
		short w = wad.readShort();
		short h = wad.readShort();
		short u = wad.readShort();
		short v = wad.readShort();

		// Pixels are one palette-index byte each, stored row by row; when a is set, index 0
		// becomes fully transparent.
		int len = w * h;
		int[] img = new int[len];

		for (int i = 0; i < len; i++)
		{
			int code = wad.read();
			img[i] = (a && code == 0) ? 0 : Palette.def[code];
		}

		wad.close();

		// Корректировка положения на экране
		int x = (u > 0) ? -u : Math.abs(u);
		int y = (v > 0) ? -v : Math.abs(v);

		return new Texture(img, x, y, w, h, a);
	}

	public static Texture makePseudoTexture(int col, boolean a)
	{
		final int w = 8, h = 8;
		final int len = w * h;
		int[] img = new int[len];

		for(int i = 0; i < len; i++)
			img[i] = col;

		return new Texture(img, 0, 0, w, h, a);
	}

	public static void loadWall(String name, int alpha, int idx) throws Exception
	{
		System.out.println("Load wall '" + name + "' [" + alpha + "] as " + idx);

		Texture t;

		// Names are upper-cased so the water names match in any case.
		name = name.toUpperCase();

		if (name.equals("_WATER_0"))
			// Синяя вода с 50% прозрачностью
			t = makePseudoTexture(0x7F0000FF, true);
		else
			if (name.equals("_WATER_1"))
				// Зелёная вода с 50% прозрачностью
				t = makePseudoTexture(0x7F00FF00, true);
			else
				if (name.equals("_WATER_2"))
					// Красная вода с 25% прозрачностью
					t = makePseudoTexture(0xBFBF0000, true);
				else
					t = loadTexture(name, alpha == 1);

		int w = t.getWidth();
		int h = t.getHeight();

		maxtw = (maxtw < w) ? w : maxtw;
		maxth = (maxth < h) ? h : maxth;

		tex[idx] = t;
	}
}
