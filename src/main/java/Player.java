/**
 * A player box whose input methods change its velocity. action, called once per frame, sets the
 * swim flag, applies friction and gravity, and then moves the box through Physics.calc.
 */
public class Player extends Physics.Object2D
{
	private static final int swimacc = 4;
	private static final int jpacc   = 20;

	private static final int speed   = 8;
	private static final int acc     = 2;

	public boolean swim;
	public boolean jump;

	public Player(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void goLeft()
	{
		int smax = swim ? swimacc : speed;
		int a = acc;
		// Adds up to acc per call and stops once past the limit: on land, vx -8 becomes -9 and
		// goes no further.
		while (a > 0 && vx >= -smax) 
		{
			vx -= 1;
			a--;
		}
	}

	public void goRight()
	{
		int smax = swim ? swimacc : speed;
		int a = acc;
		while (a > 0 && vx <= smax)
		{
			vx += 1;
			a--;
		}
	}

	public void goUp()
	{
		if (canjmp)
		{
			vy = -jpacc;
			canjmp = false;
		}
	}

	public void goDown()
	{
	}

	public void action()
	{
		swim = Physics.waterPointCollision(x + w / 2, y + h / 2);

		// Тренение
		if (vx > 0) vx--;
		else if (vx < 0) vx++;
		
		int a = acc;
		// Gravity adds acc each frame until vy passes 666.
		while (a > 0 && vy <= 666) 
		{
			vy += 1;
			a--;
		}
		
		Physics.calc(this);
	}
}
