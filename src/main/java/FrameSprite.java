import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameSprite {

	/** Largeur de la zone d'affichage, utilisée pour le découpage et l'ancrage. */
	public int width = 128;
	/** Hauteur de la zone d'affichage, utilisée pour le découpage et l'ancrage. */
	public int height = 128;

	private int columns = 1;				// Nombre de colonnes dans l'image
	private int rows = 1;					// Nombre de lignes dans l'image
	public int imageWidth = 0;				// Largeur de l'image, une fois chargée en mémoire
	public int imageHeight = 0;				// Hauteur de l'image, une fois chargée en mémoire
	public int frameWidth = 1;				// Largeur d'un frame, une fois chargé en mémoire
	public int frameHeight = 1;				// Hauteur d'un frame, une fois chargé en mémoire

	public Image image;					// Image de base destiné au dessin
	private String path;				// Chemin de l'image (ressource)
	public boolean loaded;				// true: l'image a été chargée

	/** Constructeur, initialise toutes les valeurs nécessaires, charge l'image si voulu. */
	public FrameSprite(String p, int c, int r, boolean load) {
		path = p;					// Chemin de l'image
		columns = c;			// Nombre de colonnes dans l'image
		rows = r;					// Nombre de lignes dans l'image
		image = null;
		loaded = false;

		if (load) load(); 				// Si voulu: charger l'image en mémoire
	}

	/** Déchargement d'une image de la mémoire. */
	public void unload() {
		// The next draw call loads the image again.
		image = null;
		loaded = false;
	}

	/** Affiche l'image à la coordonnée (x, y)
	 * @param g le contexte graphique dans lequel dessiner (peut être l'écran)
	 * @param x coordonnée x où mettre le coin supérieur gauche de l'image
	 * @param anchor ancrage: c'est le point que l'on prend en compte ex. aucun, bas gauche... */
	public void drawAligned(Graphics g, int x, int y, int anchor) {
		int xAlign = 0;								// Décalage en X (selon l'ancrage)
		int yAlign = 0;								// Décalage en Y (selon l'ancrage)
		// If loading fails, it is tried again and reported again on every draw call.
		if(!loaded) load();							// Chargement de l'image, si ce n'est pas le cas
		if(loaded) {								// Si l'image est bien chargé
			if ((anchor & Graphics.BOTTOM) != 0) {	// Ancrage vers le bas
				// The offset is measured within the width x height area and then added to y. With
				// height 128 and frameHeight 32, yAlign is 96.
				yAlign =  height - frameHeight;			// on décale l'image en conséquence
			}

			if ((anchor & Graphics.RIGHT) != 0) {	// Ancrage vers la droite
				xAlign = width - frameWidth;			// idem
			}

			// These centring checks run after the RIGHT and BOTTOM checks, so they win when both
			// bits are set.
			if ((anchor & Graphics.HCENTER) != 0) {	// Centrage horizontal (valeur 1)
				xAlign = ( width - frameWidth ) / 2;		// idem
			}

			if ((anchor & Graphics.VCENTER) != 0) {	// Centrage vertical (valeur 2)
				yAlign = ( height - frameHeight ) / 2;		// idem
			}
			drawClipped(g, x + xAlign, y + yAlign);
		}
	}

	/** Affiche l'image coupé, au coordonnées (x, y)
	 * @param g le contexte graphique dans lequel dessiner (peut être l'écran)
	 * @param x coordonnée x où mettre le coin supérieur gauche de l'image */
	public void drawClipped(Graphics g, int x, int y) {
		if(!loaded) load();							// Chargement de l'image, si ce n'est pas le cas
		if(loaded) {								// Si l'image est bien chargé
			int clippedX0 = x;						// X supérieur gauche de l'image (drawImage)
			int clippedY0 = y;						// Y supérieur gauche de l'image (drawImage)
			int clippedX1 = x + imageWidth;			// X du bord droit de l'image
			int clippedY1 = y + imageHeight;		// Y du bord inférieur de l'image
			int clippedW = imageWidth;
			int clippedH = imageHeight;				// Si l'image échappe au champ de vision
													// on l'aligne pour gâcher moins d'éfficacité
			if (clippedX1 <= 0 || clippedY1 <= 0)	// toujours à gauche ou trop haut
				return;
			if (clippedX0 >= width || clippedY0 >= height)	// toujours à droite ou trop bas
				return;
			if (clippedX0 < 0) {					// Si x est négatif
				clippedW = imageWidth + clippedX0;		// la largeur est diminué de x
				clippedX0 = 0;							// on aligne donc l'image au bord gauche de l'écran
			}
			if (clippedY0 < 0) {					// Si y est négatif
				clippedH = imageHeight + clippedY0;		// la hauteur est diminué de y
				clippedY0 = 0;							// on aligne donc l'image au bord supérieur de l'écran
			}
			if (clippedX0 + clippedW > width) {		// x + la largeur déborde à droite
				clippedW = width - clippedX0;			// on diminue donc la largeur
			}
			if (clippedY0 + clippedH > height) {	// y + la hauteur déborde vers le bas
				clippedH = height - clippedY0;			// on diminue donc la hauteur
			}
			g.setClip(clippedX0, clippedY0, clippedW, clippedH);
			// An anchor of 0 places the top-left corner of the image at (x, y).
			g.drawImage(image, x, y, 0);
		}
	}

	/** Affiche le frame à la coordonnée (x, y)
	 * @param g le contexte graphique dans lequel dessiner (peut être l'écran)
	 * @param x coordonnée x où mettre le coin supérieur gauche du frame.
	 * @param frame numéro de frame de 0 à columns * rows.
	 */
	public void drawFrame(Graphics g, int x, int y, int frame) {
		if(!loaded) load();															// Chargement de l'image si ce n'est pas le cas
		if (loaded) {
			int column = frame % columns;											// Calcul de la colonne souhaitée
			if (column < 0) column = -column;										// Valeur toujours positive ou nulle
			int row = frame / columns;												// Calcul de la ligne souhaitée
			int dx = x - (column * frameWidth);										// Le frame doit commencé à 'x'
			int dy = y - (row * frameHeight);										// idem
			int clippedX0 = x;														// Pareil que pour drawClipped
			int clippedY0 = y;														// idem
			int clippedW = frameWidth;

			int clippedH = frameHeight;

			// A frame that is entirely outside the area returns here, before the clip of g is
			// changed.
			if (clippedX0 + clippedW <= 0 || clippedY0 + clippedH <= 0)
				return;
			if (clippedX0 >= width || clippedY0 >= height)
				return;

			// With x = -5 and frameWidth 16, the clip starts at 0 with a width of 11.
			if (clippedX0 < 0) {
				clippedW = frameWidth + clippedX0;
				clippedX0 = 0;
			}

			if (clippedY0 < 0) {
				clippedH = frameHeight + clippedY0;
				clippedY0 = 0;
			}

			// With x = 120, width 128 and frameWidth 16, the clip width becomes 8.
			if (clippedX0 + clippedW > width)
				clippedW = width - clippedX0;
			if (clippedY0 + clippedH > height)
				clippedH = height - clippedY0;
			// The clip is left set on g after this call, so later drawing with the same g is
			// limited to this rectangle unless the caller resets it.
			g.setClip(clippedX0, clippedY0, clippedW, clippedH);
			// The whole sheet is drawn shifted so that the chosen frame lands at (x, y), and the
			// clip hides the other frames. With 4 columns, frameWidth 16 and frame 6, column is 2
			// and row is 1, so dx = x - 32 and dy = y - frameHeight.
			g.drawImage(image, dx, dy, 0);
		}
	}

	/** Affiche le frame avec les décalages voulus
	 * @param g le contexte graphique dans lequel dessiner (peut être l'écran)
	 * @param x coordonnée x où mettre le coin supérieur gauche du frame.
	 * @param y coordonnée y où mettre le coin supérieur gauche du frame.
	 * @param frame numéro de frame de 0 à columns * rows. */
	public void drawFrameAligned(Graphics g, int x, int y, int frame, int anchor) {
		int xAlign = 0;								// Décalage en X (selon l'ancrage)
		int yAlign = 0;								// Décalage en Y (selon l'ancrage)

		if(!loaded) load();							// Chargement de l'image, si ce n'est pas le cas
		if(loaded) {								// Si l'image est bien chargé
			if ((anchor & Graphics.BOTTOM) != 0) {	// Ancrage vers le bas
				yAlign =  height - frameHeight;			// on décale l'image en conséquence
			}
			if ((anchor & Graphics.RIGHT) != 0) {	// Ancrage vers la droite
				xAlign = width - frameWidth;			// idem
			}
			if ((anchor & Graphics.HCENTER) != 0) {	// Centrage horizontal (valeur 1)
				xAlign = ( width - frameWidth ) / 2;		// idem
			}
			if ((anchor & Graphics.VCENTER) != 0) {	// Centrage vertical (valeur 2)
				yAlign = ( height - frameHeight ) / 2;		// idem
			}

			drawFrame(g, x + xAlign, y + yAlign, frame);				// Affichage du cadre...
		}
	}

	/** Chargement d'une image à partir de son chemin. */
	public boolean load() {
		try {
	    	// A missing resource or a null path throws here, and the image stays unloaded.
	    	image = Image.createImage(path);
			imageWidth = image.getWidth();								// Largeur de (toutes) l'image
			imageHeight = image.getHeight();								// Hauteur de (toutes) l'image
			// This is integer division, so leftover pixels are never part of a frame. For example,
			// 100 pixels over 3 columns gives 33. A count of 0 throws ArithmeticException here,
			// which the catch turns into loaded = false.
			frameWidth = imageWidth / columns;					// Largeur d'un frame
			frameHeight = imageHeight / rows;					// Hauteur d'un frame
			loaded = true;
		} catch (Exception e) {
			System.out.println("11111");
			System.out.println("ERROR: chargement d'Image: " + path);
			loaded = false;
		}
		return loaded;
	}
}
