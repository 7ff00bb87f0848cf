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
	Color c1 = new Color(47, 104, 193);
	Color c2 = new Color(216, 225, 230);
	Color c3 = new Color(255, 180, 00);

	public Component getListCellRendererComponent(JList list, Object obj, int i, boolean isSelected, boolean cellHasFocus){
		Component comp = super.getListCellRendererComponent(list, obj, i, isSelected, cellHasFocus);

		if ((i%2) ==0){
			comp.setBackground(c2);
		} else {
			comp.setBackground(Color.white);
		}//end if

		if (isSelected){
			comp.setBackground(c1);
			comp.setForeground(c3);
		}//end if

		if (!isSelected){
			if ((i%2) ==0){
				comp.setBackground(c2);
				comp.setForeground(Color.black);
			} else {
				comp.setBackground(Color.white);
				comp.setForeground(Color.black);
			}//end if
		}//end if

		return comp;
	}//end getListCellRendererComponent

}//end class BlueWhiteRenderer
