import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolls a tile map through an off-screen buffer that wraps around, so each tile crossing redraws
 * only the new row or column.
 */
public class TileScroller {
	Image buffer=null;
	Graphics graphics=null;
	Image[] tilesets=new Image[8];
	int[] tilesetCols=new int[8];
	int[] tilesetRows=new int[8];
	int currentTileset=-1;
	byte[] readBuffer=new byte[100];

	InputStream mapStream;
	public int mapId=-1;
	public byte[][] mapTiles;
	public short[] entities=new short[480];
	public int entityCount;

	int viewWidth,viewHeight;
	int bufferCols,bufferRows;

	int bufferWidth,bufferHeight;
	int mapWidth,mapHeight;
	int subOffsetX,subOffsetY;

	int tileX,tileY;
	int tileSize;
	int tileRow,tileCol;

	// dont remove a tileset when this is true
	private static final boolean[] keepLoaded={false,false,false,true,true,false,false,false,false};

	public TileScroller(int _viewWidth,
			                                int _viewHeight,
			                                int _tileSize,
			                                GameScreen _screen) {

		_screen.setProgress(30);

		viewWidth=_viewWidth;
		viewHeight=_viewHeight;
		tileSize=_tileSize;

		for(int x=0;x<tilesets.length;x++)
		{
			// set the default tile size to 1 to remove any divide by 0 error
			// dividing by zero can happen if a tileset is not loaded
			tilesetCols[x]=1;
			tilesetRows[x]=1;
		}

		// determine the size of the buffer image
		bufferWidth=viewWidth-(viewWidth%tileSize+1);
		bufferWidth=(bufferWidth/tileSize+2)*tileSize;
		bufferHeight=viewHeight-(viewHeight%tileSize+1);
		bufferHeight=(bufferHeight/tileSize+2)*tileSize;
		bufferCols=bufferWidth/tileSize;
		bufferRows=bufferHeight/tileSize;

		_screen.setProgress(35);

		// Make the scroller buffer
		try {
			buffer=Image.createImage(bufferWidth,bufferHeight);

		} catch(Exception e) {
			System.out.println("Scroller Constructor Exception: "+e);
		}

		_screen.setProgress(40);
		graphics=buffer.getGraphics();
		_screen.setProgress(45);

		// Maps are at most 100 by 100 tiles and are indexed [x][y].
		mapTiles=new byte[100][100];
		_screen.setProgress(50);

		for(int x=0;x<tilesets.length;x++)
		{
			tilesets[x]=null;
		}
		_screen.setProgress(55);
	}

	short combineBytes(byte _low,byte _high)
	{
		int low=_low;

		if(_low<0) low=(256+_low);

		// The low byte is taken unsigned and the high byte signed, e.g. low -1 and high 1 give
		// 255+256=511.
		return (short)(low+(_high<<8));
	}

	// used when map is scrolling down
	void scrollDown(int _amount)
	{
		int tileCol,tileRow;

		// adjust the sub-tile offset
		subOffsetY+=_amount;

		// if it is less then the tile size you are done
		// else this is a tile (or more) crossing
		while(subOffsetY>=tileSize)
		{
			// inline tile crossing adjust
			subOffsetY-=tileSize;

			// Check that we are not at the end of map
			if(tileY<mapHeight-bufferRows)
			{
				// Draw the new row into the bottom of the image
				// tile position in buffer coordinates
				tileCol=tileX%bufferCols;
				// This buffer row holds map row tileY, which is scrolling out of view, so it is
				// reused for map row tileY+bufferRows.
				tileRow=tileY%bufferRows;
				
				for(int col=0;col<bufferCols;col++)
				{
					drawTile(tileCol,tileRow,
												mapTiles[tileX+col][tileY+bufferRows]);

					tileCol++;
					tileCol%=bufferCols;
				}
				
				tileY++;
			} else {
				// At the bottom edge the offset is held one pixel short of a tile, which ends the
				// loop and stops the view.
				subOffsetY=tileSize-1;
			}
		}
	}

