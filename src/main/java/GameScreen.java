/*
 * Drives a 128x128 full-screen MIDP canvas through two splash logos, a loading progress bar, an
 * intro picture, a menu state machine and level play. The constructor starts a thread that runs
 * run(), which moves between phases by setting shared fields and then calling repaint and
 * serviceRepaints. paint() reads those fields to choose what to draw, checking showIntro first,
 * then progressDirty, splashPhase, started, menuActive and levelActive. Key events go to the
 * GameTextBox, and run() polls and then clears its held-key flags once per menu frame. The
 * volatile painting flag is true while paint runs, so run() can wait for it before dropping intro
 * or level state; when the main loop ends or an exception is caught, run() calls game.quit().
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

////////////////////////////////////////////////////////////////////////////////////////
//										GAME SCREEN CLASS
////////////////////////////////////////////////////////////////////////////////////////

//##########################################################
//## GameScreen :
//## MIDP2.0 Game screen for the 128x128 resolution,
//## running in full screen mode.
//##########################################################


class GameScreen extends Canvas implements Runnable {

	/**
	 * Logical screen size; every full-screen clear, clip and progress-bar clip uses these
	 * constants rather than the canvas's reported size.
	 */
	public static final int SCREEN_WIDTH = 128;
	public static final int SCREEN_HEIGHT = 128;
	/**
	 * Half width (64) is the x anchor for the HCENTER help and story text.
	 */
	public static final int HALF_WIDTH = SCREEN_WIDTH >> 1;
	public static final int HALF_HEIGHT = SCREEN_HEIGHT >> 1;
	public static final int LINE_SPACING_SMALL = 12;
	/**
	 * Vertical step between help and story lines; seven help lines starting at y=5 end at
	 * y=5+6*13=83.
	 */
	public static final int LINE_SPACING_LARGE = 13;
	
	/**
	 * Shared timer for the splash logos and the intro, reset whenever one of their sprites is
	 * first loaded and when run() starts the intro.
	 */
	private long startTime;
	private FrameSprite logo1; //intro 1
	private FrameSprite logo2; //intro 2
	private FrameSprite introImage; //intro 3
	private FrameSprite pointer; //main menu animated cursor
			
	private GameTextBox world; //Main Menu
	
	//process and level variable:
	private Level level;
	private TileScroller engine;
	private boolean levelActive;
	private boolean running;
	private boolean menuActive;
	
	//scroller process
	private int rangeStart;
	/**
	 * Inclusive range of text indices scrolled by the credits screen; run() overwrites both from
	 * section 34 of the text box.
	 */
	private int rangeEnd;
	/**
	 * Pixels the credits have scrolled; paint adds one per frame in state 10, and run() resets it
	 * to 0 when a level is completed.
	 */
	private int scrollOffset;
	
	//other Main Menu process's variables
	private int frameCount;
	/**
	 * Menu screen code: 0 to 4 are main entries, plus 6, 7, 9, 10, 20, 40 and 41; paint draws the
	 * entry list for any state up to 5.
	 */
	private int state;
 	/**
 	 * Help page 0 to 2; reaching 3 sends the menu back to entry 2.
 	 */
 	private int menuIndex;
	/**
	 * Set only when LicenseChecker.verify(1) returns 1971; it decides whether entry 1 is listed
	 * and whether selecting entry 0 starts a level at once.
	 */
	private boolean unlocked;
	
	private boolean showIntro;
	private boolean started;
	/**
	 * While true, the menu paint shows only one text on the cleared background.
	 */
	private boolean loading;
	/**
	 * Selects the 4-pixel bar at the bottom edge with no background, or the 8-pixel bar with a
	 * filled background.
	 */
	private boolean thinBar;
	/**
	 * Set by setProgress and cleared after paint draws the bar, so the bar is drawn only on the
	 * frame that follows a progress update.
	 */
	private boolean progressDirty;
	private int progress;
	/**
	 * Volatile because run() spins on it from its own thread while paint sets and clears it.
	 */
	private volatile boolean painting;
	private int splashPhase; //values: 8 -> logo1 , 7 -> logo2, 0 -> splash screens done
	
	
	//Others
	private game game;

