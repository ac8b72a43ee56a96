/**
 * Converts bytes in a single-byte Cyrillic code page to Java chars, and zero-padded byte arrays to
 * strings, such as the fixed-width names read from WAD files.
 */
public class Cp866
{
	public static char toChar(byte bc)
	{
		int c = bc & 0xFF;

		if (c >= 0x80 && c <= 0xAF) 
		{ /* А-Я a-п */
			// Shifts this byte range onto a contiguous Unicode run, so byte 0x81 becomes 'А' + 1.
			c += 'А' - 0x80;
		}
		else
			if (c >= 0xE0 && c <= 0xEF) 
			{ /* р-я */
				c += 'р' - 0xE0;
			}
			else 
			{ /* другие спецсимволы */
				switch (c) 
				{
			    	case 0xF0: c = 0x0401; break;
			    	case 0xF1: c = 0x0451; break;
			    	case 0xF2: c = 0x0404; break;
    				case 0xF3: c = 0x0454; break;
			    	case 0xF4: c = 0x0407; break;
			    	case 0xF5: c = 0x0457; break;
			    	case 0xF6: c = 0x040E; break;
			    	case 0xF7: c = 0x045E; break;
			    	case 0xF8: c = 0x00B0; break;
			    	case 0xF9: c = 0x2219; break;
			    	case 0xFA: c = 0x00B7; break;
    				case 0xFB: c = 0x221A; break;
			    	case 0xFC: c = 0x2116; break;
			    	case 0xFD: c = 0x00A4; break;
			    	case 0xFE: c = 0x25A0; break;
			    	case 0xFF: c = 0x00A0; break;
				    // Bytes up to 0x7F pass through unchanged; any other byte not handled above,
				    // such as 0xB0–0xDF, becomes '?'.
				    default  : if (c > 0x7F) c = '?'; break;
				}
			}
		return (char)c;
	}
	
	public static String toString(byte[] b)
	{
		int i = b.length;
		while (--i >= 0 && b[i] == 0);
		
		char[] c = new char[i + 1];
		
		for (int j = 0; j <= i; j++) c[j] = toChar(b[j]);
		return new String(c);
	}
}
