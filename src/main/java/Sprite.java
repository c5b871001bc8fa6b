/*
 * Draws one frame cut from a shared image. setValues loads the frame's anchor offset, source
 * rectangle and bounding box. draw clips the source rectangle to the image and draws it with
 * drawRegion, optionally mirrored, and getFlippedX and getFlippedY give the frame's top-left
 * offset under the same mirroring.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite
{
    private Image image;
    public short offsetX;
    public short offsetY;
    public short width;
    public short height;
    public short boundX;
    public short boundY;
    public short boundWidth;
    public short boundHeight;
    private short srcX;
    private short srcY;

    public Sprite(Image image)
    {
        this.image = image;
    }

    public final void setValues(short[] values)
    {
        // Expects at least 10 values in this fixed order; only indexes 0 to 9 are read.
        this.offsetX = values[0];
        this.offsetY = values[1];
        this.srcX = values[2];
        this.srcY = values[3];
        this.width = values[4];
        this.height = values[5];
        this.boundX = values[6];
        this.boundY = values[7];
        this.boundWidth = values[8];
        this.boundHeight = values[9];
    }

    public final void draw(Graphics g, int x, int y, int transform)
    {
        // Only the two low bits are kept: 2 mirrors horizontally, 1 mirrors vertically and 3 does
        // both, as drawRegion's transform values do.
        transform &= 3;
        int drawX = x + ((transform & 2) != 0 ? -(this.offsetX + this.width) : this.offsetX);
        int drawY = y + ((transform & 1) != 0 ? -(this.offsetY + this.height) : this.offsetY);
        int drawWidth = this.width;
        int drawHeight = this.height;
        short srcX = this.srcX;
        short srcY = this.srcY;
        // Clip the source region to the image bounds
        if (srcX < 0)
        {
            drawWidth += srcX;
            // Columns cut from the source's left edge land on the right when mirrored, so the
            // position moves only when not mirrored; srcX -3 with width 10 draws 7 columns
            // starting 3 pixels further right.
            if ((transform & 2) == 0)
                drawX -= srcX;
            srcX = 0;
        }

        if (srcY < 0)
        {
            drawHeight += srcY;
            if ((transform & 1) == 0)
                drawY -= srcY;
            srcY = 0;
        }

        int diff;
        if ((diff = srcX + drawWidth - this.image.getWidth()) > 0)
        {
            drawWidth -= diff;
            // With image width 32, srcX 28 and width 8, diff is 4 and 4 columns remain; mirrored,
            // the cut columns would sit on the left, so drawX moves 4 to the right.
            if ((transform & 2) != 0)
                drawX += diff;
        }
        if ((diff = srcY + drawHeight - this.image.getHeight()) > 0)
        {
            drawHeight -= diff;
            if ((transform & 1) != 0)
                drawY += diff;
        }

        if (drawWidth > 0 && drawHeight > 0)
            g.drawRegion(this.image, srcX, srcY, drawWidth, drawHeight, transform, drawX, drawY, Graphics.TOP | Graphics.LEFT);
    }

    public final int getFlippedX(int transform)
    {
        return (transform & 2) == 0 ? this.offsetX : -(this.offsetX + this.width);
    }

    public final int getFlippedY(int transform)
    {
        return (transform & 1) == 0 ? this.offsetY : -(this.offsetY + this.height);
    }
}
