/*
 * Builds the engine, menu and game screens, switches between them, and gates ad requests on the
 * static allAdRequest and adStatus flags. startApp either hands splash properties to unnamed.b or,
 * with allAdRequest off, calls constructorMainApp and then startMainApp directly. adStatus can be
 * set by a stored "1" under statusKey, or by a POST whose JSON reply has status "true", which info
 * then persists through RecordStorage. showMidAd records which screen resumeMainApp later
 * restores.
 */
package src;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Midlet extends MIDlet implements unnamed.d, unnamed.e, CommandListener {
	/**
	 * Holds Midlet's own MENU_STATE or GAME_STATE, separate from MenuScreen.screenState.
	 */
	public static int screenState = 0;
	public MenuScreen menuScreen;
	public final static int MENU_STATE = 1;
	public GameCanvas gameScreen;
	public final static int GAME_STATE = 2;
	public static int appMode = MENU_STATE;
	MainCanvas engine;
	private java.util.Timer timer;
	public static int timerPeriod = 200;
	public Displayable resumeScreen;
	public unnamed.f vservAdBanner;
	/**
	 * Read by MenuScreen.drawAds on each paint; null leaves the ad bands empty.
	 */
	public static Image adImage = null;
	public String strAdVser;
	public static boolean lg = true;
	private String appId = "YOUR_APP_ID";
	private String zoneId = "YOUR_ZONE_ID";
	private Command backCommand;
	public static String property = "other";
	public static boolean allAdRequest = true;
	public static boolean adStatus = true;
	public static String status;
	private static String statusKey = "yieyiweyiwyei";

	protected void startApp() {
		backCommand = new Command("BACK", Command.BACK, 1);

		if (allAdRequest) {
			if ("1".equals(RecordStorage.getValue(statusKey))) {
				adStatus = true;
			}
			// The status request runs only while adStatus is false; an IOException from it is
			// printed and startup continues.
			if (!adStatus) {
				try {
					requestStatus(statusKey);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			Hashtable splashProperties = new Hashtable();
			// With adStatus false, the zone id is empty and proceedTime drops from 30 to 5.
			if (adStatus) {
				splashProperties.put("zoneId", zoneId);
				splashProperties.put("showAt", "start");
				splashProperties.put("viewMandatory", "false");
				splashProperties.put("proceedTime", "30");
			} else {
				splashProperties.put("zoneId", "");
				splashProperties.put("showAt", "start");
				splashProperties.put("viewMandatory", "false");
				splashProperties.put("proceedTime", "5");
			}
			new unnamed.b(this, splashProperties);
		} else {
			constructorMainApp();
			startMainApp();
		}
	}

	private void requestStatus(String key) throws IOException {
		HttpConnection c = null;
		String url = "http://api.example/index.php";

		InputStream is = null;
		OutputStream os = null;
		try {

			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod(HttpConnection.POST);
			c.setRequestProperty("User-Agent",
					"Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			c.setRequestProperty("Accept_Language", "en-US");
			c.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			os = c.openOutputStream();
			// The key is posted as the form field "app_id", and the reply is read byte by byte,
			// each byte becoming one char.
			String parameters = "app_id=" + key;
			os.write(parameters.getBytes());
			StringBuffer b = new StringBuffer();
			is = c.openDataInputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			System.out.println(key + "" + b.toString());
			info(b.toString());
		} finally {
			if (is != null) {
				is.close();
			}

			if (os != null) {
				os.close();
			}
			if (c != null) {
				c.close();
			}
		}

	}

	public void info(String response) {
		try {
			JSONTokener tokener = new JSONTokener(response);
			JSONObject json = (JSONObject) tokener.nextValue();
			status = json.getString("status");
			System.out.println("status :" + status);
			// Only a "true" status changes anything; any other value, a missing key or unparsable
			// text leaves adStatus as it was.
			if (status.equalsIgnoreCase("true")) {
				adStatus = true;
				RecordStorage.setValue(statusKey, "1");
			}

		} catch (Exception e1) {
			System.out.println("error fetching");

		}

	}

	public void commandAction(Command cmd, Displayable s) {
		// Back-command handling runs only when property matches the tested value.
		if (property.equalsIgnoreCase("asha")) {
			System.out.println("Command " + cmd);

			if (cmd == backCommand) {
				if (s == gameScreen) {
					showMenu();

				}
				if (s == menuScreen) {
					// On the menu page, back exits; on any other page it returns to the menu by
					// setting state 1 directly.
					if (menuScreen.screenState == 1) {

						exitApp();
					} else {
						showMenu();
						menuScreen.screenState = 1;
					}
				}
			}
		}
	}

	public void pauseApp() {
	}

	/** Called when MIDlet is being destroyed. */
	public void destroyApp(boolean unconditional) {

		notifyDestroyed();
	}

	/** Returns to the screen that was shown before the ad. */
	public void resumeMainApp() {

		Display.getDisplay(this).setCurrent(resumeScreen);
	}

	public void vservAdReceived(Object obj) {
		if (allAdRequest && adStatus) {
			// The payload from a_4 is cast to Image or String according to the type string from
			// a(); with ads off, both are cleared.
			if (((unnamed.f) obj).a().equals("image")) {
				adImage = (Image) ((unnamed.f) obj).a_4();
			} else if (((unnamed.f) obj).a().equals("text")) {
				strAdVser = (String) ((unnamed.f) obj).a_4();
			}
		} else {
			adImage = null;
			strAdVser = null;
		}
	}

	public void exitApp() {
		// With ads on, the end-of-app properties go to unnamed.b and quit is not called here.
		if (allAdRequest && adStatus) {
			Hashtable quitProperties = new Hashtable();
			quitProperties.put("zoneId", zoneId);
			quitProperties.put("showAt", "end");
			quitProperties.put("viewMandatory", "false");
			quitProperties.put("proceedTime", "30");
			new unnamed.b(this, quitProperties);
		} else
			quit();

	}

	public void vservAdFailed(Object obj) {
	}

	final void showBanner() {
		if (allAdRequest && adStatus) {
			vservAdBanner = new unnamed.f(this);
			vservAdBanner.a_2();

		}
	}

	public void quit() {
		destroyApp(false);
		notifyDestroyed();
	}

	public void constructorMainApp() {
		engine = new MainCanvas(this);
		menuScreen = new MenuScreen(this);
		gameScreen = new GameCanvas(this);
		// The null check limits the app to one timer, which keeps the screens passed on the first
		// call. It fires after 10 ms and then every timerPeriod ms, a value read only once, here.
		if (timer == null) {
			timer = new java.util.Timer();
			timer.schedule(new ScreenTimerTask(this, menuScreen, gameScreen), 10,
					timerPeriod);
		}
		// backCommand must already exist, so startApp has to run before this.
		menuScreen.addCommand(backCommand);
		gameScreen.addCommand(backCommand);
		gameScreen.setCommandListener(this);
		menuScreen.setCommandListener(this);

	}

	final void showGame() {

		screenState = GAME_STATE;
		gameScreen.resetGame();
		Display.getDisplay(this).setCurrent(gameScreen);
	}

	final void showMenu() {

		screenState = MENU_STATE;
		Display.getDisplay(this).setCurrent(menuScreen);
	}

	public void startMainApp() {
		screenState = MENU_STATE;
		appMode = MENU_STATE;
		Display.getDisplay(this).setCurrent(menuScreen);
		if (allAdRequest) {
			Hashtable confProperties = new Hashtable();
			confProperties.put("appId", appId);
			new unnamed.a(this, confProperties);

			// Unlike showBanner, this path does not check adStatus.
			vservAdBanner = new unnamed.f(this);
			vservAdBanner.a_2();
		}
	}

	public void showMidAd() {
		// If screenState is neither value, the previous resumeScreen stays.
		if (screenState == MENU_STATE) {
			resumeScreen = menuScreen;
		} else if (screenState == GAME_STATE) {
			resumeScreen = gameScreen;
		}
		if (allAdRequest && adStatus) {
			Hashtable midProperties = new Hashtable();
			midProperties.put("zoneId", zoneId);
			midProperties.put("showAt", "mid");
			midProperties.put("viewMandatory", "false");
			midProperties.put("proceedTime", "15");
			new unnamed.b(this, midProperties);
		}
	}

}
