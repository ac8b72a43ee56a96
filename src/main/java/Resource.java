/**
 * Holds the single WAD that every lump lookup goes through. loadWad must run before openLump, and
 * patch WADs are refused.
 */
public class Resource 
{
	private static Wad wad;

	public static void loadWad(String name) throws Exception
	{
		wad = null;
		Wad nwad = new Wad(name);
		if(nwad.patch) throw new Exception("Patch wads not supported");
		wad = nwad;
	}

	public static File openLump(String name) throws Exception
	{
		return wad.openLump(name);
	}
}
