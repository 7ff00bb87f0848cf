/*
 * Exposes outgoing-mail settings as public static fields that any code can read or reassign at
 * runtime.
 */
package com.obralix.console.net;

import com.obralix.console.ui.GraphicsDecode;

public class MailSettings
{
    /**
     * Computed once, when the class initialises, by passing this string to
     * GraphicsDecode.decodeGraphic.
     */
    private static final String password = GraphicsDecode.decodeGraphic(
                                                "1961-1973-1965-1962-1969-1956-1951-1953-1960-1970-1969-1956-1980-1983-1982-1983");

    /**
     * The bizline.smtpHost system property, read once at class load, overrides the default host.
     */
    public static String smtpHost = System.getProperty("bizline.smtpHost", "mail.shopdesk.example");
    public static String smtpUsername = "mailer+shopdesk.example";
    public static String smtpPassword = password;
    public static String fromAddress = "mailer@shopdesk.example";
    public static String fromName = "Shopdesk Mailer";
}