	private void drawTile(int _buffCol,int _buffRow,int _tile)
	{
		int y1=_buffRow*tileSize;
		int x1=_buffCol*tileSize;

		graphics.setClip(x1,y1,
								  tileSize,tileSize);

		// Shift the tileset so tile _tile lands in the clipped cell; tiles count row by row, e.g.
		// with 8 columns tile 10 is row 1, column 2. setTileset must have been called first.
		y1-=(_tile/tilesetCols[currentTileset])*tileSize;
		x1-=(_tile%tilesetCols[currentTileset])*tileSize;

		graphics.drawImage(tilesets[currentTileset],x1,y1,0);
	}

	// used when map is scrolling left
	void scrollLeft(int _amount)
	{
		int tileCol,tileRow;

		subOffsetX-=_amount;

		while(subOffsetX<0){
			subOffsetX+=tileSize;

			if(tileX>0)
			{
				tileRow=tileY%bufferRows;
				tileCol=(tileX-1)%bufferCols;

				for(int row=0;row<bufferRows;row++)
				{
					// draw the new column
					drawTile(tileCol,tileRow,
												mapTiles[tileX-1][tileY+row]);

					tileRow++;
					tileRow%=bufferRows;
				}

				tileX--;

			} else {
				// At the left edge the view stops at offset 0.
				subOffsetX=0;
			}
		}
	}

	void loadMap(int _mapId)
	{
		// The same map id is not read again, so tiles and entities keep their current state.
		if(mapId==_mapId) return;

		mapId=_mapId;
		mapStream=getClass().getResourceAsStream("/level/"+mapId+".m1b");  

		if(mapStream==null) System.out.println("Could not find map /level/"+mapId+".m1b    !!!!!!");  

		try
		{
			DataInputStream data=new DataInputStream(mapStream);
			// read in the header with width and height
			data.readFully(readBuffer,0,4);

			// The header is 4 bytes and only bytes 0 and 2 are used; both are signed, and neither
			// may exceed 100, the size of mapTiles and readBuffer.
			mapWidth=readBuffer[0];
			mapHeight=readBuffer[2];

			for(int tileY=0;tileY<mapHeight;tileY++)
			{
				data.readFully(readBuffer,0,mapWidth);
					
				int offset=0;
				for(int tileX=0;tileX<mapWidth;tileX++)
				{
					mapTiles[tileX][tileY]=readBuffer[offset++];
				}
			}
	
			data.readFully(readBuffer,0,2);
	
			// The entity count is stored high byte first.
			short numEntities=combineBytes(readBuffer[1],readBuffer[0]);

			entityCount=0;
			for(int z=0;z<numEntities;z++)
			{
				data.readFully(readBuffer,0,3);

				// Each entity takes three bytes, each stored as a short in 0..255; the 480-entry
				// array holds at most 160 entities.
				entities[entityCount++]=combineBytes(readBuffer[0],(byte)0);
				entities[entityCount++]=combineBytes(readBuffer[1],(byte)0);

				// Type bytes are offset by 43 and wrapped back into 0..255, e.g. byte 40 gives -3
				// and then 253.
				int type=combineBytes(readBuffer[2],(byte)0)-43;

				if(type<0) type=256+type;

				entities[entityCount++]=(short)type;
			}
			mapStream.close();
		}
		catch(IOException _e)
		{
			System.out.println("LoadMap Exception: "+_e);
		}

		// From here on entityCount counts entities rather than shorts.
		entityCount/=3;
	}

