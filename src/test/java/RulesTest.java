/*
 * Checks single Physics.calc steps against hand-built tile layers, as well as Cp866 name decoding
 * and the Input key queue. Each tile test replaces Map.tile and fills layer 2 before moving an 8
 * by 8 object once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest
{
	/**
	 * Runs exactly one physics step on a fresh 8 by 8 object and returns it for inspection.
	 */
	private static Physics.Object2D move(int x, int y, int vx, int vy)
	{
		Physics.Object2D o = new Physics.Object2D();
		o.x = x;
		o.y = y;
		o.w = 8;
		o.h = 8;
		o.vx = vx;
		o.vy = vy;
		Physics.calc(o);
		return o;
	}

	@Test
	public void solidTilesStopAMove()
	{
		for (byte solid = 1; solid <= 2; solid++)
		{
			Map.tile = new byte[3][Map.width][Map.height];
			Map.tile[2][10][10] = solid;

			Physics.Object2D o = move(66, 80, 8, 0);
			// Moving from 66 by 8 would put x + w at 82, inside column 10 (x 80 to 87); the move
			// instead stops at 71, with x + w at 79, and vx is cleared. Tile values 1 and 2 both
			// block.
			assertEquals(71, o.x);
			assertEquals(0, o.vx);
		}
	}

	@Test
	public void stepHoldsOnlyFromAbove()
	{
		Map.tile = new byte[3][Map.width][Map.height];
		for (int x = 0; x < 20; x++)
			Map.tile[2][x][10] = 4;

		// Falling onto row 10 (top y 80) stops with the bottom on row 9, and lands.
		Physics.Object2D o = move(40, 60, 0, 20);
		assertEquals(79, o.y + o.h);
		assertTrue(o.canjmp);

		// From below it is passed through, and it blocks no sideways move.
		o = move(40, 90, 0, -20);
		assertEquals(70, o.y);
		assertFalse(o.canjmp);
		// At y 76 the box overlaps row 10, yet moving right from 60 by 8 reaches 68 unhindered.
		o = move(60, 76, 8, 0);
		assertEquals(68, o.x);
	}

	@Test
	public void cp866Names()
	{
		byte[] name = { 0x41, (byte)0x80, (byte)0xA0, (byte)0xE0, (byte)0xF0, (byte)0xB0, 0, 0 };
		assertEquals("AАарЁ?", Cp866.toString(name));
		assertEquals("", Cp866.toString(new byte[8]));
	}

	@Test
	public void inputQueuesKeysInOrder()
	{
		int[] key = new int[2];

		// Ten rounds each push three events and read three back, checking that order holds after
		// the queue has been emptied many times.
		for (int i = 0; i < 10; i++)
		{
			Input.pushKey(-1, 1);
			Input.pushKey(42, 1);
			Input.pushKey(-1, 0);

			Input.getKeyEvent(key);
			assertEquals(-1, key[0]);
			assertEquals(1, key[1]);
			Input.getKeyEvent(key);
			assertEquals(42, key[0]);
			Input.getKeyEvent(key);
			assertEquals(0, key[1]);
			assertFalse(Input.hasKeyEvent());
		}
		// Reading an empty queue gives key 0, while the pressed state keeps each key's last event:
		// -1 was released and 42 never was.
		Input.getKeyEvent(key);
		assertEquals(0, key[0]);
		assertFalse(Input.getKeyPressed(-1));
		assertTrue(Input.getKeyPressed(42));
	}
}
