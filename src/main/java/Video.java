/*
 * A double-buffered canvas: the static draw methods paint into an off-screen image, and update
 * copies it to the screen. Key events are forwarded to Input. The constructor sets the statics, so
 * a Video must exist before any drawing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Video extends Canvas 
{
	private static Image buf;
	private static Graphics g;

	public Video()
	{
		buf = Image.createImage(getWidth(), getHeight());
		g = buf.getGraphics();
	}

	protected void paint(Graphics gr)
	{
		gr.drawImage(buf, 0, 0, 0);		
	}

	protected void keyPressed(int keyCode)
	{
		Input.pushKey(keyCode, 1);
	}

	protected void keyReleased(int keyCode)
	{
		Input.pushKey(keyCode, 0);
	}

	public static void draw(Texture tex, int x, int y)
	{
		g.drawImage(tex.img, x + tex.x, y + tex.y, 0);
	}

	public static void setColor(int r, int g, int b)
	{
		Video.g.setColor(r, g, b);
	}

	public static void drawRect(int x, int y, int w, int h)
	{
		g.drawRect(x, y, w, h);
	}

	public static void fillRect(int x, int y, int w, int h)
	{
		g.fillRect(x, y, w, h);
	}

	public static void drawText(String str, int x, int y)
	{
		g.drawString(str, x, y, 0);
	}

	public static int width()
	{
		return buf.getWidth();
	}

	public static int height()
	{
		return buf.getHeight();
	}

	public static void update()
	{
		Midlet.video.repaint();
		// serviceRepaints blocks until paint has run, so the next frame starts only after the
		// current one is shown.
		Midlet.video.serviceRepaints();
	}
}
