/*
 * Paints a button as an 80 by 80 image with a text label, swapping the image as the mouse enters,
 * presses, releases and leaves it. The constructor picks the normal or inactive image. It
 * registers the button as its own mouse listener only when active, so an inactive button keeps its
 * inactive image. Each mouse callback replaces the shared image field and repaints, and
 * paintComponent draws whichever image is current.
 */
package com.obralix.console.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class WunderButton extends JButton implements MouseListener{

	ImageIcon image;
	String normalFile;
	String hoverFile;
	String pressedFile;
	String inactiveFile;
	String buttonLabel;
	int x;
	int y;
	boolean active = true;
	
	ClassLoader cl = this.getClass().getClassLoader();

	public WunderButton(String normalFile, String hoverFile, String pressedFile, String inactiveFile, String buttonLabel, int x, int y, boolean active){
		this.normalFile = normalFile;
		this.hoverFile = hoverFile;
		this.pressedFile = pressedFile;
		this.inactiveFile = inactiveFile;
		this.buttonLabel = buttonLabel;
		this.x = x;
		this.y = y;
		this.active = active;

		if (active == true) {
			image = new ImageIcon( cl.getResource(this.normalFile) );
			addMouseListener(this);
		} else {
			image = new ImageIcon( cl.getResource(this.inactiveFile) );
		}

	}

	public void paintComponent(Graphics g){
		super.getPreferredSize();

		// Draws the icon at the top-left and the label's baseline at (x, y) instead of the default
		// button painting; for example, x=20 and y=70 put the text near the bottom of the 80-pixel
		// square.
		image.paintIcon(this, g, 0, 0);
		g.drawString(buttonLabel, x, y);
	}

	/**
	 * Fixed at 80 by 80 whatever the icon or label size, so icons are expected to fit that square.
	 */
	public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width = 80;
        size.height = 80;
        return size;
    }

	public void mouseClicked(MouseEvent event){}

	public void mouseExited(MouseEvent event){
		image = new ImageIcon( cl.getResource(normalFile) );
		repaint();
	}

	public void mousePressed(MouseEvent event){
		image = new ImageIcon(cl.getResource(pressedFile));
		repaint();
	}

	public void mouseReleased(MouseEvent event){
		image = new ImageIcon(cl.getResource(hoverFile));
		repaint();
	}

	public void mouseEntered(MouseEvent event){
		image = new ImageIcon(cl.getResource(hoverFile));
		repaint();
	}

}
