/*
 * Declares an empty class with no fields or methods.
 */
package com.quavafen.stepaward.business.drawable;

public class DrawableSpec {
}
