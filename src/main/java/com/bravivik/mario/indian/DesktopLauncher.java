/*
 * Starts the game on the LWJGL3 desktop backend. The handler given to SuperSingh writes everything
 * to the application log; ON_EXIT is the only message it acts on.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a 960x540 window on the game; its handler logs and exits on SuperSingh.ON_EXIT.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Super Singh");
		config.setWindowedMode(960, 540);

		new Lwjgl3Application(new SuperSingh(new IHandler() {
			@Override
			public void sendMessage(int message) {
				Gdx.app.log("SuperSingh", "sendMessage = " + message);
				if (message == SuperSingh.ON_EXIT) {
					// Gdx.app.exit lets the backend end the loop and dispose the game instead of
					// stopping the JVM at once.
					Gdx.app.exit();
				}
			}

			@Override
			public void sendEvent(String label) {
				Gdx.app.log("SuperSingh", "sendEvent = " + label);
			}

			@Override
			public void trackScreen(String name) {
				Gdx.app.log("SuperSingh", "trackScreen = " + name);
			}
		}), config);
	}
}
