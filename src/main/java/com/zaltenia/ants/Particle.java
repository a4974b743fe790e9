/*
 * Holds one drawable particle's position, radius, count, alpha and two paints: a plain filled
 * paint and a blurred copy of it. setparticlepaint must run before setcolor, setparticlealpha or
 * getparticlepaint, because those calls dereference the paints it creates. Callers draw with the
 * blurred paint, whose alpha is also tracked in a field.
 */
package com.zaltenia.ants;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

public class Particle {
	
	int count;
	int xpos;
	int ypos;
	Paint paint;
	float radius;
	int alpha;
	private Paint _paintSimple;
	private Paint _paintBlur;
	
	void setparticlex(int x){
		this.xpos = x;
	}
	void setparticley(int y){
		this.ypos = y;
	}
	void setcount(int c){
		this.count = c;
	}
	void setparticleradius(float r){
		this.radius = r;
	}
	/**
	 * Paint.setColor takes a full ARGB value, so this also replaces any alpha set earlier through
	 * setparticlealpha.
	 */
	void setcolor(int r){
		_paintSimple.setColor(r);
		_paintBlur.setColor(r);
	}

	void setparticlepaint(){
		_paintSimple = new Paint();
		_paintSimple.setAntiAlias(true);
		_paintSimple.setDither(true);
		_paintSimple.setColor(Color.argb(248, 255, 255, 255));
		_paintSimple.setStrokeWidth(5);
		_paintSimple.setStyle(Paint.Style.FILL);
		_paintSimple.setStrokeJoin(Paint.Join.ROUND);
		_paintSimple.setStrokeCap(Paint.Cap.ROUND);
		//the blurred paint is the one handed out by getparticlepaint()
		_paintBlur = new Paint();
		// Copying first gives the blurred paint the same anti-aliasing, fill style, joins and
		// caps. It then gets its own colour and a NORMAL blur mask of radius 5.
		_paintBlur.set(_paintSimple);
		_paintBlur.setColor(Color.argb(235, 255, 255, 255));
		_paintBlur.setStrokeWidth(5);
		_paintBlur.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
	}
	int getparticlex(){
		return this.xpos;
	}
	int getparticley(){
		return this.ypos;
	}
	float getparticleradius(){
		return this.radius;
	}
	int getcount(){
		return this.count;
	}
	Paint getparticlepaint(){
		return _paintBlur;
	}
	/**
	 * Only the blurred paint is changed. The field keeps the value for getparticlealpha.
	 */
	void setparticlealpha(int alpha){
		this.alpha = alpha;
		_paintBlur.setAlpha(this.alpha);
	}
	int getparticlealpha(){
		return this.alpha;
	}
}
