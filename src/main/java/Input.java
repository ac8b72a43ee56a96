/**
 * Buffers key presses and releases from the UI thread for the game loop. pushKey records each
 * event in a small ring queue and updates a held-key table; getKeyPressed polls that table, and
 * getKeyEvent drains the queued events in order.
 */
public class Input
{
	private static final int off = 64, max = 256;

	/**
	 * code/stat form a ring queue; beg == end means empty, so a full queue drops its oldest event.
	 */
	private static final int size = 8;
	private static int[] code = new int[size];
	private static int[] stat = new int[size];
	private static int beg, end;

	private static boolean[] keys = new boolean[max];
	
	public static boolean getKeyPressed(int code)
	{
		// Key codes must lie in -64..191, because off shifts them into the 256-entry table.
		return keys[code + off];
	}
	
	public static void pushKey(int code, int state)
	{
		Input.code[end] = code;
		Input.stat[end] = state;
		end = (end + 1) % size;
		if (end == beg) beg = (beg + 1) % size;
		
		keys[code + off] = state != 0;
	}
	
	public static boolean hasKeyEvent()
	{
		return beg != end;
	}

	public static void getKeyEvent(int[] args)
	{
		if (beg == end) 
		{
			args[0] = 0;
			args[1] = 0;
		}
		else
		{
			args[0] = code[beg];
			args[1] = stat[beg];
			beg = (beg + 1) % size;
		}
	}
}