//	constructor
	public GameScreen(game game) {
		
		// All fields are set before the thread starts, because run() reads splashPhase at once;
		// the pointer sprite is loaded while that thread is already running the splash loop.
		super();
		
		//nullify canvas varibles
		setFullScreenMode(true);
		pointer = null;
		world = null;
		frameCount = 0;
		level = null;
		started = false;
		engine = null;
		// Initial credits range, replaced in run() once the text box is built.
		rangeStart = 477;
		rangeEnd = 502;
		// The splash sequence starts at phase 8, the first logo.
		splashPhase = 8;
		running = false;
		menuActive = false;
		levelActive = false;
		showIntro = false;
		state = 0;
		menuIndex = 0;
		unlocked = false;
		loading = false;
		thinBar = true;
		progressDirty = false;
		progress = 0;
		painting = false;
		introImage = null;
		
		setFullScreenMode(true);
				
	    //get midlet reference from constructor parameter
		this.game = game;		
		
		//create an engine thread:
		Thread engineThread = new Thread(this);
		engineThread.start();		
		
		//menu pointer sprite
		pointer = new FrameSprite("/gfx/pointer.png", 2, 3, true);
	}; //Constructor.GameScreen()
		
	/**
	 * The value is a filled width in pixels, not a percent; callers scale it as progress*80/100,
	 * so 55 becomes 44. The separator is drawn only when the value is nonzero, and the border lies
	 * one pixel outside the bar.
	 */
	private void drawProgressBar(Graphics g, int x, int y, int width, int height, int value, int r, int g1, int b) {
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		
		// background:
		g.setColor(237, 213, 154);
		if(!thinBar) g.fillRect(x, y, width, height);
		
		// value
		g.setColor(r, g1, b);
		g.fillRect(x, y, value, height);
		
		// value separator:
		g.setColor(0, 0, 0);
		if(value!=0) g.drawLine(x+value, y, x+value, y+height);
		
		// border:
		g.drawRect(x-1, y-1, width+1, height+1);
	} //drawProgressBar
	
	private void drawIntro(Graphics g) {
		
		// The sprite is loaded on the first call and the timer restarts then; if loading fails,
		// showIntro is cleared so run() leaves its intro loop, and nothing is drawn.
		if(introImage == null) {
			introImage = new FrameSprite("/introscreen.png", 1, 1, true);
			startTime =  System.currentTimeMillis();
			if(!introImage.loaded) {
				showIntro = false;
				return;
			}
		} //image to render is null
		
		g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		g.setColor(0,0,0);
		g.fillRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		introImage.drawClipped(g, 0,0);
		
	} //drawIntro()
	
	
	//input handling
	protected void hideNotify()
	{
		// Calls keyReleased for every code from -30 to 79, a span that covers negative device key
		// codes and the ASCII digits, star and hash.
		for(int i=-30;i<80;i++) {
			keyReleased(i);
		}; //for
	}; //hideNotify
	
	public void keyPressed(int aKey) {
		// Keys pressed before run() creates the text box are ignored.
		if (world!=null) {
			world.onKeyPressed(aKey);
		}; //if
	}; //KeyPressed

	public void keyReleased(int aKey) {
		if (world!=null) {
			world.onKeyReleased(aKey);
		}; //if
	}; //KeyReleased

	
	public void paint(Graphics theCanvas)
	{
		painting=true;
		
		//intro screen
		if(showIntro) {
			// The intro takes over the whole frame; nothing else is drawn while showIntro is true.
			drawIntro(theCanvas);
			painting = false;
			return;
		} //endif(!showIntro)
		
		
		if(progressDirty) {
			// The bar is drawn over the current screen without clearing it, so earlier frames stay
			// visible around it.
			if(thinBar) drawProgressBar(theCanvas, 24, SCREEN_HEIGHT - 5, 80, 4, progress*80/100, 173, 26, 10);
			else drawProgressBar(theCanvas, 24, SCREEN_HEIGHT - 10, 80, 8, progress*80/100, 173, 26, 10);
			progressDirty = false;
		} //hasQueueNeededAProgressBar
		
		//rendering splash phases
		if (splashPhase != 0) {
			// Phase 8 shows the first logo on white until more than 2500 ms have passed since it
			// was loaded, then moves to phase 7 and drops the sprite.
			if (splashPhase == 8) { 
				if(logo1 == null) {
					logo1 = new FrameSprite("/logo01.png", 1,1, true);
					startTime =  System.currentTimeMillis();
				}
				
				theCanvas.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
				theCanvas.setColor(0x00FFFFFF);
				theCanvas.fillRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
				logo1.drawClipped(theCanvas, 4, 22);
				//move on to the next splash phase when the time is out
				if (System.currentTimeMillis()-startTime>2500) { splashPhase=7; logo1 = null; System.gc();};
			} else if (this.splashPhase == 7) {
				if(logo2 == null) {
					logo2 = new FrameSprite("/logo02.png", 1, 1, true);
					startTime =  System.currentTimeMillis();
				}; //if
				
				theCanvas.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
				theCanvas.setColor(0x00FFFFFF);
				theCanvas.fillRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
				logo2.drawClipped(theCanvas, 0, 22);
			
				// Phase 7 lasts only just over 100 ms before the splash sequence ends.
				if (System.currentTimeMillis()-startTime>100) { 
					splashPhase=0; 
					logo2 = null; 
					System.gc();
				};

			}; //end if on splash phase
			
			painting = false;
			return;
			
		}; //endif(splashPhase!=0) 
		
		// loops:
		if(!started) {
			// Until run() sets started, frames draw only the progress bar.
			painting = false;
			return;
		}
		
		
		//rendering the whole stuff!!!
		int MARGIN = 20;
		if (menuActive)	{
			
			theCanvas.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
			theCanvas.setColor(0x663300);
			theCanvas.fillRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
			
			if(loading) {
				world.drawIndexedText(theCanvas, 0, 0, 14, 3);
				painting = false;
				return;
			} //loading screen
			
			if (state<=5) {
				int CONTENT_OFFSET = MARGIN;
				// When locked, j jumps from 1 to 2, so four entries are drawn at y=20, 40, 60 and
				// 80 (texts 2, 4, 5 and 6); when unlocked, five are drawn down to y=100, with text
				// 26 first. The arrow marks the entry whose j equals state.
				for (int j = 0; j<5;j++){
					if (!unlocked&&j==1) j=j+1;
					if (j==0&&unlocked) {
						world.drawIndexedText(theCanvas,0,CONTENT_OFFSET,26,2);
					} else {
						world.drawIndexedText(theCanvas, 0, CONTENT_OFFSET,j+2,2);
					};
					//Theres the procedure for drawing the arrow
					if (state==j) {
						//animate the arrows
						int frame = ((frameCount>>1)%3)*2;
						pointer.drawFrame(theCanvas,1, CONTENT_OFFSET +1,frame);
						pointer.drawFrameAligned(theCanvas,-1,CONTENT_OFFSET+1,frame+1,8);
					};; 
					CONTENT_OFFSET+=MARGIN;
				}; 
				world.drawIndexedText(theCanvas, 1, -1, 10, 32);
			};; 
			
			if (state==6) {
				world.drawIndexedText(theCanvas, 0, 0,3,3);
				world.drawIndexedText(theCanvas, 1, -1, 0, 32);
				world.drawIndexedText(theCanvas, -1, -1, 19, 40);
			};; 
			
			//credits
			if (state==10 ) {
				int plus = 128;
				// The lines start at y=128, just below the screen, and rise one pixel per frame;
				// once the offset passes end, two closing texts are shown instead. With 26 lines
				// at 12 px, end is 26*12+128=440 frames.
				int end = (rangeEnd-this.rangeStart+1)*world.textHeight + plus;
				if (this.scrollOffset<=end) {
					int offset = 0;
					for (int i = rangeStart; i<=rangeEnd;i++ ) {
						world.drawIndexedText(theCanvas, 0, plus -this.scrollOffset + offset, i, 2);
						offset+=world.textHeight;
						
					}; //for
					this.scrollOffset++;
				} else {
					world.drawIndexedText(theCanvas, 0, 40, 23, 2);
					world.drawIndexedText(theCanvas, 0, 55, 27, 2);
				}; 
				world.drawIndexedText(theCanvas, 1, -1, 10, 32);	
			};; 
			
			
			//THIS IS THE HELP MENU
			if (state==20) {
				int TEXT_OFFSET;

				world.drawIndexedText(theCanvas, 1, -1, 10, 32);

				theCanvas.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
				theCanvas.setColor(0xFFFF00);
				//default y position
				TEXT_OFFSET = 5;
				
				// Each help page draws seven strings centred horizontally, from y=5 down to y=83.
				if(menuIndex == 0) {
					
					theCanvas.drawString(world.texts[538], HALF_WIDTH, TEXT_OFFSET, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[539], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[540], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[541], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[542], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[543], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[544], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					
				} else if(menuIndex == 1) {
					
					theCanvas.drawString(world.texts[549], HALF_WIDTH, TEXT_OFFSET, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[550], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[551], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[552], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[553], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[554], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[555], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					
				} else if(menuIndex == 2) {
					
					theCanvas.drawString(world.texts[560], HALF_WIDTH, TEXT_OFFSET, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[561], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[562], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[563], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[564], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[565], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[566], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					
				} 
			}
			
			//STORY
			if (state >=40&& state<=44) {
				world.drawIndexedText(theCanvas, 1, -1, 10, 32);

				theCanvas.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
				theCanvas.setColor(0xFFFF00);
				//TEXT STARTING DRAWING POINT
				int TEXT_OFFSET = 15;
				// Story text starts at y=15; state 40 draws six lines and state 41 draws four.
				if (this.state==40) {
					theCanvas.drawString(world.texts[516], HALF_WIDTH, TEXT_OFFSET, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[517], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[518], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[519], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[520], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					theCanvas.drawString(world.texts[521], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
				}
				else if(state == 41) {
					 theCanvas.drawString(world.texts[527], HALF_WIDTH, TEXT_OFFSET, Graphics.TOP | Graphics.HCENTER);
					 theCanvas.drawString(world.texts[528], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					 theCanvas.drawString(world.texts[529], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
					 theCanvas.drawString(world.texts[530], HALF_WIDTH, TEXT_OFFSET += LINE_SPACING_LARGE, Graphics.TOP | Graphics.HCENTER);
				}
				
			} //story
		}; //if (menuActive==true)
		
		// The level is drawn only while levelActive is true and a Level exists.
		if (levelActive) {
			if (level != null) {
				level.draw(theCanvas);
			}; 
		}; 

		painting = false;
		// Counts only frames that reach the end of paint, which drives the arrow animation.
		frameCount++;
	}; //Paint
	
	// This thread runs the game and avoids having all the game logic init in paint
	// (paint() is executed several times, which is not the case with run() )
	public void run() {
		
		// Repaints about every 50 ms until paint itself sets splashPhase to 0.
		while(splashPhase != 0) {
			repaint();
			serviceRepaints();
			Thread.yield();
			pause(50);
		} //while for splash screens
		
		// Create Bootstrap Menu
		setProgress(0);
		
		pause(200);
		
		setProgress(15);
		
		// Builds the text box that holds the strings and key flags; the credits range comes from
		// its section 34.
		world = new GameTextBox(SCREEN_WIDTH, SCREEN_HEIGHT);
		rangeStart = world.sectionStarts[34];
		rangeEnd = world.sectionEnds[34];
				
		this.setProgress(30);
		
		pause(200);
		
		this.setProgress(55);
		
		// Lets paint pass its early return; menuActive is still false, so only the progress bar
		// shows.
		started = true;
		
		//check if this game is unlocked:
		if(new LicenseChecker().verify(1) == 1971)
			unlocked = true;
		
		this.setProgress(70);
		
		// Create Engine
		engine = new TileScroller(SCREEN_WIDTH, SCREEN_HEIGHT, 16, this);
		
		this.setProgress(90);
		
		// No setProgress call follows, so the thick-bar setting is not drawn here.
		loading = false;
		thinBar = false;
		
		//showing intro
		showIntro = true;
		// drawIntro also resets the timer when it first loads the image, so the 2500 ms counts
		// from whichever reset comes later.
		startTime = System.currentTimeMillis();
		
		try{
			while (showIntro) {
				// Waits for paint to finish before introImage can be set to null, since drawIntro
				// reads it.
				while(this.painting) {
				}; //wait until paint has finished
				if (System.currentTimeMillis()-startTime>2500) { 
					showIntro=false; 
					introImage = null; 
					System.gc();
				};
				this.repaint();
				serviceRepaints();
				Thread.yield();
				pause(50);
			} //intro
			
			// Main flow control loop
			world.resetKeyFlags();
			running = true;
			menuActive = true;
			while (running) {
				while (menuActive)	{
					// Each action combines a navigation key with a digit flag: 2 for previous, 8
					// for next and 5 for select.
					boolean prev = (world.upHeld|world.digitFlags[2]);
					boolean next = (world.downHeld|world.digitFlags[8]);
					boolean select = (world.starHeld|world.digitFlags[5]);
					
					// Main entries 0 to 4 wrap around, with next from 4 going to 0 and previous
					// from 0 going to 4; entry 1 is reachable only when unlocked.
					switch (state) {
					case 4: //exit
						if (prev) state=3;
						if (next) state=0;
						// Clearing both flags ends both loops, and run() then calls game.quit().
						if (select) {
							//Exit and close the MIDlet
							
							running = false;
							menuActive = false;
						};; 
						break;
					case 0:
						if (prev) state=4;
						if (next) {
							if (unlocked) state=1;
							else state=2;
						};; 
						if (select) {
							if (unlocked) {
								// The loading text is forced onto the screen before the Level
								// constructor blocks this thread.
								loading = true;
								this.repaint();
								serviceRepaints();
								Thread.yield();
								pause(80);
								level = new Level(SCREEN_WIDTH, SCREEN_HEIGHT, world, this, engine, true);
								loading = false;
								menuActive = false;
								levelActive = true;
							} else {
								state=7;
							}; 
						};; 
						break;
					case 2://help
						if (prev) {
							if (unlocked) state=1;
							else state=0;
						};; 
						if (next) state=3;
						if (select) {
							this.menuIndex = 0;
							state=20;
						};; 
						break;
					case 9:
						// After a failed level the license is checked again, then the menu returns
						// to entry 4.
						if (!unlocked) {
							if(new LicenseChecker().verify(1)==1971)
								unlocked = true;
						};
							
						//Return to Main Menu
						state=4;
						break;
					case 1:
						if (select) {
							state=6;
						}; 
						if (prev) {
							state=0;
						}; 
						if (next) {
							state=2;
						}; 
						break;
					case 3:
						if (prev) {
							state=2;
						};; 
						if (next) {
							state=4;
						};; 
						if (select) {
							state=40; //STORY
						};; 
						break;
					case 20: //help menuIndex screen
						// Each select advances the help page; after the third page the menu
						// returns to entry 2.
						if(select) {
							menuIndex++;
							
							if(menuIndex == 3)
								state=2;
						}; //exiting the menuIndex screen
						
						break;
					case 40:
					case 41:
						// Select moves 40 to 41 and then 41 to 42, which is mapped back to entry
						// 3.
						if(select) {
							state++;
							
							if(state==42)
								state=3;
						} //return from story
						break;
					case 6:
						// hashHeld is cleared here because the per-frame clearing below does not
						// include it.
						if (world.hashHeld) {
							world.hashHeld = false;
							state=1;
						}; 
						if (select) {
							state=7;
						};; 
						break;
					case 10:
						if (select) state=0;
						break;
					case 7:
						// Stays in state 7 each frame until defaultText is non-empty, then builds
						// a level with false as its last argument.
						if (world.defaultText.length()>0) {
							loading = true;
							this.repaint();
							serviceRepaints();
							Thread.yield();
							pause(80);
							level = new Level(SCREEN_WIDTH, SCREEN_HEIGHT, world, this, engine, false);
							menuActive = false;
							levelActive = true;
							loading = false;
						};; 
						break;
					default:
						break;
					} ;
					
					//clear the key flags handled in this frame
					// Clear the flags after each frame so that one key press acts only once.
					world.starHeld = false;
					// Clears only the six flags read above, so each press acts on one frame only.
					world.digitFlags[5] = false;
					world.downHeld = false;
					world.digitFlags[8] = false;
					world.digitFlags[2] = false;
					world.upHeld = false;
					
					this.repaint();
					this.serviceRepaints();
					Thread.yield();
					pause(50);
				};
				while (levelActive) {
					if (level != null) {
						// A false update returns to the menu in state 9; a completed level goes to
						// the credits in state 10 with the scroll reset.
						if (!level.update()) {
							levelActive = false;
							level = null;
							System.gc();
							// The garbage collector is called and the thread pauses before the
							// menu resumes.
							pause(100);
							menuActive = true;
							state=9;
						} else if (level.completed) {
							levelActive = false;
							level = null;
							System.gc();
							pause(100);
							menuActive = true;
							scrollOffset = 0;
							state=10;
						}; 
					};
					
					this.repaint();
					serviceRepaints();
					while(this.painting) {
							//wait until paint is finished to avoid concurrent modifications to level
						};
					Thread.yield();
					pause(50);
				};
				this.repaint();
				serviceRepaints();
				Thread.yield();
				pause(50);
			};
		} catch (Exception ex) {
				// CLEANUP
				engine.buffer = null;
				// Releases the engine's buffers and tilesets, then the level's map and images,
				// waits a second and stops the level controller, before the exception is printed
				// and the MIDlet quits.
				for (int i = 0; i < engine.tilesets.length; i++)
					engine.tilesets[i] = null;
				engine.readBuffer = null;
				System.gc();
				engine = null;
				System.gc();
				if (level != null) {
					level.map = null;
					level.images = null;
					System.gc();
					pause(1000); // GIVE IT TIME
					
					level.controller.stop();
				}
				
				System.out.println("Exception intercepted :" + ex);
		};
		// Quit the midlet
		game.quit();
	}; //Engine

	/**
	 * Marks the bar dirty and forces an immediate paint, then sleeps 50 ms so each step shows on
	 * screen.
	 */
	void setProgress(int progress) {
		progressDirty = true;
		this.progress = progress;
		repaint();
		serviceRepaints();
		Thread.yield();
		pause(50);
	}; //setProgress
	
	
	public void pause(int millis) {
		try {
			// An interrupt ends the sleep early and is otherwise ignored.
			Thread.sleep(millis);
		} catch (InterruptedException iex) {
		}
		;
	} //pause

}; //GameScreen class
