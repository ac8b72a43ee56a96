/**
 * Declares a final class with private name, offset, length and palette fields.
 */
public final class Lump
{
    private String name;
    private int offset;
    private int length;

    private Palette palette;

    public Lump(Palette palette)
    {
    }
}
