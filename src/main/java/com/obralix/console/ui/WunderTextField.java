package com.obralix.console.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JTextField;

/**
 *  Extends JTextField and creates a JTextField just like you would in any other case, the only
 *  difference is that we add a few more definitions for its background, font and size
 *
 *  WunderTextField myTextField = new WunderTextField("Hello");
 *      creates the text field with a value already set
 *
 *  WunderTextField myTextField = new WunderTextField();
 *      creates an empty text field
 */
public class WunderTextField extends JTextField {

    /**
     * One shared bold 14-point font for every field.
     */
    private static final Font FIELD_FONT = new Font("Arial", Font.BOLD, 14);

    public WunderTextField(){
      super();
    }

    public WunderTextField(String text){
      super(text);
    }
    
    public WunderTextField(int columns){
      super(columns);
    }
    
    /**
     * Background and font are set after super.paintComponent, so they apply from the next paint
     * on, not in the first one.
     */
    public void paintComponent(Graphics g){
      super.paintComponent(g);
      super.getPreferredSize();
      this.setBackground(new Color(255, 244, 242));
      this.setFont(FIELD_FONT);
    }
      
    /**
     * Always 132 by 36, whatever the text or the column count passed to the constructor.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        //make sure to change this number if you need to 
        //  make the text field bigger or smaller
        size.width = 132;
        size.height = 36;
        return size;
    }

}
