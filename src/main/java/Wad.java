/**
 * Reads a WAD's header and lump directory, then opens lumps by name. The header is a 4-byte
 * signature, a lump count and a directory offset. Each directory entry holds an offset, a length
 * and an 8-byte name. openLump reopens the file and skips to the lump, leaving the caller to read
 * the right number of bytes.
 */
public class Wad
{
	public String name;		// WAD name;
	public boolean patch;	// We have PWAD?

	public class Lump
	{
		public String name;
		public int offset;
		public int length;
	}

	public Lump[] lumps;

	public Wad(String name) throws Exception
	{
		this.name = name;

		File wad = new File(name);

		String sig = wad.readFixedString(4);
		if (sig.equals("PWAD"))
		{
			patch = true;
		}
		else if (!sig.equals("IWAD"))
		{
			wad.close();
			throw new Exception(name + ": Invalid WAD");
		}

		int count = wad.readInt();
		lumps = new Lump[count];
		
		int dicOffset = wad.readInt();
		// The 12 header bytes are already read, so only the rest up to the directory is skipped.
		wad.skip(dicOffset - 12);

		byte[] tempname = new byte[8];
		
		for (int i = 0; i < count; i++)
		{
			lumps[i] = new Lump();
			lumps[i].offset = wad.readInt();
			lumps[i].length = wad.readInt();
			wad.read(tempname);
			lumps[i].name = Cp866.toString(tempname);

			System.out.println(lumps[i].name +
			'\t' + Integer.toHexString(lumps[i].offset) +
			'\t' + lumps[i].length);
		}
		wad.close();
	}

	public Lump findLump(String name) throws Exception
	{
		// Names must match exactly, and the first match wins.
		for (int i = 0; i < lumps.length; i++)
			if (lumps[i].name.equals(name)) 
				return lumps[i];

		throw new Exception(name + ": No such lump");
	}

	public File openLump(String name) throws Exception
	{
		Lump lump = findLump(name);
		File wad  = new File(this.name);
		wad.skip(lump.offset);
		return wad;
	}
}
