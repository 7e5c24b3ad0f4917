/*
 * MIDlet entry point: the first startApp builds the MainCanvas, and every start shows it; quit
 * ends the app through destroyApp and notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class game extends MIDlet {

    private MainCanvas screen = null;
    public boolean paused;

    public void destroyApp(boolean unconditional) { }

    public void pauseApp() { }

    public void quit() {
	destroyApp(false);
	notifyDestroyed();
    }

    public void startApp() {
	if (screen == null) {
	    screen = new MainCanvas(this);
	}
	Display.getDisplay(this).setCurrent(screen);
    }
}
