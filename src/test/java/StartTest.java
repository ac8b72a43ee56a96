/*
 * Boots the MIDlet headless in MicroEmulator and checks the first map's spawn and loaded state;
 * waitFor is the polling helper the other game tests share.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class StartTest
{
	/**
	 * Starts the MIDlet in MicroEmulator as the phone does, on this class path, and waits until
	 * player 1 stands on the ground.
	 */
	static void start() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		// Uses in-memory record storage and the system class loader, so the game runs from the
		// test class path.
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Midlet" });
		waitFor(() -> Main.pl[0] != null && Main.pl[0].canjmp);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Polls up to 100 times at 50 ms intervals, about five seconds, then asserts the condition
		// once more.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startStandsAtMap01Spawn() throws Exception
	{
		start();
		Player p = Main.pl[0];

		assertEquals(1, Main.lvl);
		assertEquals(Map.spawnx, p.x);
		assertEquals(Map.spawny, p.y + p.h);
		assertEquals(1, Map.tile[2][0][50]);
		assertEquals(3, Texman.tex.length);
		assertEquals(40, Texman.maxth);
		assertTrue(Map.sky.getWidth() > Video.width() && Map.sky.getHeight() > Video.height());
	}
}
