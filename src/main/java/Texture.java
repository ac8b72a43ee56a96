/*
 * Wraps an image with a draw offset x, y that Video.draw adds to the target position.
 */
import javax.microedition.lcdui.Image;

public class Texture 
{
	public int x, y;
	protected Image img;

	public Texture(int[] img, int u, int v, int w, int h, boolean a)
	{
		x = u;
		y = v;
		this.img = Image.createRGBImage(img, w, h, a);
	}

	public int getWidth() { return img.getWidth(); }
	public int getHeight() { return img.getHeight(); }
}