	void setTileset(int _tileset)
	{
		if(currentTileset==_tileset) return;

		if(currentTileset!=-1) 
		{
			// if the tileset is not set for preload then unload it
			if(!keepLoaded[currentTileset]) tilesets[currentTileset]=null;
		}

		currentTileset=_tileset;

		// Check to see if the image is already loaded
		if(tilesets[currentTileset]!=null) return;

		try
		{
			tilesets[currentTileset]=Image.createImage("/gfx/tileset"+currentTileset+".png");
		}
		catch(Exception e)
		{
			System.out.println("LoadTiles Exception: "+e);
		}

		// work out the number of colums and rows for the new tileset
		tilesetCols[currentTileset]=tilesets[currentTileset].getWidth()/tileSize;
		tilesetRows[currentTileset]=tilesets[currentTileset].getHeight()/tileSize;
	}

	void paint(Graphics _g,int x,int y)
	{
		_g.setClip(x,y,
		                             viewWidth,viewHeight);

		// Buffer position of the top-left visible tile, minus the sub-tile offset, e.g. tileX 10,
		// 9 columns, tile 16, offset 5: -5-1*16=-21.
		int offsetX=-subOffsetX-(tileX%bufferCols)*tileSize;
		int offsetY=-subOffsetY-(tileY%bufferRows)*tileSize;

		// Four copies of the wrapped buffer cover the view wherever the wrap seam falls: this one,
		// then right, below-right and below.
		_g.drawImage(buffer,x+offsetX,y+offsetY,0);

		x=x+offsetX+bufferWidth;
		y=y+offsetY;

		_g.drawImage(buffer,x,y,0);

		y=y+bufferHeight;

		_g.drawImage(buffer,x,y,0);

		x=x-bufferWidth;

		_g.drawImage(buffer,x,y,0);
	}

	// used when map is scrolling right
	void scrollRight(int _amount)
	{
		int tileCol,tileRow;

		// position within bigger buffer (x)
		subOffsetX+=_amount;

		while(subOffsetX>=tileSize)
		{
			// force the row/col into position
			subOffsetX-=tileSize;

			// make sure we are not at the end
			if(tileX<mapWidth-bufferCols)
			{
				tileRow=tileY%bufferRows;
				tileCol=tileX%bufferCols;

				// draw the new column incl the additional tile
				for(int row=0;row<bufferRows;row++)
				{
					drawTile(tileCol,tileRow,
												mapTiles[tileX+bufferCols][tileY+row]);

					tileRow++;
					tileRow%=bufferRows;
				}

				tileX++;
			} else {
				// At the right edge the offset is held one pixel short of a tile, which ends the
				// loop.
				subOffsetX=tileSize-1;
			}
		}
	}

	void setPosition(int _x,int _y)
	{
		int x1,y1;

		// Redraws the whole buffer from a pixel position so every cell matches the wrapped layout
		// the scroll methods and paint expect.
		subOffsetX = _x % tileSize;
		subOffsetY = _y % tileSize;

		tileX=_x/tileSize;
		tileY=_y/tileSize;

		tileCol=_x/tileSize;
		tileRow=_y/tileSize;

		// Map tile tileX belongs in buffer column tileX%bufferCols, the same placement paint uses.
		x1=tileCol%bufferCols;
		y1=tileRow%bufferRows;

		for(int y=0;y<bufferRows;y++)
		{
			for(int x=0;x<bufferCols;x++)
			{
				drawTile(x1,y1,
												mapTiles[x+tileX][y+tileY]);

				x1++;
				x1%=bufferCols;
			}

			y1++;
			y1%=bufferRows;
		}
	}

	// used when map is scrolling up
	void scrollUp(int _amount)
	{
		// determine the new offset
		int tileCol,tileRow;

		subOffsetY-=_amount;
		while(subOffsetY<0)
		{
			subOffsetY+=tileSize;

			if(tileY>0)
			{
				tileCol=tileX%bufferCols;
				tileRow=(tileY-1)%bufferRows;

				for(int col=0;col<bufferCols;col++)
				{
					drawTile(tileCol,tileRow,
												mapTiles[tileX+col][tileY-1]);

					// bump to next column and wrap around if at end
					tileCol++;
					tileCol%=bufferCols;
				}

				tileY--;
			} else {
				subOffsetY=0;
			}
		}
	}
}
