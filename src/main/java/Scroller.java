/*
 * Draws a tile map larger than the screen through an off-screen image used as a wraparound ring,
 * where map tile (c, r) always sits in buffer cell (c mod tilesAcross, r mod tilesDown). loadLevel
 * reads map bytes and triggers from a level resource through a 1024-byte read buffer, and
 * setTileset loads the image that drawTile cuts tiles from. setWorldPosition fills the whole
 * buffer for a pixel position, then the scroll methods track a sub-tile offset and redraw only the
 * row or column that enters. render stitches four copies of the buffer so the wrap seam falls
 * outside the view.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Scroller
{
   /**
    * Indexed by tileset id like tiles; marked sets are not dropped when switching away from them.
    */
   private static final boolean[] keepLoaded = { false, false, false, true, true,
         false, false, false };

   private static int bufferSize = 1024;

   /**
    * Count from the last fill; readByte refills when readPos reaches it.
    */
   private int bytesRead;

   Image buffer = null; // Off-screen "canvas"

   Graphics bufferGraphics = null; // graphics buffer

   Image tiles[] = new Image[8]; // Tiles for each level section

   byte[] readBuffer; // Byte array for disk reading buffer

   int viewWidth, viewHeight;

   /**
    * Pixel offset into the current tile, 0..tileSize-1.
    */
   int offsetX, offsetY;

   /**
    * Map tile shown at the view's top-left corner.
    */
   int tileCol, tileRow;

   int tilesAcross, tilesDown;

   int tileSize;

   int bufferWidth, bufferHeight;

   private int tilesetId = -1;

   int tilesetColumns = 1, tilesetRows = 1;

   public short[][] map;

   public short[] triggers;

   public int levelId;

   public int triggerCount;

   int mapWidth, mapHeight;

   int startTileX, startTileY;

   InputStream levelStream;

   /**
    * -1 means nothing is buffered yet, which forces the next readByte to fill.
    */
   int readPos = -1;

   // ---------------------------------------------------------------------------------

   public Scroller(int vw, int vh, int ts, MainCanvas canvas)
   {
      // Room for 160 triggers of three shorts each.
      triggers = new short[160 * 3];
      readBuffer = new byte[bufferSize];
      levelId = -1; // No level loaded.
      canvas.setProgress(30);

      viewWidth = vw;
      viewHeight = vh;

      tileSize = ts;

      // Example: view 176 wide, tile 16: (175/16)+2 = 12 tiles, 192 pixels, enough for the most
      // tiles a 176-pixel view can touch when scrolled mid-tile.
      bufferWidth = (vw - 1) / ts + 2;
      bufferWidth *= ts;
      bufferHeight = (vh - 1) / ts + 2;
      bufferHeight *= ts;

      tilesAcross = bufferWidth / ts;
      tilesDown = bufferHeight / ts;

      canvas.setProgress(35);
      try
      {
         buffer = Image.createImage(bufferWidth, bufferHeight);
      } catch (Exception e)
      {
         System.out.println("Scroller Constructor Exception: " + e);
      }
      canvas.setProgress(40);
      bufferGraphics = buffer.getGraphics();
      canvas.setProgress(45);

      map = new short[100][100];

      canvas.setProgress(50);
      for (int i = 0; i < 8; i++)
         tiles[i] = null;

      canvas.setProgress(55);
   }

   // ----------------------------------------------------------------------------------

   short combineBytes(byte lowHalf, byte highHalf)
   {
      // The low byte is taken unsigned and the high byte is shifted up: low -1 (0xFF) and high 1
      // give 511.
      return (short) (((lowHalf < 0) ? (256 + lowHalf) : lowHalf) + (highHalf << 8));
   }

   // ----------------------------------------------------------------------------------

   private void drawTile(int px, int py, int tileIndex)
   {
      // Draw tile "tileIndex" into position "px, py" in the scroller buffer

      int sx = px * tileSize;
      int sy = py * tileSize;

      bufferGraphics.setClip(sx, sy, tileSize, tileSize);

      // Offsets the whole tileset so the wanted tile lands in the clipped cell. Example with 8
      // columns, tileSize 16, tile 10 at cell (2, 3): tx = 32-32 = 0, ty = 48-16 = 32.
      int ty = sy - (tileIndex / tilesetColumns) * tileSize;
      int tx = sx - (tileIndex % tilesetColumns) * tileSize;

      bufferGraphics.drawImage(tiles[tilesetId], tx, ty, 0);
   }

   // ---------------------------------------------------------------------------------

   void loadLevel(int levelId)
   {
      // Asking for the loaded level again does nothing; levelId is recorded before reading.
      if (this.levelId == levelId)
         return;

      this.levelId = levelId;

      levelStream = getClass().getResourceAsStream("/level/" + levelId + ".m1b");

      if (levelStream == null)
      {
         System.out.println("Could not find map /level/" + levelId + ".m1b    !!!!!!");
      }
      // Resets readPos so bytes buffered from the previous level are not reused.
      rewindLevel();

      // Header: width byte, one skipped byte, height byte, one skipped byte; map is 100 by 100, so
      // both must be at most 100.
      mapWidth = readByte();
      readByte();
      mapHeight = readByte();
      readByte();

      // Should check for invalidity here!

      int i, j;
      for (j = 0; j < mapHeight; j++)
      {
         for (i = 0; i < mapWidth; i++)
         {
            // Tiles are stored row by row in the file but indexed map[x][y].
            map[i][j] = combineBytes(readByte(), (byte) 0);
         }
      }

      int b1 = readByte();
      int b2 = readByte();
      // The first count byte is passed as the high half, so the count is big-endian.
      short storedTriggers = combineBytes((byte) b2, (byte) b1);

      triggerCount = 0;
      int sqx, sqy, type;
      for (i = 0; i < storedTriggers; i++)
      {
         sqx = readByte();
         sqx = combineBytes((byte) sqx, (byte) 0);
         triggers[triggerCount++] = (short) sqx;

         sqy = readByte();
         sqy = combineBytes((byte) sqy, (byte) 0);
         triggers[triggerCount++] = (short) sqy;

         type = readByte();
         // Type becomes (byte value - 144) mod 256: 150 gives 6, 10 gives 122.
         type = combineBytes((byte) type, (byte) 0) - 144;
         if (type < 0)
            type = 256 + type;
         triggers[triggerCount++] = (short) type;
      }
      // triggerCount counted shorts while filling; dividing by 3 turns it into the number of
      // triggers.
      triggerCount /= 3;

      try
      {
         levelStream.close();
      } catch (Exception e)
      {
      }
   }

   // ---------------------------------------------------------------------------------

   void render(Graphics g, int x, int y)
   {
      // x, y : location on screen to draw buffer.

      g.setClip(x, y, viewWidth, viewHeight);

      // Shifts the buffer so the cell holding tileCol, tileRow lands at x, y minus the pixel
      // offset. Example: tilesAcross 12, tileCol 15, offsetX 5, tileSize 16: sx = x - 48 - 5.
      int tox = -(tileCol % tilesAcross);
      int toy = -(tileRow % tilesDown);

      int sx = x + tox * tileSize - offsetX;
      int sy = y + toy * tileSize - offsetY;

      g.drawImage(buffer, sx, sy, 0); // north-west part

      // The other three copies cover the part of the view past the buffer's wrap seam; the clip
      // drops the rest.
      sx += bufferWidth;
      g.drawImage(buffer, sx, sy, 0); // north-east part

      sy += bufferHeight;
      g.drawImage(buffer, sx, sy, 0); // south-east part

      sx -= bufferWidth;
      g.drawImage(buffer, sx, sy, 0); // south-west part
   }

   // ---------------------------------------------------------------------------------

   void rewindLevel()
   {
      // Rewind level : reset file reader to start.
      readPos = -1;
   }

   // ---------------------------------------------------------------------------------

   void scrollDown(int amount)
   {
      offsetY += amount;
      // Each whole tile crossed draws the map row just below the view into the buffer row that
      // just left the top; at the bottom edge the offset is held at tileSize-1, which ends the
      // loop.
      while (offsetY >= tileSize)
      {
         offsetY -= tileSize;
         if (tileRow < mapHeight - tilesDown)
         {
            int px = tileCol % tilesAcross;
            int py = tileRow % tilesDown;
            for (int i = 0; i < tilesAcross; i++)
            {
               drawTile(px, py, map[tileCol + i][tileRow + tilesDown]);
               px++;
               px %= tilesAcross;
            }
            tileRow++;
         } else
         {
            offsetY = tileSize - 1;
         }
      }
   }

   /**
    * Tilesets not marked in keepLoaded are dropped when leaving them. An already cached target
    * returns early; otherwise every slot is cleared before loading, so only one tileset image is
    * held.
    */
   void setTileset(int tilesetId)
   {
      if (this.tilesetId == tilesetId)
         return;

      if (this.tilesetId != -1 && !keepLoaded[this.tilesetId])
         tiles[this.tilesetId] = null;

      this.tilesetId = tilesetId;

      if (tiles[this.tilesetId] != null)
         return;

      for (int i = 0; i < tiles.length; i++)
      {
         tiles[i] = null;
         System.gc();
      }
      try
      {
         tiles[this.tilesetId] = Image.createImage("/gfx/tileset" + this.tilesetId
               + ".png");
      } catch (Exception e)
      {
         System.out.println("LoadTiles Exception: " + e);
      }
      // drawTile needs the column count to locate tiles; a 128-wide image with tileSize 16 has 8
      // columns.
      tilesetColumns = tiles[this.tilesetId].getWidth() / tileSize;
      tilesetRows = tiles[this.tilesetId].getHeight() / tileSize;
   }

   // ---------------------------------------------------------------------------------

   private void fillReadBuffer() // private method to fill the read file buffer
   {
      try
      {
         // read may return fewer than bufferSize bytes, and readByte uses bytesRead so only filled
         // bytes are read; exceptions are ignored and readPos still resets.
         bytesRead = levelStream.read(readBuffer, 0, bufferSize);
      } catch (Exception e)
      {
      }

      readPos = 0;
   }

   byte readByte()
   {
      // Get next byte from level file.

      if ((readPos == -1) || (readPos == bytesRead))
      {
         fillReadBuffer();
      }

      return readBuffer[readPos++];
   }

   // ---------------------------------------------------------------------------------

   void setWorldPosition(int px, int py)
   {
      // Set world scroller position
      offsetX = px % tileSize;
      // Splits the pixel position into tile and remainder: px 100 with tileSize 16 gives tileCol
      // 6, offsetX 4.
      offsetY = py % tileSize;

      tileCol = px / tileSize;
      tileRow = py / tileSize;

      startTileX = px / tileSize;
      startTileY = py / tileSize;

      int x = startTileX % tilesAcross;
      int y = startTileY % tilesDown;

      // Redraws every buffer cell; each inner pass advances x tilesAcross times, so x wraps back
      // to its start column. Needs tileCol + tilesAcross and tileRow + tilesDown within the map
      // array.
      for (int i = 0; i < tilesDown; i++)
      {
         for (int j = 0; j < tilesAcross; j++)
         {
            drawTile(x, y, map[j + tileCol][i + tileRow]);
            x++;
            x %= tilesAcross;
         }
         y++;
         y %= tilesDown;
      }
   }

   // ---------------------------------------------------------------------------------

   void scrollLeft(int amount)
   {

      offsetX -= amount;

      // Crossing left draws map column tileCol-1 into its ring cell, reusing the column that
      // leaves on the right; at column 0 the offset is clamped to 0.
      while (offsetX < 0)
      {
         offsetX += tileSize;

         if (tileCol > 0)
         {
            int px = (tileCol - 1) % tilesAcross;
            int py = tileRow % tilesDown;
            for (int i = 0; i < tilesDown; i++)
            {
               drawTile(px, py, map[tileCol - 1][tileRow + i]);
               py++;
               py %= tilesDown;
            }
            tileCol--;
         } else
         {
            offsetX = 0;
         }
      }
   }

   // ---------------------------------------------------------------------------------

   void scrollRight(int amount)
   {

      offsetX += amount;

      while (offsetX >= tileSize)
      {
         offsetX -= tileSize;

         // Draws column tileCol+tilesAcross into the cell of tileCol, which is leaving on the
         // left. Example: offsetX 10 plus 40 passes 34, 18 and 2, so three columns are drawn; at
         // the right edge offsetX holds at tileSize-1.
         if (tileCol < mapWidth - tilesAcross)
         {
            int px = tileCol % tilesAcross;
            int py = tileRow % tilesDown;
            for (int i = 0; i < tilesDown; i++)
            {
               drawTile(px, py, map[tileCol + tilesAcross][tileRow + i]);
               py++;
               py %= tilesDown;
            }
            tileCol++;
         } else
         {
            offsetX = tileSize - 1;
         }
      }
   }

   // ---------------------------------------------------------------------------------

   void scrollUp(int amount)
   {
      offsetY -= amount;
      while (offsetY < 0)
      {
         offsetY += tileSize;
         // Mirror of scrollDown: row tileRow-1 goes into its ring row, and the offset clamps at 0
         // on row 0.
         if (tileRow > 0)
         {
            int px = tileCol % tilesAcross;
            int py = (tileRow - 1) % tilesDown;
            for (int i = 0; i < tilesAcross; i++)
            {
               drawTile(px, py, map[tileCol + i][tileRow - 1]);
               px++;
               px %= tilesAcross;
            }
            tileRow--;
         } else
         {
            offsetY = 0;
         }
      }
   }

}
