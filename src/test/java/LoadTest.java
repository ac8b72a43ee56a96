/*
 * Builds small WAD files on disk beside the test classes and checks how Resource.loadWad and
 * Map.loadMap reject bad headers and bad maps. wad lays out a header, the lump data and then a
 * directory; map wraps block bytes in a map header; assertFails matches part of the thrown
 * message. A WAD must be loaded through Resource.loadWad before Map.loadMap can read maps from it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class LoadTest
{
	/**
	 * Writes a WAD of the given lumps beside this class, on the class path, and returns its path
	 * there.
	 */
	private static String wad(String name, String sig, String[] names, byte[][] lumps) throws Exception
	{
		// The header is the 4-byte signature, the lump count and a directory offset written as 0
		// for now, so the first lump starts at byte 12; the whole file must fit in 4096 bytes.
		ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		b.put(sig.getBytes("Cp866")).putInt(names.length).putInt(0);
		int[] offset = new int[lumps.length];
		for (int i = 0; i < lumps.length; i++)
		{
			offset[i] = b.position();
			b.put(lumps[i]);
		}
		// Patches the directory offset at byte 8 now that the lumps end here; each entry is
		// offset, size and the name cut or zero-padded to 8 bytes, so names and lumps must have
		// the same length.
		b.putInt(8, b.position());
		for (int i = 0; i < names.length; i++)
			b.putInt(offset[i]).putInt(lumps[i].length).put(java.util.Arrays.copyOf(names[i].getBytes("Cp866"), 8));

		// The file is written next to the compiled class, so the returned path with its leading
		// slash names it as a class path resource.
		Files.write(Paths.get(LoadTest.class.getResource("LoadTest.class").toURI()).resolveSibling(name),
			java.util.Arrays.copyOf(b.array(), b.position()));
		return "/" + name;
	}

	/**
	 * The map signature that Map.loadMap checks.
	 */
	private static final byte[] signature = { 0x44, 0x6F, 0x6F, 0x6D, 0x32, 0x44, 0x1A, 0x00 };

	private static byte[] map(int sig0, int ver, byte[] blocks)
	{
		ByteBuffer b = ByteBuffer.allocate(10 + blocks.length).order(ByteOrder.LITTLE_ENDIAN);
		// put(0, ...) overwrites only the first signature byte, so any sig0 other than 0x44 breaks
		// the match; the version follows as a 16-bit value.
		b.put(signature).put(0, (byte)sig0);
		return b.putShort((short)ver).put(blocks).array();
	}

	private static void assertFails(String message, ThrowingRunnable call)
	{
		// Any exception type passes; only a substring of its message is checked.
		Exception e = assertThrows(Exception.class, call);
		assertTrue(e.getMessage(), e.getMessage().contains(message));
	}

	@Test
	public void wadHeaderIsChecked() throws Exception
	{
		String pwad = wad("p.wad", "PWAD", new String[0], new byte[0][]);
		assertFails("Patch wads not supported", () -> Resource.loadWad(pwad));

		String junk = wad("j.wad", "JUNK", new String[0], new byte[0][]);
		assertFails(junk + ": Invalid WAD", () -> Resource.loadWad(junk));
	}

	/**
	 * The timeout fails the test rather than letting a stuck map load hang the run.
	 */
	@Test(timeout = 10000)
	public void mapsAreChecked() throws Exception
	{
		// MAP01 has an unknown block (type 6, 5 bytes) before its spawn; player-1 spawn at 7, 9.
		byte[] blocks = ByteBuffer.allocate(37).order(ByteOrder.LITTLE_ENDIAN)
			.putShort((short)6).putShort((short)0).putInt(5).put(new byte[] { 5, 0, 0, 0, 0 })
			.putShort((short)5).putShort((short)0).putInt(8).putShort((short)7).putShort((short)9)
			.putShort((short)1).putShort((short)0)
			.putShort((short)0).putShort((short)0).putInt(0).array();

		// The blocks total 37 bytes: two 8-byte headers of type, 0 and size, followed by 5 and 8
		// bytes of data, then an empty type-0 block that ends the list. MAP02 differs only in the
		// first signature byte, and MAP03 only in version 3.
		Resource.loadWad(wad("m.wad", "IWAD", new String[] { "MAP01", "MAP02", "MAP03" },
			new byte[][] { map(0x44, 2, blocks), map(0x45, 2, blocks), map(0x44, 3, blocks) }));

		Map.loadMap(1);
		assertEquals(7, Map.spawnx);
		assertEquals(9, Map.spawny);

		assertFails("MAP02 is not an ", () -> Map.loadMap(2));
		assertFails("MAP03: unsupported version 3", () -> Map.loadMap(3));
		// The WAD holds only three maps, so map 4 has no lump.
		assertFails("MAP04: No such lump", () -> Map.loadMap(4));
	}
}
