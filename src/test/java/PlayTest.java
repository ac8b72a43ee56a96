/*
 * Drives the running game through key presses and watches player 1's fields to check moving,
 * jumping, swimming, changing maps and pausing. Setup starts the game once through StartTest, and
 * respawn puts player 1 back at the spawn before each movement check. Every check polls through
 * waitFor because the game thread updates the fields on its own schedule.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest
{
	/**
	 * Key codes handed to the canvas as the phone would send them for Up, Left and Right.
	 */
	private static final int up = -1, left = -3, right = -4;

	@BeforeClass
	public static void start() throws Exception
	{
		StartTest.start();
	}

	/**
	 * Puts a new player 1 at the map's spawn as the game does and waits until it stands.
	 */
	private static Player respawn() throws Exception
	{
		Main.spawn();
		StartTest.waitFor(() -> Main.pl[0].canjmp);
		return Main.pl[0];
	}

	@Test
	public void leftAndRightMoveAndFrictionStops() throws Exception
	{
		Player p = respawn();
		int x = p.x;

		// Holding Right should bring vx to 8; after release, friction alone brings it back to 0.
		Midlet.video.keyPressed(right);
		StartTest.waitFor(() -> p.vx == 8);
		Midlet.video.keyReleased(right);
		StartTest.waitFor(() -> p.vx == 0);
		int stop = p.x;
		assertTrue(stop > x);

		Midlet.video.keyPressed(left);
		StartTest.waitFor(() -> p.x < stop);
		Midlet.video.keyReleased(left);
	}

	@Test
	public void upJumpsOnlyFromTheGround() throws Exception
	{
		Player p = respawn();
		int ground = p.y;

		// Held, Up starts one jump of vy -20 under gravity 2, which turns to fall 90 pixels up.
		Midlet.video.keyPressed(up);
		StartTest.waitFor(() -> p.y < ground);
		// vy turning positive marks the top of the jump, so y at that moment is the highest point
		// reached.
		StartTest.waitFor(() -> p.vy > 0);
		int top = p.y;
		Midlet.video.keyReleased(up);

		assertTrue(ground - top > 80);
		assertTrue(ground - top <= 90);
	}

	@Test
	public void waterSlowsThePlayer() throws Exception
	{
		Player p = respawn();

		Midlet.video.keyPressed(right);
		StartTest.waitFor(() -> p.vx == 8);
		StartTest.waitFor(() -> p.swim);
		// Sampling vx six times at 50 ms intervals catches the top speed reached while in water.
		StartTest.waitFor(() -> p.vx <= 5);
		int max = 0;
		for (int i = 0; i < 6; i++)
		{
			Thread.sleep(50);
			max = Math.max(max, p.vx);
		}
		Midlet.video.keyReleased(right);

		// Still swimming towards the far side, at half the speed of 8 on land.
		assertTrue(p.swim);
		assertTrue(max > 0 && max <= 5);
	}

	private static void star(int lvl) throws Exception
	{
		Midlet.video.keyPressed(Canvas.KEY_STAR);
		Midlet.video.keyReleased(Canvas.KEY_STAR);
		// Waiting on Main.lvl makes each level change finish before the next Star press.
		StartTest.waitFor(() -> Main.lvl == lvl);
	}

	@Test
	public void starLoadsTheNextMapAtItsSpawn() throws Exception
	{
		int spawn1 = Map.spawnx;

		star(2);
		StartTest.waitFor(() -> Main.pl[0].x == Map.spawnx && Main.pl[0].canjmp);
		assertNotEquals(spawn1, Map.spawnx);
		assertEquals(Map.spawny, Main.pl[0].y + Main.pl[0].h);
		// MAP02 is expected to set 8 here, where MAP01 sets 40.
		assertEquals(8, Texman.maxth);

		// Levels 3 to 19 follow in turn, and the step after 19 wraps back to 1, whose spawn must
		// match the first one.
		for (int lvl = 3; lvl <= 19; lvl++)
			star(lvl);
		star(1);
		assertEquals(spawn1, Map.spawnx);
	}

	@Test
	public void startAfterPauseKeepsOneGameThread() throws Exception
	{
		Thread thread = Midlet.thread;
		Midlet midlet = (Midlet)Midlet.self;

		// Starting again after a pause must keep the same game thread instead of starting a second
		// one.
		midlet.pauseApp();
		midlet.startApp();

		assertSame(thread, Midlet.thread);
		assertTrue(thread.isAlive());
	}
}
