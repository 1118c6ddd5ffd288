/*
 * Empty class with no fields or methods, holding no state.
 */
package com.test.rommatch.entity;

public class PlaceholderEntity {
}
