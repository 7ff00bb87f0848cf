/*
 * Declares an empty public class with no fields or behavior.
 */
package com.obralix.console.ui;

public class SubAlliesPanel {}
