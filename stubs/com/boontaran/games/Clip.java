/*
 * Stand-in replacement of the game's helper library (com.boontaran), written from its callers:
 * cuts a region into equal frames (row by row) and plays a list of them at a frame rate.
 */
package com.boontaran.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class Clip {
	private final Array<TextureRegion> frames = new Array<TextureRegion>();
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] sequence = {0};
	private int index;
	private boolean loop, playing;
	private float frameTime = 1 / 12f, time;

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		for (TextureRegion[] row : region.split(frameWidth, frameHeight)) {
			frames.addAll(row);
		}
	}

	public void setFPS(float fps) {
		frameTime = 1 / fps;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public void playFrames(int[] sequence, boolean loop) {
		this.sequence = sequence;
		this.loop = loop;
		index = 0;
		time = 0;
		playing = true;
	}

	public void playFrames(int from, int to, boolean loop) {
		int[] seq = new int[to - from + 1];
		for (int i = 0; i < seq.length; i++) seq[i] = from + i;
		playFrames(seq, loop);
	}

	public void singleFrame(int id) {
		sequence = new int[] {id};
		index = 0;
		playing = false;
	}

	public TextureRegion getTextureRegion(int id) {
		return frames.get(id);
	}

	public TextureRegion getCurrentRegion() {
		return frames.get(getCurFrameId());
	}

	public int getCurFrameId() {
		return sequence[index];
	}

	public void update(float delta) {
		if (!playing) return;
		time += delta;
		while (playing && time >= frameTime) {
			time -= frameTime;
			if (index + 1 < sequence.length) {
				index++;
			} else if (loop) {
				index = 0;
			} else {
				playing = false;
				for (ClipListener l : listeners) l.onComplete();
				return;
			}
			for (ClipListener l : listeners) l.onFrame(sequence[index]);
		}
	}
}
