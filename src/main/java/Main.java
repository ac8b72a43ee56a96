/*
 * Runs the game. run loads the WAD, the palette, the side-panel textures and the first map, spawns
 * player 1, and then loops forever through keys, physics and drawing. draw keeps the camera on
 * player 1, clamped to the map. It paints the sky, the back wall layer, the player boxes, the
 * front layer, the step markers and the panel into Video's buffer, then shows the buffer.
 */
import javax.microedition.lcdui.Canvas;

public class Main implements Runnable
{
	static int ts = 8;
	static int lvl = 1;

	static int camx = 0, camy = 0;

	static Texture gui1, gui2;
	
	static Player[] pl = new Player[1];

	private static int middle(int val, int min, int max)
	{
		return val < min ? min : (val > max ? max : val);
	}

	/**
	 * An 8x8 translucent square drawn over each step tile, where layer 2 holds the value 4.
	 */
	static Texture stepMark = Texman.makePseudoTexture(0x7FFFFF00, true);

	private static void drawWalls(int layer, int startx, int starty, int endx, int endy)
	{
		for (int y = starty; y < endy; y++)
			for (int x = startx; x < endx; x++)
				if(Map.tile[layer][x][y] != 0)
					Video.draw(Texman.tex[Map.tile[layer][x][y] - 1], x * ts - camx, y * ts - camy);
	}

	private static void draw()
	{
		int width = Video.width() - gui1.getWidth();
		int height = Video.height();
		
		Video.setColor(0, 0, 0);
		Video.fillRect(0, 0, width, height);
		
		if (pl != null && pl[0] != null)
		{
			// Centres the view on player 1's box: a view 160 wide with the player at x 400 and w
			// 16 gives camx = 400 - 80 + 8 = 328.
			camx = pl[0].x - width / 2 + pl[0].w / 2;
			camy = pl[0].y - height / 2 + pl[0].h / 2;
		}
		
		// Clamping keeps the view inside the map, which is 100 * 8 = 800 pixels wide.
		camx = middle(camx, 0, Map.width * ts - width);
		camy = middle(camy, 0, Map.height * ts - height);

		// Backs off by the largest wall size so that tiles just left of or above the view, whose
		// images may reach into it, are still drawn.
		int startx = middle((camx - Texman.maxtw) / ts, 0, Map.width);
		int starty = middle((camy - Texman.maxth) / ts, 0, Map.height);

		int endx = middle((camx + width) / ts + 1, 0, Map.width);
		int endy = middle((camy + height) / ts + 1, 0, Map.height);

		// Parallax scroll: camx 0 shows the sky's left edge, and the largest camx (map width minus
		// view width) puts the sky's right edge at the view's right edge.
		int u  = -(camx * (Map.sky.getWidth() - width) / (Map.width * ts - width));
		int v  = -(camy * (Map.sky.getHeight() - height) / (Map.height * ts - height));

		Video.draw(Map.sky, u, v);
		drawWalls(0, startx, starty, endx, endy);

		for (int i = 0; i < pl.length; i++)
		{
			Player p = pl[i];
			Video.setColor(63, 0, 0);
			Video.drawRect(p.x - camx, p.y - camy, p.w, p.h);
		}

		drawWalls(1, startx, starty, endx, endy);

		for (int y = starty; y < endy; y++)
			for (int x = startx; x < endx; x++)
				if(Map.tile[2][x][y] == 4)
					Video.draw(stepMark, x * ts - camx, y * ts - camy);

		Video.draw(gui1, width, 0);
		Video.draw(gui2, width, gui1.getHeight());

		Video.setColor(0, 0, 0);
		Video.drawText("vx = "  + pl[0].vx + " vy = " + pl[0].vy + " j = " + pl[0].canjmp, width + 2, 2);
		
		Video.update();
		
		try
		{
			Thread.sleep(50);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Puts a new player 1 at the map's spawn; y - 24 puts the 24-pixel body's bottom at the spawn
	 * point.
	 */
	static void spawn()
	{
		pl[0] = new Player(Map.spawnx, Map.spawny - 24, 16, 24);
	}

	/**
	 * Held keys steer the player every frame. Queued press events then trigger one-off actions;
	 * here only the star key, which advances the level, wraps from 19 back to 1 and respawns.
	 */
	private void kbd() throws Exception
	{
		if (Input.getKeyPressed(-1))
			pl[0].goUp();
		if (Input.getKeyPressed(-2))
			pl[0].goDown();
		if (Input.getKeyPressed(-3))
			pl[0].goLeft();
		if (Input.getKeyPressed(-4))
			pl[0].goRight();
	
		int[] key = new int[2];

		while (Input.hasKeyEvent())
		{
			Input.getKeyEvent(key);
			
			if (key[1] != 0)
			{
				switch(key[0])
				{
				case Canvas.KEY_STAR: // Переход на следующий уровнь
					lvl++;
					if(lvl > 19) lvl = 1;
					Map.loadMap(lvl);
					spawn();
					break;
				}
			}
		}
	}

	private static void phy()
	{
		for(int i = 0; i < pl.length; i++)
		{
		 	pl[i].action();
		}		
	}

	public void run()
	{
		try
		{
			Resource.loadWad("/D2Dv140/DOOM2D.WAD");
			Palette.loadDefault("PLAYPAL");

			gui1 = Texman.loadTexture("STONE",  false);
			gui2 = Texman.loadTexture("STONE2", false);

			Map.loadMap(lvl);
			
			// Spawn comes from the map, so the map loads first.
			spawn();

			System.out.println("Max wall size w = " + Texman.maxtw + " h = " + Texman.maxth);

			// Цикл игры
			while (true)
			{
				kbd();
				phy();
				draw();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
