/*
 * Builds a panel titled Statistic that shows the saved jewel count and the average coin
 * percentage, each as an icon with a label beside it, laid out from the top centre downward.
 */
package com.bravivik.mario.indian;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Statistic extends Group{
	private Image jewel;
	private Image coin;
	
	public Statistic(float width,float height,int totalCoinPct,int totalLevel) {
		super();
		setSize(width, height);
		
		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = SuperSingh.font36;
		ls.fontColor = new Color(0x5D6630ff);
		
		Label title = new Label("Statistic",ls);
		addActor(title);
		title.setX((getWidth() - title.getWidth())/2);
		title.setY(getHeight() - title.getHeight());
		
		// Jewel
		TextureAtlas.AtlasRegion jewelRegion = SuperSingh.atlas.findRegion("jewel_blue_icon3");
		jewel = new Image(jewelRegion);
		addActor(jewel);
		// Both icons sit just below the title: the jewel 100 pixels left of centre, the coin
		// placed relative to its own width.
		jewel.setY(title.getY() - jewel.getHeight());
		jewel.setX(getWidth()/2 - 100);
		
		Label.LabelStyle ls2 = new Label.LabelStyle();
		ls2.font = SuperSingh.font24;
		ls2.fontColor = new Color(0x5D6630ff);
		
		// The jewel count comes from the shared data, not from the constructor arguments.
		Label jewelLabel = new Label(String.valueOf(SuperSingh.data.getNumJewels()),ls2);
		
		addActor(jewelLabel);
		jewelLabel.setY(jewel.getY() - 5);
		jewelLabel.setX(jewel.getX() + 35);
		
		// coin
		TextureAtlas.AtlasRegion coinRegion = SuperSingh.atlas.findRegion("coin_label3");
		coin = new Image(coinRegion);
		
		addActor(coin);
		coin.setY(jewel.getY());
		coin.setX(getWidth()/2 - coin.getWidth() + 60);

		// Truncated average, for example 250 over 3 levels gives 83.33 and is shown as 83%.
		int totalPct = (int) ((float)totalCoinPct / totalLevel);
		
		
		Label coinLabel = new Label(totalPct + "%",ls2);
		
		addActor(coinLabel);
		coinLabel.setY(jewelLabel.getY());
		coinLabel.setX(coin.getX() + 30);
		
		
	}
}
