public class Palette 
{
	/**
	 * Палетка по умолчанию
	 */
	public static int[] def;

	/**
	 * Загрузить палетку ка массив
	 * 
	 * @param wad дескриптор палетки
	 * @return массив цветов
	 * @throws Exception 
	 */
	public static int[] loadPalette(File wad) throws Exception
	{
		// 256 entries of 3 bytes in red, green, blue order.
		int[] out = new int[256];

		for(int i = 0; i < 256; i++) 
			out[i] = 0xFF000000 | wad.read() << 2 << 16 | wad.read() << 2 << 8 | wad.read() << 2;

		return out;
	}

	public static int[] loadPalette(String lump) throws Exception
	{
		File wad = Resource.openLump(lump);
		int[] out = loadPalette(wad);
		wad.close();
		return out;
	}

	public static void loadDefault(String lump) throws Exception
	{
		def = loadPalette(lump);
	}
}
