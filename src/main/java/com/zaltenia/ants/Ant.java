package com.zaltenia.ants;

import android.graphics.Bitmap;

/**
 * A Particle that walks: its speed in pixels per frame, its turn per frame in tenths of a degree,
 * its heading in degrees and the sprite sheet it is drawn from.
 */
public class Ant extends Particle {
	
	/**
	 * Speed added along the heading each frame; at heading 0 a factor of 3 moves the ant 3 pixels
	 * along x.
	 */
	int factor;
	/**
	 * Tenths of a degree: a curving of 15 turns the heading 1.5 degrees each frame.
	 */
	int curving;
	float angle;
	Bitmap bitmap;
	
	void setfactor(int f){
		this.factor = f;
	}
	void setcurving(int c){
		this.curving = c;
	}
	void setangle(float a){
		this.angle = a;
	}
	void setbitmap(Bitmap b){
		this.bitmap = b;
	}
	int getfactor(){
		return this.factor;
	}
	int getcurving(){
		return this.curving;
	}
	float getangle(){
		return this.angle;
	}
	Bitmap getbitmap(){
		return this.bitmap;
	}
}
