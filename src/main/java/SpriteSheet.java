import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//This acts like a typical multi-frame Class
public class SpriteSheet
{
	/**
	 * Bounds that frames are clipped against in drawFrameClipped.
	 */
	int width=176,height=208;
	int frameCount,indexCount;
	boolean loaded=false;
	/**
	 * One entry per frame, filled by load from the .cpi file; each value comes from one unsigned
	 * byte, so 0..255.
	 */
	short[] originX,originY;
	short[] clipWidths,clipHeights;
	short[] alignWidths,alignHeights;
	short[] drawX,drawY;
	/**
	 * Maps an index to its first frame; a sub-frame number is added to that to pick the frame.
	 */
	int[] frameIndex;
	
	String baseName;
	Image image=null;

	public SpriteSheet(String _baseName,boolean _preload)
//This is where we load the Image and Index tables.
	{
		baseName=_baseName;

		image=null;
		loaded=false;

		if(_preload) load();
	}

	/**
	 * Widens a byte to 0..255, e.g. -1 becomes 255 and -128 becomes 128.
	 */
	short unsignedByte(byte _b)
	{
		if(_b<0) return (short)(256+_b);
		else return _b;
	}
	
	void drawFrame(Graphics _g,int _index,int _x,int _y,int _anchor)
	{
		drawAligned(_g,_index,_x,_y,0,_anchor);
	}

	void drawFrame(Graphics _g,int _index,int _x,int _y)
	{
		drawFrameClipped(_g,_index,_x,_y,0);
	}

	public void drawAligned(Graphics _g,
										int _index,
										int _x,int _y,
										int _subFrame,int _alignment)
	{
		// The first draw loads the sheet; if loading fails nothing is drawn, and the load is tried
		// again on the next call.
		if(!loaded) load();

		if(loaded)
		{
			int x=0,y=0;
			int frame=frameIndex[_index]+_subFrame;
		
			if((_alignment&32)!=0) y=height-alignWidths[frame];
			if((_alignment&8)!=0) x=width-alignHeights[frame];
			if((_alignment&2)!=0) x=(width-alignHeights[frame])/2;
			if((_alignment&1)!=0) y=(height-alignWidths[frame])/2;
			
			// Bits 512, 256 and 1024 shift the frame up by its size, to its centre, or to its
			// bottom centre, after the placement above.
			if((_alignment&512)!=0) y-=alignWidths[frame];
			if((_alignment&256)!=0) {x-=alignHeights[frame]>>1;y-=alignWidths[frame]>>1;}
			if((_alignment&1024)!=0) {x-=alignHeights[frame]>>1;y-=alignWidths[frame];}
	
			drawFrameClipped(_g,_index,x+_x,y+_y,_subFrame);
		}
	}
	
	void drawFrameClipped(Graphics _g, int _index, int _x, int _y,int _subFrame)
	{
		// Unlike drawAligned, this never starts a load.
		if(!loaded) return;
		
		int frameIndex=this.frameIndex[_index]+_subFrame;
		int x=_x+drawX[frameIndex];
		int y=_y+drawY[frameIndex];
		int width=clipWidths[frameIndex];
		int height=clipHeights[frameIndex];
	
		// if the image is outside the clip range along x or y, then return before adjusting
		if(x+width<=0||y+height<=0) return;
		if(x>=this.width||y>=this.height) return;
		
		int clipX=x;
		int clipY=y;
	
		// adjust x position after test for clip
		if(clipX<0)
		{
			// Shrink the clip by the part left of 0, e.g. x=-5 and width 20 leave a clip 15 wide
			// starting at 0.
			width+=clipX;
			clipX=0;
		}
		
		// adjust y position after test for clip
		if(clipY<0)
		{
			height+=clipY;
			clipY=0;
		}
	
		// manage far clip
		if(clipX+width>this.width) width=this.width-clipX;
		if(clipY+height>this.height) height=this.height-clipY;
	
		_g.setClip(clipX,clipY,width,height);
		// The whole sheet is drawn offset so the frame's origin lands at x,y; the clip set above
		// hides the rest of the sheet.
		_g.drawImage(image,x-originX[frameIndex],y-originY[frameIndex],0);
	}
	
	public int getWidth(int _index)
	{
		return alignWidths[frameIndex[_index]];
	}	 	 		
 	 		
	public int getHeight(int _index)
	{
		return alignHeights[frameIndex[_index]];
	}

	/**
	 * Returns whether both the image and the .cpi file were read; any exception leaves loaded
	 * false.
	 */
	boolean load()
	{
		try
		{
			byte[] temp=new byte[8];

			// load the image
			image=Image.createImage(baseName+".png");
			
			// Set as soon as the image exists; a later failure while reading the .cpi file resets
			// it in the catch block.
			loaded=true;
			
			// load the position and index lookup values
			InputStream is=getClass().getResourceAsStream(baseName+".cpi");

			if(is==null) System.out.println("Could not find "+baseName+".cpi");
			DataInputStream data=new DataInputStream(is);
			
			// read two bytes as unsigned chars
			data.readFully(temp,0,2);
			frameCount=unsignedByte(temp[0]);
			indexCount=unsignedByte(temp[1]);

			// create the actual datasets now that the size is know
			originX=new short[frameCount];
			originY=new short[frameCount];
			clipWidths=new short[frameCount];
			clipHeights=new short[frameCount];
			alignHeights=new short[frameCount];
			alignWidths=new short[frameCount];
			drawX=new short[frameCount];
			drawY=new short[frameCount];

			frameIndex=new int[indexCount];
			
			for(int x=0;x<frameCount;x++)
			{
				data.readFully(temp,0,8);

				originX[x]=unsignedByte(temp[0]);
				originY[x]=unsignedByte(temp[1]);
				clipWidths[x]=unsignedByte(temp[2]);
				clipHeights[x]=unsignedByte(temp[3]);
				alignHeights[x]=unsignedByte(temp[4]);
				alignWidths[x]=unsignedByte(temp[5]);
				drawX[x]=unsignedByte(temp[6]);
				drawY[x]=unsignedByte(temp[7]);
			}
			
			for(int x=0;x<indexCount;x++)
			{
				data.readFully(temp,0,1);

				frameIndex[x]=unsignedByte(temp[0]);
			}
			is.close();
		}
		catch(Exception e)
		{
			System.out.println("ERROR(ImageC): chargement d'Image: "+baseName+".png or "+baseName+".cpi");
			loaded=false;
		}
		
		return loaded;
	}
}
