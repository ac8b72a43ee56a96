/*
 * Loads a level lump from the WAD into static state: three 100x100 tile layers, the player 1 spawn
 * point, the sky texture and the wall textures in Texman. loadMap checks the signature and
 * version, then reads blocks, each with a type, a second short and a length. It hands each block
 * to a loader until a block of type 0 ends the list. The next header is read straight after a
 * loader returns, so each loader must consume exactly its block's bytes.
 */
import java.io.IOException;

public class Map
{
	public static final int width  = 100;
	public static final int height = 100;

	public static final int maxSpawn = 16;

	public static final int spawnP1 = 1;
	public static final int spawnP2 = 2;
	public static final int spawnDM = 3;

	public static byte[][][] tile;
	public static int spawnx, spawny;
	public static Texture sky;

	private static void setFlatIndex(int val, int idx, int layer)
	{
		// Converts a row-major index to coordinates: idx 250 gives y 2 and x 50.
		int y = idx / width;
		int x = idx - y * width;
		tile[layer][x][y] = (byte)val;
	}

	private static void loadTextures(File wad, int len) throws Exception
	{
		// Each entry is 9 bytes: an 8-byte name and a flag byte, where 1 enables transparency.
		// Entry i becomes wall i, which a tile value of i + 1 draws.
		int cnt = len / 9;
		Texman.resetWalls(cnt);

		for (int i = 0; i < cnt; i++)
		Texman.loadWall(wad.readFixedString(8), wad.readByte(), i);
	}

	private static void loadTiles(File wad, int len, int layer) throws IOException
	{
		int idx = 0;

		for(int i = 0; i < len; i++)
		{
			int val = wad.read();
			// 0xFF starts a run: a 2-byte count and a value byte follow. i += 3 counts those extra
			// bytes so that len stays a byte count; FF 05 00 07 fills five cells with 7.
			if(val == 0xFF)
			{
				int run = wad.readShort();
				val = wad.read();

				for(int j = idx; j < idx + run; j++)
					setFlatIndex(val, j, layer);
				i += 3;
				idx += run;
			}
			else
			{
				setFlatIndex(val, idx, layer);
				idx++;
			}
		}
	}

	private static void loadThings(File wad, int len) throws IOException
	{
		// Each thing is four little-endian shorts, 8 bytes in all. Only the player 1 spawn is
		// kept, and a later one replaces an earlier one.
		int cnt = len / 8;

		for(int i = 0; i < cnt; i++)
		{
			int x    = wad.readShort();
			int y    = wad.readShort();
			int id   = wad.readShort();
			int dir  = wad.readShort();

			switch(id)
			{
			case spawnP1:
				spawnx = x;
				spawny = y;
				break;

			case spawnP2:
				break;

			case spawnDM:
				break;
			}
		}
	}

	private static void loadMusic(File wad, int len) throws IOException
	{
		String mus = wad.readFixedString(8);
		System.out.println("Load music " + mus);
		/**
		 * TODO: Load music
		 */
	}

	private static void loadSky(File wad, int len) throws Exception
	{
		short s = wad.readShort();
		sky = Texman.loadTexture("RSKY" + s, false);
	}

	private static void loadSwitch(File wad, int len) throws IOException
	{
		int cnt = len / 9;

		for(int i = 0; i < cnt; i++)
		{
			short x1 = (short)wad.read();
			short x2 = (short)wad.read();
			short y1 = (short)wad.read();
			short y2 = (short)wad.read();
			short w  = (short)wad.read();
			short h  = (short)wad.read();
			int  txt = wad.readShort();
			int  act = wad.read();
			/**
			 * TODO: Обработка действий
			 */
		}
	}

	public static void loadMap(int lvl) throws Exception
	{
		// Levels 1–9 get a leading zero: 3 gives MAP03, and 12 gives MAP12.
		String lvlname = "MAP" + ((lvl <= 9) ? '0' + Integer.toString(lvl) : Integer.toString(lvl));
		File wad = Resource.openLump(lvlname);

		byte[] signature = { 0x44, 0x6F, 0x6F, 0x6D, 0x32, 0x44, 0x1A, 0x00 };
		byte[] test = new byte[signature.length];
		wad.read(test);
		for (int i = 0; i < signature.length; i++)
		{
			if (test[i] != signature[i]) 
			{
				throw new Exception(lvlname + " is not an Doom2D map");
			}
		}
		
		short ver = wad.readShort();
		if (ver != 2)
		{
			throw new Exception(lvlname + ": unsupported version " + ver);
		}
		
		// Layers are reallocated for each map, so no tiles carry over from the previous level;
		// Physics reads collision types from layer 2.
		tile = new byte[3][width][height];

		boolean ex = false;
		
		while(!ex)
		{
			short type = wad.readShort();
			short zero = wad.readShort();
			int length = wad.readInt();
			
			switch(type)
			{
			case 0x00:
				ex = true;
			break;

			case 0x01:
				loadTextures(wad, length);
				break;

			case 0x02:
				loadTiles(wad, length, 0);
				break;

			case 0x03:
				loadTiles(wad, length, 2);
				break;

			case 0x04:
				loadTiles(wad, length, 1);
				break;

			case 0x05:
				loadThings(wad, length);
				break;

			case 0x07:
				loadMusic(wad, length);
				break;

			case 0x08:
				loadSky(wad, length);
				break;

			case 0x09:
				loadSwitch(wad, length);
				break;

			default:
				System.out.println(lvlname + ": waring: unknown block type " + type);
				// Skipping by length keeps the next header read in step.
				wad.skip(length);
				break;
			}
		}
		wad.close();
	}
}
