/*
 * Wraps one image split into a grid of cols by rows equal frames and draws it whole or one frame
 * at a time, optionally aligned inside a 176 by 208 area. The first draw call reads the image, and
 * unload lets a later draw read it again.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

	public Image image;
	public int boundsW = 176;
	public int boundsH = 208;
	private int cols = 1, rows = 1;
	private String path;
	public int imageW = 0, imageH = 0, frameW = 1, frameH = 1;
	public boolean loaded;

	public Sprite(String aPath, int aCols, int aRows, boolean loadNow) {
		path = aPath;
		image = null;
		cols = aCols;
		rows = aRows;
		loaded = false;
		if (loadNow)
			load();
	}

	// releases the image so it can be reloaded later
	public void unload() {
		image = null;
		loaded = false;
	}

	public void drawAligned(Graphics g, int x, int y, int anchor) {
		if (!loaded)
			load();
		if (loaded) {
			int ox = 0;
			int oy = 0;
			// Offsets move the image within the 176 by 208 bounds; the centring bits override the
			// bottom and right offsets.
			if ((anchor & Graphics.BOTTOM) != 0) {
				oy = boundsH - frameH;
			}
			if ((anchor & Graphics.RIGHT) != 0) {
				ox = boundsW - frameW;
			}
			// bit 2 centres horizontally, bit 1 vertically
			if ((anchor & 2) != 0) {
				ox = (boundsW - frameW) / 2;
			}
			if ((anchor & 1) != 0) {
				oy = (boundsH - frameH) / 2;
			}
			drawAt(g, ox + x, oy + y);
		}
	}

	public void drawAt(Graphics g, int x, int y) {
		if (!loaded)
			load();
		if (loaded) {
			g.setClip(x, y, imageW, imageH);
			g.drawImage(image, x, y, 0);
		}
	}

	public void drawFrame(Graphics g, int x, int y, int frame) {
		if (!loaded)
			load();
		if (loaded) {
			g.setClip(x, y, frameW, frameH);
			// Clips to the frame's rectangle and shifts the whole image so the wanted cell lies
			// under it. With 3 columns, frame 4 is column 1, row 1, so the image is drawn at x -
			// frameW, y - frameH.
			int frameX = frame % cols;
			if (frameX < 0)
				frameX = -frameX;
			int frameY = frame / cols;
			x -= frameX * frameW;
			y -= frameY * frameH;

			g.drawImage(image, x, y, 0);
		}
	}

	public void drawFrameAligned(Graphics g, int x, int y, int frame, int anchor) {
		if (!loaded)
			load();
		if (loaded) {
			int ox = 0;
			int oy = 0;
			if ((anchor & Graphics.BOTTOM) != 0) {
				oy = boundsH - frameH;
			}
			if ((anchor & Graphics.RIGHT) != 0) {
				ox = boundsW - frameW;
			}
			// bit 2 centres horizontally, bit 1 vertically
			if ((anchor & 2) != 0) {
				ox = (boundsW - frameW) / 2;
			}
			if ((anchor & 1) != 0) {
				oy = (boundsH - frameH) / 2;
			}
			drawFrame(g, ox + x, oy + y, frame);
		}
	}

	/**
	 * Frame size is the image size divided by the grid, using integer division. On any failure
	 * loaded stays false, so each draw call tries to load again and draws nothing.
	 */
	public boolean load() {
		try {
			image = Image.createImage(path);
			imageW = image.getWidth();
			imageH = image.getHeight();
			frameW = imageW / cols;
			frameH = imageH / rows;

			loaded = true;
		} catch (Exception e) {
			System.out.println("ERROR: chargement d'Image: " + path);
			loaded = false;
		}

		return loaded;
	}
}
