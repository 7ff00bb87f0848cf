/*
 * Holds login state in public static fields shared across the program, which start as false and
 * empty strings until assigned.
 */
package com.obralix.console.ui;

public class Login {
    
    public static boolean passButtonClicked;
    public static String password;
    public static String businessName;
    public static String origin;
    public static String userID;
    
    static {
        passButtonClicked = false;
        password = "";
        userID = "";
        origin = "";
        businessName = "";
    }
}
