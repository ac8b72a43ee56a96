import java.io.IOException;
import java.io.InputStream;

public class File
{
	protected InputStream in;

	public File(String name) throws IOException
	{
		in = getClass().getResourceAsStream(name);
	}

	public int read() throws IOException
	{
		return in.read();
	}

	public int read(byte[] b) throws IOException
	{
		return in.read(b);
	}

	public int read(byte[] buf, int off, int len) throws IOException
	{
		return in.read(buf, off, len);
	}

	public byte readByte() throws IOException
	{
		return (byte)read();
	}

	/**
	 * Little-endian: bytes 01 02 00 00 give 0x0201. At end of stream read() is -1, which makes the
	 * result -1.
	 */
	public int readInt() throws IOException
	{
		return
			read() |
			read() << 8 |
			read() << 16 |
			read() << 24;
	}

	/**
	 * The cast sign-extends, e.g. bytes FE FF give -2.
	 */
	public short readShort() throws IOException
	{
		return
			(short)(read() |
			read() << 8);
	}
	
	public String readFixedString(int len) throws IOException
	{
		byte[] b = new byte[len];
		read(b);
		return Cp866.toString(b);
	}
	
	/**
	 * InputStream.skip may skip fewer bytes than asked, e.g. to the end of a buffer, so it is
	 * repeated; a skip of nothing reads one byte instead and stops at end of stream.
	 */
	public void skip(long n) throws IOException
	{
		while (n > 0)
		{
			long s = in.skip(n);
			if (s <= 0 && in.read() < 0) break;
			n -= Math.max(s, 1);
		}
	}

	public void close() throws IOException
	{
		in.close();
	}
}
