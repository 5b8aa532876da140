/*
 * Plays named sound effects and music tracks from an asset manager whose files are loaded
 * elsewhere, and honours mute flags read from the saved settings at construction. Tracks started
 * through playMusic stay in a list while they play, so the music switches change their volume in
 * place instead of stopping them, and stopMusic takes a track off that list.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class Media{
	private boolean isMusicMuted,isSoundMuted;
	private AssetManager manager;
	/**
	 * Holds only the tracks currently playing through playMusic; stopMusic removes them by
	 * identity.
	 */
	private Array<Music>musics; 

	public Media(AssetManager manager) {
		super();
		musics = new Array<Music>();

		this.manager = manager;

		isMusicMuted = !SuperSingh.data.isMusicOn();
		isSoundMuted = !SuperSingh.data.isSoundOn();

	}

	/**
	 * Muting sets the volume to 0, so playing tracks keep their position and become audible again
	 * when music is switched back on.
	 */
	public void setMusicOn () {
		isMusicMuted = false;
		for (Music music:musics) {
			music.setVolume(1f);
		}
	}

	public void setMusicOff () {
		isMusicMuted = true;
		for (Music music:musics) {
			music.setVolume(0f);
		}
	}

	public void setSound(boolean on) {
		isSoundMuted = !on;
	}

	/**
	 * Stops each of the four known tracks; those not playing are left untouched.
	 */
	public void stopAllMusic() {
		stopMusic("intro");
		stopMusic("underwater");
		stopMusic("level");
		stopMusic("completed");
	}

	public void playSound(String name) {

		// Names that match none of the branches below fall through and play nothing.
		if(isSoundMuted)return;

		if (name.equals("click")) {
			manager.get("sounds/click.mp3",Sound.class).play();
		}else if (name.equals("coin")) {
			manager.get("sounds/coin.ogg",Sound.class).play();
		}else if (name.equals("explosion")) {
			
			// Three-way pick: r below 0.33 plays the first file, below 0.66 the second, and
			// otherwise the third, so the last file gets about 34 percent.
			float r = (float) Math.random();
			
			if (r < 0.33f) {
				manager.get("sounds/explosion.mp3",Sound.class).play();
			} else if(r < 0.66f) {
				manager.get("sounds/explosion2.mp3",Sound.class).play();
			}else {
				manager.get("sounds/explosion3.mp3",Sound.class).play();
			}
			
		}else if (name.equals("explosion2")) {
			manager.get("sounds/explosion2.mp3",Sound.class).play();		
		}else if (name.equals("jewel")) {
			manager.get("sounds/get_jewel.mp3",Sound.class).play();
		}else if (name.equals("hit")) {
			
			if (Math.random() < 0.5) {
				manager.get("sounds/hit.mp3",Sound.class).play();
			}else {
				manager.get("sounds/hit2.mp3",Sound.class).play();
			}
			
		}else if (name.equals("hit1")) {
			manager.get("sounds/hit.mp3",Sound.class).play();
		}else if (name.equals("jump")) {
			// The jump effect is the only one played at half volume.
			manager.get("sounds/jump.mp3",Sound.class).play(0.5f);
		}else if (name.equals("clink")) {
			manager.get("sounds/clink.mp3",Sound.class).play();
		}else if (name.equals("clink2")) {
			manager.get("sounds/clink2.mp3",Sound.class).play();
		}else if (name.equals("landing")) {
			manager.get("sounds/landing.mp3",Sound.class).play();
		}else if (name.equals("harvest")) {
			manager.get("sounds/harvest_fruit.ogg",Sound.class).play();
		}else if (name.equals("eat")) {
			manager.get("sounds/eat.mp3",Sound.class).play();
		}else if (name.equals("failed")) {
			manager.get("sounds/failed.mp3",Sound.class).play();
		}else if (name.equals("tunneling")) {
			manager.get("sounds/tunneling.ogg",Sound.class).play();
		}else if (name.equals("comeon")) {
			manager.get("sounds/comeon.mp3",Sound.class).play();
		}else if (name.equals("goddamnit")) {
			manager.get("sounds/goddamnit.mp3",Sound.class).play();
		}else if (name.equals("hey")) {
			manager.get("sounds/hey.mp3",Sound.class).play();
		}else if (name.equals("rou")) {
			manager.get("sounds/rou.mp3",Sound.class).play();
		}else if (name.equals("rou2")) {
			manager.get("sounds/rou2.mp3",Sound.class).play();
		}

	}

	public void playMusic(String name,boolean loop) {
		
		Music music = getMusic(name);
		
		// A track that is already playing is not restarted or added to the list again, so its
		// looping setting stays as first given.
		if (!music.isPlaying()) {
			music.setLooping(loop);
			music.play();
			
			// A muted track still plays, only at volume 0, so switching music on later makes it
			// audible.
			if(isMusicMuted) {
				music.setVolume(0);
			}else {
				music.setVolume(1f);
			}
			
			musics.add(music);
		}

	}

	public void stopMusic(String name) {
		
		Music music = getMusic(name);
		
		if (music.isPlaying()) {
			music.stop();	
			musics.removeValue(music, true);
		}
	}
	
	private Music getMusic(String name) {
		// Maps the four track names to their loaded Music; any other name yields null.
		return name.equals("intro") ? manager.get("music/intro_music.ogg",Music.class) :
			name.equals("level") ? manager.get("music/level_music.ogg",Music.class) :
				name.equals("completed") ? manager.get("music/level_completed_music.ogg",Music.class):
					name.equals("underwater") ? manager.get("music/underwater.mp3",Music.class):null;
	}

}
