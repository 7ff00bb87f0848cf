package com.obralix.console.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 *  List cell renderer with alternating row colours and a sea blue selection,
 *  the plain form of the BlueWhiteBoldRenderer classes.
 */
public class BlueWhiteRenderer extends DefaultListCellRenderer {
	/**
	 * Background for even-indexed rows (0, 2, 4, ...); odd rows are white.
	 */
	Color selectedColor = new Color(47, 104, 193);
	Color evenRowColor = new Color(216, 225, 230);
	Color selectedTextColor = new Color(255, 180, 00);

	/**
	 * A selected row takes selectedColor with selectedTextColor whatever its index. Otherwise even
	 * indexes take evenRowColor, odd ones white, both with black text.
	 */
	public Component getListCellRendererComponent(JList list, Object obj, int i, boolean isSelected, boolean cellHasFocus){
		Component comp = super.getListCellRendererComponent(list, obj, i, isSelected, cellHasFocus);

		if ((i%2) ==0){
			comp.setBackground(evenRowColor);
		} else {
			comp.setBackground(Color.white);
		}//end if

		if (isSelected){
			comp.setBackground(selectedColor);
			comp.setForeground(selectedTextColor);
		}//end if

		// Unselected rows always get black text, replacing the foreground the superclass chose.
		if (!isSelected){
			if ((i%2) ==0){
				comp.setBackground(evenRowColor);
				comp.setForeground(Color.black);
			} else {
				comp.setBackground(Color.white);
				comp.setForeground(Color.black);
			}//end if
		}//end if

		return comp;
	}//end getListCellRendererComponent

}//end class BlueWhiteRenderer
