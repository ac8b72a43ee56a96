/*
 * Device entry point. startApp shows the Video canvas on its first call and starts the Main game
 * thread only once; later calls only repaint the existing canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet
{
	public static MIDlet   self;
	public static Thread   thread;
	public static boolean  started;

	public static Main     main;

	public static Display  display;
	public static Video    video;

	public Midlet()
	{
		self    = this;
		thread  = null;
		started = false;
		video   = null;
	}

	protected void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}

	protected void pauseApp()
	{
	}

	protected void startApp()
	{
		display = Display.getDisplay(this);

		if (video == null)
		{
			// Video must exist before the game thread runs, since its constructor creates the
			// buffer that all drawing uses.
			video = new Video();
			display.setCurrent(video);
		}
		else
		{
			video.repaint();
			video.serviceRepaints();
		}

		if (!started)
		{
			main    = new Main();
			thread  = new Thread(main);
			thread.start();
			started = true;
		}
	}
}
